/*
 * Runs the game's main menu: a fresh launch starts the shared WaWaSystem, posts an ongoing
 * notification, settles a Wi-Fi MAC address, may add a launcher shortcut and then builds the menu,
 * while a launch from the hall only rebuilds the menu. Which buttons appear, and what they do,
 * depends on channel strings in resources; most logon clicks go to a channel helper from
 * Party3Util or fall back to imediatelyLogon. imediatelyLogon polls every 500 ms until
 * isGetingMacAdr is cleared, then sends a logon or registers with a random password. Server
 * replies come back through execute; the profile reply feeds revProfile1, which stores the user,
 * saves the account list in account.cfg and opens the hall.
 */
package com.obreno.wawapak.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.galvavio.game.BActivity;
import com.galvavio.game.WSystem;
import com.galvavio.game.util.LogWawa;
import com.galvavio.imageFactory.ImageFactory;
import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.communication.HttpCommunication;
import com.obreno.wawapak.communication.TCPCommunication;
import com.obreno.wawapak.game.lord.MainActivity;
import com.obreno.wawapak.game.lord.SoundManager;
import com.obreno.wawapak.game.lord.util.BitmapUtil;
import com.obreno.wawapak.game.lord.util.ChangeImageButtonStyle;
import com.obreno.wawapak.hall.HallActivity;
import com.obreno.wawapak.item.Node;
import com.obreno.wawapak.party3.BubblingPayInterface;
import com.obreno.wawapak.party3.LeDouInterface;
import com.obreno.wawapak.party3.LewaInterface;
import com.obreno.wawapak.party3.Nd91Interface;
import com.obreno.wawapak.party3.Party3Util;
import com.obreno.wawapak.party3.QH360PayInterface;
import com.obreno.wawapak.party3.SDK2066Interface;
import com.obreno.wawapak.party3.SDK3GInterface;
import com.obreno.wawapak.party3.YayaInterface;
import com.obreno.wawapak.party3.ZhiDianInterface;
import com.obreno.wawapak.scene.SystemManager;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.BytesReader;
import com.obreno.wawapak.util.ConfigUtil;
import com.obreno.wawapak.util.ExitApplication;
import com.obreno.wawapak.util.Locale;
import com.obreno.wawapak.util.MobileUtil;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.security.SecureRandom;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Properties;
import java.util.Random;

/**
 * 主菜单页面
 */
public class MainMenuActivity extends GameActivity{

	/**
	 * Blinking "downloading" tip; downloadTipThread swaps its background on the UI thread while
	 * isDownloading is set and clears it otherwise.
	 */
	private ImageView downloadTips = null;
	/**
	 * Started in initView only when the extra entry stays enabled; onDestroy interrupts it, which
	 * makes its sleep throw and ends its loop.
	 */
	private Thread downloadTipThread;

	/**
	 * Label bitmaps cut from one strip: 4, 2 or 3 frames by channel (see initResource). initView
	 * only reads index 3 under the same channel test that loaded 4, and skips index 2 on the
	 * channel that loaded only 2.
	 */
	private Bitmap[] btns_text;
	private Drawable[] btns_bg;
	private Drawable[] bg_download;

	/**
	 * handleLogoutInfo shows its summary dialog only if fewer than 10 seconds have passed since
	 * this time.
	 */
	public static long sendLogonOutTime = 0;
	/**
	 * Reset by imediatelyLogon each time an automatic logon or registration starts.
	 */
	public static long logonTime = System.currentTimeMillis();

	public static String GH_USER_INFO = null;
	public static String GH_NETWORK_TYPE = null;
	
	/**
	 * Written by getWifiMacAddress and by its background thread; once stored it is upper case with
	 * the colons removed.
	 */
	private String macAddress;//获取到的MAC值
	
	/**
	 * Set by sendlogonRequest from the logon dialog; revProfile1 copies a non-empty value into
	 * user slot 7 and then clears it, so it applies to one logon only.
	 */
	public static String inputPassword;
	public static final int NOTIFICATION_ID = 9999;
	/**
	 * Set when the extra client download starts; it blocks a second download and drives the
	 * blinking tip.
	 */
	public static boolean isDownloading = false;
	//建立快捷方式标识
	private boolean hadNotCreateShortCut = true;
	private final String APP_SHORT_CUT="APP_SHORT_CUT";
	private final String ACTION_ADD_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";
	/**
	 * Set in onCreate and onResume so ForceClose can finish whichever instance is current.
	 */
	private static MainMenuActivity sCurrentMainMenuActivity;
	/**
	 * Starts true so imediatelyLogon keeps waiting; every path through getWifiMacAddress clears
	 * it, directly or at the end of its Wi-Fi thread.
	 */
	public static boolean isGetingMacAdr = true;
	/**
	 * Cleared in init when the connection notice has not been accepted yet, which stops the
	 * automatic logon for that launch.
	 */
	private boolean jinLiAutoLogon = true;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		sCurrentMainMenuActivity = this;
		// An intent with from = "hall" means WaWaSystem is already running, so only the layout and
		// buttons are rebuilt.
		String from = getIntent().getStringExtra("from");
		if(from != null && from.equals("hall")){//从hall界面跳转过来
			LogWawa.i("come from hall activity!");
			initFrame();
		} else {
			// Runs first because the calls after it read platform and activity values from
			// WaWaSystem.
			initWawaSystem(this);
			notificationDepending();
			// Called before setFrame because init may call imediatelyLogon, which waits on the
			// isGetingMacAdr flag this sets.
			getWifiMacAddress(this);
			
			setFrame();
			createShortCutDepending();
			cosplayIphone();
		}
	}
	
	private void setFrame(){
		// logonAgain defaults to true. With the CTOL platform value it shows a black splash with a
		// logo for 4500 ms before init; otherwise init runs at once.
		boolean logonAgain = getIntent().getBooleanExtra("logonAgain", true);
		if(WaWaSystem.getActivity().getResources().getString(R.string.platform_for_sdk).equals("CTOL")
				&& logonAgain){
			setContentView(R.layout.title);
			findViewById(R.id.bg).setBackgroundColor(Color.BLACK);
			View iv = findViewById(R.id.img_launch_logo);
			iv.setBackgroundDrawable(BitmapUtil.getDrawable(MainMenuActivity.this, R.drawable.loading_tianyi_icon));
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					init();
				}
			}, 4500);
		} else{
			init();
		}
	}
	
	/**
	 * Posts the ongoing notification except on platforms whose name starts with NAME_JINLI.
	 */
	private void notificationDepending(){
		//Nofitication 的设置
		if(!WaWaSystem.getPlatform().startsWith(Party3Util.NAME_JINLI)){
			notification();
		}
	}

	/**
	 * Loads the stored shortcut flag and sends the shortcut request only when it is still true and
	 * the platform does not start with NAME_JINLI.
	 */
	private void createShortCutDepending(){
		
		SharedPreferences mPrefs= PreferenceManager.getDefaultSharedPreferences(this);
		hadNotCreateShortCut = mPrefs.getBoolean(APP_SHORT_CUT, true);
		//是否建立了快捷方式，未建立 
		if(!WaWaSystem.getPlatform().startsWith(Party3Util.NAME_JINLI)){
			if(hadNotCreateShortCut){
				createShortCut();
			}
		}
	}

	/**
	 * Only on the "noBackButton" platform. A background thread checks every second whether the top
	 * running task belongs to any app that answers the HOME intent; if so, it posts to mainhandler
	 * to restore the saved brightness, cancel the notification, stop communication and exit the
	 * app.
	 */
	private void cosplayIphone(){
	//桌面程序回到前台时退出游戏
		if(WaWaSystem.getPlatform().equals("noBackButton")){
			new Thread(){
				@Override
				public void run() {
					while(true){
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						PackageManager pkgMgt = MainMenuActivity.this.getPackageManager();
						final Intent homeIntent = new Intent("android.intent.action.MAIN", null);
						homeIntent.addCategory("android.intent.category.HOME");
						homeIntent.addCategory("android.intent.category.DEFAULT");
						List<ResolveInfo> launcherList = pkgMgt.queryIntentActivities(homeIntent,0);//所有桌面软件
						List<ActivityManager.RunningTaskInfo> list = ((ActivityManager)MainMenuActivity.this.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
						// getRunningTasks(1) returns at most one entry, the foreground task.
						ComponentName cn = list.get(0).topActivity;
						for(int i=0; i<launcherList.size(); i++){
							ActivityInfo ai = launcherList.get(i).activityInfo;
							if(cn.getPackageName().equals(ai.applicationInfo.packageName)){
								if (WaWaSystem.mainhandler != null){
									WaWaSystem.mainhandler.post(new Runnable() {
										@Override
										public void run() {
											Settings.System.putInt(WaWaSystem.getActivity()
													.getContentResolver(),Settings.System.SCREEN_BRIGHTNESS,WaWaSystem.systemBrightness);
											NotificationManager nm = (NotificationManager)WaWaSystem.getActivity()
													.getSystemService(NOTIFICATION_SERVICE);
											nm.cancel(NOTIFICATION_ID);
											WaWaSystem.stopCommunication();
											ExitApplication.getInstance().exit();
										}
									});
								}
								// One matching home app is enough, so the scan stops; the outer
								// loop keeps polling.
								break;
							}
						}
					}
				}
			}.start();
		}
	}

	/**
	 * Static so other screens can close the menu; the reference is cleared so a second call does
	 * nothing.
	 */
	public static void ForceClose() {
		if (sCurrentMainMenuActivity != null) {
			sCurrentMainMenuActivity.finish();
			sCurrentMainMenuActivity = null;
		}
	}


	/**
	 * Shared by both launch paths: layout first, because initView looks up views inside it and
	 * reads the bitmaps that initResource loads.
	 */
	private void initFrame(){
		setContentView(R.layout.main_menu);
		initResource();
		initView();
	}

	/* 初始化 */
	private void init()
	{
		// Builds the menu, then either shows the no-network dialog or goes on to the notice check
		// and the automatic logon.
		initFrame();
		if(!WaWaSystem.isNetworkConnected()){
			//判断网络提示对话框
			GameHelp.matchDialog(mContext,4,mContext.getString(R.string.no_wifi_gprs),null);
		} else{
			if(WaWaSystem.getPlatform().equals(Party3Util.NAME_JINLI_LIANTONG)){
				// FLAG_NOTICE defaults to false. While it stays false on this channel, dialog type
				// 100 shows the connection notice and the automatic logon is skipped.
				Boolean flag_notice = PreferenceManager.getDefaultSharedPreferences(WaWaSystem.getActivity())
						.getBoolean("FLAG_NOTICE", false);
				if(!flag_notice){
					jinLiAutoLogon = false;
					String notice_info = "欢迎您使用【酷蛙斗地主】游戏，客户端下载免费，游戏过程需要联网，期间产生流量费由当地运营商收取，流量费请咨询当地运营商。是否允许游戏建立连接？";
					GameHelp.matchDialog(mContext, 100, notice_info, null);
				}
			}
			// Automatic logon needs all of these: no equalPlatform channel, not the SDK3G build,
			// autoLogon enabled, notice not pending and logonAgain left at its default true.
			if (!Party3Util.equalPlatform()
					&& !WaWaSystem.getActivity()
							.getResources()
							.getString(R.string.platform_for_sdk3g)
							.equals(Party3Util.NAME_SDK3G)
					&& GameHelp.autoLogon
					&& jinLiAutoLogon
					&& getIntent().getBooleanExtra("logonAgain",true)) {
				// Posted rather than called, so the logon starts after the current lifecycle
				// callback returns.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						imediatelyLogon(mContext);
					}
				});
			}
		}
	}

	/* 初始化资源 */
	private void initResource()
	{
		// Frame count follows the button set: 4 labels for CTOL or the 360 channel, 2 for SDK3G
		// (the extra entry has no label), 3 otherwise. Example: SDK3G loads frames 0 and 1 only.
		if(WaWaSystem.getActivity().getString(R.string.platform_for_sdk).equals("CTOL") ||
				WaWaSystem.getActivity().getResources().getString(R.string.platform_for_360SDK).
				equals(Party3Util.NAME_QH360)){//信达通、天翼
			btns_text = BitmapUtil.getBitmaps(this, R.drawable.main_menu_btns_text, 4, 1, 1.0F, true);
		}else if(WaWaSystem.getActivity().getString(R.string.platform_for_sdk3g).equals(Party3Util.NAME_SDK3G)){
			btns_text = BitmapUtil.getBitmaps(this, R.drawable.main_menu_btns_text, 2, 1, 1.0F, true);//去掉多酷按钮
		}else {
			btns_text = BitmapUtil.getBitmaps(this, R.drawable.main_menu_btns_text, 3, 1, 1.0F, true);
		}
		// Two background frames cut from one strip; initView uses frame 0 for the fast-entry
		// button and frame 1 for the others.
		btns_bg = BitmapUtil.getDrawables(this, R.drawable.bg_main_menu_button, 2, 1, 1.0F, true);
	}

	/* 初始化界面 */
	private void initView()
	{
		View view = findViewById(R.id.main_menu_all_bg_1);
		view.setBackgroundDrawable(BitmapUtil.getDrawable(this, R.drawable.main_menu_bg));
		
		//帮助
		ImageView help = (ImageView)findViewById(R.id.main_menu_help);
		// Help opens HelpDialog without a title bar and with the dialog animation; setClickDelay
		// blocks repeat taps for 1000 ms.
		help.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view)
			{
				HelpDialog dialog = new HelpDialog(MainMenuActivity.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);//设置窗口弹出动画
				ChangeImageButtonStyle.setButtonStateChangeListener2(view);
				GameHelp.setClickDelay(view,1000);
				dialog.show();
			}
		});

		//快速进入
		View fast_enter_bg_ImageView = findViewById(R.id.main_menu_bg_fast_enter);
		fast_enter_bg_ImageView.setBackgroundDrawable(BitmapUtil.getDrawables(
				this, R.drawable.bg_main_menu_button, 2, 1, 1.0F, true)[0]);
		ImageView fast_enter_ImageView = (ImageView) findViewById(R.id.main_menu_fast_enter);
		fast_enter_ImageView.setImageBitmap(btns_text[0]);
		// Fast entry: each channel has its own logon helper from Party3Util; when no channel
		// matches, imediatelyLogon runs unless a registration is already in progress.
		fast_enter_ImageView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				ChangeImageButtonStyle.setButtonStateChangeListener2(view);
				GameHelp.setClickDelay(view,1000);
				//1.91快速进入先走这个
				if (WaWaSystem.getPlatform().equals(Party3Util.NAME_ND91)){
					Nd91Interface nd91Help = (Nd91Interface) Party3Util.getMMIAPHelp(3);
					nd91Help.logon(mContext);
				}
				//泡泡游戏快速登录
				if(WaWaSystem.getPlatform().equals(Party3Util.NAME_BUBBILING)){
					BubblingPayInterface bubblingPayHelp = (BubblingPayInterface) Party3Util.getMMIAPHelp(20);
					bubblingPayHelp.bubblingLogin(mContext);
				}
				//信达通一键登录
				else if(WaWaSystem.getActivity().getResources().getString(R.string.platform_for_360SDK)
						.equals(Party3Util.NAME_QH360)){
					QH360PayInterface qh360Help = (QH360PayInterface) Party3Util.getMMIAPHelp(23);
					qh360Help.qh360Login(mContext);
				} else if(WaWaSystem.getPlatform().equals(Party3Util.NAME_LEDOU)){
					LeDouInterface leDouHelp = (LeDouInterface) Party3Util.getMMIAPHelp(1);
					leDouHelp.logon(mContext);
				}else if (WaWaSystem.getPlatform().equals(Party3Util.NAME_SDK2066)) {
					SDK2066Interface sdk2066Help = (SDK2066Interface) Party3Util.getMMIAPHelp(16);
					sdk2066Help.logon(mContext);
				}
				else if(WaWaSystem.getPlatform().equals(Party3Util.NAME_SDK3G)
						||WaWaSystem.getActivity().getString(R.string.platform_for_sdk3g).equals(Party3Util.NAME_SDK3G)){
					SDK3GInterface sdk3GHelp = (SDK3GInterface) Party3Util.getMMIAPHelp(17);
					sdk3GHelp.quickLogon(mContext);
				}else if(WaWaSystem.getActivity().getResources().getString(R.string.platform_for_zhidian)
						.equals(Party3Util.NAME_ZHIDIAN)){
					ZhiDianInterface zhiDianHelp = (ZhiDianInterface) Party3Util.getMMIAPHelp(19);
					// For these channels the wait dialog is shown here because the helper's login
					// returns before the result arrives.
					WaWaSystem.showWait(mContext, null, null);
					zhiDianHelp.login(mContext);
				} else if(WaWaSystem.getPlatform().equals(Party3Util.NAME_YAYA)){
					YayaInterface yayanHelp = (YayaInterface) Party3Util.getMMIAPHelp(24);
					WaWaSystem.showWait(mContext, null, null);
					yayanHelp.logon(mContext);
				}
				else if(mContext.getResources().getString(R.string.platform_for_lewa)
						.equals(Party3Util.NAME_LEWA)){
					LewaInterface lewaHelp = (LewaInterface) Party3Util.getMMIAPHelp(26);
					lewaHelp.login(mContext);
				}
				else if(!WaWaSystem.isRegisting){
					imediatelyLogon(MainMenuActivity.this);
				}
			}
		});
		//泡泡游戏隐藏登录按钮
		if(!WaWaSystem.getPlatform().equals(Party3Util.NAME_BUBBILING)){
			//登录
			ImageView logonImageView = (ImageView) findViewById(R.id.main_menu_logon);
			// SDK3G shows a change-user image with no label bitmap in place of the normal logon
			// button.
			if(WaWaSystem.getPlatform().equals(Party3Util.NAME_SDK3G)
					|| WaWaSystem.getActivity().getString(R.string.platform_for_sdk3g).equals(Party3Util.NAME_SDK3G)){
				logonImageView.setBackgroundDrawable(BitmapUtil.getDrawable(mContext,R.drawable.main_menu_change_userid));
				logonImageView.setImageBitmap(null);
			} else{
				logonImageView.setBackgroundDrawable(BitmapUtil.getDrawables(
						this, R.drawable.bg_main_menu_button, 2, 1, 1.0F, true)[1]);
				logonImageView.setImageBitmap(btns_text[1]);
			}

			if(mContext.getResources().getString(R.string.platform_for_lewa)
					.equals(Party3Util.NAME_LEWA)){
				// Hidden on the Lewa channel, whose logon goes through the fast-entry button.
				logonImageView.setVisibility(View.GONE);
			}
			// Logon: SDK3G and Lewa use their helpers, the 360 channel switches account, and any
			// other channel opens the full-screen LogonDialog.
			logonImageView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					ChangeImageButtonStyle.setButtonStateChangeListener2(view);
					GameHelp.setClickDelay(view,1000);
					if(WaWaSystem.getPlatform().equals(Party3Util.NAME_SDK3G) || WaWaSystem.getActivity()
							.getString(R.string.platform_for_sdk3g).equals(Party3Util.NAME_SDK3G)){
						SDK3GInterface sdk3GHelp = (SDK3GInterface) Party3Util.getMMIAPHelp(17);
						sdk3GHelp.logon(mContext);
					}else if(WaWaSystem.getActivity().getResources().getString(R.string.platform_for_360SDK)
							.equals(Party3Util.NAME_QH360)){
						QH360PayInterface qh360PayHelp = (QH360PayInterface) Party3Util
								.getMMIAPHelp(23);
						qh360PayHelp.qh360_switch_account(mContext);
					}else if(mContext.getResources().getString(R.string.platform_for_lewa)
							.equals(Party3Util.NAME_LEWA)){
						LewaInterface lewaInterface = (LewaInterface)Party3Util.getMMIAPHelp(26);
						lewaInterface.login(mContext);
					}else{
						new LogonDialog(MainMenuActivity.this, R.style.Dialog_Fullscreen).show();
					}
				}
			});

			//多酷
			if(WaWaSystem.getActivity().getResources().getString(R.string.platform_for_360SDK)
					.equals(Party3Util.NAME_QH360)){
				findViewById(R.id.main_menu_duoku_edge).setVisibility(View.VISIBLE);//设置描边
			}
			// This button has several roles: start single-player, register on the 360 channel,
			// open a WAP page on CTOL, or download the extra client.
			ImageView duokuImageView = (ImageView) findViewById(R.id.main_menu_duoku);
			duokuImageView.setBackgroundDrawable(BitmapUtil.getDrawables(
					this, R.drawable.bg_main_menu_button, 2, 1, 1.0F, true)[1]);
			// sdk3g渠道不显示多酷文字
			if(WaWaSystem.getActivity().getString(R.string.platform_for_sdk3g).equals(Party3Util.NAME_SDK3G)){
				duokuImageView.setImageBitmap(null);
			}else{
				duokuImageView.setImageBitmap(btns_text[2]);
			}
			duokuImageView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					//是单机游戏
					if(getString(R.string.isAloneGame).equalsIgnoreCase("true")) {
						// Single-player mode needs no server; startGameMatch launches the table
						// directly with a local node.
						startGameMatch(new Node(8888,"单机游戏"));
					}else if(WaWaSystem.getActivity().getResources().getString(R.string.platform_for_360SDK)
							.equals(Party3Util.NAME_QH360)){//信达通公版包 注册按钮,走信达通通道注册
						QH360PayInterface qh360PayHelp = (QH360PayInterface) Party3Util
								.getMMIAPHelp(23);
						qh360PayHelp.qh360Register(mContext);
					} else if(WaWaSystem.getActivity().getResources().getString(R.string.platform_for_sdk).
							equals("CTOL")){//跳转到天翼的wap页面
						WaWaSystem.openWapExplorer(getString(R.string.aiyouxi_url), "爱游戏");
					}else {
						// If the package is already installed, only a toast is shown; otherwise
						// the download starts once, guarded by isDownloading, and later taps only
						// repeat the toast.
						boolean isDownLoad = isInstallProgram("com.duoku.gamesearch");
						if (isDownLoad) {
							Toast.makeText(mContext, "您的手机已经安装了这个客户端，请到“应用程序”中打开", Toast.LENGTH_LONG).show();
						} else {
							if(!isDownloading){
								WaWaSystem.downApplication("http://wap.gamehost.example/rd/duoku_dl.jsp?type=2", "duoku.apk");
								isDownloading = true;
							}
							Toast.makeText(mContext, "正在为您下载【多酷游戏-免费】客户端，请稍候！", Toast.LENGTH_LONG).show();
						}
						GameHelp.setClickDelay(view,1000);
					}
				}
			});
			//找回密码退出
			ImageView findImageView = (ImageView) findViewById(R.id.main_menu_findpwd_exit);
			findImageView.setBackgroundDrawable(BitmapUtil.getDrawables(
					this, R.drawable.bg_main_menu_button, 2, 1, 1.0F, true)[1]);
			if(WaWaSystem.getActivity().getResources().getString(R.string.platform_for_sdk).
					equals("CTOL") || WaWaSystem.getActivity().getResources().getString(
					R.string.platform_for_360SDK).equals(Party3Util.NAME_QH360)){
				findImageView.setImageBitmap(btns_text[3]);
			}else if(WaWaSystem.getActivity().getResources().getString(R.string.platform_for_sdk3g)
					.equals(Party3Util.NAME_SDK3G)){
				findImageView.setImageBitmap(null);
			}
			else{
				findImageView.setImageBitmap(btns_text[2]);
			}
			findImageView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					ChangeImageButtonStyle.setButtonStateChangeListener2(view);
					// A longer 2000 ms click delay keeps a double tap from opening the exit flow
					// twice.
					GameHelp.setClickDelay(view,2000);
					GameHelp.exitGame(mContext);
				}
			});

			//下载中提示
			downloadTips = (ImageView) findViewById(R.id.main_menu_download_tip);

			//通过配置文件判断是否显示多酷入口
			if(Locale.get(mContext, R.string.duoku_game).equals("false") &&
					!getString(R.string.isAloneGame).equalsIgnoreCase("true")){//屏蔽多酷入口
				duokuImageView.setVisibility(View.GONE);
				findViewById(R.id.main_menu_duoku_edge).setVisibility(View.GONE);//设置描边
			}else{
				// Posts a UI update every 500 ms, so views are only touched on the main thread.
				// While downloading, index alternates frames: 0, 1, 2 give frames 0, 1, 0.
				downloadTipThread = new Thread(new Runnable() {
					// Only read and incremented inside the posted runnables, so only the main
					// thread touches it.
					int index;
					@Override
					public void run()
					{
						try
						{
							while(true)
							{
								mHandler.post(new Runnable()
								{
									@Override
									public void run()
									{
										if(isDownloading){
											if(downloadTips != null && bg_download != null){
												downloadTips.setBackgroundDrawable(bg_download[(index++)%2]);
											}
										} else{
											if(downloadTips != null){
												downloadTips.setBackgroundDrawable(null);
											}
										}

									}

								});

								Thread.sleep(500);
							}
						}
						catch(Exception ex)
						{
							// An interrupt during sleep lands here and ends the loop.
							ex.printStackTrace();
						}
					}
				});
				downloadTipThread.start();
			}


			//sdk3g渠道，显示登录按钮
			if(WaWaSystem.getActivity().getString(R.string.platform_for_sdk3g).equals(Party3Util.NAME_SDK3G) ||
					WaWaSystem.getActivity().getResources().getString(R.string.platform_for_sina).equals(Party3Util.NAME_SINAHALL)){
				logonImageView.setVisibility(View.VISIBLE);
			}

			//按渠道显示版本号
			if(WaWaSystem.getPlatform().equals(Party3Util.NAME_SDK3G)
					|| WaWaSystem.getActivity().getString(R.string.platform_for_sdk3g).equals(Party3Util.NAME_SDK3G)){
				findViewById(R.id.main_menu_version_code).setVisibility(View.GONE);
				findViewById(R.id.main_menu_version_code_3g).setVisibility(View.VISIBLE);
			}else if(WaWaSystem.getPlatform().equals("JinLi")||
					WaWaSystem.getPlatform().equals(Party3Util.NAME_JINLI_LIANTONG)){
				findViewById(R.id.main_menu_version_code).setVisibility(View.GONE);
				findViewById(R.id.main_menu_version_code_3g).setVisibility(View.GONE);
			}else{
				findViewById(R.id.main_menu_version_code).setVisibility(View.VISIBLE);
				findViewById(R.id.main_menu_version_code_3g).setVisibility(View.GONE);
			}

			if(WaWaSystem.getActivity().getResources().getString(R.string.platform_for_360SDK)
					.equals(Party3Util.NAME_QH360)){
				duokuImageView.setVisibility(View.VISIBLE);
			} else if(WaWaSystem.getActivity().getResources().getString(R.string.platform_for_sdk).
					equals("CTOL")){//天翼包显示爱游戏、关闭
				duokuImageView.setVisibility(View.VISIBLE);
				findViewById(R.id.main_menu_duoku_edge).setVisibility(View.VISIBLE);
			}

			if(Party3Util.equalPlatform()&&!WaWaSystem.getActivity().getResources().getString(R.string.platform_for_sina)
					.equals(Party3Util.NAME_SINAHALL)){
				findImageView.setVisibility(View.GONE);
				logonImageView.setVisibility(View.GONE);
				duokuImageView.setVisibility(View.GONE);
			}

			if(WaWaSystem.getActivity().getString(R.string.platform_for_sdk3g).equals(Party3Util.NAME_SDK3G) ||
					WaWaSystem.getActivity().getResources().getString(R.string.platform_for_sina).equals(Party3Util.NAME_SINAHALL)){
				duokuImageView.setVisibility(View.GONE);
				//找回密码隐藏
				findImageView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back never leaves the menu directly; it goes through the same exit flow as the exit
		// button.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			GameHelp.exitGame(this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean execute(Message message)
	{
		// message.what selects the reply type and message.obj is the payload reader. Cases that
		// fully consume a reply return true; the rest fall through to WaWaSystem.execute.
		int name = message.what;
		BytesReader reader = (BytesReader) message.obj;
		Log.i(Tag, "name=" + name + " reader lenght=" + reader.length());
		switch(name)
		{
			case 0: {
				// The fields are read in wire order: 3-byte type, 4 skipped bytes, a byte, a UTF
				// string, a short.
				int type = reader.readInt3();
				reader.skip(4);
				int getVal = reader.readByte();
				String msg = reader.readUTF();
				int subNo = reader.readShort();
				if (WaWaSystem.generic(type, getVal, msg, subNo)) return true;
                // When generic does not handle it, the reader is rewound so WaWaSystem.execute
                // parses the message from the start.
                reader.reset();
                break;
			}
			case 3: {
				// Error reply: removes the wait dialog, shows the server text, stops the
				// connection and clears both progress flags so a new logon or registration can
				// start.
				WaWaSystem.ignoreWait();
				String info = reader.readUTF();
				WaWaSystem.show(MainMenuActivity.this);
				GameHelp.basicDialog(mContext, info);
				WaWaSystem.stopCommunication();
				WaWaSystem.isLogoning = false;
				WaWaSystem.isRegisting = false;
				return true;
			}
			// Each read must match the server layout; values read and ignored only move the reader
			// forward. Version state 0 means no update, 1 means optional and 2 means forced.
			case 131330: { //profileMsg

				WaWaSystem.isRegisting = false;
				WaWaSystem.isLogoning = false;
				int state = reader.read();
				LogWawa.i("------profileMsg execute:versionState=" + state);
				// Version checks are turned off by the versionUpdate locale value "false" or on
				// ND91, by forcing the state to 0.
				if (Locale.get(mContext, R.string.versionUpdate).equals("false") || //屏蔽掉版本检查
						WaWaSystem.getPlatform().equals(Party3Util.NAME_ND91)) {
					state = 0;
				}
				String downURL = reader.readUTF();
				String description = reader.readUTF();
				LogWawa.i("------versionUpdate description" + description + ",downURL=" + downURL);
				int userid = reader.readInt();
				String nickname = reader.readUTF();
				int gender = reader.read();
				int vipLevel = reader.read();
				int needUpdate = reader.readInt();
				int lotteryTime = 0;
				// needUpdate == 1 marks a first logon: the first-login info is shown later and
				// user slot 58 is reset to 0.
				if (needUpdate == 1) {
					WaWaSystem.showFirstTimeLoginInfo = true;
					WaWaSystem.sysUser.setIntValue(58, 0);//接受首次登陆消息将爱玩币至0
				}
				lotteryTime = reader.readUnsignedShort();
				reader.readUnsignedShort();
				reader.readUTF();
				reader.readUTF();
				reader.readUTF();
				reader.readUTF();
				String userPwdCTOL = reader.readUTF();
				if (WaWaSystem.getActivity().getResources().getString(R.string.platform_for_360SDK)
						.equals(Party3Util.NAME_QH360)) {
					// On the 360 channel the string holds three ":"-separated parts: password,
					// user id and token, e.g. "p:u:t" gives p, u and t to the helper.
					String[] datas = userPwdCTOL.split(":");
					QH360PayInterface qh360PayHelp = (QH360PayInterface) Party3Util
							.getMMIAPHelp(23);
					qh360PayHelp.qh360_set_waWaPassWord(datas[0]);
					LogWawa.i("qh360PayHelp.qh360_set_userid: "+datas[1]);
					qh360PayHelp.qh360_set_userid(datas[1]);
					LogWawa.i("qh360PayHelp.qh360_set_token");
					qh360PayHelp.qh360_set_token(datas[2]);
				}
				String version = reader.readUTF();
				reader.readUnsignedByte();
				int getBean = reader.readInt();//领取的爱玩币数量
				LogWawa.i("------getBean=" + getBean);
				System.out.println("wujl  " + "state " + state + " version " + version + ",description=" + description);
				// State 1 records the update for later and continues the logon. State 2 stops
				// communication, shows the forced update dialog and returns before revProfile1, so
				// the user is never logged in.
				if (state >= 1) {
					WaWaSystem.downLoadUrl = downURL;
					WaWaSystem.versionStatus = state;
					if (state == 1) {
						WaWaSystem.downDesc = description;
						WaWaSystem.updateVersion = version;
					}else if (state == 2) {
						WaWaSystem.stopCommunication();
						if (version != null) {
							WaWaSystem.showVersionUpdateDialog(description, version, true);
						}
						return true;
					}
				}
				revProfile1(userid, nickname, gender, vipLevel, needUpdate, lotteryTime, userPwdCTOL);
				return true;
			}
			case 131332: { //logoutInfoMsg
				// Logout summaries that arrive during a logon are dropped.
				if (WaWaSystem.isLogoning) {//正在登录时忽略
					return true;
				}
				System.out.println("execute logoutInfoMsg");
				// Reads the fields in wire order after 4 skipped bytes. Any exception from the
				// handler is caught, so the message still counts as consumed.
				reader.skip(4);
				int exitType = reader.read();
				int power = reader.readInt();
				int exp = reader.readInt();
				int charm = reader.readInt();
				int cash = reader.readInt();
				int logonID = reader.readInt();
				int playTime = reader.readUnsignedShort();
				int hasDoubleExp = reader.read();
				int bean = reader.readInt();
				try {
					handleLogoutInfo(exitType, power, exp, charm, cash, logonID, playTime, hasDoubleExp, bean);
					WaWaSystem.stopCommunication();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return true;
			}
			// Consumed with no action so WaWaSystem.execute never sees it.
			case 131340:
				return true;
			case 131352: {
				// Forwarded, then it also falls through to WaWaSystem.execute.
				WaWaSystem.transferMessage(message);
				break;
			}
		}
		return WaWaSystem.execute(name, reader);
	}

	public static void imediatelyLogon(Context context){
		// Reschedules itself on the main looper every 500 ms until getWifiMacAddress clears the
		// flag; at most about 5 seconds if its Wi-Fi thread runs.
		if (isGetingMacAdr) {
			LogWawa.i("chen===================================looping");
			final Context ctx = context;
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					imediatelyLogon(ctx);
				}
			}, 500);
			return;
		}	
		//泡泡游戏登录
		if(WaWaSystem.getPlatform().equals(Party3Util.NAME_BUBBILING)){
			BubblingPayInterface bubblingPayHelp = (BubblingPayInterface) Party3Util.getMMIAPHelp(20);
			bubblingPayHelp.bubblingLogin(mContext);
			return;
		}else if(mContext.getResources().getString(R.string.platform_for_lewa).equals(Party3Util.NAME_LEWA)){
			LewaInterface lewaInterface = (LewaInterface) Party3Util.getMMIAPHelp(26);
			lewaInterface.login(mContext);
			return;
		}
		else if(WaWaSystem.getActivity().getResources().getString(R.string.platform_for_360SDK)
				.equals(Party3Util.NAME_QH360)){
			QH360PayInterface qh360PayHelp = (QH360PayInterface) Party3Util.getMMIAPHelp(23);
			qh360PayHelp.qh360Login(mContext);
			return;
		}
		WaWaSystem.logonWaitDialog = WaWaSystem.showWait(mContext, "正在连接，", null);
		MainMenuActivity.logonTime = System.currentTimeMillis();
		// Slot 0 holds the user id and slot 7 the password. If slot 7 is null, the stored password
		// from getUserPwd is used instead and logon_mode becomes 1.
		int userId = WaWaSystem.sysUser.getIntValue(0);
		String password = (String) WaWaSystem.sysUser.getObjectValue(7);
		int logon_mode = 0;
		if(password == null){
			password = WaWaSystem.getUserPwd();
			logon_mode = 1;
		}
		// enterType 1 makes revProfile1 take its automatic-logon branch.
		WaWaSystem.enterType = 1;
		// With no usable id or password, it registers a new account with a random password.
		if(userId <= 0 || password == null || password.length() <= 0)
		{
			//直接注册
			int k = new SecureRandom().nextInt();
			// k % 10 lies in -9..9, so abs gives 0..9, raised to at least 6: k = -23 gives 3, then
			// 6; k = 47 gives 7.
			int len = Math.abs(k % 10);
			if(len < 6)
			{
				len = 6;
			}
			String psw = MobileUtil.randomAsciiString(len);
			// Slot 30, which revProfile1 later fills with the gender field, is set to 2 and passed
			// with the registration.
			WaWaSystem.sysUser.setIntValue(30, 2);
			WaWaSystem.sysUser.setObjectValue(7, psw);
			WaWaSystem.sendRegister(psw, null, WaWaSystem.sysUser.getIntValue(30),null);
		}else{
			WaWaSystem.sendLogon(String.valueOf(userId), password, logon_mode);
		}
	}

	/**
	 * Applies a profile reply: stores id, nickname, gender and VIP level in their slots and saves
	 * settings. It then counts logons per user in preferences, saves the account and opens
	 * HallActivity for enterType 0 or 1; any other enterType opens nothing.
	 */
	public static void revProfile1(int userid, String nickname, int gender, int vipLevel, int needUpdated, int lotteryTime, String pwdCTOL)
	{
		Log.i("------userInfo", "userid=" + userid + " nickname=" + nickname + " gender=" + gender + " vip=" + vipLevel);
		WaWaSystem.sysUser.setIntValue(0, userid);
		WaWaSystem.sysUser.setObjectValue(1, nickname);
		WaWaSystem.sysUser.setIntValue(30, gender);
		WaWaSystem.sysUser.setIntValue(33, vipLevel);
		// On NAME_DUOKU the string is kept as an access token; on every other platform it replaces
		// the stored password in slot 7.
		if(pwdCTOL != null) {
			if (WaWaSystem.getPlatform().equals(Party3Util.NAME_DUOKU)) {
				Log.i("", "get token");
				Party3Util.setAccess_token(pwdCTOL);
			} else {
				WaWaSystem.sysUser.setObjectValue(7, pwdCTOL);
			}
		}
		WaWaSystem.getInstance().saveSystemSetting();
		WaWaSystem.isLogining = true;
		// The counter key is the user id followed by "logonTime", e.g. "1024logonTime"; a stored 2
		// becomes 3.
		int time = GameHelp.getSetting(mContext).getInt(WaWaSystem.sysUser.getIntValue(0) + "logonTime", 0);//确认登录次数
		GameHelp.getSetting(mContext).edit().putInt(WaWaSystem.sysUser.getIntValue(0) + "logonTime", time + 1).commit();
		switch(WaWaSystem.enterType){
			case 0: {
				if (inputPassword != null && !inputPassword.equals("")) {
					WaWaSystem.sysUser.setObjectValue(7, inputPassword);
					inputPassword = null;
				}
				saveAccount(Integer.toString(WaWaSystem.sysUser.getIntValue(0)),
						(String) WaWaSystem.sysUser.getObjectValue(7));
				Intent intent = new Intent();
				intent.setClass(WaWaSystem.getActivity(), HallActivity.class);
				intent.putExtra("from", "MainMenu");
				WaWaSystem.getActivity().startActivity(intent);
			}
			break;

			case 1:{
				if (inputPassword != null && !inputPassword.equals("")) {
					WaWaSystem.sysUser.setObjectValue(7, inputPassword);
					inputPassword = null;
				}
				LogWawa.i("------getIntValue(XPlayer.KEY_UserID_Int):" + WaWaSystem.sysUser.getIntValue(0));
				saveAccount(""+WaWaSystem.sysUser.getIntValue(0),(String)WaWaSystem.sysUser.getObjectValue(7));
				Intent intent = new Intent();
				intent.setClass(WaWaSystem.getActivity(), HallActivity.class);
				intent.putExtra("from","MainMenu");
				WaWaSystem.getActivity().startActivity(intent);
			}
			break;

			default:
				break;

		}

		// When the game fell back to HTTP and a TCP connect error was stored, that error is
		// reported with the server IP it tried.
		if (WaWaSystem.getCommunication() instanceof HttpCommunication &&
				TCPCommunication.e_conn != null) {
			StringBuffer buf = new StringBuffer(256);
			buf.append("连接高速版失败");
			buf.append(" ip=").append(TCPCommunication.connIP);
			SystemManager.getInstance().sendExceptionReport(TCPCommunication.e_conn, buf.toString());
		}
	}

	/**
	 * Builds the logout summary (greeting, play time, optional double-experience line, beans,
	 * cash, tomorrow's reward) as HTML-style text and shows it only for a recent self-initiated
	 * logout.
	 */
	public static void handleLogoutInfo(int exitType, int power, int exp, int charm, int cash,
									 int loginId, int time, int useDoubleExp, int bean) {
		Activity mContext = WaWaSystem.getActivity();
		System.out.println("GameMenu :: handleLogoutInfo()");
		System.out.println("exitType:" + exitType);
		System.out.println("power:" + power);
		System.out.println("exp:" + exp);
		System.out.println("charm:" + charm);
		System.out.println("cash:" + cash);
		System.out.println("bean:" + bean);
		// On the first logout after a first logon, slot 58 replaces the server's bean count, and
		// the flag is cleared so this happens once.
		if (WaWaSystem.firstLoginAndOut) {
			bean = WaWaSystem.sysUser.getIntValue(58);
			WaWaSystem.firstLoginAndOut = false;
		}
		StringBuffer sb = new StringBuffer(128);
		// The "hk" region omits the greeting and nickname.
		if (!WaWaSystem.getRegion().equals("hk")) {
			sb.append(Locale.get(mContext, R.string.logout_info_dear));
			String nick = (String) WaWaSystem.sysUser.getObjectValue(1);
			if (nick != null) {
				sb.append(nick);
			}
			sb.append(Locale.get(mContext, R.string.logout_info_player));
		}
		sb.append(Locale.get(mContext, R.string.logout_info_timeHead)).append(time).append(Locale.get(mContext, R.string.logout_info_timeTrail));
		if (useDoubleExp == 1) {
			sb.append(Locale.get(mContext, R.string.logout_info_equipment));
		}
		sb.append(Locale.get(mContext, R.string.logout_info_beanHead)).append(bean).append(Locale.get(mContext, R.string.logout_info_beanTrail));
		sb.append(Locale.get(mContext, R.string.logout_info_cashHead)).append(cash)
						.append(Locale.get(mContext, R.string.logout_info_cashTrail));
		//连续登陆好处提示
		int logonDayCount = WaWaSystem.LogonDayCount > WaWaSystem.dayAwrads.length - 1 ? WaWaSystem.dayAwrads.length - 1 : WaWaSystem.LogonDayCount ;
		int tomorrowAward = WaWaSystem.dayAwrads[logonDayCount];
		sb.append("\n<font color = '#0af030'>明天登录您将获得</font><font color = 'yellow'>" + tomorrowAward + WaWaSystem.getActivity().getString(R.string.hall_liminaiton_end_wadou)+"</font>");
		//在收到服务器返回的logoutinfo消息时，判断是不是主动发出的
		//是就弹出，否则不执行（确保是自己的弹出框）
		if (System.currentTimeMillis()-sendLogonOutTime<1000*10) {
			try {

				GameHelp.basicDialog(mContext, sb.toString());
			} catch (Exception e) {
			}
		}
	}

	/**
	 * account.cfg keeps the "account" property as id,password pairs, newest first, at most three
	 * pairs; "-1" stands for the password when savepass is false.
	 */
	public static void saveAccount(String userAccount,String userPasswd)
	{
		boolean savePass = GameHelp.getSetting(mContext).getBoolean("savepass", true);
		LogWawa.i("------userAccount=" + userAccount + " savePass=" + savePass);
		boolean sameUserID = false;
		// The file is read first; fewer than two entries means there are no saved accounts.
		String array[] = getAccount();
		if(array != null && array.length >= 2){
			if(userAccount.equals(array[0])){
				sameUserID = true;
			}
			else if(array.length == 4 && userAccount.equals(array[2])){
				array = new String[]{array[0],array[1]};
			}
			else if(array.length == 6 && userAccount.equals(array[2])){
				array[2] = array[4];
				array[3] = array[5];
			}
		}

		boolean modify = false;
		String accounts = "";
		// Same account as the front pair: the file is rewritten only when the password changed;
		// the other pairs keep their order.
		if (sameUserID)
		{
			if(!savePass){
				userPasswd = "-1";
			}
			if(!userPasswd.equals(array[1])){
				modify = true;
				for(int i=0;i<array.length/2;i++){
					LogWawa.i("------i=" + i + " l=" + array.length);
					if(i == 0){
						accounts = array[i*2] + "," + userPasswd;
					}else{
						accounts += "," + array[i*2] + "," + array[i*2+1];
					}
				}
			}
		}

		if(!sameUserID){
			modify = true;
			accounts = userAccount+",-1";
			if(savePass){
				accounts = userAccount + "," + userPasswd;
			}
			if (array != null && array.length>=2)
			{
				// Copies at most the first two old pairs, so a fourth account drops the oldest. A
				// match on the old third pair needs no case because that pair is never copied.
				for(int i=0;i<array.length/2 && i<=1;i++){
					accounts += "," + array[i*2] + "," + array[i*2+1];
				}
			}
		}
		if(modify){
			Properties pro = new Properties();
			pro.put("account",accounts);
			try{
				// MODE_PRIVATE stores the file in the app's own storage, overwriting the previous
				// list.
				FileOutputStream out = WaWaSystem.getActivity().openFileOutput("account.cfg",Activity.MODE_PRIVATE);
				pro.store(out,"");
				out.close();
			}
			catch(Exception ex){
				ex.printStackTrace();
			}
		}
	}

	/**
	 * A missing file leaves the empty default, so saveAccount finds no saved pairs; other read
	 * errors are logged and handled the same way.
	 */
	public static String[] getAccount(){
		Properties pro = new Properties();
		String str = "";
		try{
			FileInputStream in = WaWaSystem.getActivity().openFileInput("account.cfg");
			pro.load(in);
			str = pro.getProperty("account","");
			in.close();
		}
		catch(FileNotFoundException ex){
		}
		catch(IOException ex){
			ex.printStackTrace();
		}
		return str.split(",");
	}

	//发送登录请求
	public static void sendlogonRequest(){
		if(LogonDialog.accountAutoComTV.getText().toString().length() == 0)
		{
			GameHelp.basicDialog(WaWaSystem.getActivity(),Locale.get(WaWaSystem.getActivity(), R.string.label_account_info1));
		}
		else if(LogonDialog.passwordEidtText.getText().toString().length() < 6)
		{
			GameHelp.basicDialog(WaWaSystem.getActivity(),Locale.get(WaWaSystem.getActivity(), R.string.label_passwd_info1));
		}
		else
		{
			WaWaSystem.logonWaitDialog = WaWaSystem.showWait(mContext, "正在连接，", null);
			inputPassword = LogonDialog.passwordEidtText.getText().toString();
			WaWaSystem.sendLogon(LogonDialog.accountAutoComTV.getText().toString(),LogonDialog.passwordEidtText.getText().toString(),0);
			//记录设备号
			WaWaSystem.sysUser.setObjectValue(16, WaWaSystem.getIMEI());
		}
	}

	/**
	 * True only when there is an active network and it reports itself available.
	 */
	private boolean isOpenNetwork() {
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if(connManager.getActiveNetworkInfo() != null) {
			return connManager.getActiveNetworkInfo().isAvailable();
		}
		return false;
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Re-registers this instance for ForceClose and resets the bean award counter each time
		// the menu returns.
		sCurrentMainMenuActivity = this;
		WaWaSystem.beanAwardCount = 0;
		if(WaWaSystem.getPlatform().equals(Party3Util.NAME_BUBBILING)){
			BubblingPayInterface sinaHelp = (BubblingPayInterface) Party3Util.getMMIAPHelp(20);
			sinaHelp.bubblingPayonResume(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		//泡泡游戏
		if(WaWaSystem.getPlatform().equals(Party3Util.NAME_BUBBILING)){
			BubblingPayInterface sinaHelp = (BubblingPayInterface) Party3Util.getMMIAPHelp(20);
			sinaHelp.bubblingPayonPause(this);
		}

	}
	
	//指点渠道退出时注销账号
	@Override
	public void finish() {
		// On the ZhiDian channel the helper logs out all accounts and is finished before the
		// activity closes.
		if(WaWaSystem.getActivity().getResources().getString(R.string.platform_for_zhidian).
				equals(Party3Util.NAME_ZHIDIAN)){
			ZhiDianInterface zhiDianHelp = (ZhiDianInterface) Party3Util.getMMIAPHelp(19);
			zhiDianHelp.logoutAll(this);
			zhiDianHelp.finish(this);
		}
		super.finish();
	}

	/**
	 * Static so other activities can start the system the same way. The order matters: set the
	 * context, then init, then start, before reading screen size.
	 */
	public static void initWawaSystem(BActivity activity) {
		WaWaSystem.setContext(activity);
		WaWaSystem.getInstance().init(activity);
		WaWaSystem.getInstance().start();
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int w = dm.widthPixels;
		int h = dm.heightPixels;
		// Width is always the longer side and height the shorter, whatever the orientation: an
		// 480x800 portrait screen gives 800 by 480.
		WaWaSystem.screenWidth = w > h ? w : h;
		WaWaSystem.screenHeight = w < h ? w : h;
		// Called here so these singletons are created during startup, before any screen needs
		// them.
		ImageFactory.getInstance();
		SoundManager.getInstance(activity);
		WSystem.autoCheckGameImage(activity);
	}
	/**
	 * Sends the launcher's install-shortcut broadcast with "duplicate" false, pointing at this
	 * activity as a launcher entry, then stores APP_SHORT_CUT = false so createShortCutDepending
	 * does not send it again.
	 */
	private void createShortCut() {
		Intent shortCutIntent = new Intent(Intent.ACTION_VIEW);
		shortCutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		shortCutIntent.setClass(this, getClass());
		shortCutIntent.setAction(Intent.ACTION_MAIN);
		shortCutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		String appShortCutName = getResources().getString(com.unicom.dcLoader.R.id.test1);
		Parcelable iconResource = Intent.ShortcutIconResource.fromContext(getApplication(),
				R.drawable.icon);
		Intent shortCutAdd = new Intent(ACTION_ADD_SHORTCUT);
		shortCutAdd.putExtra(Intent.EXTRA_SHORTCUT_NAME, appShortCutName);
		shortCutAdd.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortCutIntent);
		shortCutAdd.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
		shortCutAdd.putExtra("duplicate", false);
		sendBroadcast(shortCutAdd);
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(APP_SHORT_CUT, false);
		editor.commit();
	}
	/**
	 * FLAG_ONGOING_EVENT keeps the notification from being swiped away; tapping it opens
	 * ShortCutActivity. NOTIFICATION_ID is the same id that cosplayIphone cancels.
	 */
	private void notification() {
		NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Notification n = new Notification(R.drawable.icon, getString(com.unicom.dcLoader.R.id.test1),System.currentTimeMillis());
		n.flags = Notification.FLAG_ONGOING_EVENT;
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(this, ShortCutActivity.class);

		// pendingIntent表示带事例的intent
		PendingIntent contentIntent = PendingIntent.getActivity(this,
				com.unicom.dcLoader.R.id.test1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		n.setLatestEventInfo(this,getString(com.unicom.dcLoader.R.id.test1), "",contentIntent);
		nm.notify(NOTIFICATION_ID, n);
	}
	
	/**
	 * Scans every installed package for an exact package-name match; it returns false when nothing
	 * matches.
	 */
	public static boolean isInstallProgram(String programName) {
		boolean flag = false;
		PackageManager pm = mContext.getPackageManager();
		List<PackageInfo> pinfos = pm.getInstalledPackages(0);
		for (PackageInfo pi : pinfos) {
			String programname = pi.packageName;
			if (programname.equals(programName)) {
				flag = true;
				break;
			}
		}
		return flag;
	} 

	/**
	 * Starts a single-player table: the node is marked alone, SystemManager will not auto-start,
	 * and the node becomes the current room. Its fields are passed as extras to MainActivity, and
	 * the current activity is recorded as the one to return to.
	 */
	public static void startGameMatch(Node roomInfo){
		roomInfo.setAlone(true);//是单机模式
		SystemManager.getInstance().setNeedToStart(false);
		WaWaSystem.gameRoomInfo = roomInfo;
		WaWaSystem.gameRoomInfo.maskEnter(false);

		Intent intent = new Intent();
		intent.setClass(WaWaSystem.getActivity(),
				MainActivity.class);

		intent.putExtra("gameId", roomInfo.getGameID());
		intent.putExtra("gameZoneId", roomInfo.getGameZoneID());
		intent.putExtra("playType", roomInfo.getPlayType());
		intent.putExtra("zoneWinType", roomInfo.getZoneWinType());
		intent.putExtra("zoneMulti", roomInfo.getZoneMulti());
		intent.putExtra("supermatch", roomInfo.getSuperMatch());
		intent.putExtra("order", roomInfo.getOrder());
		intent.putExtra("count", "1");
		WaWaSystem.setLastActivity(WaWaSystem.getActivity());
		WaWaSystem.getActivity().startActivity(intent);
	}
	
	private void getWifiMacAddress(Context context) {
		isGetingMacAdr = true;
		// Skipped when the action_settings string does not parse as "true" (parseBoolean is false
		// for any other text), or when a MAC is already stored in slot 69 or in the sdcard config.
		if(!Boolean.parseBoolean(WaWaSystem.getActivity().getString(com.unicom.dcLoader.R.id.action_settings))){
			isGetingMacAdr = false;
			return;
		}
		if(WaWaSystem.sysUser.getObjectValue(69) != null){
			isGetingMacAdr = false;
			return;
		}else{
			if(ConfigUtil.getConfigFromSdcard(69) != null && 
					ConfigUtil.getConfigFromSdcard(69).length() != 0){
				isGetingMacAdr = false;
				return;
			}
		}
		final WifiManager wifi = (WifiManager) context.getSystemService(WIFI_SERVICE);
		if (wifi == null) {
			isGetingMacAdr = false;
			return;
		}
		WifiInfo info = wifi.getConnectionInfo();
		macAddress = info.getMacAddress();
		LogWawa.i("macAddress="+macAddress);
		// Colons are removed and letters upper-cased before storing, e.g. "ab:cd:ef:01:23:45"
		// becomes "ABCDEF012345".
		if (macAddress != null && macAddress.contains(":")) {
			macAddress = macAddress.replaceAll(":", "").toUpperCase();
			WaWaSystem.sysUser.setObjectValue(69, macAddress);
			//存到sdcard里
			ConfigUtil.setConfigToSdcard(69,macAddress);
			isGetingMacAdr = false;
		}
		// No MAC with Wi-Fi off means it must be turned on first. That runs on a thread so the UI
		// is not blocked, and imediatelyLogon keeps polling meanwhile.
		if (macAddress == null && !wifi.isWifiEnabled()) {
			//必须要等到wifi开启成功后，才能拿到mac地址来，要异步处理。
			new Thread(){
				public void run() {
					//在真机中发现wifiInfo.getMacAddress()为空的情况
					wifi.setWifiEnabled(true);//打开WiFi开关
					// Up to 10 tries, 500 ms apart (about 5 seconds). A value with colons is
					// stored; a non-null value without colons stops the polling without storing.
					for (int i = 0; i < 10; i++) {
						WifiInfo _info = wifi.getConnectionInfo();
						macAddress = _info.getMacAddress();
						LogWawa.i("macAddress="+macAddress);
						if (macAddress == null) {
							try {
								sleep(500);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}else if (macAddress != null && macAddress.contains(":")) {
							macAddress = macAddress.replaceAll(":", "").toUpperCase();
							WaWaSystem.sysUser.setObjectValue(69, macAddress);
							//存到sdcard里
							ConfigUtil.setConfigToSdcard(69,macAddress);
							isGetingMacAdr = false;
							macAddress = null;
							break;
						}else{
							break;
						}
					}
					// Wi-Fi is turned off again whatever the result, and only then is the flag
					// cleared, so a waiting logon resumes afterwards.
					wifi.setWifiEnabled(false);//将WiFi设置关闭，让它尽快进入Disable状态
					isGetingMacAdr = false;
				};
			}.start();
		} else {
			isGetingMacAdr = false;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Interrupting the tip thread stops it from posting updates to a destroyed activity.
		if (downloadTipThread != null) {
			downloadTipThread.interrupt();
		}
		LogWawa.e("mmmmmmmmmm:"+ this);
	}

}
