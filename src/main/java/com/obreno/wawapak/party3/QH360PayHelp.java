/*
 * Wraps the 360 game SDK for login, real-name registration, payment, forum, account switching and
 * quitting, each forwarded to a doSdk method inherited from SdkUser. qh360init must run first: it
 * starts the SDK and keeps the context that the callbacks and back-key handling use. During login
 * the SDK returns an authorization code, which is traded for a token, and the token for user info,
 * under one progress dialog. The token and user info are static, so all instances share them.
 * Payment and registration read them, and qh360_set_token and qh360_set_userid can set them
 * directly.
 */
package com.obreno.wawapak.party3;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.galvavio.game.util.LogWawa;
import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.scene.WaWaSystem;
import com.qh360.appserver.QihooUserInfo;
import com.qh360.appserver.QihooUserInfoListener;
import com.qh360.appserver.QihooUserInfoTask;
import com.qh360.appserver.TokenInfo;
import com.qh360.appserver.TokenInfoListener;
import com.qh360.appserver.TokenInfoTask;
import com.qh360.common.QihooPayInfo;
import com.qh360.common.SdkUser;
import com.qh360.utils.ProgressUtil;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoopay.insdk.matrix.Matrix;

public class QH360PayHelp extends SdkUser implements QH360PayInterface,
		View.OnClickListener, TokenInfoListener, QihooUserInfoListener {

	private static final String TAG = "QH360PayHelp";

	private Context context;

	/**
	 * This is never reassigned here, so every SDK screen is requested in landscape.
	 */
	private boolean mIsLandscape = true;
	/**
	 * Static so the login result is shared by every instance; null means no result is held.
	 */
	private static QihooUserInfo mQihooUserInfo;
	private static TokenInfo mTokenInfo;
	private TokenInfoTask mTokenTask;
	private QihooUserInfoTask mUserInfoTask;
	private ProgressDialog mProgress;

	/**
	 * Public and static, so the value is shared by all instances and reachable without the getter.
	 */
	public static String waWaPassword = "";
	
	@Override
	public void qh360logout(Context mContext) {

		doSdkQuit(mIsLandscape,mContext);
	}

	@Override
	public void qh360Login(Context mContext) {
		// After clearing, both getters find null and return new empty objects. The fields
		// therefore hold empty objects rather than null while the SDK login runs, and the null
		// check in qh360Register passes.
		clearLoginResult();

		mQihooUserInfo = getQihooUserInfo();
		mTokenInfo = getTokenInfo();
		doSdkLogin(mIsLandscape, true,mContext);

	}

	/**
	 * Returns the stored object or a new one without storing it; callers assign the result
	 * themselves.
	 */
	private QihooUserInfo getQihooUserInfo() {
		if (mQihooUserInfo == null) {
			return new QihooUserInfo();
		}
		return mQihooUserInfo;
	}

	private TokenInfo getTokenInfo() {
		if (mTokenInfo == null) {
			return new TokenInfo();
		}
		return mTokenInfo;
	}
	
	@Override
	public void qh360Register(Context mContext) {
		// 本地校验
		if (mQihooUserInfo == null || mTokenInfo == null) {
			// Only null is rejected here; the empty objects left by qh360Login pass this check.
			Toast.makeText(mContext, "请先登录", Toast.LENGTH_LONG).show();
			return;
		}
		Log.i(TAG, " mQihooUserInfo.getId():"+mQihooUserInfo.getId()+" mQihooUserInfo"+mQihooUserInfo);
		doSdkRealNameRegister(mIsLandscape, true, mQihooUserInfo.getId(),mContext);
	}

	
	@Override
	public void qh360Pay(Context mContext,String moneyAmount,
			String appOrderId, String productId, String productName,String url) {

		
		doSdkPay(mIsLandscape, true,mContext, appOrderId, moneyAmount,
				productName, productId, url);
	}

	
	@Override
	public void qh360_Anti_Addiction(Context mContext) {

		GameHelp.matchDialog((Activity)mContext, 35,
				mContext.getString(R.string.anti_addiction_message), null);
	}

	@Override
	public void qh360Bbs(Context mContext) {
		doSdkBBS(mIsLandscape,mContext);
	}

	@Override
	public void qh360_switch_account(Context mContext) {

		doSdkSwitchAccount(mIsLandscape, true,mContext);
	}

	@Override
	public void onGotAuthorizationCode(String authCode) {
		// An empty or null code only shows a toast and leaves any stored results as they are.
		if (TextUtils.isEmpty(authCode)) {
			Toast.makeText(context, R.string.get_code_fail,
					Toast.LENGTH_LONG).show();
		} else {
			// Stored results are cleared before the token request, so they stay null until
			// onGotTokenInfo stores a new token.
			clearLoginResult();
			mTokenTask = TokenInfoTask.newInstance();
			mProgress = ProgressUtil.show(context, R.string.get_token_title,
					R.string.get_token_message,
					new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							// Cancelling the dialog stops the pending token request.
							if (mTokenTask != null) {
								mTokenTask.doCancel();
							}
						}
					});
			// This object receives the outcome in onGotTokenInfo.
			mTokenTask.doRequest(context, authCode, Matrix.getAppKey(context),
					QH360PayHelp.this);
		}
	}

	@Override
	public void onGotError(int err) {
		// An SDK error drops both stored results, so qh360Register then shows the please-log-in
		// toast.
		clearLoginResult();

	}

	private void clearLoginResult() {
		mTokenInfo = null;
		mQihooUserInfo = null;

	}

	@Override
	public void onGotUserInfo(QihooUserInfo info) {
		if (info != null && info.isValid()) {
		}
	}

	@Override
	public void onGotTokenInfo(TokenInfo info) {
		// A token is accepted only when its access token is non-empty; that token then drives the
		// user info request.
		if (info != null && !TextUtils.isEmpty(info.getAccessToken())) {
			mTokenInfo = info;
			mUserInfoTask = QihooUserInfoTask.newInstance();
			// The open dialog is reused by changing its text, so both steps show one dialog;
			// cancelling it now stops the user info request.
			ProgressUtil.setText(mProgress, getString(R.string.get_user_title),
					getString(R.string.get_user_message),
					new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							if (mUserInfoTask != null) {
								mUserInfoTask.doCancel();
							}
						}
					});
			mUserInfoTask.doRequest(context, info.getAccessToken(),
					Matrix.getAppKey(context), QH360PayHelp.this);
		} else {
			// Without a token, the dialog is closed and a toast is shown; the token field stays
			// null from the earlier clear.
			ProgressUtil.dismiss(mProgress);
			Toast.makeText(context, R.string.get_token_fail, Toast.LENGTH_LONG)
					.show();
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {

		// Back opens the SDK quit flow and consumes the key; other keys go to the base class.
		case KeyEvent.KEYCODE_BACK: {
			doSdkQuit(mIsLandscape,context);
			result = true;
		}
			break;

		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}

	@Override
	public void qh360init(Context mContext) {
		context=mContext;
		// The stored context must be an Activity, or this cast throws ClassCastException.
		Matrix.init((Activity)context, false,new IDispatcherCallback() {
            @Override
            public void onFinished(String callbackResult) {
            	Log.d(TAG, "matrix startup callback,result is "+callbackResult);
            }
        });
	}
	
	@Override
    protected QihooPayInfo getQihooPayInfo(boolean isInternal, String moneyAmount,
            String appOrderId, String productId, String productName, String url) {
        
        // The app user ID is slot 0 of the system user record turned into text, and the name is
        // slot 1 read as a string.
        String appUserId = String.valueOf(WaWaSystem.sysUser.getIntValue(0));
        String appUserName = (String)WaWaSystem.sysUser.getObjectValue(1);
        
        QihooPayInfo mQihooPayInfo = new QihooPayInfo();
        mQihooPayInfo.setAppUserId(appUserId);
        // This needs a stored token, set by login or qh360_set_token, or it throws
        // NullPointerException; the user info read below needs a stored user info object in the
        // same way.
        mQihooPayInfo.setAccessToken(mTokenInfo.getAccessToken());
        mQihooPayInfo.setAppName(WaWaSystem.getActivity().getResources().getString(com.unicom.dcLoader.R.id.test1));
        mQihooPayInfo.setAppOrderId(appOrderId);
        mQihooPayInfo.setAppUserName(appUserName);
        mQihooPayInfo.setExchangeRate("100");
		mQihooPayInfo.setMoneyAmount(moneyAmount);
        mQihooPayInfo.setNotifyUri(url);
        mQihooPayInfo.setProductId(productId);
        mQihooPayInfo.setProductName(productName);
        Log.i(TAG, "getQihooPayInfo . mQihooUserInfo.getId():"+mQihooUserInfo.getId()+" ,mQihooUserInfo.getArea:"+mQihooUserInfo.getArea()
        		+" ,mQihooUserInfo.getId:"+mQihooUserInfo.getId()
        		+",appOrderId: "+appOrderId);
        mQihooPayInfo.setQihooUserId(mQihooUserInfo.getId());
        
        return mQihooPayInfo;
    }

	@Override
	public void qh360_set_userid(String qhuserid) {

		// Stores a new empty object first when none is stored.
		mQihooUserInfo = getQihooUserInfo();
		mQihooUserInfo.setId(qhuserid);
		Log.i(TAG, "QHUSERID : "+qhuserid+" mQihooUserInfo"+mQihooUserInfo);
	}

	@Override
	public void qh360_set_token(String token) {

		// Like qh360_set_userid, this stores a new empty TokenInfo first when none is held, then
		// sets its access token.
		mTokenInfo = getTokenInfo();
		mTokenInfo.setAccessToken(token);
	}

	@Override
	public void qh360_destroy(Context mContext) {

		// Shuts the SDK down, then cancels any token or user info request still pending.
		Matrix.destroy(mContext);
		if (mTokenTask != null) {
			mTokenTask.doCancel();
		}
		if (mUserInfoTask != null) {
			mUserInfoTask.doCancel();
		}

	}

	@Override
	public String qh360_get_wawaPassWord() {
		return waWaPassword;
	}

	@Override
	public void qh360_set_waWaPassWord(String password) {
		waWaPassword=password;
	}

	@Override
	public String getAppID() {
		int appid = 0;
		try {
			Context context = WaWaSystem.getActivity().getApplication();
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			LogWawa.i("#######info#"+appInfo);
			// Reads the integer meta-data entry QHOPENSDK_APPID from the manifest; for 12345 the
			// method returns "12345".
			appid = appInfo.metaData.getInt("QHOPENSDK_APPID");

			LogWawa.i("#######value#"+appid);


		} catch (PackageManager.NameNotFoundException e) {
			// If the package lookup fails, the ID stays 0 and "0" is returned.
			e.printStackTrace();
		}

		return appid+"";

	}
}
