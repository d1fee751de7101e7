package com.obreno.wawapak.scene;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.galvavio.game.BActivity;
import com.galvavio.game.util.LogWawa;
import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.AllMessage;
import com.obreno.wawapak.activity.ChargeSceneActivity;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.activity.MainMenuActivity;
import com.obreno.wawapak.activity.PersonInfoActivity;
import com.obreno.wawapak.activity.VersionUpdateDialog;
import com.obreno.wawapak.activity.WaitDialog;
import com.obreno.wawapak.activity.WapExplorer;
import com.obreno.wawapak.communication.APNMatchTools;
import com.obreno.wawapak.communication.AbstractCommunication;
import com.obreno.wawapak.communication.ChargeTask;
import com.obreno.wawapak.communication.ConnectorHelper;
import com.obreno.wawapak.communication.HttpCommunication;
import com.obreno.wawapak.communication.HttpRequest;
import com.obreno.wawapak.communication.SimulateCmccDown;
import com.obreno.wawapak.communication.TCPCommunication;
import com.obreno.wawapak.dialog.DialogHelper;
import com.obreno.wawapak.game.lord.MainActivity;
import com.obreno.wawapak.game.lord.logic.GameManager;
import com.obreno.wawapak.game.lord.util.LogUitl;
import com.obreno.wawapak.game.lord.util.RemoteImageUtil;
import com.obreno.wawapak.game.lord.window.PropsWindow;
import com.obreno.wawapak.hall.HallActivity;
import com.obreno.wawapak.item.Node;
import com.obreno.wawapak.member.ApplyMemberDialog;
import com.obreno.wawapak.member.MemberManager;
import com.obreno.wawapak.multimedia.MidPlayer;
import com.obreno.wawapak.party3.Nd91Interface;
import com.obreno.wawapak.party3.Party3Util;
import com.obreno.wawapak.party3.QH360PayInterface;
import com.obreno.wawapak.util.BytesReader;
import com.obreno.wawapak.util.BytesWriter;
import com.obreno.wawapak.util.ChargeManager;
import com.obreno.wawapak.util.ConfigUtil;
import com.obreno.wawapak.util.Const;
import com.obreno.wawapak.util.ExitApplication;
import com.obreno.wawapak.util.Locale;
import com.obreno.wawapak.util.MobileUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.TimerTask;
import java.util.Vector;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class WaWaSystem extends SystemManager {
	private static final String Tag = "WaWaSystem";

	public static final int IN_TYPE_COMM = 0; // 正常进入
	public static final int IN_TYPE_QUECK = 1;
	private Handler mHandler = new Handler();
	public static int enterType = IN_TYPE_COMM;
	private int times = 0;

	public volatile static boolean isLogining = false;

	public static final int Key_BottomInfo_Type = 0;

	public static int SOCKADDRESS = 0;
	public static int HTTPADDRESS = 1;
	private static boolean mustStopMusic = false;

	public static int systemBrightness = 0;// 设置系统屏幕亮度
	public static int Setting_AllowViewInGame;
	public static String systemLocation = "";
	public static int LiminationZoneID; // 限制游戏大厅ID
	public static int[] GameIds;
	public static int[][] GamePlayTypes;
	public static byte[] msgCMDWaitSend;

	public static boolean chargeErrorForAlipay = false;
	public static boolean GameOverForCharge = false;
	public static boolean ChargeForAlpayDialog = false;
	public static ChargeMenu tempMenuForChargeFast;
	public static boolean ChargeisShowWaitDialog = false;
	public static boolean ChargeFastForHall = false;
	public static boolean AfterChargeFastForHall = false;
	public static boolean ChargeForAlpayContinue = false;
	public static boolean ChargeAlpayCancel = false;
	public static boolean afterChargeFastForGame = false;

	public static boolean chareFor5;
	public static boolean chargeFor5After;
	public static boolean CanContinue = false;
	public static boolean isForCharge5SendSMS;
	public static Bundle chargeCardBundle;
	public static boolean firstLoginAndOut;// 注册后退出直接登录
	public static boolean isForCharge = false;

	public static String SERVER_HTTP = "";
	public static String SERVER_NETSOCKET = "";
	public static String GAME_VERSION = "1.0.0";
	public static int GAME_REGION = 2;
	public static int GAME_LANGUAGE = 2;
	public static int GAME_HALLID = 1001111;
	public static int GAME_MODULEID = 1001;
	public static String GAME_MODEL = "";
	public static String region = "";
	private static String platform = "";
	private static String sdk = "android";
	private static String operator = "";
	private static int SP = 11;
	private static int OP = 11;

	public static String broswerver = "ANDROID.2.0";

	public static String cpServiceId = "";
	public static String Sender = "398";
	public static boolean isPlayedGame = false;

	public static String serverURL = SERVER_NETSOCKET;
	public static Activity mContext;
	public static Context applicationContext;
	public static AbstractCommunication communication;
	public static Dialog currentDialog;
	public static List<List<Node>> allRoomDatas;

	public static final Vector bottomInfoVecotr = new Vector();

	private long startReTimes;
	public volatile static boolean isSwitch = true;

	public static final int TYPE_MYPET = 19;
	public static final int TYPE_MYTERM = 18;
	public static final int TYPE_MYBOX = 17;
	public static final int TYPE_MYCARD = 16;
	public static final int TYPE_BUY_TICKET = 15;
	public static final int TYPE_FAIL_GETKEY = 14;
	public static final int TYPE_OUT_GAMECHOICE = 33;

	public static final int TYPE_VERSION_UPDATE3 = 13;
	public static final int TYPE_NETWORK_SocketRetry = 12;
	public static final int TYPE_EXP_GAME = 11;
	public static final int TYPE_VERSION_GAME_UPDATE = 9;
	public static final int TYPE_VERSION_GAME_UPDATE2 = 10;
	public static final int TYPE_VERSION_UPDATE = 5;
	public static final int TYPE_VERSION_UPDATE2 = 6;
	public static final int TYPE_NETWORK_EXCEPTION = 4;
	public static final int TYPE_FORTUNE_POOR = 3;
	public static final int TYPE_BEINVITED = 2;
	public static final int TYPE_CONTROL = 1;
	public static final int TYPE_EXIT = 8;
	public static final int TYPE_BUY_VIP = 7;
	public static final int TYPE_ENTER_GAME_FAIL = 21;

	public static final int TYPE_FULL = 20;
	public static final int TYPE_ANTI_ADDICTION = 35;

	public static final int TYPE_FINDACCOUNT = 25;
	public static final int TYPE_NO_WADOU = 26;
	public static final int TYPE_NOTIFY_CHARGE = 27;

	public static final int USERTYPE = 1;

	private int[][] x = {};
	private int[][] y = {};

	public static String downLoadUrl = "wap.wawagame.cn";// 下载地址。

	public static WaitDialog logonWaitDialog;

	public static boolean isInstalling = false;
	public static long lastSNSChargeTime;
	public static boolean isLogoning = false;
	public static boolean isRegisting = false;

	public static Node currentNode;
	public static Node gameRoomInfo; // 存放当前游戏的房间信息
	public static Component sysUser;

	public static Node canEnterBigRoom;

	public static boolean isMineInfo = true; // 当前查看用户信息状态

	private static String downloadResPackName;
	private static String downloadWaitHint;
	private static Component downloadFinishedFlag;
	private static Component downloadListener;
	private static WaitDialog waitDialog;
	private static boolean exitFlag;

	public static int SoundQuery = 1; // 声音设置

	public static int versionStatus = 0;

	public static int state_GetUserKey = 0;
	public static Handler mainhandler;
	public static boolean isGameOverAward = false;
	public static int logonAward = 0;
	public static int LogonDayCount = 0;

	public static int[] dayAwrads;
	public static int timeCalc;
	public static int beanAwardCount;
	public static int extraAwardBean;

	public static Map<Integer, String> levelMap = new HashMap<Integer, String>(2);
	public static boolean isSend611 = false;
	public static long time_send611 = 0;
	public static boolean isScreenLocked = false;

	public static boolean pressEnter = false;
	public static boolean showFirstTimeLoginInfo = false;
	// 金囊
	public static String[] jinNangDesc = new String[3];
	public static String cmCpServiceId = "";
	private static final int HOT_OBM_Charge = 0x01;
	private static final int HOT_OBM_Shop = 0x02;
	private static final int HOT_OBM_Query = 0x03;
	private static final int HOT_OBM_Shop_SMS = 0x02;
	private static final int HOT_OBM_Query_SMS = 0x05;
	private static final int HOT_OBM_Lottery_SMS = 0x01;
	private static final int HOT_OBM_NewMsg_SMS = 0x00;
	private static final int HOT_Friends_SMS = 0x03;
	private static final int HOT_OBM_World_SMS = 0x04;

	private static final int HOT_OBM_NewMsg = 0x00;

	private static final int HOT_OBM_QueryPointBalance = 0x04;
	private static final int HOT_OBM_QueryPointCharge = 0x05;
	private static final int HOT_OBM_QueryPointConsume = 0x06;

	private static final String RMS_CHAT = "nchat3";
	private static final String RMS_WAWA = "";

	public static String[] YHCharge5Data = new String[2];
	public static int YHChargeFor5 = 0;
	private static String menuDescFirst;
	private static String[] menuDesc;
	private static ChargeMenu menu; // 保存充值菜单。
	public static ChargeMenu chargeMenuForSMSCheck;
	public Component switchIcon;
	public static boolean matchGameRoom = false;
	private static ChargeMenu tempMenu;
	private static String menuDescSecond = null;
	private Component downloadResFinishedFlag;
	private long continuSendCounter;
	private long lastSendExceptionReport;
	public static int newMsgCount = 0;
	public static final int TYPE_CONFIRM_SENDSMS = 34;// 下发短信前手机确认
	public static final int POINT_CHARGE = 30;//积分充值
	public Component touchBackground;
	public String confirmBuyVIP;
	public static String JDLogonData;
	public static int JDLogon;
	public static HallActivity mHallActivity;
	public static final int HK_CHARGE = 24;
	public static final int DISPLAY_NEW_PLAYER = 23;
	public static final int EXIT_GAME = 22;
	public static boolean ClickHallArawd = false;
	public static android.os.Handler handler = new android.os.Handler();
	private static Object MMIAPHelp = null;
	public static float density;
	public static int screenSize;
	public static String updateVersion;
	public static String treasureTip;
	public static MidPlayer soundPlayer;
	public static MidPlayer musicPlayer;
	public static String downDesc;
	public static int screenWidth;
	public static int screenHeight;
	public static String jDLogonDecsString;
	public static boolean recommendBestRoom;
	public static int themeIndex=0;

	/**
	 * 关闭主菜单以外的界面，回到主菜单后发送登录请求
	 */
	private static Runnable update = new Runnable() {
		@Override
		public void run() {
			Activity activity = WaWaSystem.getActivity();
			if (!(activity instanceof MainMenuActivity) && activity != null) {
				if (!activity.isFinishing()) {
					Log.i(Tag, "finish activity2=" + activity);
					activity.finish();
					WaWaSystem.handler.postDelayed(WaWaSystem.update, 10L);
				} else {
					WaWaSystem.handler.postDelayed(WaWaSystem.update, 10L);
				}
			} else {
				MainMenuActivity.sendlogonRequest();
				Log.i(Tag, "activity=" + WaWaSystem.getActivity());
			}
		}
	};

	public WaWaSystem(Activity context) {
		super(context);
		mContext = context;
		sysUser = new Component(context);
		touchBackground = new Component(context);
	}

	public static SystemManager getInstance() {
		if (systemInstance == null) {
			systemInstance = new WaWaSystem(mContext);
			systemInstance.setFocus(true);

		}
		return systemInstance;
	}

	public static Activity getWaWaMidlet() {
		return getActivity();
	}

	public static void setContext(Activity context) {
		mContext = context;
		Log.i(Tag, "mcontext=" + mContext);
	}

	@Override
	public void init(BActivity activity) {
		super.init(activity);
		region = mContext.getResources().getString(R.string.region);
		if (region != null && region.equals("")) {
			GAME_REGION = 1;
		} else if (getPlatform().equals("TWBilling")) {
			GAME_REGION = 3;
		}
		platform = mContext.getResources().getString(R.string.platform);
		sdk = mContext.getResources().getString(R.string.sdk);
		operator = mContext.getResources().getString(R.string.operator);
		String language = "1";
		if (language != null) {
			GAME_LANGUAGE = Integer.parseInt(language);
		}
		String model = mContext.getResources().getString(R.string.game_model);
		if (model != null) {
			GAME_MODEL = model;
		}
		String cpService = mContext.getString(R.string.cmcc_cpserviceId);
		if (cpService != null) {
			this.cpServiceId = cpService;
		}
		String cmccSender = mContext.getString(R.string.cmcc_sender);
		if (cmccSender != null) {
			this.Sender = cmccSender;
		}
		String cmccAddress = mContext.getString(R.string.cmcc_address);
		if (cmccAddress != null) {
			this.LOGINURL_CMCC = cmccAddress;
		}
		Log.i(Tag, " =" + this.cpServiceId + " =" + Sender + " address="
				+ LOGINURL_CMCC);
		String game_hallid = mContext.getResources().getString(
				R.string.game_hallid);
		if (game_hallid != null) {
			GAME_HALLID = Integer.parseInt(game_hallid);
			GAME_MODULEID = Integer.parseInt(game_hallid.substring(0, 4));
		}
		String netSock = mContext.getResources().getString(
				R.string.server_netsock);
		String http = mContext.getResources().getString(R.string.server_http);

		if (APNMatchTools.isMobileConnected()) {
			if (APNMatchTools.isLTOperator()) {
				// 联通
				netSock = mContext.getResources().getString(
						R.string.server_netsock_unicom);
				http = mContext.getResources().getString(
						R.string.server_http_unicom);
			} else if (APNMatchTools.isDXOperator()) {
				// 电信
				netSock = mContext.getResources().getString(
						R.string.server_netsock);
				http = mContext.getResources().getString(R.string.server_http);
			} else if (APNMatchTools.isYDOperator()) {
				// 移动
				netSock = mContext.getResources().getString(
						R.string.server_netsock_yidong);
				http = mContext.getResources().getString(
						R.string.server_http_yidong);
			}
		}
		if (APNMatchTools.checkNetState().equals("wifi")) {
			// wifi
			netSock = mContext.getResources().getString(
					R.string.server_netsock);
			http = mContext.getResources().getString(R.string.server_http);
		}

		if (netSock != null) {
			this.SERVER_NETSOCKET = netSock;
		}
		if (http != null) {
			this.SERVER_HTTP = http;
		}
		setServerURL(true);
		Log.i(Tag, "serverURL=" + serverURL);
		String version = mContext.getResources().getString(R.string.version_name);
		if (version != null) {
			this.GAME_VERSION = version;
		}
		getSPOP();
		System.out.println("init userID="+sysUser.getIntValue(0));
		System.out.println("password=" + (sysUser.getObjectValue(7) != null ? "***" : null));
		System.out.println("soundQuery="+SoundQuery);
		System.out.println("serverURL="+serverURL);
		System.out.println("init version=" + GAME_VERSION + "/language=" + GAME_LANGUAGE
				+ "/model=" + GAME_MODEL + "/hallID=" + GAME_HALLID);
		System.out.println("" + getSP() + "" + getOP() + "/region="
				+ GAME_REGION);
		
		String server = getActivity().getSharedPreferences("setting",
				0).getString("serverurls_wifi",
				"0.0.0.0");
		if (APNMatchTools.isMobileConnected()) {
			if (APNMatchTools.isLTOperator()) {
				// 联通
				server = getActivity().getSharedPreferences("setting",
						0).getString(
						"serverurls_unicom", "0.0.0.0");
			} else if (APNMatchTools.isDXOperator()) {
				// 电信
				server = getActivity().getSharedPreferences("setting",
						0).getString(
						"serverurls_ct", "0.0.0.0");
			}
		}
		if (APNMatchTools.checkNetState().equals("wifi")) {
			server = getActivity().getSharedPreferences("setting",
					0).getString(
					"serverurls_wifi", "0.0.0.0");
		} else if (APNMatchTools.checkNetState().equals(APNMatchTools.CMNET)) {
			server = getActivity().getSharedPreferences("setting",
					0).getString(
					"serverurls_yidong_cmnet", "0.0.0.0");
		} else if (APNMatchTools.checkNetState().equals(APNMatchTools.CMWAP)) {
			server = getActivity().getSharedPreferences("setting",
					0).getString(
					"serverurls_yidong_cmwap", "0.0.0.0");
		}
		Log.i(Tag, "server url=" + server);
		if(server!=null && !server.equals("0.0.0.0")){
			SERVER_NETSOCKET = server;
			setServerURL(true);
		}
		initTheme(themeIndex);
		if(mainhandler !=null){
			mainhandler = new Handler();
		}
		
		Party3Util.initApp(mContext);
	}

	@Override
	public void exit() {
		super.exit();
		stopCommunication();
	}

	public static void initConst(Activity activity) {
		Log.i(Tag, "enter initConst");
		Const.register_button_col = activity.getResources().getInteger(
				R.integer.register_button_col);// 注册按钮的列
		Const.button_charge_col = activity.getResources().getInteger(
				R.integer.button_charge_col);// 充值按钮的列
		Const.plus_minute_col = activity.getResources().getInteger(
				R.integer.plus_minute_col);// 加分钟按钮的列
		Const.number_1_col = activity.getResources().getInteger(
				R.integer.number_1_col);// 第一个数字按钮的列
		Const.logon_check_col = activity.getResources().getInteger(
				R.integer.logon_check_col);// 记住密码按钮的点击列
		Const.game_icon_1_col = activity.getResources().getInteger(
				R.integer.game_icon_1_col);
		Const.submenu_button_col = activity.getResources().getInteger(
				R.integer.submenu_button_col);// 头像子菜单按钮的列
		Const.file_head_col = activity.getResources().getInteger(
				R.integer.file_head_col);
		Const.text_lord_game_col = activity.getResources().getInteger(
				R.integer.text_lord_game_col);
		Const.right_arrow_col = activity.getResources().getInteger(
				R.integer.right_arrow_col);// 向右的箭头按钮的列
		Const.file_icon_col = activity.getResources().getInteger(
				R.integer.file_icon_col);// 资料的ICON按钮的列
		Const.vip_icon_col = activity.getResources().getInteger(
				R.integer.vip_icon_col);// 指向VIP的列（VIP框）
		Const.logon_button_col = activity.getResources().getInteger(
				R.integer.logon_button_col);// 登陆按钮的列
		Const.point_col = activity.getResources().getInteger(
				R.integer.point_col);// 积分的列
		Const.info_button2_col = activity.getResources().getInteger(
				R.integer.info_button2_col);
		Const.info_button_col = activity.getResources().getInteger(
				R.integer.info_button_col);
		Const.icon_house_2_col = activity.getResources().getInteger(
				R.integer.icon_house_2_col);
		Const.person_info1_row = activity.getResources().getInteger(
				R.integer.person_info1_row);// 基本资料的行
		Const.mm_text_row = activity.getResources().getInteger(
				R.integer.mm_text_row);
		Const.mm_text1_row = activity.getResources().getInteger(
				R.integer.mm_text1_row);
		Const.button_gamechoise_col  = activity.getResources().getInteger(
				R.integer.button_gamechoise_col);
		

	}
	
	/**
	* 打开wap页面
	*/
	public static void openWapExplorer(String url,String title){
		if(url!=null && url.charAt(0)<='9' && url.charAt(0)>='0'){
			//纯数字
			try{
				int id = Integer.parseInt(url);
				Log.i(Tag, "url="+url+""+id);
				url = getUserPageURL(id);
				Log.i(Tag, "url="+url+""+id);
			}catch(Exception e){
				 
			}
		}
		System.out.println("openWapExplorer\turl:" + url);
		Bundle bundle = new Bundle();
		bundle.putString("URL", url);
		Intent intent = new Intent();
		intent.setClass(getActivity(), WapExplorer.class);
		intent.putExtras(bundle);
		getActivity().startActivity(intent);
	}
	
	public static void callFullFeeCenter(int type, String data) {
		switch (type) {
		case 0:
		case 5: {
			if (data == null || data.length() == 0) {
				data = Locale.get(mContext,R.string.ID_WaWaSystem_2);
			}

			break;
		}
		case 2: {// 进入充值中心
			AllMessage.sendRequestInfo(0, 4, 0, 0);
			break;
		}
		case 3: {// 短信计费中心
			AllMessage.sendRequestInfo(0, 4, 1, 0);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * 这里是解掉包部分
	 * 
	 * @param msgType
	 * @param reader
	 * @return true 处理了结点 false 没处理
	 */
	public static boolean execute(int msgType, BytesReader reader) {
		try {
			mContext = getActivity();
			Log.i(Tag, "enter wawa msgType=" + msgType);
			if (AllMessage.execute(mContext, msgType, reader)) {
				return true;
			}
			Log.i(Tag, "enter2 wawa msgType=" + msgType);
			switch (msgType) {
			case 0: {
				int headType = reader.readInt3();
				reader.skip(4);
				reader.readByte();
				reader.readUTF();
				reader.readShort();
				if (menu != null && headType == 6553871) {
					sendSms(menu);
					ignoreWait();
					return true;
				}
				reader.reset();
				return true;
			}

			case 65804: {
				Log.i("AllMessage.GameUserInfo", "show AllMessage.GameUserInfo 已经屏蔽");
				int userID = reader.readInt();
				reader.readUTF();
				reader.readInt();
				reader.readUTF();
				reader.read();
				final int grade = reader.readUnsignedShort();
				reader.readInt();
				int gender = reader.read();
				reader.readInt();
				int loverID = reader.readInt();
				String loverNickName = reader.readUTF();
				String tongName = reader.readUTF();
				reader.readUTF();
				reader.readUTF();
				reader.readUTF();
				reader.readInt();
				reader.readUTF();
				String sign = reader.readUTF();
				reader.readInt();
				reader.readInt();
				int allGame = reader.readInt();
				int winPercent = reader.read();
				int terminate = reader.read();
				int escape = reader.read();
				int gamePoint = reader.readInt();
				reader.readUnsignedShort();
				String gameLevelName = reader.readUTF();

				int winGame = reader.readInt();
				StringBuffer buffer = new StringBuffer(256);
				getActivity();
				System.out.println("gamePoint===" + gamePoint);
				sysUser.setIntValue(60, gamePoint);
				sysUser.setObjectValue(61, gameLevelName);
				sysUser.setIntValue(62, allGame);
				sysUser.setIntValue(63, winGame);
				sysUser.setIntValue(66, terminate);
				sysUser.setIntValue(64, winPercent);
				sysUser.setObjectValue(67, loverNickName);
				sysUser.setIntValue(53, loverID);
				sysUser.setObjectValue(68, tongName);
				if(WaWaSystem.getActivity() instanceof PersonInfoActivity){
					PersonInfoActivity.gameInfo.mHandler.sendEmptyMessage(0);
				}
				System.out.println("userID=" + userID + "; gender=" + gender
						+ "; escape=" + escape + ";terminate=" + terminate
						+ "" + loverNickName + "" + loverID + ""
						+ tongName + "" + sign + "" + grade
						+ ";gameLevelName=" + gameLevelName);

				Log.i(Tag, "GameUserInfo=" + buffer.toString());

				return true;
			}

			case 65808: {// 服务器返回的详细用户信息
				int userID = reader.readInt();
				String birthday = reader.readUTF();
				int city = reader.readInt();
				String cityName = reader.readUTF();
				int province = reader.readInt();
				String Phone = reader.readUTF();
				System.out.println("userID:" + userID + "," + "birthday:"+birthday + "," 
								+ "city:" + city + "," + "cityName:"
						+ cityName + "," + "province:" + province + ","
						+ "Phone:" + Phone);

				sysUser.setIntValue(0, userID);

				sysUser.setObjectValue(12, birthday);

				sysUser.setIntValue(45, city);
				sysUser.setObjectValue(13, cityName);

				sysUser.setIntValue(46, province);
				sysUser.setObjectValue(14,
						getRegionName(province));

				sysUser.setObjectValue(15, Phone);

				return true;
			}

			case 131347:
				DOWNURL_CMCC = reader.readUTF();
				LOGINURL_CMCC = reader.readUTF();
				System.out.println("DOWNURL_CMCC=" + DOWNURL_CMCC
						+ ",LOGINURL_CMCC=" + LOGINURL_CMCC);
				return true;
			case 262407:// 版本升级
				return true;

			case 393532: {
				int count = reader.readUnsignedShort();
				for (int i = 0; i < count; i++) {
					int gameID = reader.readInt();
					int playerType = reader.readUnsignedShort();
					String playerLevelRes = reader.readUTF();
					LogWawa.i("------playerLevelRes:gameId=" + gameID
							+ "playType=" + playerType + "levelString="
							+ playerLevelRes);
					levelMap.put(gameID * 100 + playerType, playerLevelRes);
				}
				// 刷新大厅棋手级别显示
				Context context = getActivity();
				if (context instanceof HallActivity) {
					HallActivity hallActivity = (HallActivity) context;
					hallActivity.updatePlayerLevel();
				}
				return true;
			}
			case 6553872: {
				handleDirectDepositeInfo(reader);
				return true;
			}
			case 6553879: {
				cmCpServiceId = reader.readUTF();
				JDLogon = reader.readByte();
				JDLogonData = reader.readUTF();
				int YHCharge5 = reader.readByte();
				YHChargeFor5 = YHCharge5;
				YHCharge5Data = reader.readUTF().split(",");

				String YHDescription = reader.readUTF();
				String YHDescription2 = reader.readUTF();
				String YHDescription3 = reader.readUTF();
				String JDLogonDesc = reader.readUTF();
				jinNangDesc[0] = YHDescription;
				jinNangDesc[1] = YHDescription2;
				jinNangDesc[2] = YHDescription3;
				jDLogonDecsString = JDLogonDesc;
				if(YHChargeFor5!=0&&WaWaSystem.getActivity() instanceof HallActivity){
					if(GameHelp.getSetting(WaWaSystem.mContext).getInt(HallActivity.LASTPLAYGAME, -1)!=-1){
					((HallActivity) WaWaSystem.getActivity()).showJinNang();
					}
				}
				for (int i = 0; i < YHCharge5Data.length; i++) {
					System.out.println("YHCharge5Data=[" + i + "]"
							+ YHCharge5Data[i]);
				}
				LogWawa.i("cpServiceID=" + cmCpServiceId + " JDLogon="
						+ JDLogon + " JDLogonData=" + JDLogonData
						+ " YHCharge5=" + YHCharge5 + " YHChargeData="
						+ YHCharge5Data[0] + ",YHChargeData[1]="
						+ YHCharge5Data[1] + " YHDescription=" + YHDescription
						+ " YHDescription2=" + YHDescription2
						+ " YHDescription3=" + YHDescription3
						+ "jDLogonDecsString" + jDLogonDecsString);
				break;
			}
			case 6554114: {
				int result = reader.readUnsignedShort();
				String resultDesc = reader.readUTF();
				int balance = reader.readInt();
				System.out.println("MSG_ChargeUpResp result=" + result
						+ ",balance=" + balance);
				if (result == 0) {
					CMCCInterface.delaySession(0);
				}
				Component c = new Component(mContext);
				c.setIntValue(0, 0);
				c.setIntValue(1, result);
				c.setObjectValue(2, resultDesc);
				getRoot().stateChanged(c);
				System.out.println("MSG_ChargeUpResp getRoot()=" + getRoot());
				return true;
			}
			case 6554118: {
				int result = reader.readUnsignedShort();
				String resultDesc = reader.readUTF();
				reader.skip(reader.readUnsignedShort()); // 流水号
				reader.skip(reader.readUnsignedShort()); // 商家ID
				reader.readInt(); // 余额

				ignoreWait();
				Component c = new Component(mContext);
				c.setIntValue(0, 1);
				c.setIntValue(1, result);
				c.setObjectValue(2, resultDesc);
				getRoot().stateChanged(c);
				return true;

			}
			default:
				break;
			}

		} catch (Exception e) {

		}
		return false;
	}

	public static void simulate() {
		Log.i("simulate", "*******************************************");
		if (CMCCInterface.hasCmccUserIDRecord()) {
			CMCCInterface cmcc = new CMCCInterface(mContext, LOGINURL_CMCC,
					WaWaSystem.getInstance());
			cmcc.setIntValue(1, 2);
			cmcc.setIntValue(5, -1);
			cmcc.start();
		} else if (WaWaSystem.getRegion().equals("")) {
			CMCCInterface cmcc = new CMCCInterface(mContext, LOGINURL_CMCC,
					WaWaSystem.getInstance());
			cmcc.setIntValue(1, 2);
			cmcc.setIntValue(100, 100);
			cmcc.setIntValue(5, -1);
			cmcc.start();
		}
	}

	private static void handleDirectDepositeInfo(BytesReader reader) {
		ChargeMenu menu = new ChargeMenu(0, 1);
		menu.flag[0] = reader.read();
		menu.sendTo[0] = reader.readUTF();
		menu.command[0] = reader.readUTF();
		menu.tips[0] = reader.readUTF();
		menu.wapURL[0] = reader.readUTF();
		menu.spServiceID[0] = reader.readUTF();
		menu.desc[0] = reader.readUTF();
		menu.money[0] = reader.readInt();
		menu.loopTimes[0] = reader.readUnsignedShort();
		int fortune = reader.readInt();
		if (getPlatform().startsWith(Party3Util.NAME_JINLI)) {
			menu.cash[0] = fortune;
		}
		menu.itemID[0] = reader.readInt();
		menu.type[0] = reader.read() == 0 ? 12
				: 13;
		menu.name[0] = reader.readUTF();
		menu.isDrectFull = true;

		menu.ServiceCode = reader.readInt();
		menu.DepFromAct = reader.readInt();
		LogWawa.i("hasChargeContinueDialo=" + ChargeManager.hasChargeContinueDialog + ";DepFromAct="
				+ menu.DepFromAct);
		if (!ChargeManager.hasChargeContinueDialog) {
			if (menu.DepFromAct == 2 && WaWaSystem.getActivity() instanceof MainActivity) {
				// 游戏界面中收到的计费点转发给游戏界面处理
				reader.reset();
				Message msg = new Message();
				msg.what = 6553872;
				msg.obj = reader;
				transferMessage(msg);
			} else {
				if (menu.DepFromAct == 2) {
				}
				if (!ChargeForAlpayDialog) {
					if (menu.DepFromAct == 1 || menu.DepFromAct == 2) {
						ChargeManager.hasChargeContinueDialog = true;
					}
					if (menu.DepFromAct == 2 && WaWaSystem.getActivity() instanceof MainActivity) {
						if (menu.tips[0] == null) {
							menu.tips[0] = WaWaSystem.getActivity().getResources()
									.getString(R.string.clear_wadou_tips).toString();
						} else {
							menu.tips[0] = WaWaSystem.getActivity().getResources()
									.getString(R.string.clear_wadou_tips)
									+ menu.tips[0];
						}
						ChargeForAlpayDialog = true;
						ChargeisShowWaitDialog = true;

						ChargeAlpayCancel = true;
					}
					if(menu.ServiceCode ==30121001){
						menu.isApplyMember = true;
					}
					LogWawa.i("flag=" + menu.flag[0] + " sendTo=" + menu.sendTo[0]
							+ " command=" + menu.command[0] + " desc=" + menu.desc[0]
							+ "" + menu.wapURL[0] + " spServices="
							+ menu.spServiceID[0] + " tips=" + menu.tips[0]);
					LogWawa.i(" money=" + menu.money[0] + " fortune=" + fortune
							+ " itemID=" + menu.itemID[0] + " type=" + menu.type[0]
							+ " isDrectFull=" + menu.isDrectFull
							+ "dialogType =" + menu.DepFromAct);
					Log.i(Tag, "enter handleDirectDepositeInfo");
					if (WaWaSystem.getActivity() instanceof MainActivity) {
						MainActivity main = (MainActivity) WaWaSystem
								.getActivity();
						if (MainActivity.canNotAffortItem) {
							LogUitl.i("WaWaSystem", "You can not affort the item.");
							MainActivity.canNotAffortItem = false;
							PropsWindow.userID = 0;
						} else {
							if (main.isSpeedMatching()) {
								// 处于快速匹配状态
								mainhandler.postDelayed(new Runnable() {
									@Override
									public void run() {
										try {
											GameManager.getInstance().handleLeaveGame(
													true);
											mainhandler.postDelayed(new Runnable() {

												@Override
												public void run() {
													mContext = getLastActivity();
													LogWawa.i("WaWaSystem.getLastActivity()="
															+ getLastActivity());
													showDirectMenu(menu);
												}
											}, 1000);

										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}, 3000);
								MainActivity.canNotAffortItem = false;
								return;
							}
						}
						MainActivity.canNotAffortItem = false;
					} else {
						mContext = WaWaSystem.getActivity();
					}
					showDirectMenu(menu);
				} else {
					return;
				}
			}
		} else {
			return;
		}
	}

	private static void showDirectMenu(final ChargeMenu menu) {
		Log.i(Tag, "enter handleDirectDepositeInfo2");
		if(WaWaSystem.getActivity() instanceof HallActivity){
			mHallActivity = (HallActivity) WaWaSystem.getActivity();
			matchGameRoom = true;
		}
		
		System.out.println("handleDirectDepositeInfo menu=" + menu);
		switch (menu.flag[0]) {
		case 2: {
			// 提示
			if (menu.tips[0] != null) {
				if (menu.type[0] == 13) {
					menu.tips[0] += Locale.get(getActivity(), R.string.no_bean_tips);
				}
			} else {
				if (menu.type[0] == 13) {
					menu.tips[0] = Locale.get(getActivity(), R.string.no_bean_tips);
				}
				if (menu.type[0] == 12)
				{
					menu.tips[0] = Locale.get(getActivity(), R.string.no_cash_tips);
				}
			}
			// 显示对话框，没有其他动作
			final String tipsString = menu.tips[0];
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				public void run() {
					if (WaWaSystem.getActivity() instanceof MainActivity) {
						GameHelp.matchDialog(mContext, 111,
								tipsString, null);
					} else {
						GameHelp.matchDialog(mContext, 2,
								tipsString, null);
					}
				}
			}, 1000);

			break;
		}

		case 4: { // 确认后发送短信充值
			menu.phoneUrl = menu.wapURL[0];
			tempMenu = menu;
			final String tips1 = Locale.get(getActivity(), R.string.charge_double_confirm);
			String tempTips = tips1;
			if (menu.type[0] == 13) {
				tempTips = tips1.replace("type",
						Locale.get(getActivity(), R.string.charge_wadou_tips1));

				tempTips = tempTips.replace("balance", String.valueOf(sysUser
						.getIntValue(58)));
			} else {
				tempTips = tips1.replace("type",
						Locale.get(getActivity(), R.string.charge_wabi_tips1));
				tempTips = tempTips.replace("balance", String.valueOf(sysUser
						.getIntValue(49)));
			}
			final String tempTips2 = tempTips;
			final ChargeMenu tempChargeMenu = menu;
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				public void run() {
					if ((tempChargeMenu.tips[0].split("").length >1)) {
						GameHelp.matchDialog(WaWaSystem.getActivity(),
								333, tempChargeMenu.tips[0].split("")[0]+"", tempChargeMenu,
								26);
					} else {
						GameHelp.matchDialog(WaWaSystem.getActivity(),
								333, tempTips2, tempChargeMenu,
								26);
					}
				}
			}, 1000);
			break;
		}
		case 9:
		case 11: {
			// 全浮直接弹出窗口提示
			menu.phoneUrl = menu.wapURL[0];
			showFullDialog(menu);
			break;
		}

		default:
			Party3Util.directCharge(menu.flag[0], menu);
			break;

		}
	}

	public static void ShowNotifyChargeDialog() {
		if (menuDescSecond != null)
			GameHelp.matchDialog(mContext, 24, menuDescSecond, tempMenu);
	}

	/**
	 * 发送充值短信
	 * 
	 * @param menu
	 */
	public static void sendSms(ChargeMenu menu) {
		System.out.println("*****************sendSms called****************");
		System.out.println("tips:" + menu.tips[0]);
		System.out.println("desc:" + menu.desc[0]);
		ChargeTask sms = new ChargeTask(mContext);

		sms.fullTip = menu.tips[menu.currSelect];
		sms.initSmsInfo(menu.sendTo[0], menu.command[0],
				menu.loopTimes[menu.currSelect]);
		addChargeItem(menu);
		if (menu.desc[0] != null && !menu.desc[0].equals("")) {
			GameHelp.matchDialog(WaWaSystem.getActivity(), 666,
					menu.desc[0], null);
			LogWawa.i("#############2222");
		}
	}
public static void addChargeItem(ChargeMenu menu){
	if(hadChargeItem ==null){
		hadChargeItem = new ArrayList<String>();
	}
	hadChargeItem.add(menu.command[0]+","+System.currentTimeMillis());
}
	public static boolean handleChargeItem(ChargeMenu menu) {
		boolean found = true;
		if(hadChargeItem ==null){
			hadChargeItem = new ArrayList<String>();
		}
		long now = System.currentTimeMillis();
		int i;
		for(i = 0; i<hadChargeItem.size(); i++){
			String item = hadChargeItem.get(i);
			String[] splitItem = item.split(",");
			// 清除5分钟以前的充值记录
			if(now - Long.parseLong(splitItem[1]) >= 5*60*1000){
				hadChargeItem.remove(item);
				i--;
			}
		}
		for(i = 0; i<hadChargeItem.size(); i++){
		String[] splitItem = hadChargeItem.get(i).split(",");
		if(menu.command[0].equals(splitItem[0])){
			return found;
		}
		}
		return found = false;
	}
	private static ArrayList<String> hadChargeItem;
	public static void removeChargeItem(String ConsumeCode){
		if(hadChargeItem!=null){
			for(int i = 0; i<hadChargeItem.size(); i++){
				String item = hadChargeItem.get(i);
				String[] splitItem = item.split(",");
				Log.i(Tag," remove ConsumeCode="+ConsumeCode+" sub="+splitItem[0].substring(20, 31)+
						" ="+ConsumeCode.equals(splitItem[0].substring(20, 31)+
								" item="+item+" 0="+splitItem[0]+" index="+splitItem[0].indexOf(ConsumeCode)));
				if(ConsumeCode.equals(splitItem[0].substring(20, 32))){
					hadChargeItem.remove(item);
					i--;
					Log.i(Tag," remove item="+item);
				}
				}
			}
		
	}

	// 全浮处理
	public static void showFullDialog(final ChargeMenu menu) {
		LogWawa.i(mContext
				+ " " + WaWaSystem.getActivity());
		if (menu.isApplyMember) {
			new ApplyMemberDialog(WaWaSystem.getActivity(), menu).showDialog();
		} else {
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				public void run() {
					try {
						LogWawa.i("now is here activity="
								+ getActivity() + "menu.type="
								+ menu.type[0]);
						if (menu.type[0] == 12) {
							GameHelp.matchDialog(WaWaSystem.getActivity(), 20,
									menu.tips[0], menu);
						} else {
							if (GameOverForCharge
									&& (WaWaSystem.getActivity() instanceof MainActivity)) {
								tempMenuForChargeFast = menu;
							} else {
								GameOverForCharge = false;
								new DialogHelper().showChargeBeanDialog(
										WaWaSystem.getActivity(), 20,
										menu.tips[0], menu);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						mainhandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								if (menu.type[0] == 12) {
									GameHelp.matchDialog(
											WaWaSystem.getActivity(),
											20, menu.tips[0],
											menu);
								} else {
									if (GameOverForCharge
											&& (WaWaSystem.getActivity() instanceof MainActivity)) {
										tempMenuForChargeFast = menu;
									} else {
										GameOverForCharge = false;
										new DialogHelper()
												.showChargeBeanDialog(
														WaWaSystem.getActivity(),
														2,
														menu.tips[0], menu);
									}
								}
							}
						}, 200);
					}

				}
			}, 1000);
		}
	}

	public static void sendLogout() {
		MainMenuActivity.sendLogonOutTime = System.currentTimeMillis();
		AllMessage.send(new BytesWriter(11).write(new byte[] {}).writeInt(sysUser.getIntValue(0))
				.writeByte(1).toByteArray());

		if (WaWaSystem.getPlatform().equals(Party3Util.NAME_ND91)) {
			Nd91Interface nd91Help = (Nd91Interface) Party3Util.getMMIAPHelp(3);
			Log.i("", "" + nd91Help.isLogon(WaWaSystem.activity));
			if (nd91Help.isLogon(WaWaSystem.getActivity())) {
				nd91Help.logout(WaWaSystem.activity);
			}
		}
	}

	public static boolean generic(int type, int result, String data, int reasonType) {
		mContext = WaWaSystem.getActivity();
		Log.i(Tag, "generic type-" + type + "/result-" + result +"/data-"+data+" /reasonType="+reasonType);
		/** *注册 ** */
		String ret = null;
		if (type == 65797) {// 注册返回
			isRegisting = false;
			isLogoning = true;// 注册完成后再调用登陆协议
			if(logonWaitDialog!=null){
				logonWaitDialog.setWaitString1("");
			}
			if (WaWaSystem.getRegion().equals("") && !getPlatform().equals("TWBilling")) {
				if (result == 0) {
					GameHelp.saveRegister(mContext); // 注册成功保存标志为true 点开始按钮登录
					WaWaSystem.sendLogon(
							(String) sysUser.getObjectValue(10), null, 0x8);
					WaWaSystem.showFirstTimeLoginInfo = true;
					firstLoginAndOut = true;
				} else {
					sysUser.setObjectValue(7, null);
					sysUser.setObjectValue(0, data); // 保存玩家ID
					WaWaSystem.showExitDialog(Locale.get(mContext,R.string.ID_MainMenu_31));
					WaWaSystem.ignoreWait();
				}
			} else {
				if (result == 0) {
					// 注册返回两个值：账号和密码
					if (reasonType == 2 && data!=null && data.contains(":")) {
						String password = data.split(":")[1];
						data = data.split(":")[0];
						GameHelp.getSetting(WaWaSystem.getActivity()).edit()
								.putBoolean("bind_mac", true).commit();
						sysUser.setObjectValue(7, password);
					}
					GameHelp.saveRegister(mContext); // 注册成功保存标志为true 点开始按钮登录
					sysUser.setIntValue(0, Integer.parseInt(data)); // 保存玩家ID
					GameHelp.getSetting(mContext).edit()
							.putBoolean("newer" + sysUser.getIntValue(0), true)
							.commit();
					getInstance().saveSystemSetting();
					MainMenuActivity.saveAccount(""
							+ sysUser.getIntValue(0),
							(String) sysUser.getObjectValue(7));
					sendLogon(data, (String) sysUser.getObjectValue(7),
							0);
					showFirstTimeLoginInfo = true;
					firstLoginAndOut = true;
					GameHelp.getSetting(mContext).edit()
							.putInt("new_user_account",sysUser.getIntValue(0))
							.commit();
				} else {

					sysUser.setObjectValue(7, null);
					ret = data;
					GameHelp.basicDialog(mContext, ret);
				}
			}
			return true;
		} else if (type == 131329) { // 登录返回
			ignoreWait(); // 取消登陆时的等待窗口
			isLogoning = false;
			String zhLanguage = java.util.Locale.getDefault().getCountry();
			if (result != 0) { // 登陆失败
				String msg = data;
				// 详细的错误描述
				switch (reasonType) {
				case -1: {
					if (zhLanguage.equals("")) {
						msg = mContext.getResources().getString(
								R.string.hk_logon_exception_tips1);
					} else {
						msg = mContext.getResources().getString(
								R.string.logon_exception_tips1);
					}
				};
					break;
				case -2: {
					if (zhLanguage.equals("")) {
						msg = mContext.getResources().getString(
								R.string.hk_logon_exception_tips2);
					} else {
						msg = mContext.getResources().getString(
								R.string.logon_exception_tips2);
					}
				};
					break;
				case -3: {
					if (zhLanguage.equals("")) {
						msg = mContext.getResources().getString(
								R.string.hk_logon_exception_tips3);
					} else {
						msg = mContext.getResources().getString(
								R.string.logon_exception_tips3);
					}
				}
					break;
				case -4: {
					if (zhLanguage.equals("")) {
						msg = mContext.getResources().getString(
								R.string.hk_logon_exception_tips4);
					} else {
						msg = mContext.getResources().getString(
								R.string.logon_exception_tips4);
					}
				}
					break;
				case -5: {
					if (zhLanguage.equals("")) {
						msg = mContext.getResources().getString(
								R.string.hk_logon_exception_tips5);
					} else {
						msg = mContext.getResources().getString(
								R.string.logon_exception_tips5);
					}

				}
					break;

				case -17: {
					if (zhLanguage.equals("")) {
						msg = mContext.getResources().getString(
								R.string.hk_logon_exception_tips17);
					} else {
						msg = mContext.getResources().getString(
								R.string.logon_exception_tips17);
					}

				}
					break;
				case -10: {
					if (zhLanguage.equals("")) {
						msg = mContext.getResources().getString(
								R.string.hk_logon_exception_tips10);
					} else {
						msg = mContext.getResources().getString(
								R.string.logon_exception_tips10);
					}

				}
					break;

				case -23: {
					if (zhLanguage.equals("")) {
						msg = mContext.getResources().getString(
								R.string.hk_logon_exception_tips23);
					} else {
						msg = mContext.getResources().getString(
								R.string.logon_exception_tips23);
					}
				}
					break;
				default: {
					if (zhLanguage.equals("")) {
						msg = mContext.getResources().getString(
								R.string.hk_logon_exception_tips_default);
					} else {
						msg = mContext.getResources().getString(
								R.string.logon_exception_tips_default);
					}
				}
					break;

				}
				// 帐号不存在时自动注册重登录。
				if (WaWaSystem.getRegion().equals("")) {
					String mdn = (String) sysUser.getObjectValue(10);
					if (reasonType == -3 && mdn != null) {
						int len = Math.abs(new Random().nextInt() % 10);
						if (len < 6) {
							len = 6;
						}
						String psw = MobileUtil.randomAsciiString(len);
						sysUser.setObjectValue(7, psw);
						sendRegister(psw, mdn, 2, mdn);
					} else {
						ignoreWait();
						GameHelp.basicDialog(mContext, msg);

						stopCommunication();
					}
				} else {
					ignoreWait();
					GameHelp.basicDialog(WaWaSystem.getActivity(), msg);

					stopCommunication();
				}
			}

			return true;
		} else if (type == 131604) {
			if(reasonType==1){
				if(WaWaSystem.getActivity() instanceof MainMenuActivity){
					HKAuth tempAuth = ((MainMenuActivity)WaWaSystem.getActivity()).hkAuth;
					String[] dataStrings = data.split(":");
					tempAuth.userID = dataStrings[0];
					tempAuth.setUserPwd(dataStrings[1]);
					int tempRandom = Integer.parseInt(dataStrings[3]);
					if (tempRandom == HKAuth.randomNum) {
						System.out.println("" + tempAuth.userID);
						tempAuth.registerAndLoginDialog_new(WaWaSystem.getActivity());
					}
				}
			}else{
				// 网络异常
				ignoreWait();
				GameHelp.basicDialog(WaWaSystem.getActivity(), data);
			}
			return true;
		}
		return false;
	}

	/**
	 * 处理对话框按键
	 * 
	 * @param type 对话框类型
	 * @param left true左键 false右键
	 * @param para 对话框参数
	 */
	public static boolean softKeyAction(int type, boolean left, Object[] para) {
		if (left) {
			switch (type) {
			case 1:
				try {
					int ModelID = Integer.parseInt(new String((byte[]) para[0]));
					String contentData = (String) para[1];
					System.out.println("====" + (int) ((byte[]) para[0])[0] + ","
							+ (int) ((byte[]) para[0])[1] + "," + (int) ((byte[]) para[0])[2]);
					System.out.println("TYPE_CONTROL ModelID=" + ModelID + ",ContentData=" + contentData);
					switch (ModelID) {
					case 101:
						callFullFeeCenter(1, null);
						break;
					case 107:
						AllMessage.sendMsgListRequest(1, 1, 100);
						break;
					case 201:
						openWapExplorer(contentData, "");
						break;
					case 202:
						try {
							int index = Integer.parseInt(contentData);
							openWapExplorer(getUserPageURL(index), "");
						} catch (Throwable e) {
						}
						break;
					case 301: {
						// 内容格式: 端口,短信内容
						ChargeTask sms = new ChargeTask(mContext);
						int sepIndex = contentData.indexOf(',');
						String port = contentData.substring(0, sepIndex);
						String content = contentData.substring(sepIndex + 1);
						sms.initSmsInfo(port, content, 1);
						break;
					}
					case 401: {
						Integer.parseInt(contentData);
						break;
					}
					default:
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 3:
				callFullFeeCenter(1, null);
				break;
			case 4:
			case 12: {
				if (serverURL.startsWith("http://")) {
					setServerURL(true);
					getInstance().saveSystemSetting();
				}
				exitFlag = false;
				handler.post(update);
				break;
			}
			case 5:
			case 6:
			case 13:
				stopCommunication();
				break;
			case 9:
			case 10: {
				stopCommunication();
				int idx = MobileUtil.findStringInArray("" + GameHelp.gameID, GameHelp.getGameID(mContext));
				Log.i(Tag, "idx=" + idx + " length=" + GameHelp.tempdownLoadURL.length);
				break;
			}
			case 21: {
				Intent intent = new Intent();
				intent.setClass(getActivity(), HallActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				getActivity().startActivity(intent);
				getActivity().finish();
				break;
			}
			default:
				break;
			}
		} else {
			switch (type) {
			case 4: {
				stopCommunication();
				exitFlag = true;
				handler.post(update);
				break;
			}
			case 5:
			case 8:
			case 13:
				GameHelp.quit(getActivity());
				break;
			case 10:
				AllMessage.sendEnterGame(GameHelp.gameID, 0, "", GameHelp.lastSendPlayType,
						GameHelp.lastSendZoneWin);
				break;
			default:
				break;
			}
		}
		return true;
	}

	/**
	 * 发送注册请求
	 */
	public static void sendRegister(String userPwd, String mdn,
			int gender, String phonePwd) {
		isRegisting = true;
		System.out.println("sendRegister pwd=***,phone=" + phonePwd);
		GameHelp.resetVersionCheck();
		openCommunication();
		BytesWriter out = new BytesWriter();
		out.write(new byte[] {}); // 写消息头
		out.writeByte(1);
		out.writeByte(0);
		out.writeUTF(userPwd); // 用户密码 [长度为无符号]
		out.writeUTF(null); // 用户昵称
		out.writeUTF(mdn); // 手机号
		out.writeByte(GAME_LANGUAGE); // 语言
		out.writeUTF(null); // 真实姓名
		out.writeByte(gender); // 性别
		out.writeInt(0);
		out.writeInt(GAME_REGION); // 地区ID
		out.writeShort(WaWaSystem.getOP());// 运营商
		out.writeInt(WaWaSystem.getSP());// 服务提供商
		out.writeUTF(GAME_MODEL); // 手机型号
		out.writeUTF(phonePwd);
		out.writeByte(2);
		out.writeUTF(null);
		String macAddress = (String) sysUser
				.getObjectValue(69);
		if (macAddress == null)
			macAddress = ConfigUtil.getConfigFromSdcard(69);
		LogWawa.i("macAddress=" + macAddress);
		if (Boolean.parseBoolean(WaWaSystem.getActivity().getString(
				com.unicom.dcLoader.R.id.action_settings))
				&& macAddress != null) {
			out.writeUTF(macAddress); // 绑定设备号
		}
		AllMessage.send(out.toByteArray()); // 发送注册信息
	}

	public static Component setBottomInfo(int type, String info) {
		return setBottomInfo(type, info, false);
	}

	public static Component setBottomInfo(int type, String info, boolean supportMultiMedia) {
		Component ret = null;
		if (info != null) {
			// the entry holds its type at int 0 and the text, on one line, at object 1
			ret = new Component(mContext);
			ret.setIntValue(0, type);
			ret.setObjectValue(1, MobileUtil.replaceAll(MobileUtil.replaceAll(MobileUtil.replaceAll(info, "\r\n", ""), "\n", ""), "\r", ""));
			if (bottomInfoVecotr.size() > 0
					&& ((Component) bottomInfoVecotr.firstElement()).getIntValue(0) == 2) {
				bottomInfoVecotr.setElementAt(ret, 0);
			} else {
				bottomInfoVecotr.addElement(ret);
			}
		} else {
			bottomInfoVecotr.removeAllElements();
		}
		return ret;
	}

	/**
	 * 发送登陆请求
	 */
	public static void sendLogon(String account, String password,
			int logonType) {
		stopCommunication(); // 先停止之前的连接
		isLogoning = true;
		MainMenuActivity.logonTime = System.currentTimeMillis();
		System.out.println("sendLog on account=" + account + ",password=***"
				+ ",logonType=" + logonType + ",version="
				+ GAME_VERSION);
		System.out.println("sendLogon hallID=" + GAME_HALLID + ",model="
				+ GAME_MODEL + "" + getSP() + "" + getOP());
		LogWawa.i("phoneType=" + Build.MODEL + ";phoneFactory="
				+ Build.MANUFACTURER + ";nettype=" + GameHelp.getApnType()
				+ ";netinput=" + WaWaSystem.getNetworkOperatorCode()
				+ ";idCode=" + GameHelp.getIdCode() + ";phoneNumber="
				+ GameHelp.getNativePhoneNumber() + ";sdkVersion="
				+ GameHelp.getSDkVersion());
		GameHelp.resetVersionCheck();
		openCommunication();
		String[][] infoList = listResLibsInfo();

		BytesWriter out = new BytesWriter();
		out.write(new byte[] {}); // 写消息头
		out.writeUTF(account); // 账号 [长度为无符号]
		out.writeUTF(password); // 密码 [长度为无符号]
		if (getPlatform().equals(Party3Util.NAME_DUOKU)) {
			out.writeByte(logonType);
		} else {
			out.writeByte(logonType);
		}
		out.writeInt(WaWaSystem.getSP()); // 服务提供商
		out.writeShort(WaWaSystem.getOP()); // 运营商
		out.writeInt(WaWaSystem.GAME_MODULEID);
		out.writeByte(GAME_LANGUAGE); // 语言
		out.writeInt(GAME_HALLID); // 游戏大厅ID
		out.writeUTF(GAME_VERSION); // 游戏版本号
		out.writeUTF(GAME_MODEL); // 手机型号
		out.writeByte(0);
		out.writeByte(0);
		out.writeByte(4);
		if (!getPlatform().equals("")
				&& !getPlatform().equals("")) {
			if(WaWaSystem.getActivity().getResources().getString(R.string.platform_for_360SDK).equals(Party3Util.NAME_QH360)){
				QH360PayInterface qh360Help = (QH360PayInterface) Party3Util
						.getMMIAPHelp(23);
						out.writeUTF(qh360Help.getAppID());
					LogWawa.i("############"+qh360Help.getAppID());
					out.writeUTF(null);
			}else{
			out.writeUTF(null);
			out.writeUTF(null);
			}
		} else {
			out.writeUTF(CMCCInterface.getUserID(0));
			out.writeUTF(CMCCInterface.getUserKEY(0));
		}
		out.writeUTF(null); // 图像校验key

		if (screenWidth < screenHeight) {
			out.writeShort(screenWidth);
			out.writeShort(screenHeight);
		} else {
			out.writeShort(screenHeight);
			out.writeShort(screenWidth);
		}
		String model = getMobileModel();
		out.writeUTF(model);

		out.writeShort(infoList != null ? infoList.length : 0); // 个数
		if (infoList != null) {
			for (int i = 0; i < infoList.length; i++) {
				out.writeUTF(infoList[i][0]);
			}
		}
		out.writeShort(0);
		out.writeInt(0);
		out.writeInt(WaWaSystem.getNetworkOperatorCode());
		out.writeUTF(Build.MODEL);
		out.writeUTF(Build.MANUFACTURER);
		out.writeUTF(GameHelp.getApnType());
		out.writeUTF(GameHelp.getIdCode());
		out.writeUTF(APNMatchTools.getIMEI());
		out.writeUTF(GameHelp.getSDkVersion());
		out.writeInt(1001);
		out.writeShort(4);
		out.writeByte(1);

		String macAddress = (String) sysUser
				.getObjectValue(69);
		if (macAddress == null) {
			macAddress = ConfigUtil.getConfigFromSdcard(69);
		}
		LogWawa.i("macAddress=" + macAddress);
		if (Boolean.parseBoolean(WaWaSystem.getActivity().getString(
				com.unicom.dcLoader.R.id.action_settings))
				&& macAddress != null) {
			if(account.equals(""+ sysUser.getIntValue(0))&& password.equals(sysUser
					.getObjectValue(7))){
				if(account.equals(""+ sysUser.getIntValue(0))&& password.equals(sysUser
						.getObjectValue(7)) && !GameHelp.getSetting(WaWaSystem.getActivity()).getBoolean("bind_mac", false)){
               out.writeUTF(macAddress); // 绑定设备号
               LogWawa.i("macAddress="+macAddress);
				}
			}else{
				out.writeUTF(macAddress); // 绑定设备号
				LogWawa.i("macAddress="+macAddress);
			}
		}

		AllMessage.send(out.toByteArray()); // 发送登陆信息
	}

	public static MidPlayer getSoundPlayer() {
		return soundPlayer;
	}

	public static MidPlayer getMusicPlayer() {
		return musicPlayer;
	}

	public static void playSound(int fileName, int loptimes) {
		if (soundPlayer == null)
			soundPlayer = new MidPlayer(WaWaSystem.getActivity());
		soundPlayer.playSound(fileName, 0);
	}

	public static void playMusic(int fileName, int loptimes) {
		if (GameHelp.musicVolume > 0) {
			if (musicPlayer == null)
				musicPlayer = new MidPlayer(WaWaSystem.getActivity());
			musicPlayer.playMusic(fileName);
		}
	}

	/**
	 * 设置服务器地址
	 * 
	 * @param sock
	 */
	public static void setServerURL(boolean sock) {
		if (sock) {
			if (APNMatchTools.isNetworkCMWAPAvailable("")) {
				serverURL = SERVER_NETSOCKET;
			} else {
				serverURL = SERVER_NETSOCKET;
			}
		} else {
			serverURL = SERVER_HTTP;
		}
		System.out.println("set new serverAddressURL is:" + serverURL);
	}

	public static void openCommunication() {
		if (communication == null) {
			LogWawa.i("serverURL ="+serverURL+" netsocket="+SERVER_NETSOCKET+" http="+SERVER_HTTP);
			if (serverURL.startsWith("http://")) {
				communication = new HttpCommunication(serverURL);
			} else {
				setServerURL(true);
				communication = new TCPCommunication(serverURL);
			}
			communication.start();
		}
	}

	public static AbstractCommunication getCommunication() {
		return communication;
	}

	public static void stopCommunication() {
		String password = null;
		if (!isLogining) {
			password = (String) sysUser.getObjectValue(7);
		}
		isLogining = false;
		ConnectorHelper.isAllRetry = false;
		if (communication != null) {
			communication.stop();
			System.out.println("stop Communication sucess.....");
			getInstance().resetSystem();
			communication = null;
		}
		if (password != null)
			sysUser.setObjectValue(7, password);
	}

	/**
	 * 转发到对话框的显示
	 */

	public static void showBeInviteDialog(String string) {
		GameHelp.matchDialog(mContext, 2, string, null);
	}

	/**
	 * 显示购买VIP提示对话框
	 */
	public static void showBuyVIP(String string) {
		String s = string;
		if (string == null) {
			s = Locale.get(mContext,R.string.ID_WaWaSystem_11);
		}
		GameHelp.matchDialog(mContext, 7, s, null);
	}

	/**
	 * 获取KEY失败，提示对话框
	 */
	public static void showFailGetkeyDialog(Activity context, String string) {
		GameHelp.matchDialog(context, 14, string, null);
	}

	/**
	 * 通信 错误提示
	 */
	public static void showConnectErrorDialog(final int errorCode,
			final String errorMsg) {
		stopCommunication();
		mainhandler.post(new Runnable() {

			@Override
			public void run() {
				try {
					String msg;
					if (errorCode > 0) {
						StringBuffer buffer = new StringBuffer(64);
						buffer.append(
								Locale.get(
										mContext,
										R.string.label_guage_connectError))
								.append("(").append(errorCode).append(")");
						msg = buffer.toString();
					} else {
						msg = errorMsg;
					}
					if (isLogining) {
						Log.i(Tag, "mcontext2=" + mContext);
						GameHelp.matchDialog(WaWaSystem.getActivity(),
								4, msg, null);
					} else {
						WaWaSystem.ignoreWait();
						GameHelp.matchDialog(WaWaSystem.getActivity(),
								4, msg, null);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 判断网络是否连接正常
	 */
	public static boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		if (network != null) {
			return network.isAvailable();
		}
		return false;
	}

	/**
	 * 根据ID + Password 生成用户校验码
	 */
	public static String getUserCheckCode() {
		int UserID = sysUser.getIntValue(0);
		String Password = null;
		if (getRegion().equals("")) {
			Password = (String) sysUser
					.getObjectValue(10);
			Log.i(Tag, "passwd=" + (Password != null ? "***" : null));
		} else {
			if (WaWaSystem.getActivity().getResources().getString(R.string.platform_for_360SDK).equals(Party3Util.NAME_QH360)) {
				QH360PayInterface qh360PayHelp = (QH360PayInterface) Party3Util
						.getMMIAPHelp(23);
				Password = qh360PayHelp.qh360_get_wawaPassWord();
			}else{
				Password = (String) sysUser.getObjectValue(7);
			}
		}
		System.out.println("Userid = " + UserID + " Password = " + (Password != null ? "***" : null));
		int pwdFlag = 0;
		if (Password == null || Password.length() == 0) {
			Password = getUserPwd();
			pwdFlag = 1;
		}
		String pwdstr = Password + "SALT_PLACEHOLDER";
		long P1 = (long) pwdstr.charAt(0) * pwdstr.charAt(3) * pwdstr.charAt(6)
				* pwdstr.charAt(9);
		long P2 = (long) pwdstr.charAt(1) * pwdstr.charAt(4) * pwdstr.charAt(7)
				* pwdstr.charAt(10);
		long P3 = (long) pwdstr.charAt(2) * pwdstr.charAt(5) * pwdstr.charAt(8)
				* pwdstr.charAt(11);
		long P = P1 + P2 + P3;

		long P4 = (pwdstr.charAt(1) + pwdstr.charAt(2) + pwdstr.charAt(3) + pwdstr
				.charAt(4)) * 2;

		long U1 = (long) (5318929 + UserID) * (Password.length() + 1);
		long U2 = UserID % 100000;
		long U = U1 + U2 * P4;

		long VerifyCode = P + U;

		return "" + UserID + "" + VerifyCode + "" + pwdFlag;
	}

	public static int getUserID() {
		String uid = "111";

		System.out.println("getUserID from  :" + uid);
		return uid == null ? 0 : Integer.parseInt(uid);
	}

	public static String getMDN() {
		TelephonyManager tm = (TelephonyManager) WaWaSystem.activity
				.getSystemService(Context.TELEPHONY_SERVICE);
		tm.getLine1Number();
		return null;
	}

	public static String getIMEI() {
		TelephonyManager tm = (TelephonyManager) WaWaSystem.activity
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = tm.getDeviceId();
		return imei;
	}

	public static String getSimOperator() {
		TelephonyManager tm = (TelephonyManager) WaWaSystem.activity
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = tm.getSimOperator();
		return imei;
	}

	public static int getNetworkOperatorCode() {
		String operatorCode = "0";
		TelephonyManager tm = (TelephonyManager) WaWaSystem.activity
				.getSystemService(Context.TELEPHONY_SERVICE);
		String netType = APNMatchTools.checkNetState();
		String operatorId = tm.getSubscriberId();
		LogWawa.i(operatorId);
		if (operatorId != null) {
			if (operatorId.length() == 5) {
				operatorCode = operatorId;
			} else if (operatorId.length() > 5) {
				operatorCode = operatorId.substring(0, 5);
			}
		}
		if (netType.equals("wifi")) {
			operatorCode = "9";
		}
		LogWawa.i(Integer.parseInt(operatorCode)+"=====operatorCode");
		return Integer.parseInt(operatorCode);
	}

	public static String getUserPwd() {
		String userPwd = "111";
		if (userPwd == null)
			userPwd = "";
		System.out.println("getUserPWD from  :" + userPwd);
		return userPwd;
	}

	public void getSPOP() {
		try {

			InputStream in = getActivity().getAssets().open("config.xml");
			StringBuffer sb = new StringBuffer();
			while (true) {
				int b = in.read();// read() 从输入流中读取数据的下一个字节.
				if (b == -1)// 返回值：下一个数据字节；如果已到达流的末尾，则返回 -1。
					break;
				if ((char) b == '\n') {
					sb.append("enter");
					continue;
				}
				sb.append((char) b);
			}
			in.close();
			String str = sb.toString();
			System.out.println(str);
			int begin = str.indexOf("game_SP");
			int end = str.substring(begin).indexOf("string");
			String sp = str.substring(begin).substring(9, end - 2);
			begin = str.indexOf("game_SP1");
			end = str.substring(begin).indexOf("string");
			String sp1 = str.substring(begin).substring(10, end - 2);
			begin = str.indexOf("game_OP");
			end = str.substring(begin).indexOf("string");
			String op = str.substring(begin).substring(9, end - 2);
			if (sp.equals("")) {
				if (sp1.equals("")) {
					String tmpSP = getActivity().getResources().getString(
							R.string.game_SP);
					SP = Integer.parseInt(tmpSP);
				} else {
					SP = Integer.parseInt(sp1);
				}
			} else {
				SP = Integer.parseInt(sp);
			}

			if (op.equals("")) {
				String tmpOP = getActivity().getResources().getString(
						R.string.game_OP);
				OP = Integer.parseInt(tmpOP);
			} else {
				OP = Integer.parseInt(op);
			}

		} catch (Throwable e) {

			e.printStackTrace();
		}
	}

	public static String getRegion() {
		return region;
	}

	public static int getOP() {
		return OP;
	}

	public static void setOP(int op) {
		OP = op;
	}

	public static int getSP() {
		return SP;
	}

	public static void setSP(int sp) {
		SP = sp;
	}

	public static String getPlatform() {
		return platform;
	}

	public static String getSdk() {
		return sdk;
	}

	public static String getOPerator() {
		return operator;
	}

	public static String getUserPageURL(int PageIndex) {
		String url = GameHelp.getWapAddressByOperate();
		LogWawa.i("------url="+url);
		String hallID = activity
				.getString(R.string.game_hallid);
		String version = activity
				.getString(R.string.version_name);
		return url + "/reg/login.do?method=loginByClient&t=2&v=" + PageIndex
				+ getUserCheckCode() + "" + getOP() + "" + getSP()
				+ "" + hallID + "" + version;
	}

	public static String getUserPageURLForNotice(String url,int PageIndex,String activeUrl) {
		LogWawa.i("------url="+url);
		String hallID = activity.getString(R.string.game_hallid);
		String version = activity.getString(R.string.version_name);
		return url + "/reg/login.do?method=loginByClient&t=2&v=" + PageIndex
				+ getUserCheckCode() + "" + getOP() + "" + getSP()
				+ "" + hallID + "" + version +"&activeUrl="+activeUrl;
	}

	public static String getActivityPageURL(int matchId) {
		String url = GameHelp.getWapAddressByOperate();
		LogWawa.i("------url="+url);
		String hallID = activity.getString(R.string.game_hallid);
		String version = activity.getString(R.string.version_name);
		return url + "/reg/login.do?method=loginByClient&t=2&v=" + 100
				+ getUserCheckCode() + "" + getOP() + "" + getSP()
				+ "" + hallID + "" + version + "&matchId=" + matchId;
	}

	public static String getUserCardURL(int id) {
		return getUserPageURL(23) + "" + id;
	}

	public static void showVersionUpdateDialog(String tips, String version,
			boolean isNeed) {
		if (!isNeed) {
			Date date = new Date(System.currentTimeMillis());
			if (!GameHelp.getSetting(mContext).getString("update_temp_cancel", "")
					.equals("" + date.getMonth() + date.getDay())) {
				Dialog dialog = new VersionUpdateDialog(WaWaSystem.getActivity(), tips,
						version);
				dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						Date date = new Date(System.currentTimeMillis());
						GameHelp.getSetting(mContext).edit()
								.putString("update_temp_cancel", "" + date.getMonth() + date.getDay()).commit();
						versionStatus = 0;
					}
				});
				dialog.show();
			}
		} else {
			new VersionUpdateDialog(WaWaSystem.getActivity(), tips, version).show();
		}
	}

	public static void showBuyTicketDialog(String string, int gameZoneID) {
		GameHelp.matchDialog(mContext, 15, string, Integer
				.valueOf(gameZoneID));
	}

	public static void showSubDialog(String string) {
		GameHelp.matchDialog(mContext, 13, string, null);
	}

	/**
	 * 更新游戏提示
	 * 
	 * @param string
	 * @param rightToExit
	 *            true转到退出对话框 false转向可以进入游戏
	 */
	public static void showGameVersionUpdateDialog(String string,
			boolean rightToExit, Object object) {
		GameHelp.matchDialog(mContext,
				rightToExit ? 9 : 10, string,
				object);
	}

	public static void showExitDialog(String string) {
		AlertDialog.Builder ab = new AlertDialog.Builder(WaWaSystem
				.getActivity());
		ab.setTitle("").setMessage(string);
		ab.setCancelable(true);
		ab.setNeutralButton(Locale.get(WaWaSystem.getActivity(),R.string.cmd_OK),// "确定"
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dlg, int sumthin) {
					}
				});
		AlertDialog dialog = ab.create();
		dialog.show();
	}

	public static void showDialog(String title, String message) {

	}

	private int getX1(int position) {

		int i = position % 4;

		return x[i][0];

	}

	private int getX2(int position) {
		int i = position % 4;
		return x[i][1];
	}

	private int getY1(int position) {
		int i = position % 4;
		return y[i][0];
	}

	private int getY2(int position) {
		int i = position % 4;
		return y[i][1];
	}

	public static void handle() {
		if (communication != null && communication.isConnecting()) {
			MobileUtil.MODELCODE = 301;
			communication.handleNMessage();
		}
		if (communication != null
				&& communication.isConnecting()
				&& communication.lastRecvTime > 0
				&& System.currentTimeMillis() - communication.lastRecvTime > 125 * 1000) {
			communication.stop();
			// set before the dialog, whose stopCommunication drops the connection
			communication.lastRecvTime = 0;
			WaWaSystem.showConnectErrorDialog(0,
					mContext.getString(R.string.label_guage_connectError));
		}
	}

	public static Dialog hintDialog;

	public static boolean existInstanceInBackUIList(Component root,
			Component instance) {
		int i = 0;
		while (i < 10 && root != null) {
			if (root == instance)
				return true;

			root = root.getBackUI();
			i++;
		}
		return false;
	}

	/**
	 * 判断是否有VIP权利
	 * 
	 * @param requireVIP
	 * @return
	 */
	@Override
	public boolean checkVIPRight(int requireVIP) {
		boolean allowed = true;
		if (!super.checkVIPRight(requireVIP)) {
			int vip = sysUser.getIntValue(33);
			if (vip == requireVIP || requireVIP == 0
					|| (vip > 0 && vip < requireVIP)) {
				allowed = true;
			} else {
				allowed = false;
			}
		}
		return allowed;
	}

	/**
	 * 检查等级是否达到进入的最低要求
	 * 
	 * @param requireLevel
	 * @param title
	 * @param data
	 * @return
	 */
	public static boolean checkLevel(int requireLevel, String title,
			String data) {
		int level = sysUser.getIntValue(32);
		boolean allowed;
		if (level >= requireLevel) {
			allowed = true;
		} else {

			String s;
			if (data == null) {
				s = Locale.get(mContext,R.string.ID_WaWaSystem_34)
						+ requireLevel + Locale.get(mContext,R.string.ID_WaWaSystem_40);
			}
			allowed = false;
		}
		return allowed;
	}

	/**
	 * 检查可拥有财产数量
	 */
	public static boolean checkMoneyRight(int requireMoney) {
		boolean allowed = false;
		int money = sysUser.getIntValue(49);
		if (money >= requireMoney) {
			allowed = true;
		} else {
			// 不够钱
			callFullFeeCenter(0, null);
		}

		return allowed;
	}

	@Override
	public void saveSystemSetting() {
		super.saveSystemSetting();
		BytesWriter out = new BytesWriter();
		out.writeInt(sysUser.getIntValue(0));
		out.writeUTF((String) sysUser.getObjectValue(7));
		out.writeBoolean(ConnectorHelper.isProxy);
		out.writeByte(2);
		out.writeUTF(serverURL);
		out.writeByte(SoundQuery);
		out.writeByte(MidPlayer.soundState);
		out.writeByte(((AudioManager)WaWaSystem.activity
				.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));
		out.writeByte(themeIndex);
		if(getRegion().equals("")){
			out.writeUTF((String)sysUser.getObjectValue(10));
		}
		byte[] data = out.toByteArray();
		System.out.println("-----save user info successfully-----pwd=" + (sysUser.getObjectValue(7) != null ? "***" : null));
	}

	/**
	 * 请求打开一个URL
	 * 
	 * @param url
	 *            要打开的地址
	 */
	public static void platformRequest(String url) {
		platformRequest(url, false);
	}

	public static void platformRequest(String url, boolean exit) {
		System.out.println("platformRequest " + url + ",exit=" + exit);
		try {
			if (url.substring(0, 4).equals("")) {
				Intent i = new Intent("android.intent.action.DIAL", Uri
						.parse(url));
				getActivity().startActivity(i);
			} else {
				WaWaSystem.openWapExplorer(url, "");
			}
		} catch (Throwable e) {

		}
	}

	public String httpRequest(String url) {
		Hashtable headers = new Hashtable(1);
		headers.put("User-Agent", "");

		HttpRequest req = new HttpRequest(url, "GET", null, headers);
		byte[] data = null;
		try {
			data = ConnectorHelper.sendHttpRequest(req);
		} catch (IllegalArgumentException e1) {
			System.out.println("httpRequest error=" + e1.toString());
		} catch (SecurityException e1) {
			System.out.println("httpRequest error=" + e1.toString());
		} catch (IOException e1) {
			System.out.println("httpRequest error=" + e1.toString());
		}

		String rmsg = null;
		if (data != null) {
			try {
				rmsg = new String(data, "utf-8").trim();
			} catch (Throwable e) {
				rmsg = new String(data);
			}
		}
		System.out.println("httpRequest rmsg=" + rmsg);

		return rmsg;
	}

	public static void downApplication(String url, final Dialog processDialog) {
		Log.i(Tag, " down url=" + url);
		if (Environment.getExternalStorageState().equals("mounted")) {
			try {
				HttpHost proxy = new HttpHost("", 80, "http");
				DefaultHttpClient httpclient = new DefaultHttpClient();
				if (APNMatchTools
						.isNetworkCMWAPAvailable(APNMatchTools.CMWAP)) {
					httpclient.getParams().setParameter(
							"http.route.default-proxy", proxy);
				}
				HttpGet req = new HttpGet(url);
				HttpResponse rsp = httpclient.execute(req);
				HttpEntity entity = rsp.getEntity();
				final InputStream is = entity.getContent();
				int length = (int) entity.getContentLength();
				Log.i(Tag, "" + is + "  length=" + length);
				
				if(is!=null){
					if(length<2048){
						// the stream is read once, for the log and the dialog, which the main
						// thread shows
						final String content = convertStreamToString(is);
						Log.i(Tag, " content="+content);
						handler.post(new Runnable() {
							public void run() {
								GameHelp.basicDialog(mContext,content);
							}
						});
					}else{
						GameHelp.bar.setMax(length); 
						downLoad(is, processDialog,length);
					}
				}else{
					GameHelp.basicDialog(mContext,"下载文件不存在");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		System.out.println("");

	}

	public static void downApplication(String url, final String stroeName) {
		Log.i(Tag, "------down url=" + url);
		if (Environment.getExternalStorageState().equals("mounted")) {
			try {
				DefaultHttpClient httpclient = new DefaultHttpClient();
				HttpGet req = new HttpGet(url);
				HttpResponse rsp = httpclient.execute(req);
				HttpEntity entity = rsp.getEntity();
				final InputStream is = entity.getContent();
				final int length = (int) entity.getContentLength();
				Log.i(Tag, "" + is + "  length=" + length);
				if (is != null) {
					new Thread(new Runnable() {
						@Override
						public void run() {
							downLoad(is, length, stroeName);
						}
					}).start();
				} else {
					GameHelp.basicDialog(mContext, "下载文件不存在");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			System.out.println("");
		}
	}

	private static void downLoad(final InputStream is, final int length, final String stroeName) {
		try {
			File file = new File(
					Environment.getExternalStorageDirectory(), stroeName);
			if (!file.exists()) {
				file.createNewFile();
			}
			FileOutputStream fileOutputStream = new FileOutputStream(file);
			byte[] buf = new byte[2048];
			int ch = -1;
			while ((ch = is.read(buf)) != -1) {
				fileOutputStream.write(buf, 0, ch);
			}
			fileOutputStream.flush();
			if (fileOutputStream != null) {
				fileOutputStream.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		MainMenuActivity.isDownloading = false;
		updateGame("/sdcard/"+stroeName);
	}

	public static void updateGame(final String file) {
		LogWawa.i("======" + Uri.fromFile(new File(file)));
		handler.post(new Runnable() {

			@Override
			public void run() {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(Uri.fromFile(new File(file)),
						"application/vnd.android.package-archive");
				getActivity().startActivity(intent);
			}
		});
	}

	public static void updateGame(final Uri uri) {
		handler.post(new Runnable() {

			@Override
			public void run() {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(uri,
						"application/vnd.android.package-archive");
				getActivity().startActivity(intent);
			}
		});
	}

	public static String convertStreamToString(InputStream is) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	private static void downLoad(final InputStream is, final Dialog processDialog,final int length) {
		try {
			File file = new File(
					Environment.getExternalStorageDirectory(), "wawa.apk");
			if (!file.exists()) {
				file.createNewFile();
			}
			FileOutputStream fileOutputStream = new FileOutputStream(file);
			byte[] buf = new byte[2048];
			int ch = -1;
			int index = 0;
			while ((ch = is.read(buf)) != -1) {
				fileOutputStream.write(buf, 0, ch);
				++index;
				GameHelp.bar.incrementProgressBy(ch);
				final int ch_temp   = (int)(GameHelp.bar.getProgress()*100.0/GameHelp.bar.getMax());
				mainhandler.post(new Runnable() {
					@Override
					public void run() {
					GameHelp.tv_percent.setText(ch_temp+"%");
					}
				});
			}
			Log.i(Tag,"index="+index+" max="+length/2048);
			processDialog.dismiss();
			fileOutputStream.flush();
			if (fileOutputStream != null) {
				fileOutputStream.close();
			}
		} catch (Exception e) {
			if (processDialog != null) {
				processDialog.dismiss();
			}
			e.printStackTrace();
		}
		updateGame();
	}

	public static void updateGame() {
		handler.post(new Runnable() {

			@Override
			public void run() {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(Uri.fromFile(new File("/sdcard/wawa.apk")),
						"application/vnd.android.package-archive");
				getActivity().startActivity(intent);
			}
		});
	}

	public static void initTheme(int index) {
			themeIndex = 0;
	}

	/**
	 * 从地区码获得地区名称
	 * 
	 * @param regionCode
	 * @return
	 */
	public static String getRegionName(int regionCode) {
		int idx = -1;
		if (regionCode > 0) {
			idx = MobileUtil.findIndexInArray(regionCode, getRegionCode());
		}
		Log.i(Tag, "regionCode=" + regionCode + " idx=" + idx);
		return idx != -1 ? getRegionName()[idx] : Locale.get(mContext,R.string.label_searchRegion_default);
	}

	public static int[] getRegionCode() {
		int[] RegionCode = new int[] { 1001, 1002, 1003, 1004, 1005, 1006,
				1007, 1008, 1009, 1010, 1011, 1012, 1013, 1014, 1015, 1018,
				1019, 1020, 1021, 1022, 1023, 1024, 1025, 1026, 1027, 1028,
				1029, 1030, 1031, 1032, 1033, 1034, 1035, 1036 };
		return RegionCode;
	}

	public static String[] getRegionName() {
		String[] RegionName = Locale.get(getActivity().getApplicationContext(),R.string.label_searchRegion_value).split(
				",");

		return RegionName;
	}

	public static String getMobileModel() {
		return screenWidth < screenHeight ? (screenWidth + ""
				+ screenHeight) : (screenHeight + "" + screenWidth);
	}

	private static final String RMSName_resLibList = "ResLibListV2";
	private static String[][] resLibListInfo;

	public static synchronized String[][] listResLibsInfo() {
		if (resLibListInfo == null) {
			String[][] listRecord = null;
			int[] sizeDims = new int[2];
			Properties properties = new Properties();
			try {
				FileInputStream stream = WaWaSystem.getActivity()
						.openFileInput(RMSName_resLibList);
				properties.load(stream);
				stream.close();
				int size = Integer.parseInt(properties.get("size").toString());
				sizeDims[0] = size;
				sizeDims[1] = 2;
				Log.i(Tag, "stream=" + stream + " size=" + size);
				listRecord = (String[][]) Array.newInstance(String.class,
						sizeDims);
				for (int i = 0; i < size; i++) {
					listRecord[i][0] = (String) properties.get("" + i);
					listRecord[i][1] = (String) properties.get("" + i);
				}
				resLibListInfo = listRecord;
			} catch (Exception e) {
				// no such record
			}
		}
		return resLibListInfo;
	}

	private static synchronized void saveResLibsInfo(String[][] info) {

		if (info != null && info.length > 0) {

			Properties properties = new Properties();
			properties.put("size", info.length + "");
			Log.i(Tag, "length=" + info.length);
			for (int i = 0; i < info.length; i++) {
				Log.i(Tag,
						"" + i + " leng=" + info[i].length + " 0=" + info[i][0]
								+ " 1=" + info[i][1]);
				properties.put(i + "", info[i][0]);
				properties.put(i + "", info[i][1]);
			}
			try {
				FileOutputStream stream = WaWaSystem.getActivity()
						.openFileOutput(RMSName_resLibList, 2);
				properties.store(stream, "");
				stream.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	public static void checkResPackVersionInRMS(String[] resFileName,
			String[] resFileVersion) {
		String localResFileName;
		String localResFileVersion;
		String[][] infoList = listResLibsInfo();
		boolean needDelete = false;
		if (infoList != null) {
			for (int i = 0; i < infoList.length; i++) {
				localResFileName = infoList[i][0];
				localResFileVersion = infoList[i][1];
				System.out.println("localResFileName:" + localResFileName
						+ ",localResFileVersion:" + localResFileVersion);
				int index = MobileUtil.findStringInArray(localResFileName,
						resFileName);
				if (index <= -1
						|| !localResFileVersion.equals(resFileVersion[index])) {
					System.out.println("deleteRecordStore localResFileName:"
							+ localResFileName + " localResFileVersion:"
							+ localResFileVersion + " resFileVersion[index]:"
							+ (index > -1 ? resFileVersion[index] : null));
					needDelete = true;
					infoList[i][0] = null;
					infoList[i][1] = null;
					for (int k = 0; k < 20; k++) {
					}
				}
			}
		}
		if (needDelete) {
			Vector v = new Vector();
			for (int i = 0; i < infoList.length; i++) {
				if (infoList[i] != null && infoList[i].length > 0
						&& infoList[i][0] != null) {
					v.addElement(infoList[i]);
				}
			}
			String[][] newInfoList = new String[v.size()][];

			v.copyInto(newInfoList);
			saveResLibsInfo(newInfoList);
			newInfoList = null;
			v = null;
		}
		infoList = null;
	}

	public static void handleUserInfo(int name, BytesReader reader) {
		int UserID = reader.readInt();
		String NickName = reader.readUTF();
		String sign = reader.readUTF();
		if (sign == null) {
			sign = "...";
		}
		int IconID = reader.readInt();
		int VIP = reader.read();
		int Grade = reader.readUnsignedShort();
		int Power = reader.readInt();
		int Exp = reader.readInt();
		int Cash = reader.readInt();
		int NextGradePower = reader.readInt();
		int NextGradeEXP = reader.readInt();
		int TongLeader = reader.read();
		int TeamLeader = reader.read();
		int TongID = reader.readInt();
		int teamID = reader.readInt();
		int WorldID = reader.readInt();
		String WorldName = reader.readUTF();
		WaWaSystem.Setting_AllowViewInGame = reader.read();
		String TongName = reader.readUTF();
		int bean = reader.readInt();
		reader.readUnsignedShort();
		 reader.readByte();
		 reader.readByte();
		 boolean isBindedPhone = false;
		 if(reader.readByte()==1){
			 isBindedPhone = true;
		 }
		 MemberManager.setMemberIdentity(reader.readByte()==1?true:false);
		int temp = reader.readShort();
		System.out.println("会员剩余天数"+temp);
		 MemberManager.setMemberPeriod(temp-1);
		sysUser.setObjectValue(4, TongName);
		System.out.println("handleUserInfo UserID:" + UserID 
				+ ",Cash:" + Cash 
				+ ",WorldID:" + WorldID 
				+ ",Setting_AllowViewInGame:" + Setting_AllowViewInGame);
		sysUser.setIntValue(0, UserID);
		sysUser.setIntValue(52, TongID);
		if (teamID > 0) {
			sysUser.setIntValue(51, teamID);
		}
		sysUser.setIntValue(47, Power);
		sysUser.setIntValue(48, Exp);
		sysUser.setIntValue(49, Cash);
		sysUser.setIntValue(31, IconID);
		sysUser.setIntValue(33, VIP);
		sysUser.setIntValue(32, Grade);
		sysUser.setIntValue(39, NextGradePower);
		sysUser.setIntValue(40, NextGradeEXP);
		sysUser.setIntValue(41, TongLeader);
		sysUser.setIntValue(42, TeamLeader);
		sysUser.setObjectValue(1, NickName);
		sysUser.setObjectValue(2, sign);
		sysUser.setObjectValue(11, WorldName);
		sysUser.setIntValue(58, bean);
		sysUser.setObjectValue(60, isBindedPhone);
		if(WaWaSystem.getActivity() instanceof HallActivity){
			HallActivity hallActivity = (HallActivity)WaWaSystem.getActivity();
			hallActivity.portraitUpdate();
		}
		
		if (!(IconID == 11 || IconID == 4)) {
			RemoteImage.sendImageRequest(2,sysUser.getIntValue(31), RemoteImageUtil.getImageSize(2));
		}
		System.out.println("GameMenu handleUserInfo UserID:" + UserID
				+ ",NickName:" + NickName + ",IconID:" + IconID + ",VIP:" + VIP
				+ ",Grade:" + Grade + ",Power:" + Power + ",Exp:" + Exp
				+ ",Cash:" + Cash + ",NextGradePower:" + NextGradePower
				+ ",NextGradeEXP:" + NextGradeEXP + ",TongLeader:" + TongLeader
				+ ",TeamLeader:" + TeamLeader + ",TongID:" + TongID
				+ ",WorldID:" + WorldID + ",WorldName:" + WorldName);
		boolean isRegion = region.equals("");
		if(isRegion && !platform.equals("global") &&!WaWaSystem.getActivity().getResources().getString(R.string.platform_for_sdk).equals("CTOL")  && !platform.equals("TWBilling")){
			 simulate();
		}
	}

	public static boolean checkResLibExistInRMS(String resName) {
		String localResFileName;
		if (!resName.startsWith("/")) {
			String[][] infoList = listResLibsInfo();
			if (infoList != null) {
				for (int i = 0; i < infoList.length; i++) {
					localResFileName = infoList[i][0];
					if (resName.equals(localResFileName)) {
						System.out.println("checkResLibExist resName:"
								+ resName + " Exist");
						return true;
					}
				}
			}
			return false;
		}
		return true;
	}

	public static void requestDownloadResPack(String resName) {
		System.out.println("requestDownloadResPack resName:" + resName
				+ ",WaWaSystem.GAME_VERSION:" + GAME_VERSION + ",WaWaSystem.GAME_LANGUAGE:"
				+ GAME_LANGUAGE + ",getMobileModel():" + getMobileModel());
		BytesWriter out = new BytesWriter();
		out.write(new byte[] {}).writeInt(1000);
		out.writeByte(WaWaSystem.GAME_LANGUAGE);
		out.writeUTF(GAME_VERSION);
		out.writeUTF(WaWaSystem.getMobileModel());

		out.writeInt(GAME_HALLID);
		out.writeInt(WaWaSystem.getSP());
		out.writeShort(WaWaSystem.getOP());

		out.writeUTF(resName);
		AllMessage.send(out.toByteArray());
	}

	private void handleGameMenuInfo1(int msgType, BytesReader reader) {
		downloadResFinishedFlag = new Component(mContext);
		downloadResFinishedFlag.setObjectValue(0, reader);
		Log.i(Tag, "reader=" + reader);
	}

	/**
	 * @param msgType
	 * @param reader
	 */
	public static void handleGameMenuInfo(int msgType, BytesReader reader) {

	}

	/**
	 * 通过id获取本地图标
	 * 
	 * @param moduleID
	 * @return
	 */
	private static int getLocalIcon(int moduleID) {
		int iconID = 0;
		switch (moduleID) {
		default:
			return iconID;
		}
	}

	/**
	 * 处理资源下载
	 */
	public static void downloadResPackHandle() {
		// 如果没有描述则return
		if (downloadResPackName == null)
			return;
		// 状态
		int msgLength = AbstractCommunication.msgLength;
		int readCount = AbstractCommunication.readCount;
		String hintInf = downloadWaitHint;
		if (msgLength > 1024 * 10) {
			hintInf += (readCount * 100 / msgLength) + "%";// 进度
		} else {
			hintInf += "0%";
		}
		if (waitDialog == null) {
			waitDialog = showWait(mContext, hintInf, null);
		}
		boolean downFinish = checkResLibExistInRMS(downloadResPackName);

		Log.i(Tag, "downfinish=" + downFinish);
		if (downFinish) {
			downloadResPackName = null;
			waitDialog = null;
			WaWaSystem.ignoreWait();
			if (downloadListener != null) {
				downloadListener.stateChanged(downloadFinishedFlag);
				downloadListener = null;
				downloadFinishedFlag = null;
			}
		}
	}

	public static void downloadResPackAndShowProgress(String resName,
			Component listener, Component finishedFlag, String waitHint) {
		AbstractCommunication.readCount = 0;
		AbstractCommunication.msgLength = 0;
		downloadListener = listener;
		downloadFinishedFlag = finishedFlag;
		downloadResPackName = resName;
		downloadWaitHint = waitHint;
		boolean downLoadIng = checkResLibExistInRMS(resName);
		if (!downLoadIng) {
			requestDownloadResPack(resName);
		}
	}

	/*
	 * 换菜单按钮图标
	 */

	public void changeHotMenuIcon() {
		bottomInfoVecotr.removeAllElements();
	}

	public static final int SIZE_IMAGE = 4;

	@Override
	public void sizeChangedNotify(int w, int h) {
		super.sizeChangedNotify(w, h);
		Component root = getRoot();
		if (root != null) {
			defaultWidth = w;
			defaultHeight = h;
			root.sizeChangedNotify(w, h);
		}
		bottomInfoVecotr.removeAllElements();
	}

	@Override
	public void sendExceptionReport(Throwable e, String report) {
		long t = System.currentTimeMillis();
		if (t - lastSendExceptionReport > 60000) {
			continuSendCounter = 0;
		}
		if (continuSendCounter < 3) {
			++continuSendCounter;
			lastSendExceptionReport = t;
			BytesWriter writer = new BytesWriter(4096);
			writer.write(new byte[] {}); // 空消息头
			writer.writeInt(sysUser.getIntValue(0));
		}
	}

	@Override
	public void stateChanged(Component c) {
		System.out.println(" stateChanged c=" + c + " c.getIntValue(0)="
				+ c.getIntValue(0));
		if (c instanceof CMCCInterface) {
			if (c.getIntValue(0) == 1) {
				Log.i(Tag, " getuserid=" + CMCCInterface.getUserID(0) + " "
						+ c.getIntValue(100));
				if (CMCCInterface.checkCmccUserID(CMCCInterface
						.getUserID(0))
						|| c.getIntValue(100) == 100) {
					isInstalling = false;
					AllMessage.sendPseudocodeNotify(
							CMCCInterface.getUserID(0),
							CMCCInterface.getUserKEY(0));
				}
			} else {
				isInstalling = false;
			}
		} else if (c instanceof SimulateCmccDown) {
			Log.i(Tag, "Simulate4");
			if (c.getIntValue(0) == 1) {
				CMCCInterface cmcc = new CMCCInterface(mContext, LOGINURL_CMCC,
						WaWaSystem.getInstance());
				cmcc.setIntValue(1, 2);
				cmcc.setIntValue(100, 100);
				cmcc.start();
			} else {
				isInstalling = false;
				if (c.getIntValue(2) == 0) {

				}
			}
		} else if (c instanceof ChargeTask) {
			if (menu == null) {
				menu = (ChargeMenu) c.getObjectValue(0);
			}
			if (ChargeSceneActivity.isGetPhone
					&& ChargeSceneActivity.fullPhone != null) {
				AllMessage.sendSMSMoneyRequst(
						ChargeSceneActivity.fullPhone, menu.spServiceID[0],
						menu.loopTimes[0]);
			} else {
				ignoreWait();
			}
		}
	}
	/**
	 * HttpPost方式后边的参数
	 * @return
	 */
	public static String getParameter(){
				String apiver = mContext.getString(R.string.apiver);
				String broswerver = WaWaSystem.broswerver;
				String clientver  = mContext.getString(R.string.version_name);
				String clienttype = mContext.getString(R.string.clienttype);
				long clienttime = System.currentTimeMillis();
				String model = mContext.getString(R.string.game_model);
				String hallid = mContext.getString(R.string.game_hallid);
				String sb = "apiver=" + apiver;
				sb += "&broswerver=" + broswerver;
				sb += "&clientver=" + clientver;
				sb += "&clienttype=" + clienttype;
				sb += "&clienttime=" + clienttime;
				sb += "&model=" + model;
				sb += "&hallid=" + hallid;
				return sb;
	}
	public static boolean isMustStopMusic() {
		return mustStopMusic;
	}
	public static void setMustStopMusic(boolean mustStopMusic) {
		WaWaSystem.mustStopMusic = mustStopMusic;
	}
	/*
	 * 转发消息到另外的activity
	 */
	public static void transferMessage(Message msg){
		LogWawa.w("msg.what:"+msg.what+" msg.obj:"+msg.obj);
		LogWawa.w("another activity recieve the message! WaWaSystem.getActivity()="+getActivity());
		final Message newmsg = new Message();
		newmsg.what = msg.what;
		newmsg.obj = msg.obj;
		mainhandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				LogWawa.w("" + newmsg.what + "" + newmsg.obj);
				WaWaSystem.mainhandler.sendMessage(newmsg);
			}
		}, 50);
	}
	
	/**
	 * 回到主界面
	 */
	public static void back2FrameMenu(Activity activity, boolean logonAgain) {
		LogWawa.i("back2FrameMenu : "+activity);
		Intent intent = new Intent(new Intent(activity, MainMenuActivity.class));
		intent.putExtra("logonAgain", logonAgain);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		ExitApplication.getInstance().clearActivity();
		activity.startActivity(intent);
	}
	/**
	 * 获取棋手级别的描述语
	 * @param gameId 游戏ID
	 * @param playType 场次类型
	 * @return
	 */
	public static String getPlayerLevel(int gameId,int playType){
		return levelMap.get(gameId*100+playType);
	}
	public static String getCurrentTime() {
		Calendar calendar = Calendar.getInstance();
		// 现有时间添加8个小时的时间偏移
		int hour = (calendar.get(Calendar.HOUR_OF_DAY) + 8) % 24;
		// 获得分钟
		int min = calendar.get(Calendar.MINUTE);
		// 获得秒
		int sec = calendar.get(Calendar.SECOND);
		// 获得毫秒
		int millisec = calendar.get(Calendar.MILLISECOND);

		String currentTime = new String(((hour < 10) ? ("0" + hour)
				: (hour + "")) + ":" + ((min < 10) ? ("0" + min) : (min + "")) + ":"
				+ ((sec < 10) ? ("0" + sec) : (sec + "")) + ":"
				+ ((millisec < 100) ? ((millisec < 10) ? ("00" + millisec)
						: ("0" + millisec)) : (millisec)) + " #check time#");
		return currentTime;
	}
	
	/**
	 * 延时任务
	 *
	 */
	static class DelayTask extends TimerTask{
		String tips;
		ChargeMenu menu;
		public DelayTask(String tips,ChargeMenu menu){
			this.tips = tips;
			this.menu = menu;
		}
		@Override
		public void run() {
			GameHelp.matchDialog(WaWaSystem.getActivity(),// 确认
					333, tips, menu, 26);
		}
	}

}
