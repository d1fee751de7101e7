/*
 * Logs into the mobile platform over HTTP on a worker thread and caches the returned user id, key
 * and session expiry in a static table shared by every instance. start validates the URL, clears
 * cached credentials and starts run, which calls getUserKey; that makes up to two requests and has
 * parseUserID read the line-based name=value reply. The result goes into this component's values
 * (0 for outcome, 10000 for error text) and the listener is told through stateChanged. A
 * login-type instance repeats this every hour; other types park the thread in a Looper. checkKey
 * lets other code test the cached credentials.
 */
package com.obreno.wawapak.scene;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.galvavio.game.util.LogWawa;
import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.communication.APNMatchTools;
import com.obreno.wawapak.communication.ConnectorHelper;
import com.obreno.wawapak.communication.HttpRequest;
import com.obreno.wawapak.util.Locale;
import com.obreno.wawapak.util.MobileUtil;

import java.util.Hashtable;
import java.util.Random;

/***
 * 和移动平台连接 获取用户账号
 * 
 */
public final class CMCCInterface extends Component implements Runnable {
	private static final String Tag = "CMCCInterface";
	/**
	 * 启动方式
	 */
	private int loginType;
	
	/**
	 * Uses the fixed keys "uid0", "key0" and "time0" whatever itemID is passed; the expiry is
	 * stored as a decimal string of absolute milliseconds.
	 */
	private static Hashtable uidMap = new Hashtable();
	private static final String RMS_USERID = "ncmcc_userid";
	private static final String CT_ADDRESS_CMCC =
		"http://10.233.235.41:9088/gameinterface/LoginClientGame?netElementId=888999&cpId=YOUR_CP_ID&cpProductId=YOUR_CP_PRODUCT_ID&channelId=YOUR_CHANNEL_ID";
	private static int itemID = 0;
	
	public final static int TYPE_Login = 2;
	public final static int TYPE_Charge = 3;
	public final static int TYPE_Balance = 4;

	public final static int TYPE_BuyGameTool = 5;

	public final static int TYPE_QueryConsumeList = 6;
	
	private Component listenter;

	private int statusCode = 0;

	/** session有效期 */
	private static final long SESSION = 13800000L;

	private long now;

	private final HttpRequest req;
	
	private Context mContext;
	
	/**
	 * The HttpRequest built here is reused for every attempt and also collects a debug log through
	 * append.
	 */
	public CMCCInterface(Context c, String url, Component cm) {
		super(c);
		mContext = c;
		this.listenter = cm;
		
		// On the "CTOL" platform the passed url is replaced by the fixed address, with msisdn and
		// imsi parameters added only when the APN type is CTNET.
		if(WaWaSystem.getActivity().getResources().getString(R.string.platform_for_sdk)
				.equals("CTOL")){
			if(APNMatchTools.getCTApnType(c).equals(APNMatchTools.CTNET)){
				url = CT_ADDRESS_CMCC+"&msisdn=&imsi="+WaWaSystem.getIMEI(); // 联通用户携带IMEI参数
			}else{
				url = CT_ADDRESS_CMCC;
			}
		}
		
		
		req = new HttpRequest(url, "GET", null, null);
		
		System.out.println("CMCCInterface listenter=" + this.listenter + ",url=" + url);
	}

	/**
	 * 启动连接
	 */
	public void start() {
		// A null or non-http URL shows an error dialog and resets WaWaSystem.isInstalling; no
		// thread is started.
		if (req.getURL() == null || !req.getURL().startsWith("http")) {
			GameHelp.basicDialog(WaWaSystem.getActivity(),"网游登陆地址:" + req.getURL() + "错误");
			WaWaSystem.isInstalling = false;
		} else {
			now = System.currentTimeMillis();
			// loginType comes from value 1 before the thread starts; clear(0) drops cached
			// credentials, so checkKey returns false until a new login succeeds.
			loginType = this.getIntValue(1);
			clear(0);
			Thread mainThread=new Thread(this);
			mainThread.start();
		}
	}

	/***
	 * 获取userid
	 */
	public static String getUserID(int itemID) {
		return (String) uidMap.get("uid0");
	}

	/**
	 * 设置UID
	 * 
	 * @param uid
	 */
	private static void putUserID(int itemID, String uid) {
		uidMap.put("uid0", uid);
	}

	/**
	 * 获取密钥
	 */
	public static String getUserKEY(int itemID) {
		return (String) uidMap.get("key0");
	}

	/**
	 * 设置密钥
	 * 
	 * @param key
	 */
	private static void putUserKEY(int itemID, String key) {
		uidMap.put("key0", key);
	}

	/**
	 * 设置session有效数期
	 * 
	 * @param time
	 */
	private static void putTimes(int itemID, long time) {
		uidMap.put("time0", Long.toString(time));
	}

	/**
	 * 获取session有效期
	 */
	private static long getTimes(int itemID) {
		String s = (String) uidMap.get("time0");
		if (s == null) {
			// No stored expiry gives 0, which checkTime always rejects.
			return 0;
		} else {
			return Long.parseLong(s);
		}
	}

	/**
	 * 检查userID和KEY是否有效
	 * 
	 * @return true：道具管理可以连接
	 */
	public static boolean checkKey(int itemID) {
		long times = getTimes(itemID);
		String uid = getUserID(itemID);
		String key = getUserKEY(itemID);
		Log.i(Tag, "uid=" + uid + " key=" + (key == null ? null : "***") + " time=" + times);
		// Valid only if the id and key each have more than one non-blank character and the current
		// time is before the stored expiry.
		return notNull(uid) && notNull(key) && checkTime(times);
	}

	/**
	 * 检查session有计期
	 * 
	 * @param times
	 */
	private static boolean checkTime(final long times) {
		return (System.currentTimeMillis() < times);
	}

	private static boolean notNull(final String t) {
		// Requires more than one character after trimming, so a one-character value such as "0"
		// counts as empty.
		return t != null && t.trim().length() > 1;
	}

	/**
	 * Known status codes and -1 get their own message; any other code gets a platform-specific
	 * text, with the code and ")" appended unless it is 0.
	 */
	private String getErrorInfo() {
		String r = null;
		switch (statusCode) {
		case -1: {
			r = Locale.get(mContext,R.string.ID_CMCCInterface_03);
			break;
		}
		case 1832: {
			r = Locale.get(mContext,R.string.ID_CMCCInterface_05);
			break;
		}
		case 1875: {
			r = Locale.get(mContext,R.string.ID_CMCCInterface_07);
			break;
		}
		case 1876: {
			r = Locale.get(mContext,R.string.ID_CMCCInterface_08);
			break;
		}
		case 1877: {
			r = Locale.get(mContext,R.string.ID_CMCCInterface_09);
			break;
		}
		case 1879: {
			r = Locale.get(mContext,R.string.ID_CMCCInterface_010);
			break;
		}
		case 1836: {
			r = Locale.get(mContext,R.string.ID_CMCCInterface_06);
			break;
		}
		case 1325: {
			r = Locale.get(mContext,R.string.ID_CMCCInterface_04);
			break;
		}
		default: {
			
			//移动sdk
			if(WaWaSystem.getPlatform().equals("OL")){
				r = Locale.get(mContext,R.string.ID_CMCCInterface_011)+((this.statusCode == 0) ? ""
					: (Locale.get(mContext,R.string.ID_CMCCInterface_017)+this.statusCode +")"));
			}else{
				
				//联通sdk
				r = Locale.get(mContext,R.string.ID_CMCCInterface_012)+((this.statusCode == 0) ? ""
					: (Locale.get(mContext,R.string.ID_CMCCInterface_017)+this.statusCode +")"));
			}
			
			break;
		}
		}
		return r;
	}

	public void run() {
		
		// Prepared once for this worker thread so that Looper.loop can run in the non-login
		// branch.
		Looper.prepare();
		while (true) {
			LogWawa.i("移动伪码");
			
			int sleep=0;
			if (this.loginType == TYPE_Login) {
				int itemID = getIntValue(5);
				if (itemID != -1) {
					// nextInt() % 8 lies in -7..7, so the delay is 12,000 to 19,000 ms; e.g. a
					// remainder of -3 gives 15,000 ms. It only applies when value 5 is not -1.
					sleep =12 * 1000 + Math.abs((new Random().nextInt() % 8) * 1000);
					MobileUtil.sleep(sleep<=0?3000:sleep);
				}
			}
			
			this.getIntValue(1);

			boolean value =getUserKey();
			System.out.println("run loginType="+loginType+",listenter="+listenter +" value="+value);
			
				// Puts loginType back into value 1 before the listener reads this component.
				this.setIntValue(1,loginType);
			

			if (value) {
				// Value 0 becomes 1 on success, or 2 on failure with the error text stored under
				// 10000.
				this.setIntValue(0,1);
				req.append("登陆平台成功sleep="+sleep+",耗时("+(System.currentTimeMillis()-now)+"ms)\n");
			} else {
				this.setIntValue(0,2);
				this.setObjectValue(10000,getErrorInfo());
				req.append("登陆平台失败sleep="+sleep+",耗时("+(System.currentTimeMillis()-now)+"ms)\n");
			}
			// Called on this worker thread, not the UI thread.
			listenter.stateChanged(this);// 通知监听者登录结果
			
			// Other types block in Looper.loop and the thread ends when it returns; a login-type
			// instance sleeps 3,600,000 ms (one hour) and logs in again, and an interrupt only
			// cuts that sleep short.
			if (this.loginType != TYPE_Login) {
                Looper.loop();
				break;
			} else {
				try {
					Thread.sleep(60 * 1000 * 60);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		
	}

	private boolean getUserKey() {
		byte[] rawData;
		boolean value = false;
		req.setDebug(true);
		req.append("开始登陆网游平台\n");
		// Runs for i = 1 and 2 only, so at most two requests; statusCode is reset each time, so a
		// failure with no parsed status (code 0) is retried once, while success or a positive
		// server status stops at once.
		for (int i = 1; i < 3; i++) {
			statusCode = 0;
			try {
				rawData = ConnectorHelper.sendHttpRequest(req);
				Log.i(Tag, "rawData length="+rawData.length);
				if (rawData != null) {
					value = parseUserID(new String(rawData));
					Log.i(Tag, " value="+value);
				}
			} catch (Throwable e) {
				// Any exception is written into the request log and treated as a failed attempt.
				req.append("error=").append(e.toString()).append("\n");
				Log.i(Tag, "error=" + e.toString());
			}

			req.append("code="+statusCode+",第" + i + "次耗时("+(System.currentTimeMillis()-now)+"ms)\n");
			Log.i(Tag, "code="+statusCode+",第" + i + "次耗时("+(System.currentTimeMillis()-now)+"ms)\n");
			if (value || statusCode > 0) {
				break;
			}
		}
		return value;
	}

	/**
	 * 启动线程
	 */
	private void startThread() {
		Thread mainThread=new Thread(this);
		mainThread.start();
	}


	private boolean parseUserID(final String returnData) {
        System.out.println("returnData=" + returnData);
        req.append("returnData=").append(returnData).append("\n");
        boolean returnValue = false;
        // A reply without "hRet=" but containing "1875" sets that code and fails the login.
        if (returnData.indexOf("hRet=") == -1 && returnData.indexOf("1875")!=-1) {
                this.statusCode = 1875;
        } else if (returnData.indexOf("hRet=") != -1) {
                String hRet = null;
                String status = null;
                String uid = null;
                String key = null;
                String[] tempResult = null;
                // Splits on CRLF first, then CR, then LF; a one-line reply leaves tempResult null,
                // so no field is read and the login fails.
                if (returnData.indexOf("\r\n") != -1) {
                        tempResult = MobileUtil.split(returnData, "\r\n");
                } else if (returnData.indexOf("\r") != -1) {
                        tempResult = MobileUtil.split(returnData, "\r");
                } else if (returnData.indexOf("\n") != -1) {
                        tempResult = MobileUtil.split(returnData, "\n");
                }

                String PARAM_userId = "userId";
                String PARAM_key = "key";
                // The "OL" and "ct" platforms name the fields custId and md5code; others use
                // userId and key.
                if(WaWaSystem.getPlatform().equals("OL") ||
                                WaWaSystem.getPlatform().equals("ct")){
                        PARAM_userId = "custId";
                        PARAM_key = "md5code";
                }

                if (tempResult != null) {
                        for (int i = 0; i < tempResult.length; i++) {
                                req.append("\ntempResult["+i+"]=").append(tempResult[i]);
                                // Prefix matching checks hRet first, then id, key and status; each
                                // cut skips the name and "=", e.g. "custId=12345" gives
                                // substring(7) = "12345".
                                if (tempResult[i].startsWith("hRet")) {
                                        // Each line has the form name=value: 5 skips "hRet=", 7
                                        // skips "status=", and the uid and key skip their name
                                        // and "=".
                                        hRet = tempResult[i].substring(5).trim();
                                } else if (tempResult[i].startsWith(PARAM_userId)) {
                                        uid = tempResult[i].substring(PARAM_userId.length() + 1).trim();
                                } else if (tempResult[i].startsWith(PARAM_key)) {
                                        key = tempResult[i].substring(PARAM_key.length() + 1).trim();
                                } else if (tempResult[i].startsWith("status")) {
                                        status = tempResult[i].substring(7).trim();
                                }
                        }
                }

                // A status that does not parse is logged and statusCode stays 0, which lets
                // getUserKey retry.
                if (notNull(status)) {
                        try {
                                this.statusCode = Integer.parseInt(status);
                        } catch (Throwable e) {
                                req.append("\nparseInt error(").append(status).append(")");
                        }
                }

                req.append("\nhRet=").append(hRet);
                req.append("\nstatus=").append("" + this.statusCode);
                req.append("\nuserId=").append(uid);
                req.append("\nkey=").append(key);
                Log.i(Tag, "hRet=" + hRet + " userid=" + uid + " key=" + (key == null ? null : "***") + " statusCode="
                                + status + " returnValue=" + returnValue);
                // Success depends only on hRet being exactly "0"; a status code does not change
                // it.
                returnValue = "0".equals(hRet);
                if (returnValue) {
                                // An id or key is cached only if it passes notNull and is not the
                                // text "null"; the expiry is set only when both cached values are
                                // valid.
                                if (notNull(uid) && !"null".equals(uid))
                                        putUserID(itemID, uid);
                                if (notNull(key) && !"null".equals(key))
                                        putUserKEY(itemID, key);
                                if (notNull(getUserID(itemID)) && notNull(getUserKEY(itemID))) {
                                        putTimes(itemID, System.currentTimeMillis() + SESSION);
                                }
                }
        }
        return returnValue;
}



	/**
	 * Removes all three cached entries; itemID is not used.
	 */
	public static void clear(int itemID) {
		uidMap.remove("uid0");
		uidMap.remove("key0");
		uidMap.remove("time0");
	}

	public static boolean checkCmccUserID(String id) {
		return false;
	}

	public static boolean hasCmccUserIDRecord() {
		return false;
	}

	/**
	 * 延长session有计时间时间
	 * 
	 * @param itemID
	 */
	public static void delaySession(int itemID) {
		// Extends from the stored expiry, or from the current time if none is stored; e.g. expiry
		// T becomes T + 13,800,000, and an expiry already in the past is extended from that past
		// value.
		long now = CMCCInterface.getTimes(itemID);
		if (now <= 0) {
			now = System.currentTimeMillis();
		}
		CMCCInterface.putTimes(0, now + CMCCInterface.SESSION);
	}

}
