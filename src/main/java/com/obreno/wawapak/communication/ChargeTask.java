/*
 * Runs charge and messaging jobs on a background thread. Each init method stores its inputs and
 * sets a flag, then starts a thread whose run() picks one branch by testing those flags in a fixed
 * order: region "hk" with isThree, then a phone-lookup URL, then single-target SMS, then
 * multi-target SMS, then isShenzhou. HTTP charge replies are parsed into a message, balance slots
 * in WaWaSystem.sysUser are updated, and a dialog shows the outcome. SMS jobs count successful
 * sends to choose their final dialog. The branch flags are never reset, so one instance serves one
 * job.
 */
package com.obreno.wawapak.communication;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.util.Log;

import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.AllMessage;
import com.obreno.wawapak.activity.ChargeCenterActivity;
import com.obreno.wawapak.activity.ChargeSceneActivity;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.game.lord.MainActivity;
import com.obreno.wawapak.party3.Party3Util;
import com.obreno.wawapak.scene.ChargeMenu;
import com.obreno.wawapak.scene.Component;
import com.obreno.wawapak.scene.HKAuth;
import com.obreno.wawapak.scene.SystemManager;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.Locale;
import com.obreno.wawapak.util.MobileUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * based class for network operations, such as query all details, commit order etc.
 * 
 */
public class ChargeTask extends Component implements Runnable
{
	private static final String Tag ="ChargeTask";
	/**
	 * Charge kinds derived in initThreeFeeInfoAll: type code 12 gives WABI, 13 gives WADOU, and
	 * any other code leaves NO.
	 */
	private static final int CHARGE_Type_NO = 0;
	private static final int CHARGE_Type_WABI = 1;
	private static final int CHARGE_Type_WADOU = 2;
	
	private static final int MAX_DATALEN = 4096;
	private String smsContent;
	/**
	 * Filled by suportSMS from a system property.
	 */
	private String smsc = null;
	
	/**
	 * Public flag selecting the last branch of run(), which sends the request prepared by
	 * initWapInfo.
	 */
	public boolean isShenzhou =false;
	public boolean isTest =false;
	
	private String connURL;
	/**
	 * Accumulates trace text of URLs, response codes and results; it is only ever appended to.
	 */
	private StringBuffer debug = new StringBuffer(128);
	
	// for request of shenzhou
	private HttpRequest req;
	/**
	 * Header set shared by every request built in initWapInfo, filled once by the static block
	 * below.
	 */
	private static Hashtable headers = new Hashtable();
	
	/**
	 * Number of sending rounds for the SMS branches.
	 */
	private int loopTimes;
	private boolean isQuick = false;
	/**
	 * Cleared at the start of sendThreeRequestAll and set by retrieveInfoAll once ConnectorHelper
	 * returns without throwing.
	 */
	boolean isOntime = false;
	
	//以下为为手机号查询接口
	private boolean isThree = false;					//是否是查询手机
	private String addMoney;					//充值多少钱
	private boolean isSms = false;
	private boolean isMutiSms = false;
	
	private String address;
	private String uri;
	private int chargeType=CHARGE_Type_NO;
	private int type;
	
	
	public int repeatTimes = 0;
	
	public String returnData =null;
	
	/**
	 * When false, the single-SMS branch returns before informSendSMSResult, so no dialog and no
	 * fallback request follow.
	 */
	public boolean showSendSMSChargeResult=true;
	public String fullTip;
	
    static
    {
        headers.put("Connection", "Close");
        headers.put("Accept", "text/xml, text/html,text/vnd.wap.wml");
        headers.put("Accept-Charset", "gb2312,iso-8859-1, utf-8");
        headers.put("Accept-Language", "zh-cn, zh, en");
    }
	
	
    /**
     * Set by startGetPhone; run() takes the lookup branch only when this starts with "http" and
     * the hk/isThree branch did not match.
     */
    private String getPhoneUrl;
    /**
     * Notified in the lookup branch's finally block, so stateChanged runs whether or not the
     * header was found.
     */
    private Component listener;
    
    private Context mContext;
    /**
     * constructor
     */
	public ChargeTask(Context context)
	{
		super(context);
		mContext = context;
	}
	
	public void initThreeFeeInfo(String address, String uri, String addMoney)
	{
		System.out.println("address="+address+",uri="+uri+",addMoney="+addMoney);
		isThree = true;						//手机号码计费
		this.addMoney = addMoney;
		connURL = "http://"+address+ (uri==null ? "":uri);		
		Thread mainThread = new Thread(this);
		mainThread.start();
	}
	
	/**
	 * 充值中心所用网络接口(手机计费)
	 * @param address
	 * @param uri
	 * @param addMoney
	 * @param type 充值类型代码
	 */
	public void initThreeFeeInfoAll(String address, String uri, String addMoney, int type,boolean isQuick)
	{
		System.out.println("address="+address+",uri="+uri+",addMoney="+addMoney);
		isThree = true;						//手机号码计费
		this.addMoney = addMoney;
		this.isQuick = isQuick;
		this.address = address;
		this.uri = uri;
		this.type = type;
		// Only codes 12 and 13 change chargeType; it keeps its previous value otherwise.
		if(type == 12)
		{
			chargeType = CHARGE_Type_WABI;
		}
		else if(type == 13)
		{
			chargeType = CHARGE_Type_WADOU;
		}
		
		//address 可能是完整的URL，也可能只是个host
		if(address.startsWith("http://"))
		{
			connURL = address + (uri==null ? "":uri);
		}
		else
		{
			connURL = "http://"+address+ (uri==null ? "":uri);
		}
		Thread mainThread = new Thread(this);
		mainThread.start();
	}
	
	/**
	 * 返回服务器响应内容，遇到302重定向时返回重定向地址.
	 * @return
	 */
	private String retrieveInfo(String url) throws Throwable
	{
		HttpURLConnection hc = null;
		OutputStream output = null;
		InputStream input = null;
		ByteArrayOutputStream dis = null;
		String result = null;
		try
		{
			debug.append(Locale.get(mContext, R.string.ID_ChargeTask_0)+ url + "\n");
			URL httpURL = new URL(url);
			hc = (HttpURLConnection) httpURL.openConnection();
			hc.setDoInput(true);
			hc.setDoOutput(true);
			hc.setRequestProperty("User-Agent", "ACS-NF/3.0 NEC-c616/001.00");

			hc.setRequestMethod("GET");
			int rc = hc.getResponseCode();

			debug.append("ResponseCode:"+rc+"\n");

			if (rc != HttpURLConnection.HTTP_OK)
			{
				if (rc == HttpURLConnection.HTTP_MOVED_TEMP)
				{
					result = hc.getHeaderField("Location");
					System.out.println(result);
					debug.append("Location:"+result+"\n");
					return result;
				}
				else
				{
					throw new IOException("HTTP Status:" + rc);
				}
			}

			input = hc.getInputStream();
			dis = new ByteArrayOutputStream();
			int realRead;
			// Copies the body one byte at a time until the stream reports end (-1).
			while ((realRead = input.read()) != -1)
			{
				dis.write(realRead);
			}
			result = new String(dis.toByteArray(), "UTF-8").trim();

			debug.append("result:" + result+"\n");

		}
		finally
		{
			try
			{
				if (dis != null)
					dis.close();
			}
			catch (Throwable e)
			{
			}

			// output is never assigned here, so this only closes the input stream and disconnects.
			close(output, input, hc);
		}
		return result;
	}
	
	
	/**
	 * 发送到手机计费模式所需要的HTTP请求.
	 * 背景线程中进行
	 */
	public void sendThreeRequest()
	{
		String win = "";
		try
		{
			String result = retrieveInfo(connURL);
			while (result != null && result.startsWith("http://"))
			{
				MobileUtil.sleep(1000);
				result = retrieveInfo(result);
			}

			Log.i(Tag,"result="+result);
			debug.append(Locale.get(mContext, R.string.ID_ChargeTask_2)).append(result).append("\n");
			
			
			if (result == null)
				win = Locale.get(mContext, R.string.ID_ChargeTask_4);
			else if(result.startsWith("FAIL:"))
			{	
				// The code after "FAIL:" picks a fixed failure message. For example "FAIL:-3"
				// parses to -3, and codes outside 0 to -7 fall to the default text.
				int erroStatus = Integer.parseInt(result.substring(5));
				switch (erroStatus)
				{
				case 0:
					result = "扣費失敗,參數不正確";
					break;
				case -1:
					result = "扣費失敗,異常";
					break;
				case -2:
					result = "扣費失敗,支付帳號未註冊";
					break;
				case -3:
					result = "扣費失敗,支付帳號非香港用戶";
					break;
				case -4:
					result = "扣費失敗,支付帳號不充許扣費(可能是欠費、儲值卡、非對應運營商的號碼)";
					break;
				case -5:
					result = "扣費失敗,接受充值帳號未註冊";
					break;
				case -6:
					result = "扣費失敗,支付號碼不正確(沒有支付號碼、非香港號碼)";
					break;
				case -7:
					result = "扣費失敗,充值數額超限";
					break;
				default:
					result = "扣費失敗,異常";
					break;
				}
				win = result;
			}
			else if (result.startsWith("fail"))
			{
				win = Locale.get(mContext, R.string.ID_ChargeTask_5) + result;
			}
			else if (result.startsWith("error"))
			{
				win = Locale.get(mContext, R.string.ID_ChargeTask_5) + result;
			}
			else if (result.startsWith("success"))
			{
				StringBuffer content = new StringBuffer();
				content.append(Locale.get(mContext, R.string.ID_ChargeTask_8));
				content.append(WaWaSystem.sysUser.getIntValue(49));
				content.append(Locale.get(mContext, R.string.ID_ChargeTask_9));
				content.append(this.addMoney);

				// For "success:1500", 1500 replaces int slot 49. The message already holds the old
				// slot value, because it was appended before this overwrite.
				int allMoney = Integer.parseInt(result.substring(result.indexOf(":") + 1));
				WaWaSystem.sysUser.setIntValue(49, allMoney);
				content.append(Locale.get(mContext, R.string.ID_ChargeTask_10)).append(allMoney);
				win = content.toString();
			}
			else if(result.startsWith("OK:"))
			{
				// For "OK:100", 100 is added to slot 49 unless toUserID differs from the user's
				// own id in slot 0. In that case only a congratulation for the other account is
				// shown. toUserID must parse as an int.
				int addMoney = Integer.parseInt(result.substring(3));
				
				StringBuffer buf = new StringBuffer(256);
				if(ChargeCenterActivity.toUserID != null )
				{
					if(Integer.parseInt(ChargeCenterActivity.toUserID) != WaWaSystem.sysUser.getIntValue(0))
					{
						buf.append("\n恭喜您爲【"+ChargeCenterActivity.toUserID+"】充值"+ addMoney+"蛙幣成功");
					}
					else
					{
						buf.append(Locale.get(mContext, R.string.ID_ChargeTask_8));
						buf.append(WaWaSystem.sysUser.getIntValue(49));
						buf.append(Locale.get(mContext, R.string.ID_ChargeTask_9));
						buf.append(addMoney);
							
						int allMoney = addMoney+WaWaSystem.sysUser.getIntValue(49);
						WaWaSystem.sysUser.setIntValue(49,allMoney);
						buf.append(Locale.get(mContext, R.string.ID_ChargeTask_10)).append(allMoney);
					}
				}
				else
				{
					buf.append(Locale.get(mContext, R.string.ID_ChargeTask_8));
					buf.append(WaWaSystem.sysUser.getIntValue(49));
					buf.append(Locale.get(mContext, R.string.ID_ChargeTask_9));
					buf.append(addMoney);
						
					int allMoney = addMoney+WaWaSystem.sysUser.getIntValue(49);
					WaWaSystem.sysUser.setIntValue(49,allMoney);
					buf.append(Locale.get(mContext, R.string.ID_ChargeTask_10)).append(allMoney);
				}
				win = buf.toString();
			}
			else
				win = Locale.get(mContext, R.string.ID_ChargeTask_4);
				
		}
		catch(Throwable e)
		{
			e.printStackTrace();
			win = Locale.get(mContext, R.string.ID_ChargeTask_12);
		}
		// The wait indicator is cleared on every path, exceptions included, before the dialog
		// appears.
		WaWaSystem.ignoreWait();
		GameHelp.basicDialog(WaWaSystem.getActivity(), win);	
	}

	/**
	 * 发送到手机计费模式所需要的HTTP请求.
	 * 背景线程中进行
	 */
	public void sendThreeRequestAll()
	{
		isOntime = false;
		String win = "";
		int allMoney = 0;
		String status = "";
		String cashType = "";
		String cashTotal="";
		String note = "";
		if (isQuick)
		{
			setBackUI(WaWaSystem.getRoot());
			WaWaSystem.showWait(mContext, Locale.get(mContext, R.string.ID_ChargeScene_1),
					null);
			SystemManager.getInstance().removeAllPopComponent();
		}
		try
		{
			// For connURL "h/p?a=1", url becomes "h/p" and param becomes "a=1&" followed by
			// WaWaSystem.getParameter().
			String param = connURL.substring(connURL.indexOf("?")+1, connURL.length());
			param += "&"+WaWaSystem.getParameter();
			
			String url = connURL.substring(0, connURL.indexOf("?")!=-1 ? connURL.indexOf("?") : connURL.length());
			String data=null;
			// OP 25 sends GET with the parameters in the query through retrieveInfoAll. Every
			// other OP posts them through HKAuth.
			if (WaWaSystem.getOP() == 25)
			{
				data = retrieveInfoAll(url + "?" + param, "GET", null);
			}
			else
			{
				data = HKAuth.httpRequestPost(url, param);
			}
			
			// 返回数据按 <br/> 分隔，每行为 key=value
			String[] result = MobileUtil.split(data, "<br/>");

			if (result != null)
			{
				for (int i = 0; i < result.length; i++)
				{
					String temp = result[i].trim();

					if (temp.indexOf("cashtype=") != -1)
					{
						int index = temp.indexOf("cashtype=");
						cashType = temp.substring(index + "cashtype=".length());
					}
					else if (temp.indexOf("cashadd=") != -1)
					{
						int index = temp.indexOf("cashadd=");
						temp.substring(index + "cashadd=".length());
					}
					else if (temp.indexOf("status=") != -1)
					{
						int index = temp.indexOf("status=");
						status = temp.substring(index + "status=".length());
					}
					else if (temp.indexOf("note=") != -1)
					{
						int index = temp.indexOf("note=");
						// The note arrives URL-encoded and is decoded as UTF-8 before display.
						note = URLDecoder.decode(temp.substring(index + "note=".length()), "utf-8");
					} 
					else if (temp.indexOf("cashtotal=") != -1)
					{
						int index = temp.indexOf("cashtotal=");
						cashTotal = temp.substring(index + "cashtotal=".length());
					}
				}
			} 
			
			// A null reply or a status other than "0" or "1" gives the generic ID_ChargeTask_4
			// text. Status "0" shows the server note.
			if (!isQuick)
			{
				if (data == null)
					win = Locale.get(mContext, R.string.ID_ChargeTask_4);
				else if (status.equals("0"))
				{
					win = note;
				} 
				else if (status.equals("1"))
				{
					if(ChargeCenterActivity.toUserID != null )
					{
						// When the charge was for another account, only the note is shown and no
						// local balance changes.
						if(Integer.parseInt(ChargeCenterActivity.toUserID) != WaWaSystem.sysUser.getIntValue(0))
						{
							win = note;
						}
						else
						{
							if (cashType.equals("0"))
							{
								win = note;
							} 
							else if (cashType.equals("2"))
							{
								if (cashTotal != null && cashTotal.length() > 0)
								{
									allMoney = Integer.parseInt(cashTotal.trim());
									WaWaSystem.sysUser.setIntValue(58,allMoney);
									if (WaWaSystem.getActivity() instanceof MainActivity)
									{
										MainActivity parent = (MainActivity) WaWaSystem.getActivity();
										parent.setBottomBarCash(WaWaSystem.sysUser.getIntValue(58));
									}
								
								}
								win = note;
							} else if (cashType.equals("1"))
							{
								if (cashTotal != null && cashTotal.length() > 0)
								{
									allMoney = Integer.parseInt(cashTotal.trim());
									WaWaSystem.sysUser.setIntValue(49,allMoney);
									if (WaWaSystem.getActivity() instanceof MainActivity)
									{
										MainActivity parent = (MainActivity) WaWaSystem.getActivity();
										parent.setBottomBarCash(WaWaSystem.sysUser.getIntValue(49));
									}
								}
								win = note ;
							}
						}
					}
					else
					{
						if (cashType.equals("0"))
						{
							win = note;
						} 
						else if (cashType.equals("2"))
						{
							if (cashTotal != null && cashTotal.length() > 0)
							{
								allMoney = Integer.parseInt(cashTotal.trim());
								WaWaSystem.sysUser.setIntValue(58,allMoney);
								if (WaWaSystem.getActivity() instanceof MainActivity)
								{
									MainActivity parent = (MainActivity) WaWaSystem.getActivity();
									parent.setBottomBarCash(WaWaSystem.sysUser.getIntValue(58));
								}
							
							}
							win = note;
						} else if (cashType.equals("1"))
						{
							if (cashTotal != null && cashTotal.length() > 0)
							{
								allMoney = Integer.parseInt(cashTotal.trim());
								WaWaSystem.sysUser.setIntValue(49,allMoney);
								if (WaWaSystem.getActivity() instanceof MainActivity)
								{
									MainActivity parent = (MainActivity) WaWaSystem.getActivity();
									parent.setBottomBarCash(WaWaSystem.sysUser.getIntValue(49));
								}
							}
							win = note ;
						}
					}
					
				} else
				{
					win = Locale.get(mContext, R.string.ID_ChargeTask_4);
				}
			} 
			else
			{
				win = note;
			}

		} 
		catch (Exception e1)
		{
			 // Parse failures of cashTotal or toUserID land here, as do network errors.
			 win = Locale.get(mContext, R.string.ID_ChargeTask_12);
		}
		
		WaWaSystem.ignoreWait();
		if (win == null)
		{
			win = Locale.get(mContext, R.string.ID_ChargeTask_12);
		}
		// initTextView is posted to the main handler because this method runs on the background
		// thread.
		WaWaSystem.mainhandler.post(new Runnable() {
			@Override
			public void run()
			{
				if (WaWaSystem.getActivity() instanceof ChargeCenterActivity)
				{
					ChargeCenterActivity mActivity = (ChargeCenterActivity) WaWaSystem
							.getActivity();
					mActivity.initTextView();
				}
			}
		});
		GameHelp.basicDialog(WaWaSystem.getActivity(), win);
	}
	

	/**
	 * 发送到手机计费模式所需要的HTTP请求.
	 * 背景线程中进行
	 */
	public String retrieveInfoAll(String url, String method, byte[] params)
	{
		String rmsg = null;
		// 创建连接请求对象
		HttpRequest req = new HttpRequest(url, method, params, null);
		// 设置http头
		req.setRequestProperty("User-Agent", "ACS-NF/3.0 NEC-c616/001.00");
		req.setRequestProperty("Content-Type",
				"application/x-www-form-urlencoded");
		req.setToLocation(true);

		// 开始连接服务器
		byte[] data = null;
		try
		{
			data = ConnectorHelper
					.sendHttpRequest(req);

			isOntime = true;
			if (data != null)
			{
				try
				{
					rmsg = new String(data, "utf-8").trim();
				} 
				catch (Throwable e)
				{
					rmsg = new String(data);
				}
			}
		} 
		catch (SecurityException ex)
		{
			System.out.println("httpRequest error=" + ex.toString());
		} 
		catch (IOException ex)
		{
			System.out.println("httpRequest error=" + ex.toString());
		} 
		catch (Throwable e)
		{
			System.out.println("httpRequest error=" + e.toString());
		}
		return rmsg;
	}
		
	/**
	 * Returns true when the SMSC system property is set. Otherwise it returns true only if the
	 * messaging class can be loaded.
	 */
	private boolean suportSMS()
	{
		boolean isSuportSMS;
		smsc = System.getProperty("wireless.messaging.sms.smsc");	
		System.out.println("smsc="+smsc);
		if(smsc==null )
			isSuportSMS = false	;
		else
			isSuportSMS = true;
		
		if(smsc==null)
		{		
			debug.append("use samsung api,suport=").append(isSuportSMS);
			try
			{
				Class.forName("javax.wireless.messaging.Message");
				isSuportSMS =true;
			}
			catch(Throwable e)
			{
			}
			debug.append("use sun api,suport=").append(isSuportSMS);
		}
		return isSuportSMS;
	}
	
	/**
	 * start 方式创建背景线程
	 * @param url
	 */
	public void startGetPhone(String url,Component listener)
	{
		getPhoneUrl = url;
		this.listener = listener;
		Thread mainThread = new Thread(this);
		mainThread.start();
	}
	
	/**
	 * 发送短信,背景方式
	 * @param address
	 * @param content
	 */
	public void initSmsInfo(String address, String content,int loopTimes)
	{
		connURL ="sms://"+address;
		smsContent = content==null ? "" : content;
		this.loopTimes = loopTimes;
		if(this.loopTimes==0)
			this.loopTimes = 1;
		isSms = true;
		Thread mainThread = new Thread(this);
		mainThread.start();
	}
	
	/**
	 * 发短信息,见形参含义
	 * @param address	格式： 地址,内容;地址,内容
	 */
	public void initSmsInfo(String address, int loopTimes)
	{
		connURL =address;
		this.loopTimes = loopTimes;
		isMutiSms = true;
		if(suportSMS())
		{
			Thread mainThread = new Thread(this);
			mainThread.start();
		}
	}
	
	// 发短信息
	public boolean sendSMSMessage(String smsAddress, String smsContent)
	{
		if ( smsAddress.indexOf("sms://") != -1 )
			smsAddress = smsAddress.substring(6);
		System.out.println("sendMessage smsAddress=" + smsAddress
				+ ",countMessage=" + loopTimes +",smsContent=" + smsContent);
		
		boolean suc = false;
		try
		{
			SmsManager manager = SmsManager.getDefault();
			PendingIntent pendingIntent = PendingIntent.getBroadcast(
					WaWaSystem.getActivity(), 0, new Intent(), 0);
			// Long text is split into parts, and each part is sent separately. True means every
			// part was handed to SmsManager without throwing, not that it was delivered.
			ArrayList<String> texts = manager.divideMessage(smsContent);
			for (String text : texts)
			{
				manager.sendTextMessage(smsAddress, null, text, pendingIntent, null);
			}
			System.out.println("sucess send sms message[" + smsContent
					+ "] to " + smsAddress);
			suc = true;
		}
		catch (Throwable e)
		{
			System.out.println("Send sms caught: ");
			e.printStackTrace();
		}
		return suc;
	}
	
	private boolean sendSMSRequest(String url,String content)
	{
		//通过短信计费
		Log.i(Tag,"address="+url+" content="+content);
		return sendSMSMessage(url,content);
	}
	
	
	
	/**
	 * 设置网络请求参数
	 * @param connURL  	网络地址,为null时使用上一次的服务器
	 * @param isPost	网络方式，true为"POST"，否则为"GET"
	 * @param datas		请求数据
	 */
	public void initWapInfo(String connURL,boolean isPost,byte[] datas)
	{
		this.connURL = connURL==null ? ConnectorHelper.lastServer :connURL;
		req = new HttpRequest(this.connURL, isPost ? "POST" : "GET", datas, headers);
	}
	
	
    /**
     * Starts run() on a new thread; the flags and request must already be set.
     */
    public void start()
    {
        Thread mainThread = new Thread(this);
        mainThread.start();
    }
    
    /**
     * Acts only when no send succeeded: it shows the failure dialog and then files a request
     * through AllMessage built from the current ChargeCenterActivity.nd91Menu selection.
     */
    public void informSendSMSResult(int successTimes){
		if(successTimes==0)
		{
			GameHelp.basicDialog(WaWaSystem.getActivity(),
					Locale.get(mContext, R.string.feecenter_fullfee_message_AllFail));

			ChargeMenu m = ChargeCenterActivity.nd91Menu;
			
			// cash is 0 when the selected type code is 12, and 1 otherwise.
			int cash=m.type[m.currSelect]==12 ? 0 :1;
			int ServiceTypeTemp=24;
			int mType;
			String mServiceId;
			int mMoney;
			if(m.isDrectFull)
			{	
				// For a spServiceID[0] of "7.abc", mType is 7 and mServiceId is "abc", with the
				// money taken whole. Otherwise money is divided by 100, so 500 becomes 5.
				String[] temp = m.spServiceID[0].split("\\.");
				mType = Integer.parseInt(temp[0]);
				mServiceId = temp[1];
				mMoney = m.money[m.currSelect];
			}
			else
			{
				mType = m.sp[m.currSelect];
				mServiceId = String.valueOf(m.spServiceId[m.currSelect]);
				mMoney = m.money[m.currSelect]/100;
			}
			AllMessage.sendRequestRequestLXMoney(
					0,
					mMoney,
					mType,
					mServiceId,cash ,ServiceTypeTemp , Party3Util.smsOrder , null);
		}
    }
	
	/**
	 * 背景线程执行方法.
	 */
	public void run()
	{
		// Prepares a Looper for this thread so handlers and dialogs created here can work;
		// Looper.loop() runs at the end of the method.
		Looper.prepare();
		if(WaWaSystem.getRegion().equals("hk")&& isThree)
		{
			Thread xx = new Thread(new Runnable(){
				public void run()
				{
					try
					{
						Thread.sleep(1000*50);
					} 
					catch (InterruptedException e)
					{
						e.printStackTrace();
					}
					if(isOntime ==false)
					{
					}
				
				}
			}
			);
			xx.start();
			sendThreeRequestAll();
		}
		else if(getPhoneUrl != null && getPhoneUrl.startsWith("http"))
		{
			HttpURLConnection hc = null;
			HttpRequest request = new HttpRequest(getPhoneUrl, "GET", null, new Hashtable());
			try
			{
				hc = ConnectorHelper.openHttpConnection(request);
				if (hc != null)
				{
					// A header value longer than 10 characters is stored as the phone number and
					// flags the lookup as done.
					String temp = hc.getHeaderField("x-up-calling-line-id");
					if (temp != null && temp.length() > 10)
					{
						ChargeSceneActivity.isGetPhone = true;
						ChargeSceneActivity.fullPhone = temp;
					}
				}
			} catch (IllegalArgumentException e)
			{
				e.printStackTrace();
			} catch (SecurityException e)
			{
				e.printStackTrace();
			} catch (IOException e)
			{
				e.printStackTrace();
			} finally
			{
				listener.stateChanged(listener);
				if (hc != null)
					try
					{
						hc.disconnect();
					} catch (Throwable e)
					{
					}
			}
		}
		else if(isSms)
		{
			boolean smsRet = false;
			int successTimes = 0;
			// Each round sends once and counts successes. The five-second pause between rounds
			// applies only when more than one round is requested, and it also follows the last
			// round.
			for (int i = 0; i < loopTimes; i++)
			{
				smsRet = sendSMSRequest(connURL, smsContent);
				
				if(smsRet) successTimes++;
				
				if(loopTimes>1)
				{
					MobileUtil.sleep(1000 * 5);
				}
			}
			if (!showSendSMSChargeResult)
			{
				// Returning here also skips the Looper.loop() at the end of run().
				return;
			}
			informSendSMSResult(successTimes);
		}
		else if(isMutiSms)
		{
			
			
			boolean smsRet = false;
			String []all = MobileUtil.split(connURL, ";");
			// A list with fewer than two entries is dropped without sending anything.
			if (all == null || all.length < 2)
			{
				return;
			}
				
			int index;
			String port;
			String content;
			int fullCount = 0;
			// Each round sends the entries in order, with a two-second pause after each success.
			// The first failure abandons the rest of that round. fullCount counts the rounds whose
			// last entry succeeded.
			for (int i = 0; i < loopTimes; i++)
			{
				for (int j = 0; j < all.length; j++)
				{
					index = all[j].indexOf(',');
					port = "sms://" + all[j].substring(0, index);
					content = all[j].substring(index + 1);
					smsRet = sendSMSRequest(port, content);				
					if(smsRet)
					{
						if(j==all.length-1)
						{
							fullCount++;
						}
						MobileUtil.sleep(1000 * 2);
					}
					else
					{
						break;
					}
				}
				
				if(loopTimes >1)
				{
					MobileUtil.sleep(1000 * 5);
				}
			}
			
			// The success dialog appears if at least one round completed fully.
			if(fullCount==0)
				GameHelp.basicDialog(WaWaSystem.getActivity(), Locale.get(mContext, R.string.feecenter_fullfee_message_AllFail));
			else
				GameHelp.basicDialog(WaWaSystem.getActivity(), Locale.get(mContext, R.string.feecenter_fullfee_message2_success));
			
			
		}
		else if (isShenzhou)
		{
			HttpURLConnection hc = null;
			try
			{
				hc = ConnectorHelper.openHttpConnection(req);
				if (hc != null)
				{
					// The result is read from the "result" header, or else as a UTF string from
					// the body.
					String result = hc.getHeaderField("result");
					if(result == null)
					{
						DataInputStream input = new DataInputStream(hc.getInputStream());
						result = input.readUTF();
					}
					
					System.out.println("shenzhoufu renturn result:"+result);
					if ("107".equals(result))
					{
					} else if ("104".equals(result))
					{
					} else if ("200".equals(result))
					{
					} else
					{
					}
				}
			} catch (Throwable t)
			{
			} finally
			{
				close(null, null, hc);
			}
		}
		Looper.loop();
    }
	
	
		
	/**
	 * 关闭所有的连接,包括流和HTTP连接.
	 */
	private void close(OutputStream output, InputStream input,
			HttpURLConnection hc)
	{
		if (output != null)
		{
			try
			{
				output.close();
				synchronized (this)
				{
				}
			} catch (Throwable e)
			{
			}
		}

		if (input != null)
		{
			try
			{
				input.close();
				synchronized (this)
				{
				}
			} catch (Throwable e)
			{
			}
		}

		if (hc != null)
		{
			try
			{
				hc.disconnect();
			} catch (Throwable e)
			{
			}
		}
	}
	
}
