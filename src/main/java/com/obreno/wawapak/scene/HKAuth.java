/*
 * Runs a game account check and sign-up flow against a remote portal page, then logs the user on
 * or walks them through subscription, browser or SMS steps. Each network step runs as a one-shot
 * LogonTask on the single shared Timer thread. A check POST is parsed by extractCheckStr into
 * fields, and checkStatus or the passive branch of checkUser picks the next dialog. Dialogs reach
 * the UI as MessageObj through mHandler, and the button the user presses comes back through
 * softKeyAction, which schedules the next task. The static status, tip24 and HK_Status24Handler
 * let the static SMS helpers react to the last check result.
 */
package com.obreno.wawapak.scene;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.telephony.SmsManager;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.communication.AbstractCommunication;
import com.obreno.wawapak.communication.ChargeTask;
import com.obreno.wawapak.font.BitmapFont;
import com.obreno.wawapak.game.lord.util.BitmapUtil;
import com.obreno.wawapak.game.lord.util.ChangeImageButtonStyle;
import com.obreno.wawapak.item.MessageObj;
import com.obreno.wawapak.util.Locale;
import com.obreno.wawapak.util.MobileUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HKAuth {
	
	
	/**
	 * Log tag, also used by the static HTTP helper.
	 */
	private static String Tag = "HKAuth";
	private Context mContext;
	private Handler mHandler;
	/**
	 * One Timer, so every LogonTask runs in turn on one background thread. A slow HTTP call, with
	 * a read timeout of up to two minutes, delays every task queued after it.
	 */
	private Timer timer;
	
	/**
	 * Raw op= value from the last check response, kept as text after it is parsed into WaWaSystem.
	 */
	private static String checkOP;
	private int taskId = 0;  	
	/**
	 * One of the ACCOUNT_Type_* codes. "0" sends an anonymous check; any other value sends userID
	 * and pwd.
	 */
	private String accountType = "0";
	private String mdn = "";					//固定帐户
	private String uid = "";					//固定帐户
	/**
	 * Decoded url= value. extractCheckStr writes the same line into checkUrl as well; the passive
	 * 2.5 branch uses it as the SMS address.
	 */
	private String url = "";
	private String op = "";
	private String sp = "";
	private String mid = "";
	private String servertime = "";
	private String syspwd = "";
	/**
	 * Decoded url= value, used three ways: as the POST target for the subscription result, as the
	 * page opened for 1.2/2.2, and as "content:number" for the SMS codes 1.4/2.4.
	 */
	private String checkUrl = "";
	/**
	 * Decoded note= text from the check response, shown as the body of the status dialogs.
	 */
	private String checkNote = "";
	
	/**
	 * Password returned by the server and sent with the logon.
	 */
	private String userpwd = "";
    /**
     * "1" picks the welcome text in the register dialogs; any other value picks the returning-user
     * text.
     */
    private String userinf = "";      
    
      
	/**
	 * Last status= string from a check response. It is static so the static SMS senders can test
	 * for "2.4". It keeps its old value when a response has no status line.
	 */
	private static String status = "";
	
    //帐户状态 1-验证 2-订购
	private int state = 0;
	/**
	 * Set from the subscription result. It stays -1 until executeOrderSucess parses one, and only
	 * 1 counts as success in softKeyAction.
	 */
	private int orderStatus = -1;
	
	/**
	 * Starts as the caller's account and is replaced by the uid= value from the check response;
	 * logonRequest parses it as an int.
	 */
	String userID = "";
	String pwd = "";
	

    private static final String ACCOUNT_Type_NULL = "0"; 
    private static final String ACCOUNT_Type_USERID = "1"; 
    /**
     * Chosen by executeAuthReq for any account longer than 10 characters.
     */
    private static final String ACCOUNT_Type_MDN = "2";       
    private static final int STATE_CHECK = 1; 
    private static final int STATE_ORDER = 2;
    /**
     * Task ids switched on in LogonTask.run; any other id does nothing.
     */
    private static final int TASK_CHECK = 1;
    private static final int TASK_SUBSCRIBE = 5;
    private static final int TASK_LOGON_REQUEST = 9;
    private static final String checkUserUrl = "http://wap.portal.example/openportal/checkuser.jsp";
    /** The same page over TLS, for the active logon that sends the password. */
    private static final String checkUserSecureUrl = "https://wap.portal.example/openportal/checkuser.jsp";
    /**
     * Button labels. softKeyAction compares the pressed key against these strings with equals, so
     * dialogs must pass these same instances' text.
     */
    private static String CMD_OK;
    private static String CMD_CANCEL;
    private static String CMD_AGAIN;
    private static String CMD_EXIT;
    
	private Dialog processDialog;	
	/**
	 * Set when the user confirms a subscription. executeOrderSucess treats 15000 ms or more since
	 * then as a timeout.
	 */
	private long lastPlayTime = 0L;
    /**
     * Static nonce appended to the activation SMS, from 0 to 9999. It is drawn only while it is 0,
     * so one value is reused across sends.
     */
    public static int randomNum ;
    long clienttime ;  
    public static final int HK_Status24Handler_CODE = 24;
    /**
     * Set by each constructor, so the newest HKAuth receives the code 24 sent when the SMS success
     * dialog closes.
     */
    public static Handler HK_Status24Handler = null;
    
    public static String tip24;
    
    
    /**
     * Must run on a thread with a Looper, because new Handler() binds to the current one. It
     * resets the static status so a new flow does not act on an older check result, and it loads
     * the labels the dialogs compare against.
     */
    public HKAuth(Context context,Handler handler){
		this.mContext = context;
    	this.mHandler = handler;
		state = 0;
		status = "";
		orderStatus = -1;
		timer = new Timer();
		sp = mContext.getResources().getString(R.string.game_SP);
		CMD_OK = Locale.get(mContext, R.string.cmd_OK);
		CMD_CANCEL = Locale.get(mContext, R.string.cmd_Cancel);
		CMD_AGAIN = "重試";
		CMD_EXIT = "退出";	
		tip24 = "您的短信已發送。";
		HK_Status24Handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case HK_Status24Handler_CODE:
					// Schedules the logon 100 ms later on the timer thread, so the UI thread that
					// closed the dialog never makes the network call.
					timer.schedule(new LogonTask(TASK_LOGON_REQUEST),100);	
					break;

				default:
					break;
				}
			}
		};
		
	}	
    
    /**
     * Picks the account type from the account's length: null gives "0"; an 11-character number
     * gives "2" (MDN); "123456" gives "1" (user id). It then starts checkUser after 500 ms.
     */
    public void executeAuthReq(String uid,String pwd){
    	 userID = uid;
    	 this.pwd =pwd;
    	 
    	 accountType = "";
         if (uid == null) {
                accountType = ACCOUNT_Type_NULL; 
            } else if (uid.length() > 10) { 
                accountType = ACCOUNT_Type_MDN; 
            } else {
                accountType = ACCOUNT_Type_USERID; 
            }
    	 
    	 timer.schedule(new LogonTask(TASK_CHECK), 500);    	 
     }
    
    
    /**
     * Returns the response body with its lines joined, or null on any exception, and callers treat
     * null as a connection timeout. Each call builds its own client and shuts down its connection
     * manager in finally. The HTTP status code is not checked.
     */
    public static String httpRequestPost(String url, String postStr ) {
        Log.i(Tag, "url="+url);
		// Splits "a=1&b=&c" into pairs a→"1", b→"" and c→"". A value that itself contains '='
		// keeps only the text before its second '='. A repeated key keeps its last value, and
		// HashMap loses the original field order. A null postStr sends an empty form.
		String[] val = new String[0];
		if(postStr!=null){
			val = postStr.split("&");
		}
		Map<String, String> parmas = new HashMap<String, String>();
		for (int i = 0; i < val.length; i++) {
			String[] keyValue = val[i].split("=");
			try{
			if (keyValue.length == 1) {
				parmas.put(keyValue[0], "");
			} else {
				parmas.put(keyValue[0], keyValue[1]);
			}
			}catch (Exception e) {
			}
		}
		HttpParams httpParameters = new BasicHttpParams();
        // Read timeout of 120000 ms, two minutes. No connect timeout is set.
        HttpConnectionParams.setSoTimeout(httpParameters,
                120000);
        DefaultHttpClient client = new DefaultHttpClient(httpParameters);
        HttpPost httpPost = new HttpPost(url); 
        httpPost.setHeader("User-Agent","ACS-NF/3.0 NEC-c616/");
		try {
			List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
			if (parmas != null) {
				Set<String> keys = parmas.keySet();
				for (Iterator<String> it = keys.iterator(); it.hasNext();) {
					String key = it.next();
					// Each value goes through URLEncoder before UrlEncodedFormEntity form-encodes
					// the pairs.
					pairs.add(new BasicNameValuePair(key, URLEncoder.encode(parmas.get(key), "utf-8")));
				}
			}
			UrlEncodedFormEntity p_entity = new UrlEncodedFormEntity(pairs,"utf-8");
			httpPost.setEntity(p_entity);
			HttpResponse response = client.execute(httpPost);
			String retStr = convertStreamToString(response.getEntity().getContent());
			Log.i(Tag, "retStr length="+retStr.length());
			return retStr;
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			client.getConnectionManager().shutdown();
		}
		return null;
	}
    
    /**
     * Joins lines with no separator, so only in-line markup such as "<br/>" is left to split
     * fields. It decodes with the default charset and always closes the stream.
     */
    public static String convertStreamToString(InputStream is){
    	BufferedReader reader = new BufferedReader(new InputStreamReader(is));
    	StringBuilder sb = new StringBuilder();
    	String line = null;
    	try{
    		while ((line = reader.readLine()) != null){
    			sb.append(line);
    		}
    	}
    	catch (Exception e){
    		e.printStackTrace();
    	}
    	finally{
    		try{
    			is.close();
    		}
    		catch (Exception e){
    			e.printStackTrace();
    		}
    	}
    	return sb.toString();
    }
    
    /**
     * Plain GET. It returns "" both for a status other than 200 and for any exception.
     */
    public String queryURL(String httpUrl){
    	String data = "";
    	DefaultHttpClient httpClient = new DefaultHttpClient();
    	HttpGet request = new HttpGet(httpUrl);
    	request.setHeader("User-Agent","ACS-NF/3.0 NEC-c616/");
    	try{
    		HttpResponse response = httpClient.execute(request);
    		 if (response.getStatusLine().getStatusCode() == 200) {
    			 data = EntityUtils.toString(response.getEntity());
    		 }
    		
    	}catch (Exception e) {	
			e.printStackTrace();
		}
    	return data;
    	
    }
    
    /**
     * Reuses whatever accountType, userID and pwd were set before.
     */
    public void executeCheckMdn(){
    	timer.schedule(new LogonTask(TASK_CHECK), 500);
    }
    
    public void executeCheckMdn(String type,String account,String password){
    	accountType = type;
    	userID = account;
    	pwd = password;
    	timer.schedule(new LogonTask(TASK_CHECK), 500);
    }
    
    //订购成功
    private void executeOrderSucess(boolean continuelogin){
		showPrompt("等待中,請稍候...");
		String note = "";
		String data = httpRequestPost(checkUrl,null);	
		String[] result = MobileUtil.split(data, "<br/>");
		if (data!=null) {	
	         for (int i = 0; i < result.length; i++) {
	        	 String temp = result[i].trim();    			   	    	       			
	           	  if( temp.indexOf("status=") != -1){
						int index = temp.indexOf("status=");
						// Takes everything after "status=" as the number; non-numeric text throws
						// NumberFormatException out of the task.
						orderStatus = Integer.parseInt(temp.substring(index+7));				
					}
	           	  else if(temp.indexOf("note=") != -1){
						int index = temp.indexOf("note=");
	            		                   		                 	  
	         		 try{                		 
	         			 note = URLDecoder.decode(temp.substring(index+5),"utf-8");
	         		 }catch (UnsupportedEncodingException e) {
	         			 e.printStackTrace();
	         		 }	           		 
	           		 
	           	  }               		                	  
	        }				    	       
	        disposePrompt();	
	        
	        showSubscribe(note,CMD_OK,null);
            state = STATE_ORDER;
	                   
		}else{
	        		disposePrompt();
	        		showBackUI();
	        		String ERROR = "訂購失敗，如有疑問請致電蛙園客服熱線 +852-55501234，或者重試。";
	        		handleMessage(-2,ERROR,CMD_AGAIN,CMD_EXIT);
		}
		
		// Checked after the result dialog has already been posted, so a slow reply can post both
		// the result and this timeout message.
		if(System.currentTimeMillis()-lastPlayTime>=15000) {// 判断订购请求是否超时
			disposePrompt();	
    		showBackUI();
    		String ERROR = "連接超時，請退出遊戲重新登入。";
    		handleMessage(-2,ERROR,CMD_AGAIN,CMD_EXIT);
		}		
	}

    private void showBackUI(){
    }

    /**
     * Builds the client-info prefix of every check POST, for example
     * "apiver=…&broswerver=…&…&hallid=…". clienttime is stamped at each call, values are not
     * encoded here, and WaWaSystem must already hold an activity.
     */
    public static String getParameter(){
    		String apiver = WaWaSystem.getActivity().getString(R.string.apiver);
    		String broswerver = WaWaSystem.broswerver;
    		String clientver = WaWaSystem.getActivity().getString(R.string.version_name)	;
    		String clienttype = WaWaSystem.getActivity().getString(R.string.clienttype);
    		long clienttime = System.currentTimeMillis();
    		String model = WaWaSystem.getActivity().getString(R.string.game_model);
    		String hallid = WaWaSystem.getActivity().getString(R.string.game_hallid);
    		StringBuilder sb = new StringBuilder();
    		sb.append("apiver=").append(apiver);
    		sb.append("&broswerver=").append(broswerver);
    		sb.append("&clientver=").append(clientver);
    		sb.append("&clienttype=").append(clienttype);
    		sb.append("&clienttime=").append(clienttime);
    		sb.append("&model=").append(model);
    		sb.append("&hallid=").append(hallid);
    		
    		return sb.toString();
    }
    
    /**
     * One-shot task. It calls cancel() after one run, and a new instance is scheduled for each
     * step because a TimerTask cannot be rescheduled.
     */
    private class LogonTask extends TimerTask {
		private int taskId;

		public LogonTask(int tKId) {
			taskId = tKId;
		}

		public void run() {
			if (taskId == TASK_CHECK) {
				checkUser();
			} else if (taskId == TASK_SUBSCRIBE) {
				executeOrderSucess(false);  //请求订购返回是否成功
			} else if (taskId == TASK_LOGON_REQUEST) {
				logonRequest();
			}
			cancel();
		}
	}
        
    /**
     * Type -2 is a dialog with buttons; a null key leaves that button hidden in matchHKDialog.
     */
    private void showSubscribe(String info,String ok,String back){
    	handleMessage(-2, info, ok,back);
    }
    
    public void showSubscribe(String info){
    	handleMessage(-2, info, CMD_OK, CMD_EXIT);
    }
    
    /**
     * Removes the leading 852 or 853 only from numbers longer than 10 digits: an 11-digit number
     * starting 853 loses those three digits, while an 8-digit number is kept. Null gives "".
     */
    public String removeHeadOfMdn(String mobile){  
	    	        
			String phone = mobile;
	        
			if(mobile != null){
	        			        				        	                 
	            	  if ((mobile.length() > 10) 
	                    	  	&& (mobile.startsWith("852") || mobile.startsWith("853"))) {
	                    	  	phone = mobile.substring(3);
	                  }
	    	}
		    
	    	if(phone == null){
	    		phone = "";
	    	}
	    
	        return phone;        
    }
    
    /**
     * Logs on by phone number with a null password and login type 8, in contrast to logonRequest,
     * which uses the user id and type 0.
     */
    private void logon(String mdn,String uid){
		showBackUI();
    	WaWaSystem.showWait(mContext,"“正在登錄，請稍候...",mContext.getString(R.string.ID_SystemManager_0));
    	WaWaSystem.getInstance().saveSystemSetting();
        WaWaSystem.sendLogon(mdn,null,8);
    }
    
    
    /**
     * Maps a pressed button to the next step and returns true when it handled it. Order matters:
     * after a subscription (STATE_ORDER) OK branches only on orderStatus, before any status code
     * is looked at. Keys or status codes not listed, such as OK with status "1.0", return false.
     */
    public boolean softKeyAction(String softKeyCMD){
    	Log.i(Tag, "softKeyCMD="+softKeyCMD);
    	if(softKeyCMD.equals(CMD_OK)){
    		Log.i(Tag, "enter OK orderStatus="+orderStatus+" state="+state);
    		if(orderStatus==1&&state==STATE_ORDER){
    			timer.schedule(new LogonTask(TASK_LOGON_REQUEST),100);
    			return true;
    		}else if(orderStatus!=1&&state==STATE_ORDER){
    			showBackUI();
    			String tips ="註冊失敗！如有疑問請致電蛙園客服熱線：+852 55501234 查詢。按左鍵“重試”，按右鍵“返回”。";
    			handleMessage(-2,tips,CMD_AGAIN,CMD_EXIT);
    			return true;
    		}
	         	  
			if(status.equals("1.1")){
	           	  timer.schedule(new LogonTask(TASK_LOGON_REQUEST),100);
	        			return true;
			}else if(status.equals("1.2")||status.equals("2.2")){
	        				showBackUI();
	        				WaWaSystem.openWapExplorer(checkUrl, "");
	        			return true;
			}else if((status.equals("1.3")||status.equals("2.3"))&&state==STATE_CHECK){
	        			lastPlayTime = System.currentTimeMillis();
	        			timer.schedule(new LogonTask(TASK_SUBSCRIBE),500);
	        			return true;
			}else if(status.equals("1.4")||status.equals("2.4")){
    				// checkUrl holds "content:phoneNumber"
    				String content = checkUrl.substring(0, checkUrl.indexOf(":")); 
    				String phoneNum = checkUrl.substring(checkUrl.indexOf(":") + 1);     			
    				sendSMSMessage(phoneNum,content);    			

	        			return true;
			}else if(status.equals("2.0")){
				disposePrompt();
	        			return true;
			}else if(status.equals("2.1")){
	        			showBackUI();
	        			return true;
			}
			
       }else if(softKeyCMD.equals(CMD_CANCEL)){
    	   		// For 1.x codes, cancel still logs on, while 2.x codes only go back.
    	   		if(status.equals("1.2")||status.equals("1.3")||status.equals("1.4")){
	        			timer.schedule(new LogonTask(TASK_LOGON_REQUEST),100);
	        			return true;
    	   		}else if(status.equals("2.2")||status.equals("2.3")||status.equals("2.0")){
	        			showBackUI();
	        			return true;
    	   		}else if(status.equals("2.4")){
    	   			showBackUI();
    	   			return true;
    	   		}
       }else if(softKeyCMD.equals(CMD_AGAIN)){
    	   		// Retry restarts the whole check with the stored account details.
    	   		timer.schedule(new LogonTask(TASK_CHECK),500);
    	   		return true;
       }else if(softKeyCMD.equals(CMD_EXIT)){
    	   		showBackUI();
    	   		return true;
       }
    	
    	return false;
    }
    
    /**
     * Type -1 is a wait message without buttons; it first clears any wait that is showing.
     */
    public void showPrompt(String info){
    	disposePrompt();
    	handleMessage(-1, info, null, null);
    }
        
    public void disposePrompt(){
    	WaWaSystem.ignoreWait();
    }
    
    
    
    /**
     * Reads "<br/>"-separated key=value lines. Keys are found with indexOf, not exact matches, so
     * one line can fill more than one field: the url= line sets both checkUrl and url. For
     * example, "status=1.0<br/>uid=123" sets status to "1.0" and userID to "123". op, sp and
     * language must be numeric, otherwise parseInt throws out of the running task.
     */
    private void extractCheckStr(String data){
    	System.out.println("wujl response length=" + data.length());
    	String[] result = MobileUtil.split(data, "<br/>");
		  for (int i = 0; i < result.length; i++) {
   	    	   String temp = result[i].trim(); 
   	    	   if( temp.indexOf("op=") != -1){
					int index = temp.indexOf("op=");					
					// Everything after the key to the end of the line is taken as the value, here
					// and for every other key.
					checkOP = temp.substring(index+3);	 	
					WaWaSystem.setOP(Integer.parseInt(checkOP));		
					WaWaSystem.sysUser.setIntValue(59, Integer.parseInt(checkOP));
   	    	   }
   	    	   if( temp.indexOf("uid=") != -1){
					int index = temp.indexOf("uid=");					
					userID = temp.substring(index+4);
   	    	   }   	    	   
   	    	if( temp.indexOf("mdn=") != -1){
				int index = temp.indexOf("mdn=");					
				mdn = temp.substring(index+4);
				WaWaSystem.sysUser.setObjectValue(10, mdn);	 
				// Keeps the phone number in the default SharedPreferences under "mdn", besides
				// slot 10 of sysUser.
				SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(mContext);
				SharedPreferences.Editor editor = setting.edit();                    
				editor.putString("mdn", mdn).commit();		
   	    	   }
   	    	 if( temp.indexOf("syspwd=") != -1){
   	    		 int index = temp.indexOf("syspwd=");					
					
   	    		 syspwd = temp.substring(index+7);
         }        
   	    	if( temp.indexOf("status=") != -1){
					int index = temp.indexOf("status=");										
					status = temp.substring(index+7);					
		}
   	    	if( temp.indexOf("note=") != -1){
					int index = temp.indexOf("note=");
            		                   		                 	  
         		 try {
         			 checkNote = URLDecoder.decode(temp.substring(index+5),"utf-8");
         		 } catch (UnsupportedEncodingException e) {
         			 e.printStackTrace();
         		}	           		 
           		 
         		
		}
   	    	if( temp.indexOf("url=") != -1){
					int index = temp.indexOf("url=");
            		                   		                 	  
         		 try {
         			 checkUrl = URLDecoder.decode(temp.substring(index+4),"utf-8");
         		 } catch (UnsupportedEncodingException e) {
         			 e.printStackTrace();
         		 }	           		 
           		 
         		
		}
   	    	if( temp.indexOf("userpwd=") != -1){
				int index = temp.indexOf("userpwd=");					
				userpwd = temp.substring(index+8);
   	    	}
   	    	if( temp.indexOf("userinf=") != -1){
   	    		int index = temp.indexOf("userinf=");					
				userinf = temp.substring(index+8);
   	    	}
   	    	
   	    	
   	     if( temp.indexOf("sp=") != -1){
				int index = temp.indexOf("sp=");					
				sp = temp.substring(index+3);
				WaWaSystem.setSP(Integer.parseInt(sp));
		}
   	     if( temp.indexOf("language=") != -1){
				int index = temp.indexOf("language=");					
				String temp2 = temp.substring(index+9);	
				WaWaSystem.GAME_LANGUAGE =Integer.parseInt(temp2);
		}
   	     if( temp.indexOf("url=") != -1){
					int index = temp.indexOf("url=");
            		                   		                 	  
         		 try {
         			 url = URLDecoder.decode(temp.substring(index+4),"utf-8");
         		 } catch (UnsupportedEncodingException e) {
         			 e.printStackTrace();
         		 }	           		 
           		 
         		
		}
    }   
    }

    /**
     * Runs on the timer thread. It posts the client info and the account to the plain page for
     * passive checks ("0") and to the TLS page otherwise, then parses the reply. A passive check
     * only acts on status 2.5 and otherwise sends -3 to mHandler; an active check goes to
     * checkStatus. A null reply posts the network-timeout message.
     */
    private void checkUser() {
	    if (ACCOUNT_Type_NULL.equals(accountType)) {
	    		//被动认证下
	        handleMessage(-1, "正在處理，請稍候...", null, null);          
	    }else{
	    		//主动认证下
	        handleMessage(-1, "正在登錄，請稍候...", null, null);
	    }
		String data ="";
		StringBuffer sb = new StringBuffer();
		String postStr;
		if(accountType.equals(ACCOUNT_Type_NULL)){
			//被动认证下
			sb.append(getParameter());
			sb.append("&sp=").append(WaWaSystem.getSP());
			sb.append("&accounttype=").append(accountType);
			sb.append("&account=");
			sb.append("&accountpwd=");
			postStr = sb.toString();
		}else{
			//主动认证下
			sb.append(getParameter());
			sb.append("&sp=").append(WaWaSystem.getSP());
			sb.append("&accounttype=").append(accountType);
			sb.append("&account=").append(userID);
			sb.append("&accountpwd=").append(pwd);
    	    postStr = sb.toString();
    	    
		}
		data = httpRequestPost(accountType.equals(ACCOUNT_Type_NULL) ? checkUserUrl : checkUserSecureUrl, postStr);
		if (data!=null) {
			System.out.println("wujl response length=" + data.length());
			extractCheckStr(data);
			if(accountType.equals(ACCOUNT_Type_NULL)){
				if(status.equals("2.5")){
					System.out.println("wujl 2.5");
					System.out.println("wujl url=" + url);
					if (checkNote != null) {
						// Dialog id 555 shows the server note. Its confirm action checks the SIM
						// first, and without one it shows an error instead of sending anything.
						GameHelp.matchDialog(WaWaSystem.getActivity(), 555, checkNote, new Runnable(){
							@Override
							public void run() {
								if(!GameHelp.getSimCardState()){
									WaWaSystem.ignoreWait();
									GameHelp.basicDialog(WaWaSystem.getActivity(), 
											Locale.get(WaWaSystem.getActivity(), R.string.sim_card_state_erro));
								}else{
									WaWaSystem.showWait(WaWaSystem.getActivity(), null,null);
									if (WaWaSystem.getCommunication() == null) {
										WaWaSystem.openCommunication();
									}	
									// With no channel yet, a background thread polls every 500 ms
									// until channelID is positive. It then sends
									// "ACTIVE:<channel>:<nonce>" to url with a leading '+'
									// removed. Apart from an exception, a positive channel is its
									// only way out of the loop.
									if (AbstractCommunication.channelID <= 0) {
										// wait for a channel before sending the activation SMS
										Thread mListener = new Thread() {
				                			private boolean flag = true;
				                			public void run() {
				                    				try {
				                        				while (flag) {
				                        					if(AbstractCommunication.channelID > 0) {
				                        						if (randomNum == 0) {
				                        							// Seeded with the current time; nextInt(10000) gives
				                        							// 0 to 9999.
				                        							randomNum = new Random(System.currentTimeMillis()).nextInt(10000);
				                        						}
				                        						String temp;
			                                                     if (url.startsWith("+")) {
			                                                          temp = url.substring(1);
			                                                     } else {
			                                                          temp = url;
			                                                     }
										    ChargeTask sms = new ChargeTask(WaWaSystem
															.getActivity());
				                        						sms.initSmsInfo(temp, "ACTIVE:"+AbstractCommunication.channelID+":"+randomNum, 0);
				                        						flag = false;
				                        					}
				                        					sleep(500L);
				                        				}
				                    				} catch (Exception e) {
				                        				e.printStackTrace();
				                    				}	
				                			}     
				            			};
				            			mListener.start();
									} else{
									        if (randomNum != 0) {
									        	randomNum = new Random().nextInt(10000);
									        }
									        ChargeTask sms = new ChargeTask(WaWaSystem
															.getActivity());
				                        	sms.initSmsInfo(url, "ACTIVE:"+AbstractCommunication.channelID+randomNum, 0);									
									}
								}								
							}							
						});	
					}
					
				}else{
        				mHandler.sendEmptyMessage(-3);
				}				
			}else{
		        checkStatus();
			}
			
		}else{             //认证数据链接超时           
			disposePrompt();
			showBackUI();
			handleMessage(-1, "網絡連接超時，請檢查移動網絡信號和設置。", null, null);
		}
    }
    
    private void saveParameter(){
		WaWaSystem.setOP(Integer.parseInt(op));		
        WaWaSystem.sysUser.setObjectValue(10, mdn);
        WaWaSystem.sysUser.setIntValue(0, Integer.parseInt(uid));											
    }
    /**
     * Wraps text and the two button labels in a new MessageObj. what is -1 for a wait message, -2
     * for a dialog with buttons, and -3 when a passive check returned something other than 2.5.
     */
    private void handleMessage(int type,String info,String leftKey,String rightKey){
    	Message msg=new Message();
    	msg.what = type;
    	MessageObj obj = new MessageObj();
    	obj.message = info;
    	obj.leftKey = leftKey;
    	obj.rightKey = rightKey;
    	msg.obj = obj;
    	mHandler.sendMessage(msg);
    	
    }
    
    /**
     * Acts on the last active-check status. Exact codes are tested first; then any other code
     * starting with "1" logs on, and any other code starting with "2" shows the note with OK only.
     * A code matching none, such as "", shows nothing. state becomes STATE_CHECK in every case, so
     * softKeyAction's 1.3/2.3 branch can start a subscription.
     */
    private void checkStatus(){
            Log.e("-----HKAuth check status----", "status = "+status);
    	    disposePrompt();
            if(status.equals("1.0")){
            		// Status 1.0 with mdn "0000" shows the login error instead of logging on.
            		if(mdn.equals("0000")){
    					showBackUI();
            			showSubscribe(Locale.get(mContext, R.string.label_login_erorr_info));
            			
            	}else{
            			timer.schedule(new LogonTask(TASK_LOGON_REQUEST),100);
            	}     		
			}else if (status.equals("1.1")||status.equals("2.1")) {			    					
					showSubscribe(checkNote,CMD_OK,null);
			}else if(status.equals("1.2")||status.equals("1.3")||status.equals("1.4")||status.equals("2.2")||status.equals("2.3")||status.equals("2.4")||status.equals("2.0")){
				//状态 手动订购   			
					showSubscribe(checkNote,CMD_OK,CMD_CANCEL);
            }else if(status.equals("2.5")){
            	//交互短信
            }else if(status.startsWith("1")){
  					timer.schedule(new LogonTask(TASK_LOGON_REQUEST),100);    					
            }else if(status.startsWith("2")){
  					showSubscribe(checkNote,CMD_OK,null);
    			}
    		state = STATE_CHECK;
    		          
    }
    
    /**
     * Needs a numeric userID, because parseInt throws for anything else. It stores the number and
     * user id, saves settings, and logs on with userpwd and type 0; an empty or null id shows the
     * login error instead.
     */
    public void logonRequest(){
        disposePrompt();
	 	if (userID!=null&&userID.length()>0) {
            showBackUI();
            handleMessage(-1, "蛙號"+userID+"正在登錄，請稍候... ", null, null); 
	    		WaWaSystem.sysUser.setObjectValue(10, mdn);
	    		WaWaSystem.sysUser.setIntValue(0, Integer.parseInt(userID)); 
	    		WaWaSystem.getInstance().saveSystemSetting();
		        WaWaSystem.sendLogon(userID, userpwd,0);
	     }else{
	    	 	showBackUI();
	  	    	 handleMessage(-1, mContext.getString(R.string.label_login_erorr_info), null, null);
	     }
	    
	    
	    
    }
    
    /**
     * 用某数据发送短信
     *
     * @param address 短信接收号码
     * @param content 短信文本内容
     *
     * @return 成功与否，true为成功，false为失败
     */
    public static boolean sendSMSMessage(String address, String content) {
	   System.out.println("sendMessage smsAddress=" + address + ",smsContent=" + content);
	   try {
	
	       SmsManager smsManager = SmsManager.getDefault();
	       List<String> texts = smsManager.divideMessage(content);
	       for (String text : texts) {
	           smsManager.sendTextMessage(address, null, text, null, null);
	       }	
	       String tip = Locale.get(WaWaSystem.getActivity(), R.string.ID_ChargeTask_19);
	       // Removes the "address>" marker from the resource text before showing it.
	       tip = tip.replaceAll("address>", "");
	       if(status.equals("2.4")){
	    	   tip = tip24;
	    	   SMSSuccessDialog(WaWaSystem.getActivity(),tip);
	       }
	       if(WaWaSystem.isForCharge5SendSMS){	    	   
	    	   WaWaSystem.isForCharge5SendSMS = false;
	    	   GameHelp.matchDialog(WaWaSystem.getActivity(), 666, 
	    		       WaWaSystem.jinNangDesc[1], null); 
	       }else{
	    	   GameHelp.basicDialog(WaWaSystem.getActivity(), tip);
	       }
	       
	       System.out.println("sucess send sms message[" + content + "]"
	    		   				+ " to " + address);
	       return true;
	   } catch (Throwable t) {
	       WaWaSystem.isForCharge5SendSMS = false;
		   System.out.println("Send sms caught: ");
	       t.printStackTrace();
	       GameHelp.basicDialog(WaWaSystem.getActivity(), 
				WaWaSystem.getActivity().getString(R.string.ID_ChargeTask_17));
	       return false;
	   }
	}
    
    /**
     * 用某数据发送短信-不区分
     *
     * @param address 短信接收号码
     * @param content 短信文本内容
     *
     * @return 成功与否，true为成功，false为失败
     */
    public static boolean sendSMSMessage2(String address, String content) {
	   System.out.println("sendMessage smsAddress=" + address + ",smsContent=" + content);
	   try {
	
	       SmsManager smsManager = SmsManager.getDefault();
	       List<String> texts = smsManager.divideMessage(content);
	       for (String text : texts) {
	           smsManager.sendTextMessage(address, null, text, null, null);
	       }	
	       String tip = Locale.get(WaWaSystem.getActivity(), R.string.ID_ChargeTask_19);
	       tip = tip.replaceAll("address>", "");
	       if(status.equals("2.4")){
	    	   tip = tip24;
	    	   SMSSuccessDialog(WaWaSystem.getActivity(),tip);
	       }
	       
	       System.out.println("sucess send sms message[" + content + "]"
	    		   				+ " to " + address);
	       return true;
	   } catch (Throwable t) {
		   System.out.println("Send sms caught: ");
	       t.printStackTrace();
	       return false;
	   }
	}
    
  //精确匹配
 	public void matchHKDialog(Context context, final Object object) {
 		final Dialog dialog;
 		View view = LayoutInflater.from(context).inflate(
 				R.layout.dialog_match, null);
 		dialog = GameHelp.displayBigDialog(view);
 		String rightKey = ((MessageObj)object).rightKey;
 		String leftKey = ((MessageObj)object).leftKey;
 		
         String str = ((MessageObj)object).message;  
 		TextView tip = (TextView) view.findViewById(R.id.description);
         Log.i(Tag, "str="+str);
         tip.setText(GameHelp.getRichString(str));
 		ImageButton close = (ImageButton) view.findViewById(R.id.close);
 		ImageButton confirm = (ImageButton) view.findViewById(R.id.match);
 		close.setVisibility(View.GONE);
 		if(rightKey!=null){
 			if(rightKey.equals(CMD_CANCEL)){
 				close.setVisibility(View.VISIBLE);
 				close.setBackgroundDrawable(BitmapUtil.getDrawable(WaWaSystem.getActivity(), R.drawable.btn_close, null));
 				
 			}else if(rightKey.equals(CMD_EXIT)){
 				close.setVisibility(View.VISIBLE);
 				close.setBackgroundDrawable(BitmapUtil.getDrawable(WaWaSystem.getActivity(), R.drawable.btn_close, null));
 			}
 			// The listener is attached for any non-null right key, but a key other than cancel or
 			// exit leaves the button GONE, so it cannot be tapped.
 			ChangeImageButtonStyle.setButtonStateChangeListener(close);
 			close.setOnClickListener(new View.OnClickListener() {

 				@Override
 				public void onClick(View v) {
 					dialog.dismiss();
 					WaWaSystem.ignoreWait();
 					softKeyAction(((MessageObj)object).rightKey);
 				}
 			});
 		}
 		confirm.setVisibility(View.GONE);
 		if(leftKey!=null){
             if(leftKey.equals(CMD_OK)){
            		 confirm.setVisibility(View.VISIBLE);
            	 }
             else if(leftKey.equals(CMD_AGAIN)){confirm.setVisibility(View.VISIBLE);}
             int btnColor = context.getResources().getColor(R.color.deep_brown);
             int borderColor = context.getResources().getColor(R.color.brown);
             // The label is always drawn as "確定", whatever the left key, at a text size of one
             // twelfth of the screen height.
             confirm.setImageBitmap(new BitmapFont("確定",0.083333336f*WaWaSystem.screenHeight)
             		.setBorder(borderColor).disableBold().setColor(btnColor).getBitmap());
 			ChangeImageButtonStyle.setButtonStateChangeListener(confirm);
 			confirm.setOnClickListener(new View.OnClickListener() {

 				@Override
 				public void onClick(View v) {
 					dialog.dismiss();
 					softKeyAction(((MessageObj)object).leftKey);
 				}
 				
 			});
 		}
 	}
     
     /**
      * Shows the account number, nickname and password only for a positive numeric userID; a
      * non-numeric id throws NumberFormatException. The login button then runs checkStatus, and
      * any other id goes straight to checkStatus without a dialog.
      */
     public void registerAndLoginDialog(Context context){
    	
    	if (userID!=null&&userID.length()!=0&&Integer.parseInt(userID)>0) {
    		  WaWaSystem.sysUser.setObjectValue(7, userpwd);        
    		  View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_register, null);
    		  final Dialog dialog = GameHelp.displayBigDialog(view);
    		  TextView tip = (TextView) view.findViewById(R.id.description);
              StringBuilder sb = new StringBuilder();
              if(userinf.equals("1")){
              	 sb.append("歡迎加入蛙蛙樂園，鬥地主是本社區人氣最旺的真人對戰網遊。\n\n");                                
              } else{
              	 sb.append("您已是註冊用戶，鬥地主是本社區人氣最旺的真人對戰網遊。\n\n");                       
              }
              // The [meta fontColor] tags are read by GameHelp.getRichString and color each label
              // and value. The nickname line shows userID.
              sb.append("[meta fontColor=\"0xff0000\" /]"+"蛙號：");
              sb.append("[meta fontColor=\"0xffff33\" /]"+userID);
              sb.append("\n");
              sb.append("[meta fontColor=\"0xff0000\" /]"+"昵稱：");
              sb.append("[meta fontColor=\"0xffff33\" /]"+userID);
              sb.append("\n");
              sb.append("[meta fontColor=\"0xff0000\" /]"+"密碼：");
              sb.append("[meta fontColor=\"0xffff33\" /]"+userpwd);
              sb.append("\n");
              tip.setText(GameHelp.getRichString(sb.toString()));
              
	          ImageButton loginBtn = (ImageButton) view.findViewById(R.id.dialog_register_logon);
	          int btnColor = context.getResources().getColor(R.color.deep_brown);
	          int borderColor = context.getResources().getColor(R.color.brown);
	          loginBtn.setImageBitmap(new BitmapFont("立即進入",0.083333336f*WaWaSystem.screenHeight)
	          		.setBorder(borderColor).disableBold().setColor(btnColor).getBitmap());
	          
	          loginBtn.setOnClickListener(new View.OnClickListener() {
	              public void onClick(View v) {
	            	  WaWaSystem.ignoreWait();
	                  dialog.dismiss();
	                  checkStatus();
	                  }
	          });
    		
    	}else{    		
            checkStatus();
    	}  
        
         
     }
     
       /**
        * Same dialog as registerAndLoginDialog, but its button logs on directly through
        * logonRequest and skips the status dispatch.
        */
       public void registerAndLoginDialog_new(Context context){
    	 if (userID!=null&&userID.length()!=0&&Integer.parseInt(userID)>0) {
    		  WaWaSystem.sysUser.setObjectValue(7, userpwd);
    		  View view = LayoutInflater.from(context).inflate(
                 R.layout.dialog_register, null);
             final Dialog dialog = GameHelp.displayBigDialog(view);
             TextView tip = (TextView) view.findViewById(R.id.description);
             StringBuilder sb = new StringBuilder();
             if(userinf.equals("1")){
            	 sb.append("歡迎加入蛙蛙樂園，鬥地主是本社區人氣最旺的真人對戰網遊。\n\n");                              	
             } else{
            	 sb.append("您已是註冊用戶，鬥地主是本社區人氣最旺的真人對戰網遊。\n\n");                     	
             }
             sb.append("[meta fontColor=\"0xff0000\" /]"+"蛙號：");
             sb.append("[meta fontColor=\"0xffff33\" /]"+userID);
             sb.append("\n");
             sb.append("[meta fontColor=\"0xff0000\" /]"+"昵稱：");
             sb.append("[meta fontColor=\"0xffff33\" /]"+userID);
             sb.append("\n");
             sb.append("[meta fontColor=\"0xff0000\" /]"+"密碼：");
             sb.append("[meta fontColor=\"0xffff33\" /]"+userpwd);
             sb.append("\n");
             tip.setText(GameHelp.getRichString(sb.toString()));
          
             ImageButton loginBtn = (ImageButton) view.findViewById(R.id.dialog_register_logon);
	         int btnColor = context.getResources().getColor(R.color.deep_brown);
	         int borderColor = context.getResources().getColor(R.color.brown);
          loginBtn.setImageBitmap(new BitmapFont("立即進入",0.083333336f*WaWaSystem.screenHeight)
          		.setBorder(borderColor).disableBold().setColor(btnColor).getBitmap());             
          loginBtn.setOnClickListener(new View.OnClickListener() {
              public void onClick(View v) {
            	  WaWaSystem.ignoreWait();
                  dialog.dismiss();
                  logonRequest();
                  }
          });
    		
    	}else{    		
            checkStatus();
    	}  
     
       }
     
     /**
      * Scrollable one-button dialog. Closing it sends code 24 to HK_Status24Handler, so an HKAuth
      * must have been constructed first, or the handler is still null.
      */
     public static void SMSSuccessDialog(Context context,String tips) {
 		View view = LayoutInflater.from(context).inflate(
 				R.layout.dialog_basic, null);
 		final Dialog dialog = GameHelp.displayBigDialog(view);
 		TextView tip = (TextView) view.findViewById(R.id.description);
 		tip.setMovementMethod(ScrollingMovementMethod.getInstance());
 		tip.setText(GameHelp.getRichString(tips));
 		ImageButton imageButton = (ImageButton) view.findViewById(R.id.close);
 		imageButton.setBackgroundDrawable(BitmapUtil.getDrawable(WaWaSystem.getActivity(), R.drawable.btn_close, null));
 		ChangeImageButtonStyle.setButtonStateChangeListener(imageButton);
 		((ImageButton) view.findViewById(R.id.close))
 				.setOnClickListener(new View.OnClickListener() {

 					@Override
 					public void onClick(View v) {
 						WaWaSystem.ignoreWait();
 						HK_Status24Handler.sendEmptyMessage(HK_Status24Handler_CODE);
 						dialog.dismiss();
 					}
 				});
 	}    
     	
 	/**
 	 * The next check response with a userpwd= line overwrites this value.
 	 */
 	public void setUserPwd(String pwd) {
		userpwd = pwd;
	}

	public String getUserPwd() {
		return userpwd;
	}
}
