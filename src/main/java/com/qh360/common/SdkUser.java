/*
 * Launches the SDK's user-facing screens from an abstract Activity base and handles what comes
 * back. Each do* method builds an Intent aimed at ContainerActivity. Its Bundle carries a
 * function_code that picks the screen, plus the fields that screen needs. The Intent goes to
 * Matrix.invokeActivity or Matrix.execute together with an IDispatcherCallback, which receives the
 * result as a JSON string. Login and account-switch results become the static authorizationCode
 * and are forwarded to WaWaSystem.sendLogon. Payment results go to
 * AllMessage.sendRequestAfterCharge with the orderID that doSdkPay stored before launching.
 * Subclasses supply getQihooPayInfo, which turns the payment arguments into a QihooPayInfo.
 */
package com.qh360.common;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.galvavio.game.util.LogWawa;
import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.AllMessage;
import com.obreno.wawapak.activity.ChargeCenterActivity;
import com.obreno.wawapak.party3.Party3Util;
import com.obreno.wawapak.scene.WaWaSystem;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoopay.insdk.activity.ContainerActivity;
import com.qihoopay.insdk.matrix.Matrix;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK Activity基类
 */
public abstract class SdkUser extends Activity implements SdkAccountListener {
	private static final String TAG = "SdkUser";
	
	/**
	 * Serves two roles: it is the response_type value sent in the login and switch Intents, and it
	 * is the key that parseAuthorizationCode reads from the result's data object. Changing it
	 * changes both.
	 */
	protected static final String RESPONSE_TYPE_CODE = "code";
	
	/**
	 * Static, so one value is shared by every instance. Each login or switch callback overwrites
	 * it, and a failed parse writes "", which clears any earlier code.
	 */
	public static String authorizationCode = "";
	Context context = null;
	

	/**
	 * Holds the order id from the most recent doSdkPay call. mPayCallback reports whatever value
	 * is here when it runs. It is empty until the first payment.
	 */
	private String orderID = "";
	
	/************************* 调出SDK的各登录接入点 *************************/
	//拉起360SDK登录界面
	protected void doSdkLogin(boolean isLandScape, boolean isBgTransparent,Context context) {	
		// The passed context, not this Activity, both creates the Intent and launches it. The
		// result arrives in mLoginCallback.
		Intent intent = this.getLoginIntent(isLandScape, isBgTransparent, context);
        Matrix.invokeActivity(context, intent, mLoginCallback);
	}
	
	//拉起360SDK切换用户界面
	protected void doSdkSwitchAccount(boolean isLandScape, boolean isBgTransparent,Context context) {	
		// Same flow as login, except for function_code 14 in the Intent. Results go to
		// mAccountSwitchCallback.
		Intent intent = this.getSwitchAccountIntent(isLandScape, isBgTransparent, context);
        Matrix.invokeActivity(context, intent, mAccountSwitchCallback);
	}
		
	/************************* 回调函数处理中心 *************************/
	//登录接入点的回调函数
	private IDispatcherCallback mLoginCallback = new IDispatcherCallback() {
		
		@Override
		public void onFinished(String data) {
			Log.d(TAG, "mLoginCallback, data is " + data);

			// parseAuthorizationCode yields "" for any failed, cancelled or malformed result. The
			// static field is therefore overwritten even when login fails.
			authorizationCode = parseAuthorizationCode(data);
			//取得授权码后登录
			if(!authorizationCode.equals("")){
				// Runs only for a non-empty code, so a failed login sends nothing. The null and 30
				// arguments are passed through unchanged.
				WaWaSystem.sendLogon(null, authorizationCode, 30);
			}
			
		}
	};
	
	//切换用户操作的回调函数
	private IDispatcherCallback mAccountSwitchCallback = new IDispatcherCallback() {
		
		@Override
		public void onFinished(String data) {
			Log.d(TAG, "mAccountSwitchCallback, data is " + data);
			
			// Shares its parsing and logon handling with the login callback. A switched account
			// re-logs on with its new code exactly as a fresh login would.
			authorizationCode = parseAuthorizationCode(data);
			
			if(!authorizationCode.equals("")){
				WaWaSystem.sendLogon(null, authorizationCode, 30);
			}
		}
	};
	
	// 支付的回调
	protected IDispatcherCallback mPayCallback = new IDispatcherCallback() {

		@Override
		public void onFinished(String data) {
			Log.d(TAG, "mPayCallback, data is " + data);
			
			// getInt and getString throw JSONException when error_code or error_msg is missing.
			// The catch at the end then only logs, and nothing is reported for that payment.
			try {
				JSONObject jsonRes = new JSONObject(data);
				int errorCode = jsonRes.getInt("error_code");
				String errorMsg = jsonRes.getString("error_msg");
				String text = "状态码:" + errorCode + ", 状态描述：" + errorMsg;
				Log.i("支付的回调", text);
				// Elements 2, 0 and 3 are passed to Integer.parseInt and element 1 is used as
				// text. Non-numeric text throws NumberFormatException, which escapes onFinished
				// because only JSONException is caught here.
				String[] chargeInfo = Party3Util.getInfoToCharge(ChargeCenterActivity.nd91Menu);
				
				//充值成功时
				if (0 == errorCode) {
					// On success, errorCode 0 is reported with status argument 29 and the text "0"
					// as its last argument.
					AllMessage.sendRequestAfterCharge(Integer.parseInt(chargeInfo[2]), 
							Integer.parseInt(chargeInfo[0]), chargeInfo[1], Integer.parseInt(chargeInfo[3]),
							29, orderID, null, 12 , "0.8.4", errorCode+"");
					
				} else if (-1 == errorCode || 1 == errorCode) {
					// errorCode -1 is reported with status argument 24 and the literal "CANCELED".
					// errorCode 1, in the else branch, also uses 24 but passes "1". Any other code
					// reaches neither branch and is only logged.
					if(errorCode == -1){//取消支付的情形
						AllMessage.sendRequestAfterCharge(Integer.parseInt(chargeInfo[2]), 
								Integer.parseInt(chargeInfo[0]), chargeInfo[1], Integer.parseInt(chargeInfo[3]),
								24, orderID, null, 12 , "0.8.4", "CANCELED");
					}else{//支付失败的情形
						AllMessage.sendRequestAfterCharge(Integer.parseInt(chargeInfo[2]), 
								Integer.parseInt(chargeInfo[0]), chargeInfo[1], Integer.parseInt(chargeInfo[3]),
								24, orderID, null, 12 , "0.8.4", errorCode+"");
					}
				} 
				// Runs for every parsed error code, including codes that sent nothing. The fixed
				// 24 in the message does not follow the status actually sent.
				LogWawa.i("charge after 360SDK"+Integer.parseInt(chargeInfo[2]) + 
						Integer.parseInt(chargeInfo[0]) +""+ chargeInfo[1] +""+ Integer.parseInt(chargeInfo[3]) +""+ 24 +""+ orderID +""+ null + 12 
						+""+ "0.8.4" +""+ errorCode);
			} catch (JSONException e) {
				LogWawa.i("发送订单详情到后台失败");
				e.printStackTrace();
			}
		}
	};
	
	//实名注册接入点的回调函数
	private IDispatcherCallback mRealNameRegisterCallback = new IDispatcherCallback() {	
		@Override
		public void onFinished(String data) {
			Log.d(TAG, "mRealNameRegisterCallback, data is " + data);
		}
	};
	
	//注销回调处理函数
	private IDispatcherCallback mQuitCallback = new IDispatcherCallback() {
		@Override
		public void onFinished(String data) {
			Log.d(TAG, "mQuitCallback, data is " + data);
			// Shutdown runs only when "2" occurs after the first character of data. For example,
			// "a2" gives index 1 and triggers it, while "2" alone gives index 0 and does not.
			if(data.indexOf("2")>0){
				// Writes the stored WaWaSystem.systemBrightness back into system settings before
				// the app goes away. On Android this write needs the write-settings permission.
				Settings.System.putInt(WaWaSystem.getActivity().getContentResolver(),
     			   Settings.System.SCREEN_BRIGHTNESS, 
     			  WaWaSystem.systemBrightness);
				NotificationManager notManager = (NotificationManager) WaWaSystem.getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
				// Removes the status-bar notification with id 9999 so it does not outlive the
				// process.
				notManager.cancel(9999);
				// The Activity is finished and communication stopped first. The exit comes later
				// on another thread, so these steps are not cut off.
				WaWaSystem.getActivity().finish();
				WaWaSystem.stopCommunication();					
				// Waits one second on a background thread, then System.exit(0) ends the whole
				// process. An interrupted sleep is logged and the exit still happens.
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						System.exit(0);
					}
				}).start();		
			}
		}
	};
	
	//手机绑定回调函数
	private IDispatcherCallback mBindPhoneNumCallback = new IDispatcherCallback() {
		@Override
		public void onFinished(String data) {
			Log.d(TAG, "mBindPhoneNumCallback, data is " + data);
		}
	};
	
	/*************************Intent处理中心 *************************/
	//获取Intent，用于拉起360SDK登录界面
	private Intent getLoginIntent(boolean isLandScape, boolean isBgTransparent,Context context){
        Bundle bundle = new Bundle();
        //屏幕方向，true为横屏，false为竖屏
        bundle.putBoolean("screen_orientation", isLandScape);
        //登录界面背景是否透明
        bundle.putBoolean("login_bg_transparent", isBgTransparent);
        //响应类型为code
        bundle.putString("response_type", RESPONSE_TYPE_CODE);
        //功能类型为360账号登录
        bundle.putInt("function_code", 1);
        // Every Intent in this class targets the same ContainerActivity. Only the Bundle's
        // function_code, here 1, decides which screen the SDK shows.
        Intent intent = new Intent(context, ContainerActivity.class);
        intent.putExtras(bundle);
        return intent;
	}
	
	//获取Intent，用于与拉起360SDK换用户界面
	private Intent getSwitchAccountIntent(boolean isLandScape, boolean isBgTransparent,Context context){
        // Carries the same keys as getLoginIntent, so both flows hand back a code in the same
        // shape for parseAuthorizationCode.
        Bundle bundle = new Bundle();
        //屏幕方向，true为横屏，false为竖屏
        bundle.putBoolean("screen_orientation", isLandScape);
        //登录界面背景是否透明
        bundle.putBoolean("login_bg_transparent", isBgTransparent);
        //响应类型为code
        bundle.putString("response_type", RESPONSE_TYPE_CODE);
        //功能类型为切换用户
        bundle.putInt("function_code", 14);
        Intent intent = new Intent(context, ContainerActivity.class);
        intent.putExtras(bundle);
        return intent;
	}
	
	//获取Intent，用于拉起360SDK充值界面
	protected Intent getPayIntent(boolean isLandScape, QihooPayInfo qihooPayInfo,Context context) {
        // Each value is a string taken from a QihooPayInfo getter, and function_code 2 selects
        // payment. It is protected, so subclasses can also build the payment Intent without going
        // through doSdkPay.
        Bundle bundle = new Bundle();
        //屏幕方向，true为横屏,false为竖屏
        bundle.putBoolean("screen_orientation", isLandScape);
        //AccessToken
        bundle.putString("access_token", qihooPayInfo.getAccessToken());
        //用户ID
        bundle.putString("qihoo_user_id", qihooPayInfo.getQihooUserId());
        //充值的金额
        bundle.putString("amount", qihooPayInfo.getMoneyAmount());
        //充值和游戏币的比率
        bundle.putString("rate", qihooPayInfo.getExchangeRate());
        //充值产品名称
        bundle.putString("product_name", qihooPayInfo.getProductName());
        //商家产品ID
        bundle.putString("product_id", qihooPayInfo.getProductId());
        //充值成功后回调给应用服务器的通知地址
        bundle.putString("notify_uri", qihooPayInfo.getNotifyUri());
        //应用名称
        bundle.putString("app_name", qihooPayInfo.getAppName());
        //游戏用户名
        bundle.putString("app_user_name", qihooPayInfo.getAppUserName());
        //游戏用户在游戏中的ID
        bundle.putString("app_user_id", qihooPayInfo.getAppUserId());
        //游戏自定义扩展字段1
        bundle.putString("app_ext_1", qihooPayInfo.getAppExt1());
        //游戏自定义扩展字段2
        bundle.putString("app_ext_2", qihooPayInfo.getAppExt2());
        
        //商户订单号
        bundle.putString("app_order_id", qihooPayInfo.getAppOrderId());
        //功能为充值
        bundle.putInt("function_code", 2);
        
        Intent intent = new Intent(context, ContainerActivity.class);
        intent.putExtras(bundle);
        return intent;
	}
	
	//获取Intent，用于拉起360SDK短信支付界面
	private Intent getSmsPayIntent(boolean isLandScape, QihooPayInfo qihooPayInfo,Context context){
        // Unlike getPayIntent, the amount and the SMS identifiers are fixed literals rather than
        // values from qihooPayInfo. isLandScape is not written to the bundle.
        Bundle bundle = new Bundle();
        //AccessToken
        bundle.putString("access_token", qihooPayInfo.getAccessToken());
        //用户ID
        bundle.putString("qihoo_user_id", qihooPayInfo.getQihooUserId());
        //充值和游戏币的比率
        bundle.putString("rate", qihooPayInfo.getExchangeRate());
        //商品名称
        bundle.putString("product_name", qihooPayInfo.getProductName());
        //商品ID
        bundle.putString("product_id", qihooPayInfo.getProductId());
        //充值成功后回调给应用服务器的通知地址
        bundle.putString("notify_uri", qihooPayInfo.getNotifyUri());
        //应用名称
        bundle.putString("app_name", qihooPayInfo.getAppName());
        //游戏用户名
        bundle.putString("app_user_name", qihooPayInfo.getAppUserName());
        //游戏用户ID
        bundle.putString("app_user_id", qihooPayInfo.getAppUserId());
        //短信充值金额
        bundle.putString("amount", "200");
        //短信充值组件环境编号
        bundle.putString("cp_id", "C00111");
        //短信充值套餐编号
        bundle.putString("cp_serviceid", "120123002000");
        //点数ID
        bundle.putString("consumer_code", "120123002001");
        //功能为短信充值
        bundle.putInt("function_code", 19);

        Intent intent = new Intent(context, ContainerActivity.class);
        intent.putExtras(bundle);
        return intent;
	}
	
	//注销Intent
	private Intent getQuitIntent(boolean isLandScape,Context context){
        // Selects the logout screen with function_code 9. doSdkQuit pairs it with mQuitCallback,
        // which may terminate the process.
        Bundle bundle = new Bundle();
        //屏幕方向，true为横屏,false为竖屏
        bundle.putBoolean("screen_orientation", isLandScape);
        //功能为注销
        bundle.putInt("function_code", 9);
        Intent intent = new Intent(context, ContainerActivity.class);
        intent.putExtras(bundle);
        return intent;
	}
	
	//获取论坛Intent
	private Intent getBBSIntent(boolean isLandScape,Context context){
        // Selects the forum screen with function_code 8. No user or token fields are sent.
        Bundle bundle = new Bundle();
        //屏幕方向，true为横屏,false为竖屏
        bundle.putBoolean("screen_orientation", isLandScape);
        //功能为论坛
        bundle.putInt("function_code", 8);
        Intent intent = new Intent(context, ContainerActivity.class);
        intent.putExtras(bundle);
        return intent;
	}
	
	//获取客服Intent
	private Intent getCustomerServiceIntent(boolean isLandScape,Context context){
        // Selects the customer-service screen with function_code 24.
        Bundle bundle = new Bundle();
        //屏幕方向，true为横屏,false为竖屏
        bundle.putBoolean("screen_orientation", isLandScape);
        //功能为客服
        bundle.putInt("function_code", 24);
        Intent intent = new Intent(context, ContainerActivity.class);
        intent.putExtras(bundle);
        return intent;
	}
	
	//获取实名注册Intent
	private Intent getRealNameRegisterIntent(boolean isLandScape, boolean isBgTransparent, String user_id,Context context){
        // The user_id argument is sent as qihoo_user_id, so the caller chooses which account is
        // registered.
        Bundle bundle = new Bundle();
        //屏幕方向，true为横屏,false为竖屏
        bundle.putBoolean("screen_orientation", isLandScape);
        //登录界面背景是否透明
        bundle.putBoolean("login_bg_transparent", isBgTransparent);
        //用户id
        bundle.putString("qihoo_user_id", user_id);
        //功能为实名注册
        bundle.putInt("function_code", 10);
        Intent intent = new Intent(context, ContainerActivity.class);
        intent.putExtras(bundle);
        return intent;
	}
	
	//获取绑定手机Intent
	private Intent getBindPhoneNumIntent(boolean isLandScape,Context context){
        // Selects phone binding with function_code 21. The result only reaches the logging
        // mBindPhoneNumCallback.
        Bundle bundle = new Bundle();
        //功能为手机绑定
        bundle.putInt("function_code", 21);
        //屏幕方向，true为横屏,false为竖屏
        bundle.putBoolean("screen_orientation", isLandScape);
        Intent intent = new Intent(context, ContainerActivity.class);
        intent.putExtras(bundle);
        return intent;
	}

	//设置Intent
	private Intent getSettingIntent(boolean isLandScape,Context context){
        // Selects the settings screen with function_code 20. doSdkSettings runs it through
        // Matrix.execute rather than invokeActivity.
        Bundle bundle = new Bundle();
        //屏幕方向，true为横屏,false为竖屏
        bundle.putBoolean("screen_orientation", isLandScape);
        //功能为设置
        bundle.putInt("function_code", 20);
        Intent intent = new Intent(context, ContainerActivity.class);
        intent.putExtras(bundle);
        return intent;
	}
	
	//论坛发帖Intent
	private Intent getBBSPostIntent(boolean isLandScape,Context context){
        // snap_path always names one fixed file under external storage's DCIM/screenshot folder,
        // not a newly captured image.
        Bundle bundle = new Bundle();
        //屏幕方向，true为横屏,false为竖屏
        bundle.putBoolean("screen_orientation", isLandScape);
        //功能为论坛发帖
        bundle.putInt("function_code", 23);
        //截图文件路径
        bundle.putString("snap_path", Environment.getExternalStorageDirectory()+"/DCIM/screenshot/20130621152522.png");
        Intent intent = new Intent(context, ContainerActivity.class);
        intent.putExtras(bundle);
        return intent;		
	}
	
	/*****************************/
	//  充值
	/*****************************/
	//获取本次充值对象
	protected abstract QihooPayInfo getQihooPayInfo(boolean isFixed, String money, String orderid, String productid, String productName, String url);
	
	/**
	 * The parameter order differs from getQihooPayInfo's: money comes before orderid there, and
	 * productid before productName. Arguments are reordered in the call below.
	 */
	protected  void doSdkPay(boolean isLandScape, boolean isFixed,Context context,String orderid,String money,String productName,String productid, String url) {
		// Must be stored before launching the screen, because mPayCallback reads orderID when the
		// result arrives.
		orderID = orderid;
		QihooPayInfo qihooPayInfo=getQihooPayInfo(isFixed,money,orderid,productid,productName,url);
		Intent intent = getPayIntent(isLandScape,qihooPayInfo,context);
        Matrix.invokeActivity(context, intent, mPayCallback);
	}
	
	/*****************************/
	//  注销
	/*****************************/
	protected void doSdkQuit(boolean isLandScape,Context context) {	
		// Launches logout. Whether the app actually exits is decided in mQuitCallback from the
		// returned data.
		Intent intent = this.getQuitIntent(isLandScape,context);
        Matrix.invokeActivity(context, intent, mQuitCallback);
	}
	
	/*****************************/
	//  论坛
	/*****************************/
	protected void doSdkBBS(boolean isLandScape,Context context) {
		Intent intent = this.getBBSIntent(isLandScape,context);
        // Passes no callback, so nothing in this class reacts to the forum result.
        Matrix.invokeActivity(context, intent, null);
	}
	
	/*****************************/
	//  客服
	/*****************************/
	protected void doSdkCustomerService(boolean isLandScape,Context context) {
		Intent intent = this.getCustomerServiceIntent(isLandScape,context);
        // Also launched without a callback, so the customer-service result is ignored here.
        Matrix.invokeActivity(context, intent, null);
	}
	
	/*****************************/
	//  实名注册
	/*****************************/
	protected void doSdkRealNameRegister(boolean isLandScape, boolean isBgTransparent, String user_id, Context context) {
		Intent intent = this.getRealNameRegisterIntent(isLandScape, isBgTransparent, user_id, context);
        // The result is only logged by mRealNameRegisterCallback.
        Matrix.invokeActivity(context, intent, mRealNameRegisterCallback);
	}

	/*****************************/
	//  手机绑定
	/*****************************/
	protected void doSdkBindPhoneNum(boolean isLandScape,Context context) {
		Intent intent = this.getBindPhoneNumIntent(isLandScape,context);
        Matrix.invokeActivity(context, intent, mBindPhoneNumCallback);
	}
	
	/*****************************/
	//  论坛发帖
	/*****************************/
	protected void doSdkBBSPost(boolean isLandScape,Context context) {
		Intent intent = this.getBBSPostIntent(isLandScape,context);
        // Launched without a callback. The post uses the fixed snap_path built in
        // getBBSPostIntent.
        Matrix.invokeActivity(context, intent, null);
	}
	
	/*****************************/
	//  设置
	/*****************************/
	protected void doSdkSettings(boolean isLandScape,Context context) {
		Intent intent = this.getSettingIntent(isLandScape,context);
		// The empty callback means the settings result is discarded.
		Matrix.execute(context, intent, new IDispatcherCallback() {
			@Override
			public void onFinished(String data) {
			}
		});
	}
		
	/*****************************/
	//  防沉迷查询
	/*****************************/	
	protected void doSdkAntiAddictionQuery(String qihooUserId, String accessToken, final Context context) {
		// The result is shown to the user as a toast. Resource strings come from this Activity
		// through getString, but toasts use the passed context.
		Intent intent = this.getAntiAddictionIntent(qihooUserId, accessToken, context);
        Matrix.execute(context, intent, new IDispatcherCallback() {
			
			@Override
			public void onFinished(String data) {
				Log.d("demo,anti-addiction query result = ", data);
				
				// A null or empty result returns quietly, with no toast.
				if(TextUtils.isEmpty(data)) {
					return;
				}
				
				try {
					JSONObject result = new JSONObject(data);
					// getInt throws when error_code is missing. That and every other parse failure
					// below end in the exception toast.
					int error_code = result.getInt("error_code");
					if(error_code == 0) {
						// access {"error_code":0, "content": { "ret":[{"status":1}]}}
						JSONArray ret = result.getJSONObject("content").getJSONArray("ret");
						Log.d(TAG, "ret data = " + ret);
						// Only the first element of ret is read. An empty array throws
						// JSONException and shows the exception toast.
						int status = ret.getJSONObject(0).getInt("status");
						Log.d(TAG, "status = " + status);
						// Statuses 0, 1 and 2 each map to their own message. Any other status
						// shows nothing.
						if(status == 0) {
							Toast.makeText(context, getString(R.string.anti_addiction_query_result_0), Toast.LENGTH_LONG).show();
						} else if(status == 1) {
							Toast.makeText(context, getString(R.string.anti_addiction_query_result_1), Toast.LENGTH_LONG).show();
						} else if(status == 2) {
							Toast.makeText(context, getString(R.string.anti_addiction_query_result_2), Toast.LENGTH_LONG).show();
						}
					} else {
						// getString throws if error_msg is absent, which turns a reported error
						// into the exception toast.
						Toast.makeText(context, result.getString("error_msg"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					Toast.makeText(context, getString(R.string.anti_addiction_query_exception), Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Unlike the screen-based Intents, this one carries no orientation. It sends only the token,
	 * the user id and function_code 11.
	 */
	private Intent getAntiAddictionIntent(String qihooUserId, String accessToken, Context context) {
        Bundle bundle = new Bundle();
        //AccessToken
        bundle.putString("access_token", accessToken);
        //用户ID
        bundle.putString("qihoo_user_id", qihooUserId);
        //防沉迷查询界面
        bundle.putInt("function_code", 11);
        Intent intent = new Intent(context, ContainerActivity.class);
        intent.putExtras(bundle);
        return intent;
	}
	
	/*****************************/
	//  安全体检
	/*****************************/	
	protected void doSdkSelfCheck(final Context context) {
		Intent intent = this.getSelfCheckIntent(context);
        Matrix.execute(context, intent, new IDispatcherCallback() {
			
			@Override
			public void onFinished(String data) {
				Log.d("demo, self check result = ", data);
		        try {
					// Shows error_msg whatever the error code is. optString gives "" when the key
					// is missing, so the toast can be blank.
					JSONObject result = new JSONObject(data);
					Toast.makeText(context, result.optString("error_msg"), Toast.LENGTH_LONG).show();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private Intent getSelfCheckIntent(Context context) {
        Bundle bundle = new Bundle();
        //安全体检
        bundle.putInt("function_code", 12);
        Intent intent = new Intent(context, ContainerActivity.class);
        intent.putExtras(bundle);
        return intent;
	}
	
	/*****************************/
	//  版本查询
	/*****************************/
	protected void doSdkProInfoQuery(final Context context) {
		Intent intent = this.getProInfoQueryIntent(context);
        Matrix.execute(context, intent, new IDispatcherCallback() {
			
			@Override
			public void onFinished(String data) {
				Log.d("demo, self check result = ", data);
		        try {
					JSONObject result = new JSONObject(data);
					// optInt returns 0 when error_code is absent, so a result without it is
					// treated as success.
					int errorCode = result.optInt("error_code");
					if(errorCode == 0) {
						String verName = null;
						int verCode = 0;
						JSONObject content = result.optJSONObject("content");
						// Without a content object the defaults stay, and the toast reads "version
						// name: null, version code: 0".
						if(content != null) {
							verName = content.optString("ver_name");
							verCode = content.optInt("ver_code");
						}
						Toast.makeText(context, "version name: " + verName + ", version code: " + verCode, Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(context, result.optString("error_msg"), Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// Shows the raw parser message, which is not a localized string.
					Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	/**
	 * Selects the version query with function_code 13. No user fields are needed.
	 */
	private Intent getProInfoQueryIntent(Context context) {
        Bundle bundle = new Bundle();
        //版本查询
        bundle.putInt("function_code", 13);
        Intent intent = new Intent(context, ContainerActivity.class);
        intent.putExtras(bundle);
        return intent;
	}
	
	/***********************工具类方法*************************/
	/**
	 * 解析AuthorizationCode
	 * @param data SDK返回的json数据
	 * @return 授权码，解析失败时为空字符串
	 */
	private String parseAuthorizationCode(String data) {
		// This local shadows the static field of the same name. The callbacks, not this method,
		// assign the static one.
		String authorizationCode = "";
		
		// Every failure path returns "": null or empty data, invalid JSON, errno missing (which
		// defaults to -1) or nonzero, or no data object. For example,
		// {"errno":0,"data":{"code":"abc"}} gives "abc", while {"errno":1} gives "".
		if(!TextUtils.isEmpty(data)) {
			//以下代码为解析返回的json数据，以便获取AuthorizationCode
			try {
				JSONObject json = new JSONObject(data);
				int errCode = json.optInt("errno", -1);
				if(errCode == 0){
					JSONObject content = json.optJSONObject("data");
					if(content != null) {
						// optString returns "" when the code key is absent, so a success without a
						// code still counts as no code.
						authorizationCode = content.optString(RESPONSE_TYPE_CODE);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Log.d(TAG, "parseAuthorizationCode=" + authorizationCode);
		return authorizationCode;
	}
	
}
