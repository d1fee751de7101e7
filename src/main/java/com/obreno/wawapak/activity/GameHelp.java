/*
 * Static helpers shared by the game's activities: they build and show dialogs over the activity
 * held by WaWaSystem, load user settings from the "setting" SharedPreferences into static flags,
 * convert between full-width and half-width characters, split comma- and '#'-separated game
 * resource strings, build binary requests sent through AllMessage, and read device, telephony and
 * network details. State lives in public static fields (volumes, flags, the cached preferences,
 * sub-game version arrays, a shared dialog reference), which other classes read and write
 * directly. loadSetting or getSetting has to run before any method that uses the setting field.
 * resetVersionCheck has to run before setSubVersionStatus, which sizes its arrays from
 * tempSubVersion.
 */
package com.obreno.wawapak.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.galvavio.game.util.LogWawa;
import com.galvavio.imageFactory.ImageFactory;
import com.galvavio.imageFactory.ImageTools;
import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.AllMessage;
import com.obreno.wawapak.communication.APNMatchTools;
import com.obreno.wawapak.font.WawaTypeface;
import com.obreno.wawapak.game.lord.util.BitmapUtil;
import com.obreno.wawapak.game.lord.util.ChangeImageButtonStyle;
import com.obreno.wawapak.hall.HallActivity;
import com.obreno.wawapak.hall.ShopActivity;
import com.obreno.wawapak.party3.Party3Util;
import com.obreno.wawapak.party3.QH360PayInterface;
import com.obreno.wawapak.scene.CMCCInterface;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.BytesWriter;
import com.obreno.wawapak.util.Locale;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Used only through its static members; each dialog helper resolves its parent window from
 * WaWaSystem.getActivity() at call time, so it attaches to whichever activity is current then.
 */
public class GameHelp {
	private static String Tag = "GameHelp";
	private static PowerManager.WakeLock wakeLock = null;

	/**
	 * Only a starting value: loadSetting overwrites it from MUSICVOLUME, with a default of 20 or
	 * 30 chosen by the region check.
	 */
	public static int	 musicVolume			= 10;				//背景音乐音量
	public static int	 soundVolume			= 10;				//游戏音效音量
	/**
	 * loadSetting recomputes this on every load and does not read DISPLAYVOLUME: depending on
	 * WaWaSystem.getRegion() it becomes 60 or the system brightness captured just before.
	 */
	public static int	 diplayVolume			= 50;				//屏幕亮度值 0 低  255高

	/**
	 * Name of the SharedPreferences file opened by getSetting, loadSetting, saveRegister and
	 * getRegister.
	 */
	public static final String	SETTING					= "setting";		//基本信息(全局)

	public static final String	MUSIC					= "music";			//音乐
	public static final String	SOUND					= "sound";			//音效
	public static final String	SHOCK					= "shock";			//震动
	public static final String	LIGHT					= "light";			//灯光
	public static final String	ANIMATION				= "animation";		//动画
	public static final String	SHORTCUT				= "shortcut";

	public static final String	MUSICVOLUME				= "musicVolume";	//音乐音量
	public static final String	SOUNDVOLUME				= "soundVolume";	//音效音量
	public static final String	DISPLAYVOLUME			= "displayVolume";  //当前的屏幕亮度值

	public static final String	SAVEPASS				= "savepass";		//密码是否保存
	public static final String	AUTOLOGON				= "autoLogon";		//自动登录
	public static final String	BACKGROUNDSOUND			= "backgroundSound";//后台是否播放声音

	public static final String	PORTRAIT_SAVE_COUNT		= "portrait_save_Count";//存储专家形象个数

	public static final String	SOUNDANDMUSIC			= "soundandmusic";				// 声音和音乐
	public static final String	GAMESOUND				= "gameSound";					// 游戏音效

	public static final String	BACKGROUNDCHANGE		= "backgroundChange";			//背景动画
	public static final String	DISPLAYLIGHT			= "displayLight";				//屏幕保持亮度
	public static final String	LAST_LOGON_DATE			= "last_logon_date";			//最后一次上网时间
	public static final String	LAST_GAME_NAME			= "last_game_name";				//最后一次上网游戏名称
	public static final String	BIND_MAC				= "bind_mac";					//绑定硬件号状态
	public static final String	REGISTER				= "register";					//是否注册
	public static final String	UPDATE_TEMP_CANCEL		= "update_temp_cancel";							//记录上次临时取消更新的时间所在的天
	public static final String	NEW_USER_ACCOUNT		= "new_user_account";							//新注册的账号
	public static final String	NEWPLAYERTIP			= "newplayerTip";				//新手提示

	public static final int		W320					= 320;
	public static final int		W480					= 480;
	public static final int		H480					= 480;
	public static final int		H800					= 800;
	public static final int 		H854 = 854;

	public static  boolean backgroundSound;

	public static boolean animation;
	public static boolean displayLight;
	public static boolean backgroundChange;

	public static boolean shock;

	public static boolean autoLogon;
	public static boolean newplayerTip; // 新手提示

	public static boolean soundandmusic;
	public static boolean gameSound;

	//-------------------------游戏内容操作参数开始

	public static int gameID;
	public static int playType;

	public static int lastSendZoneWin;
	public static int lastSendPlayType;

	public static int gameDateBattleType; //游戏对战类型

	/**
	 * matchDialog(Activity,int,String,Object) puts dialogs here instead of showing them while the
	 * activity is in portrait; this class only adds to the list.
	 */
	public static ArrayList<Dialog> dialogQueue = new ArrayList<Dialog>();
	
	/**
	 * Shared by showModifyPassDialog and displayFrameDialog. Each call replaces the reference, so
	 * their listeners that dismiss GameHelp.dialog act on whichever dialog was stored last.
	 */
	private static Dialog dialog;
	/**
	 * Cached preferences; null until getSetting, loadSetting, saveRegister or getRegister has run,
	 * and those last three replace it on every call.
	 */
	public static SharedPreferences	setting;

	/**
	 * Set by showProcess, with its maximum equal to the total length passed in; callers then
	 * advance its progress.
	 */
	public static ProgressBar			bar;

	public static TextView				tv_percent;

	private static View					personView;

	private static boolean				clickItem	= false;

	/**
	 * setSubVersionStatus creates it on first use with tempSubVersion's length; after that it
	 * keeps that size even if resetVersionCheck later resizes tempSubVersion.
	 */
	public static String[]				tempdownLoadURL	= null;
	public static String 			newPasswd = null;

	static boolean HK_Status24 = false;

	/**
	 * Replaced by resetVersionCheck with game_version_code split on commas, one entry per
	 * sub-game.
	 */
	public static String[] SUBVERSION = new String[0];			// 本地子游戏版本号

	/**
	 * One hall ID per game ID, made by appending "111" to the ID's digits; for example "23"
	 * becomes 23111.
	 */
	public static int[] SUBHALLID= new int[0];					// 子游戏Hallid

	public static String[] tempSubVersion = null;				// 升级用临时变量

	public static String[] tempdownDesc = null;					// 升级用临时变量

	private static String bloodType;							//血型

	/**
	 * setSubVersionStatus writes these marker values into tempSubVersion for status codes 0, 1 and
	 * 2.
	 */
	public static final String	SVS_PREFIX				= "";
	public static final String	SVS_ZERO				= "";
	public static final String	SVS_ONE					= "";
	public static final String	SVS_TWO					= "";
	
	public static final String	SERVERURL_CT			= "serverurls_ct";	//CT服务器地址
	public static final String	SERVERURL_UNICOM		= "serverurls_unicom";	//联通服务器地址
	public static final String	SERVERURL_YIDONG_CMNET	= "serverurls_yidong_cmnet";	//移动CMNET服务器地址
	public static final String	SERVERURL_YIDONG_CMWAP	= "serverurls_yidong_cmwap";	//移动CMWAP服务器地址
	public static final String	SERVERURL_WIFI			= "serverurls_wifi";	//WIFI服务器地址

	/**
	 * Region levels for request, which sends gd+1 on the wire, so Country goes out as 1 and County
	 * as 4.
	 */
	public static final int GradeD_Country = 0;
	public static final int GradeD_Province = 1;
	public static final int GradeD_City = 2;
	public static final int GradeD_County = 3;

	public static int CityRegionID;
	public static int ProvinceRegionID;

	public static ArrayAdapter<CharSequence> citySpinner;

	/**
	 * getCityPosition searches this array, so it has to be filled before that call.
	 */
	public static int[] RegionID;

	/**
	 * Action codes written as the action byte by sendBuyEquipment.
	 */
	public static final int GETEQUIP_Buy = 1;
	public static final int GETEQUIP_SendTo = 2;
	public static final int GETEQUIP_Countermand = 3;

	public static final int EQUIP_STORETYPE_VIP = 2;

	private String AppID = "";
	private String AppKey = "";

	/**
	 * Dismisses pDialog if one is given, then builds a new undimmed, transparent, untitled dialog
	 * and shows it; an x or y of 0 leaves that offset at its default. Any exception is printed and
	 * the method returns whatever pDialog holds at that moment: the old, dismissed dialog if
	 * building failed before the reassignment, or the new one if only show failed.
	 */
	public static Dialog displayDialog(View dialogView, Dialog pDialog,int x,int y) {
		try {
			if (pDialog != null)
				pDialog.dismiss();
			pDialog = new Dialog(WaWaSystem.getActivity());
			Window mWindow = pDialog.getWindow();

			WindowManager.LayoutParams lp = mWindow.getAttributes();
			// Clearing FLAG_DIM_BEHIND keeps the activity behind the dialog from being darkened.
			lp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
			if(x!=0)
				lp.x = x;
			if(y!=0)
				lp.y = y;
			// A ColorDrawable of 0 is fully transparent, so only the content view's own background
			// is visible.
			mWindow.setBackgroundDrawable(new ColorDrawable(0));
			// Android requires window features to be requested before setContentView; called
			// later, it throws.
			pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			pDialog.setContentView(dialogView);
			pDialog.onWindowAttributesChanged(lp);
			pDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pDialog;
	}


	/**
	 * Same undimmed, transparent, untitled dialog, but x == 0 shifts the window 5 pixels left of
	 * its default (the default lp.x of 0 becomes -5). Only show() is guarded, so construction
	 * errors reach the caller, and the dialog is returned even if show failed.
	 */
	public static Dialog displayControlDialog(View vi,int x,int y){
		Dialog dialog = new Dialog(WaWaSystem.getActivity());
		Window mWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		lp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		if(x!=0)
			lp.x = x;
		else
			lp.x-=5;
		if(y!=0)
			lp.y = y;
		mWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(vi);
		try {
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dialog;
	}

	/**
	 * Full-screen dialog whose window background uses the gray_over_text color; shown at once and
	 * returned even if show failed.
	 */
	public static Dialog displayBigDialog(View view) {
		Dialog dialog1 = new Dialog(WaWaSystem.getActivity());
		Dialog dialog = new Dialog(WaWaSystem.getActivity(),R.style.Dialog_Fullscreen);
		Window pWindow = dialog.getWindow();
		pWindow.setBackgroundDrawable(new ColorDrawable(WaWaSystem.getActivity().getResources().getColor(R.color.gray_over_text)));
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		try {
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dialog;
	}

	/**
	 * Behaves like displayControlDialog (x == 0 gives a 5-pixel left shift) and also logs the
	 * current activity.
	 */
	public static Dialog displayLogonDialog(View dialogView,int x,int y){
		Dialog dialog = new Dialog(WaWaSystem.getActivity());
		Log.i(Tag, " activity="+WaWaSystem.getActivity());
		Window mWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		lp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		if(x!=0)
			lp.x = x;
		else
			lp.x-=5;
		if(y!=0)
			lp.y = y;
		mWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(dialogView);
		try {
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dialog;
	}

	private static final String SCREEN_BRIGHTNESS_MODE = "screen_brightness_mode";
	private static final int SCREEN_BRIGHTNESS_MODE_MANUAL = Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL;
	private static final int SCREEN_MODE_AUTO = Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;

	/**
	 * Opens the preferences once and caches them; later calls ignore mContext and return the
	 * cached object.
	 */
	public static SharedPreferences getSetting(Context mContext){
		if(setting == null)
			setting = mContext.getSharedPreferences(SETTING,Context.MODE_PRIVATE);
		return setting;
	}
	
	/**
	 * Copies the system brightness into WaWaSystem.systemBrightness, then reopens the preferences
	 * and reads each flag with its default. On a fresh install, gameSound, backgroundSound,
	 * displayLight, animation, autoLogon and soundandmusic are true, and backgroundChange, shock
	 * and newplayerTip are false.
	 */
	public static void loadSetting(Context mContext) {
		try {
			int system_brightness = Settings.System.getInt(WaWaSystem.getActivity().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
			WaWaSystem.systemBrightness  = system_brightness;
			LogWawa.i("saveSystemBrightness="+system_brightness);
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		
		setting = mContext.getSharedPreferences(SETTING,Context.MODE_PRIVATE);
		// The defaults apply only while a key is absent; the region check picks 60 and 20, or 80
		// and 30, for sound and music volume.
		soundVolume = setting.getInt(SOUNDVOLUME, WaWaSystem.getRegion().equals("")?60:80);
		musicVolume = setting.getInt(MUSICVOLUME,WaWaSystem.getRegion().equals("")?20:30);
		diplayVolume = WaWaSystem.getRegion().equals("")?60:WaWaSystem.systemBrightness;
		
		gameSound = setting.getBoolean(GAMESOUND, true);
		backgroundSound = setting.getBoolean(BACKGROUNDSOUND, true);

		displayLight = setting.getBoolean(DISPLAYLIGHT,true);
		backgroundChange = setting.getBoolean(BACKGROUNDCHANGE,false);
		shock = setting.getBoolean(SHOCK,false);
		animation = setting.getBoolean(ANIMATION,true);
		autoLogon   = setting.getBoolean(AUTOLOGON,true);
		newplayerTip = setting.getBoolean(NEWPLAYERTIP,false);

		soundandmusic = setting.getBoolean(SOUNDANDMUSIC, true);
	}

	/**
	 * mresourceId is ignored; each call builds and shows a new SettingDialog.
	 */
	public static void gameSetting(Context mContext,int mresourceId) {//设置对话框
		SettingDialog sDialog = new SettingDialog(mContext);
		sDialog.show();
	}

	/**
	 * Commits REGISTER = 1 synchronously; getRegister returns 0 until this has run once.
	 */
	public static void saveRegister(Context mContext){
		setting = mContext.getSharedPreferences(SETTING,Context.MODE_PRIVATE);
		setting.edit().putInt(REGISTER, 1).commit();
	}

	public static int getRegister(Context mContext){
		setting = mContext.getSharedPreferences(SETTING,Context.MODE_PRIVATE);
		return setting.getInt(REGISTER, 0);
	}

	/**
	 * Shows the wait indicator, then sends two requests for userid: an info request with code 22
	 * for the first game and its first play type, then a show request with a one-element ID array.
	 */
	public static void personInfo(Context mContext,int userid){
		WaWaSystem.showWait(mContext, null, null);
		AllMessage.sendRequestInfo(userid,22, WaWaSystem.GameIds[0], WaWaSystem.GamePlayTypes[0][0]);

		int[] server_id = new int[1];
		server_id[0] = userid;
		AllMessage.sendRequestWaShow(server_id,false);

	}

	/**
	 * Builds a full-screen password dialog and stores it in the shared dialog field. On submit the
	 * checks run in order: old password present, old password equal to sysUser value 7 (both only
	 * when shown), new length from 6 to 10, confirmation equal. The first failure shows a toast
	 * and leaves the dialog open. For example, "abc12" has length 5 and gives
	 * error_modify_passwd2. On success the other profile fields are sent back unchanged.
	 */
	public static Dialog showModifyPassDialog(final Activity mContext, final boolean showOldPassword, final String signature, final String hobby, final String name, final String introduce){
		View vi = WaWaSystem.getActivity().getLayoutInflater().inflate(R.layout.modify_pass, null);
		final ImageTools.BasePicture bgPicture = ImageFactory.getInstance().getTipDialogBg(null, "", 500, 270, new Point(12, 5));
		vi.findViewById(R.id.layout_modify_password_content).setBackgroundDrawable(bgPicture.getDrawable());
		dialog = new Dialog(mContext, R.style.Dialog_Fullscreen);
		dialog.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(vi);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(100, 0, 0, 0)));
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface arg0) {
				// Frees the generated background picture once the dialog is gone, on any dismissal
				// path.
				bgPicture.clear();
			}
		});
		
		((TextView)dialog.findViewById(R.id.txt_modify_password_old)).setTypeface(WawaTypeface.getPosterTypeface(mContext));
		((TextView)dialog.findViewById(R.id.txt_modify_password_new)).setTypeface(WawaTypeface.getPosterTypeface(mContext));
		((TextView)dialog.findViewById(R.id.txt_modify_password_confirm)).setTypeface(WawaTypeface.getPosterTypeface(mContext));
		
		// When the old-password row is hidden, both old-password checks below are skipped as well,
		// because each is guarded by showOldPassword.
		if(!showOldPassword){
			dialog.findViewById(R.id.txt_modify_password_old).setVisibility(View.GONE);
			dialog.findViewById(R.id.edt_modify_password_oldPasswd).setVisibility(View.GONE);

		}

		ImageButton close = (ImageButton) dialog.findViewById(R.id.close);
		close.setBackgroundDrawable(BitmapUtil.getDrawable(mContext, R.drawable.btn_close, null));
		ChangeImageButtonStyle.setButtonStateChangeListener(close);
		close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Dismisses the shared static field, which is this dialog unless another dialog
				// has been stored there since.
				dialog.dismiss();
				
			}
		});
		TextView submitView = (TextView) dialog.findViewById(R.id.modify);
		submitView.setBackgroundDrawable(BitmapUtil.getDrawable(mContext, R.drawable.bg_btn_green_1));
		ChangeImageButtonStyle.setButtonStateChangeListener(submitView);
		submitView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Disables the button for 2 seconds so a double tap cannot send two updates.
				setClickDelay(v, 2000);
				String oldPass = ((EditText) dialog.findViewById(R.id.edt_modify_password_oldPasswd)).getText().toString();

				final String newPass = ((EditText) dialog.findViewById(R.id.edt_modify_password_new)).getText().toString();

				final String confirmPass = ((EditText) dialog.findViewById(R.id.edt_modify_password_confirm)).getText().toString();

				Log.i(Tag, "modify password submitted");
	
				if (showOldPassword && oldPass.length() < 1) {
					Toast.makeText(mContext, mContext.getString(R.string.error_modify_passwd3), Toast.LENGTH_LONG).show();
					
				} else if (showOldPassword && !oldPass.equals((String) WaWaSystem.sysUser.getObjectValue(7))) {
					Toast.makeText(mContext, mContext.getString(R.string.error_modify_passwd4), Toast.LENGTH_LONG).show();
					
				}else if (newPass.length() < 6 || newPass.length() > 10) {
					Toast.makeText(mContext, mContext.getString(R.string.error_modify_passwd2), Toast.LENGTH_LONG).show();
					
				} else if (!newPass.equals(confirmPass)) {
					Toast.makeText(mContext, Locale.get(mContext, R.string.error_modify_passwd1), Toast.LENGTH_LONG).show();
					
				} else {
					WaWaSystem.showWait(mContext, null, null);

					newPasswd = newPass;
				
					AllMessage.sendUpdateInfo(newPass, null,-1,-1,-1,  null,-1, -1,-1,signature,-1, -1, -1,null, hobby,null, name,null, introduce);
					// The local user object and the saved account are updated right after sending,
					// without waiting for a server reply.
					WaWaSystem.sysUser.setObjectValue(7, newPass);
					MainMenuActivity.saveAccount(Integer.toString(WaWaSystem.sysUser.getIntValue(0)), newPass);
					dialog.dismiss();
					// Needs setting to be non-null; the key is "newer" followed by the numeric
					// user ID, for example "newer1234".
					setting.edit().putBoolean("newer" + WaWaSystem.sysUser.getIntValue(0), false).commit();
				}
			}
		});
		return dialog;
	}

	/**
	 * Opens ChargeCenterActivity with chargeType 12 when called from ShopActivity and 13 from
	 * anywhere else, using a slide-up transition; the wait indicator is shown first.
	 */
	public static void showCharge() {
		WaWaSystem.showWait(WaWaSystem.getActivity(), null, null);
		Intent it = new Intent();
		Bundle bundle = new Bundle();
		if (WaWaSystem.getActivity() instanceof ShopActivity) {
			bundle.putInt("chargeType", 12);
		}else{
			bundle.putInt("chargeType", 13);
		}
		it.putExtras(bundle);
		it.setClass(WaWaSystem.getActivity(), ChargeCenterActivity.class);
		WaWaSystem.getActivity().startActivity(it);
		WaWaSystem.getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.no_change);
	}

	/**
	 * Finishes the activity, sends the logout, then schedules the third-party SDK shutdown.
	 */
	public static void quit(Activity activity) {
		activity.finish();
		WaWaSystem.sendLogout();
		quitSDK(activity);
	}

	/**
	 * A background thread waits 1.5 seconds and then posts Party3Util.quit to the main looper, so
	 * the SDK call runs on the UI thread; if the sleep is interrupted, it posts at once.
	 */
	private static void quitSDK(final Activity activity) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Thread.sleep(1500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					
					@Override
					public void run() {
						Party3Util.quit(activity);
					}
				});
			}
		}).start();
	}

	/**
	 * When the platform_for_360SDK resource equals Party3Util.NAME_QH360, the helper for code 23
	 * is cast to QH360PayInterface and its logout runs; otherwise a type-22 confirmation dialog
	 * with the exit_game text is shown.
	 */
	public static void  exitGame(Activity activity){
		Log.i(Tag, "enter exitGame");
		if(WaWaSystem.getActivity().getResources().getString(R.string.platform_for_360SDK).equals(Party3Util.NAME_QH360)){
			QH360PayInterface qh360PayHelp = (QH360PayInterface) Party3Util.getMMIAPHelp(23);
			qh360PayHelp.qh360logout(activity);
		}else{
			matchDialog(activity, 22,
							activity.getString(R.string.exit_game), null);
		}

	}
	
	public static void acquireWakeLock(Context mContext) {
	}

	public static void releaseWakeLock() {
	}
	

	/**
	 * x and y are ignored; the dialog closes with Back or with a touch outside it.
	 */
	public static Dialog displayFrameDialog1(View dialogView,int x,int y) {
		Dialog dialog = new Dialog(WaWaSystem.getActivity());
		Log.i(Tag, " activity="+WaWaSystem.getActivity());
		dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(dialogView);
		try {
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dialog;
	}

	/**
	 * x and y are ignored. The dialog is stored in the shared field, and that is how the Cancel
	 * handler finds and dismisses it.
	 */
	public static Dialog displayFrameDialog(View dialogView,int x,int y) {
		dialog = new AlertDialog.Builder(WaWaSystem.getActivity())
		.setIcon(android.R.drawable.ic_dialog_info)
		.setView(dialogView)
		.setNegativeButton(WaWaSystem.getActivity().getString(R.string.cmd_Cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(GameHelp.dialog!=null)
					GameHelp.dialog.dismiss();
			}
		}).create();
		try {
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Set after show, which still works, since it only changes how later touches are handled.
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}

	/**
	 * x and y are ignored; the window is always moved 10 pixels left of its default position.
	 */
	public static Dialog displayDialog(View dialogView,int x,int y) {
		Dialog dialog = new Dialog(WaWaSystem.getActivity());
		Window mWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		lp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lp.x-=10;
		mWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(dialogView);
		try {
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dialog;
	}

	/**
	 * Returns the dialog without showing it, so the caller must call show; x == 0 gives a 10-pixel
	 * left shift.
	 */
	public static ProgressDialog displayProcessDialog(View dialogView,int x,int y){
		 ProgressDialog pDialog = new ProgressDialog(WaWaSystem.getActivity());
		Window mWindow = pDialog.getWindow();
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		lp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		if(x!=0)
			lp.x = x;
		else lp.x-=10;
		if(y!=0)
			lp.y = y;
		mWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
		pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		pDialog.setContentView(dialogView);
		return pDialog;
	}

	/**
	 * Builds the CommonDialog on WaWaSystem's activity rather than mContext. In portrait it is
	 * queued and returned unshown. Otherwise type 20 is shown 500 ms later through mainhandler and
	 * every other type at once.
	 */
	public static Dialog matchDialog(Activity mContext,int type,String text,Object equipobj){
		final int dialogtype = type;
		final String dialogtext  = text;
		final Object equipobject =equipobj;
		Dialog dialog = new CommonDialog(WaWaSystem.getActivity(), dialogtype, dialogtext, equipobject);

		if(WaWaSystem.getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
			dialogQueue.add(dialog);
			return dialog;
			
		}
		
		if(dialogtype == 20){
			final Dialog showDialog = dialog;
			WaWaSystem.mainhandler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					try {
						showDialog.show();
					} catch (Exception e1) {
						// A failed delayed show only logs the current activity; the caller already
						// holds the dialog and gets no signal.
						LogWawa.i("------WaWaSystem.getActivity()="+WaWaSystem.getActivity());
					}
				}
			}, 500);
		}else{
			try {
				dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return dialog;
	}

	/**
	 * Both building and showing happen 300 ms later on mainhandler, so this always returns null
	 * and skips the portrait check.
	 */
	public static Dialog matchDialog(final Activity mContext,final int type,final String text,final Object equipobj,final int doubleConfirmDialogType){

		WaWaSystem.mainhandler.postDelayed(new Runnable() {

			public void run() {
				CommonDialog dialog = new CommonDialog(WaWaSystem.getActivity(), type, text, equipobj,doubleConfirmDialogType);
				try {
					dialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}	
			}
		}, 300);
		return null;
	}

	/**
	 * Same deferred pattern as above with a boolean passed to CommonDialog; always returns null.
	 */
	public static Dialog matchDialog(final Activity mContext,final int type,final String text,final Object equipobj,final boolean b){
		final int dialogtype = type;
		final String dialogtext  = text;
		final Object equipobject =equipobj;

		WaWaSystem.mainhandler.postDelayed(new Runnable() {

			public void run() {
				CommonDialog dialog = new CommonDialog(WaWaSystem.getActivity(), dialogtype, dialogtext, equipobject, b);
				try {
					dialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}	
			}
		}, 300);
		return null;
	}

	/**
	 * Type-111 CommonDialog with no attached object, shown on the given activity rather than
	 * WaWaSystem's.
	 */
	public static void basicDialog(Activity mContext,String text){
		CommonDialog dialog = new CommonDialog(mContext, 111, text, null);
		try {
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Passes type and sys through to CommonDialog and shows it at once on mContext.
	 */
	public static void basicDialog(Activity mContext,int type,String text,String sys){
		CommonDialog dialog = new CommonDialog(mContext, type, text, null,sys);
		try {
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void basicDialog(Activity mContext,String text,String sys){
		CommonDialog dialog = new CommonDialog(mContext, 111, text, null,sys);
		try {
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/*
	 * 全角转半角
	 */
	public static String SBC2DBC(String SBCString) {
		// Null input returns null. Characters are handled one at a time; an encoding error ends
		// the loop and returns only what was converted before it.
		if (SBCString == null) {
			return null;
		}
		StringBuffer DBCString = new StringBuffer("");
		try {
			for (int i = 0; i < SBCString.length(); i++) {
				String temp = SBCString.substring(i, i + 1);
				boolean isContainLetters = Pattern.matches("", temp);
				if(!isContainLetters){

					byte[] bytes = temp.getBytes("unicode");
					if (bytes[3] == -1) {
						bytes[2] += 32;
						bytes[3] = (byte) 0;
					}
					DBCString.append(new String(bytes, "unicode"));
				}else{
					DBCString.append(temp);
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return DBCString.toString();
	}
	
	public static final String QBchange(String QJstr){
		String Tstr="";
		String outStr="";
		byte[] b = null;

		// QJstr must be non-null; the result is built by string concatenation, one character per
		// step.
		for(int i=0;i<QJstr.length();i++){
			try {
				Tstr = QJstr.substring(i,i+1);
				b = Tstr.getBytes("unicode");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			if(b[3] == -1){
				b[2] = (byte) (b[2] + 32);
				b[3] = 0;
				try {
					outStr = outStr + new String(b, "unicode");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}else outStr = outStr + Tstr;
		}
		return outStr;
	}
	
	/*
	 * 半角转全角 
	 */
	public static String DBC2SBC(String DBCString) {
		// Mirror of SBC2DBC: null returns null, and an encoding error returns the partial result.
		if (DBCString == null) {
			return null;
		}
		StringBuffer SBCString = new StringBuffer("");
		try {
			for (int i = 0; i < DBCString.length(); i++) {
				String temp = DBCString.substring(i, i + 1);
				boolean isContainLetters = Pattern.matches("", temp);
				if(!isContainLetters){
					byte[] bytes = temp.getBytes("unicode");
					if (bytes[3] == 0) {
						bytes[2] -= 32;
						bytes[3] = (byte) -1;
					}
					SBCString.append(new String(bytes, "unicode"));
				}else{
					SBCString.append(temp);
				}

			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return SBCString.toString();
	}
	
	public static final String BQchange(String QJstr){
		String Tstr="";
		String outStr="";
		byte[] b = null;

		// QJstr must be non-null; the result is built by concatenation, one character per step.
		for(int i=0;i<QJstr.length();i++){
			try {
				Tstr = QJstr.substring(i,i+1);
				b = Tstr.getBytes("unicode");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			if(b[3] != -1){
				b[2] = (byte) (b[2] - 32);
				b[3] = -1;
				try {
					outStr = outStr + new String(b, "unicode");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}else outStr = outStr + Tstr;
		}
		return outStr;
	}
	
	/**
	 * Reads the "screen_brightness" system setting and falls back to 255, the top of the range,
	 * when it is missing.
	 */
	private static int getOldBrightness(Context mContext) {
        int oldBrightness = 255;
		try {
			oldBrightness = Settings.System.getInt(mContext.getContentResolver(), "screen_brightness");
			
			Log.i(Tag, "brightness="+oldBrightness);
		} catch (Settings.SettingNotFoundException e) {
			oldBrightness = 255;
		}
        return oldBrightness;
    }
	// 震动
	public static void vibrator(){
		// Uses a default duration of 2000 ms.
		vibrator(2000);
	}
	
	public static void vibrator(int duration){
		// Vibrates only while the shock flag is set, and loadSetting defaults that flag to false.
		if(shock){
			Vibrator vibrator = (Vibrator) WaWaSystem.getActivity().getSystemService(WaWaSystem.getActivity().VIBRATOR_SERVICE);
			vibrator.vibrate(duration);
		}
	}

	public static int getBloodPosition(String bloodType){
		// Null gives -1; otherwise the first of the four equality checks that matches sets 0 to 3,
		// and no match leaves -1.
		int position = -1;
		if(bloodType!=null){
			if(bloodType.equals(""))
				position = 0;
			else if(bloodType.equals(""))
				position = 1;
			else if(bloodType.equals(""))
				position = 2;
			else if(bloodType.equals(""))
				position = 3;
		}
		return position;
	}

	/**
	 * Returns the index of the first entry in RegionID equal to region. No match also returns 0,
	 * so it looks the same as a match at index 0: with {11,12,13}, region 13 gives 2 and region 99
	 * gives 0.
	 */
	public static int getCityPosition(int region){
		int position = 0;
		for(int i=0;i<RegionID.length;i++){
			if(region==RegionID[i]){
				position = i;
				break;
			}
		}
		return position;
	}

	public static void setWashow(Bitmap bp){
	}

	public final static void sendBuyEquipment(int action,int useToUserID,int count,String postMsg){
		System.out.println("---------sendBuyEquipment-------" + useToUserID);
		WaWaSystem.getActivity().getApplicationContext();

		// Fixed store type 2, with equipment ID and price 0, before delegating to the full
		// overload.
		int storeType = 2;
		int equipID = 0;
		int equipPrice = 0;
		sendBuyEquipment(storeType,equipID,equipPrice,action,useToUserID,count,postMsg);

	}
	/**
	 * The order of the writes below sets the packet layout: prefix bytes, store type byte,
	 * equipment ID int, action byte, price int, target user int, count short, then message and
	 * CMCC user ID as UTF strings.
	 */
	public final static void sendBuyEquipment(int storeType,int equipID,int equipPrice,int action,int useToUserID,int count,String postMsg){

		WaWaSystem.getActivity().getApplicationContext();

		BytesWriter writer = new BytesWriter(21);
		writer.write(
			new byte[]{
			});
		writer.writeByte(storeType);//物品分类

		writer.writeInt(equipID);//物品的唯一id
		writer.writeByte(action);//购买，赠送，撤销

		writer.writeInt(equipPrice);
		writer.writeInt(useToUserID);
		writer.writeShort(count);
		writer.writeUTF(postMsg);
		writer.writeUTF(CMCCInterface.getUserID(0));//CMCC userID
		AllMessage.send(writer.toByteArray());
	}

	public static boolean isNameAdressFormat(String email){
		boolean isExist = false;
		Log.i(Tag, "email="+email);
		String str = "";
		// Returns true only when the whole string matches the compiled pattern, because matches()
		// requires a full match and not a partial one.
		Pattern p = Pattern.compile(str);
		Matcher m = p.matcher(email);
		boolean b = m.matches();
		Log.i(Tag, " match="+b);
		if(b){
			Log.i(Tag, "有效邮件地址 match="+b);
			isExist = true;
		}else{
			System.out.println("无效邮件地址 match="+b);
		}

		return isExist;
	}

	

	/**
	 * Counts the comma-separated entries in game_id; "101,102,103" gives 3.
	 */
	public static int getGameCount(Context context){
		String gameID = context.getString(R.string.game_id);
		if (gameID != null)
			return gameID.split(",").length;


		return 0;
	}

	/**
	 * 返回所有玩法的数目
	 * @param context
	 * @return
	 */
	public static int getGameListCount(Context context){
		String gameName = context.getString(R.string.game_name_ch);
		int listCount = 4;
		if(gameName!=null){
			int tmpListCount = 0;
			String[] gameNameArray = gameName.split("#");
			for(int i=0;i<gameNameArray.length;i++){
			    tmpListCount+=(gameNameArray[i].split(",").length);
			}
			listCount = tmpListCount;
		}
		Log.i(Tag, "listCount="+listCount);
		return listCount;
	}



	public static String[] getGameID(Context context){
	    // The array sized here is replaced by the split result whenever the resource is non-null.
	    String[] gameIDArray = new String[getGameCount(context)];
		String gameID = context.getString(R.string.game_id);
		if (gameID != null)
			gameIDArray = gameID.split(",");
		return gameIDArray;
	}

	public static String[][] getGameName(Context context){
	    // One row per '#' group of game_name_ch; there must be no more groups than entries in
	    // game_id, or the row index runs past the array.
	    String[][] game_name = new String[getGameCount(context)][];
		String gameName = context.getResources().getString(R.string.game_name_ch);
		if (gameName != null) {
			String[] gameNameArray = gameName.split("#");
			for(int i=0;i<gameNameArray.length;i++){
				game_name[i] = new String[gameNameArray[i].split(",").length];
				game_name[i] = gameNameArray[i].split(",");
			}
		}
		return game_name;
	}

	public static String[][] getPlayTypeID(Context context){
		// Same row layout as getGameName, built from playtype_id; that resource needs no more '#'
		// groups than there are game IDs.
		String[][] play_type = new String[getGameCount(context)][];
		String playTypeID = context.getResources().getString(R.string.playtype_id);
		if (playTypeID != null) {
			String[] playTypeArray = playTypeID.split("#");
			for(int i=0;i<playTypeArray.length;i++){
				play_type[i] = new String[playTypeArray[i].split(",").length];
				play_type[i] = playTypeArray[i].split(",");
			}
		}
		Log.i(Tag, "game_name="+play_type);
		return play_type;
	}


	

	/**关闭当前输入窗口 */
	public static void closeInputWindow(Activity activity,View view){
		// Hides the soft keyboard that belongs to the window holding view.
		InputMethodManager im = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		im.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void setSubVersionStatus(int status, int idx, String downLoadUrl,String subVerDesc) {
		System.out.println("setSubVersionStatus status = "+status+" ,idx = "+idx);
		// tempSubVersion must already be set by resetVersionCheck, and idx must be inside its
		// range.
		if(tempdownLoadURL==null){
			tempdownLoadURL = new String[tempSubVersion.length];
			tempdownDesc = new String[tempSubVersion.length];
		}

		tempdownLoadURL[idx] = downLoadUrl;
		tempdownDesc[idx] = subVerDesc;
		// A status other than 0, 1 or 2 leaves the version entry unchanged, but the URL and
		// description above are stored anyway.
		switch (status) {
		case 0:
			tempSubVersion[idx] = SVS_ZERO;
			break;
		case 1:
			tempSubVersion[idx] = SVS_ONE;
			break;
		case 2:
			tempSubVersion[idx] = SVS_TWO;
			break;
		}
		return;
	}

	/**重新检测版本信息*/
	public static void resetVersionCheck() {
		Context mContext = WaWaSystem.getActivity();
		Log.i(Tag, "mContext="+mContext);
		// SUBVERSION keeps the local versions, while tempSubVersion is a separate copy that
		// setSubVersionStatus can mark during an update check.
		SUBVERSION = mContext.getString(R.string.game_version_code).split(",");
		if (SUBVERSION != null) {
			tempSubVersion = new String[SUBVERSION.length];
			System.arraycopy(SUBVERSION,0,tempSubVersion,0,SUBVERSION.length);
		}else{
			tempSubVersion=new String[1];
			tempSubVersion[0]="";
		}

		String[] gameIDArray = getGameID(mContext);
	    SUBHALLID= new int[gameIDArray.length];
	    for(int i=0;i<gameIDArray.length;i++){
	    	// Appending "111" and parsing can fail: a non-numeric ID throws NumberFormatException,
	    	// and so does "2147484", because 2147484111 is above Integer.MAX_VALUE (2147483647).
	    	SUBHALLID[i] = Integer.parseInt(gameIDArray[i]+"111");
	    }
	}

	/**
	 * 请求地区数据
	 * @param gd 请求数据等级，具体参见常量定义的地域等级{@link #GradeD_Country}
	 * @param id 请求的等级所对应的地域下的地域ID
	 */
	public static void request(int gd,int id) {

		// Packet layout: prefix bytes, grade byte (gd + 1, so GradeD_Province goes out as 2),
		// region ID int, language byte; the wait indicator follows the send.
		AllMessage.send(new BytesWriter(
		                                   9
		                                   ).write(new byte[] { }
		                                           ).writeByte(gd+1
		                                                       ).writeInt(id
		                                                                  ).writeByte(
		         WaWaSystem.GAME_LANGUAGE).toByteArray());

		WaWaSystem.showWait(WaWaSystem.getActivity(), null, null);
	}

	public static Dialog  showProcess(Context mContext,int nTotalLen){
		
		 View vi = LayoutInflater.from(mContext).inflate(R.layout.progress, null);
		// Shown straight away with x = 0, so it gets displayControlDialog's 5-pixel left shift;
		// the static bar is set up after that, with nTotalLen as its maximum.
		Dialog pDialog = displayControlDialog(vi,0,0);
		bar = (ProgressBar) vi.findViewById(R.id.progressbar);
		TextView tv = (TextView) vi.findViewById(R.id.title);
		tv.setText(Locale.get(mContext,R.string.ID_Update_Hint));
		bar.setMax(nTotalLen);
		return pDialog;
	}

	/** 移除VIP */
	public static void removeVip(Context mContext){
		Toast.makeText(mContext,"", Toast.LENGTH_LONG).show();
	}

	/**设置某控件在指定时间内不可点击*/
	public static void setClickDelay(final View v,long delayTime){
		// Disables the view and re-enables it after delayTime through the view's own message
		// queue; a null view is ignored.
		if(v!=null){
			v.setEnabled(false);
			v.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					v.setEnabled(true);
					
				}
			}, delayTime);
		}
	}
	
	public static Dialog getCommonHelp(Activity context,String content){
		// Full-screen help dialog whose content is converted by getRichString and can scroll; it
		// is shown before being returned.
		final Dialog d = new Dialog(context,R.style.Dialog_Fullscreen);
		View v =context.getLayoutInflater().inflate(R.layout.common_help_dialog, null);
		TextView tv = (TextView)v.findViewById(R.id.txt_common_help_dialog_content);
		tv.setText(GameHelp.getRichString(content));
		tv.setMovementMethod(ScrollingMovementMethod.getInstance());
		View close = v.findViewById(R.id.btn_common_help_dialog_close);
		close.setBackgroundDrawable(BitmapUtil.getDrawable(context, R.drawable.btn_close));
		ChangeImageButtonStyle.setButtonStateChangeListener(close);
		close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				d.dismiss();
				
			}
		});
		// 0x99000000 is black with alpha 0x99 (153 of 255), about 60 % opaque.
		d.getWindow().setBackgroundDrawable(new ColorDrawable(0x99000000));
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		d.setContentView(v);
		d.show();
		return d;
	}
	
	public static void setVisiblity(View view,boolean visiable){
		// Changes visibility only when needed: false hides with GONE only if the view is VISIBLE,
		// so a view that is INVISIBLE stays INVISIBLE.
		if(visiable){
			if(view.getVisibility()!=View.VISIBLE)
				view.setVisibility(View.VISIBLE);
		}else{
			if(view.getVisibility()==View.VISIBLE)
				view.setVisibility(View.GONE);
		}
	}
	
	public static void setDisable(View view,boolean disable){
		if(view!=null){
			Drawable d = view.getBackground();
			// The flag goes straight to setEnabled, so true enables the view. In both cases the
			// background, and the source image of an ImageView, get a zero-saturation filter that
			// draws them in grayscale; nothing here removes that filter.
			view.setEnabled(disable);
			ColorMatrix cm = new ColorMatrix();  
		    cm.setSaturation(0);  
	        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
	        if(d!=null)
	        	d.setColorFilter(f);
	        if(view instanceof ImageView){
	        	ImageView img = (ImageView)view;
	        	Drawable src = img.getDrawable();
	        	if(src!=null)
	        		src.setColorFilter(f);
	        }
		}
	}
	
	public static boolean getSimCardState(){
	
		TelephonyManager tm = (TelephonyManager) WaWaSystem.getActivity().getSystemService(Context.TELEPHONY_SERVICE);
		LogWawa.i("tm.getSimState()="+tm.getSimState());
		// Returns true only when the SIM state is READY; any other state, such as absent or
		// locked, gives false.
		if(tm!=null&&tm.getSimState()==TelephonyManager.SIM_STATE_READY){
			return true;
		}else
			return false;
	}
	
	/**
	 * 全角转半角
	 */
	public static String toDBC(String str) {
		// str must be non-null. U+3000 (12288) becomes a plain space, and chars strictly between
		// 65280 and 65375 shift down by 65248; for example full-width A (65313) becomes 'A' (65).
		char c[] = str.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == 12288) {
				c[i] = (char) 32;
				continue;
			}
			if (c[i] > 65280 && c[i] < 65375)
				c[i] = (char) (c[i] - 65248);
		}
		return new String(c);
	}
	
	public static Spanned getRichString(String text){
		String requestStart = "[meta fontColor";
		String requestEnd = "/]";
		String requestMiddle = "[meta /]";
		String requestLinkStart = "[meta linkTo";
		String requestLinkMiddle = "[meta link/]";
		// The order matters: "[meta /]" and "[meta link/]" are replaced before every "/]" becomes
		// ">", so their own "/]" is already gone. A closing font tag is always appended. For
		// example, "[meta fontColor=red/]Hi[meta /]" becomes "<font color=red>Hi</font></font>".
		String newText = text.replaceFirst("\\"+requestStart, "<font color").replaceAll("\\"+requestStart, "</font><font color").replaceAll("\\"+requestMiddle, "</font>").
		        replaceAll("\\"+requestLinkStart, "<a href=").replaceAll("\\"+requestLinkMiddle, "").replaceAll(requestEnd, ">").replaceAll("\n", "")+"</font>";
		return Html.fromHtml(newText);
	}
		
	public static String getPoorString(String text){

		int i = 0;
		// Each pass cuts the text from the first '[' through the first ']'; passes stop at i > 20,
		// so there are at most 21 cuts, and "[a]x[b]y" becomes "xy".
		while (true) {
			int start = text.indexOf("[");
			int end = text.indexOf("]") + 1;
			if (!(start == -1 || end == -1||i>20)) {
				String s1 = text.substring(0, start);
				String s2 = text.substring(end, text.length());
				text = s1 + s2;
				i++;
			} else {
				break;
			}
		}
		return text;

	}
	
	public static String getApnType(){
		TelephonyManager iPhoneManager = (TelephonyManager) WaWaSystem.getActivity().getSystemService(WaWaSystem.getActivity().TELEPHONY_SERVICE);
        String iNumeric = iPhoneManager.getSimOperator();
		String type = APNMatchTools.getNetworkName();
		// Falls back to the connected network's name; for the two SIM operator codes listed, the
		// CT APN type is used instead.
		if(iNumeric!=null&&(iNumeric.equals("46003")||iNumeric.equals("20404")))
			type = APNMatchTools.getCTApnType(WaWaSystem.getActivity());
		return type;
	}

	/**
	 * 获得本地手机号
	 * @return 本地手机号
	 */
	public static String getNativePhoneNumber() {
		TelephonyManager telephonyManager;
		String nativePhoneNumber = "";
		String phoneNumber = "";
		String countryInfo = "";
		telephonyManager = (TelephonyManager) WaWaSystem.getActivity().getSystemService(
				Context.TELEPHONY_SERVICE);
		countryInfo = telephonyManager.getSimCountryIso();
		nativePhoneNumber = telephonyManager.getLine1Number();
		// A null country code leaves the number empty. The later check reads sysUser value 10 and,
		// when it matches and that value is set, replaces any number built above.
		if (countryInfo != null) {
			if (nativePhoneNumber != null && nativePhoneNumber.length() != 0) {
				if (countryInfo.equals("")) {
					Log.i(Tag, "nativePhoneNumber=" + nativePhoneNumber
							+ " countryInfo=" + countryInfo);
					// Adds the prefix only when the number does not already start with it, with or
					// without a leading '+'.
					phoneNumber = "86" + nativePhoneNumber;
					if (nativePhoneNumber.startsWith("86")
							|| nativePhoneNumber.startsWith("+86")) {
						phoneNumber = nativePhoneNumber;
					}

				} else if (countryInfo.equals("")) {
					phoneNumber = "886" + nativePhoneNumber;
					if (nativePhoneNumber.startsWith("886")
							|| nativePhoneNumber.startsWith("+886")) {
						phoneNumber = nativePhoneNumber;
					}

				}
			}
			if (countryInfo.equals("")) {
				if (WaWaSystem.sysUser
						.getObjectValue(10) != null) {
					phoneNumber = "852"
							+ ((String) WaWaSystem.sysUser
									.getObjectValue(10));
					if (((String) WaWaSystem.sysUser
							.getObjectValue(10))
							.startsWith("852")
							|| ((String) WaWaSystem.sysUser
									.getObjectValue(10))
									.startsWith("+852")) {
						phoneNumber = (String) WaWaSystem.sysUser
								.getObjectValue(10);
					}
				}

			}

		}
		// Drops everything up to and including the first '+'. When there is none, indexOf gives -1
		// and substring(0) keeps the whole string, so "+86..." becomes "86...".
		int index = phoneNumber.indexOf("+");
		phoneNumber = phoneNumber.substring(index + 1);
		Log.i(Tag, "phoneNumber=" + phoneNumber);
		return phoneNumber;
	}

	public static String getSDkVersion(){

		String SDkVersion = "";
		// Gives "ANDROID" followed by the release, for example "ANDROID9"; an empty release gives
		// "".
		if (!Build.VERSION.RELEASE.equals("")) {
			SDkVersion = "ANDROID" + Build.VERSION.RELEASE;
		}

		return SDkVersion;

	}


	/**
	 * 获得终端IMSI
	 * @return
	 */
	public static String getIdCode(){
		// Returns the subscriber ID, or "" when it is null or empty; getSubscriberId needs the
		// phone-state permission and throws SecurityException without it.
		TelephonyManager tm   = (TelephonyManager) WaWaSystem.getActivity().getSystemService(Context.TELEPHONY_SERVICE);
		String idCode = "";
		if(tm.getSubscriberId() != null && tm.getSubscriberId().length() != 0)
			idCode = tm.getSubscriberId();
		return idCode;
	}
	
	/*
	 * 存储word对象到文件
	 */
	public static void saveObjectToFile(Object word,String filename){
		// Does nothing for a null object or filename. The object is serialized into an app-private
		// file that replaces any earlier content, and an object that cannot be serialized makes
		// writeObject throw, which is printed.
		if(filename!=null&&word!=null){
			FileOutputStream fos = null;
			ObjectOutputStream oos = null;
			try {
				fos = (FileOutputStream)
				WaWaSystem.getActivity().openFileOutput(filename,Context.MODE_PRIVATE);
				oos = new ObjectOutputStream(fos);
				oos.writeObject(word);
				LogWawa.i("------success save reader to "+filename);
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				try {
					oos.close();
					fos.close();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		}
	}

	/*
	 * 从文件读取word
	 */
	public static Object getObjectFromFile(String filename){
		// Stays null for a null filename, a missing file or a failed read, so callers must check
		// for null and cast the result themselves.
		Object word = null;
		if(filename!=null){
			FileInputStream fis = null;
			ObjectInputStream ois = null;
			try {
				fis = WaWaSystem.getActivity().openFileInput(filename);
				ois = new ObjectInputStream(fis);
				word =ois.readObject();
				if(word!=null)
					LogWawa.i("------success get reader from "+filename);
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				try {
					if(ois!=null&&fis!=null){
						ois.close();
						fis.close();
					}
				}  catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		}
		return word;
	}

	public static void extraAwardtips(){
		// Adds the pending bonus to sysUser value 58, shows the bonus and the new total, then
		// resets the bonus so it is shown once: 500 plus 200 shows 700.
		if(WaWaSystem.extraAwardBean>0){
			WaWaSystem.sysUser.setIntValue(58, WaWaSystem.sysUser.getIntValue(58)+WaWaSystem.extraAwardBean);
		
			basicDialog(WaWaSystem.getActivity(),112,
					String.format(WaWaSystem.getActivity().getString(R.string.hall_extra_award_tips),WaWaSystem.extraAwardBean+"",WaWaSystem.sysUser.getIntValue(58)+""),"");
			WaWaSystem.extraAwardBean = 0;
		}
	}

	/**
	 * 领取救济金提示
	 */
	public static void getBeanTips(){
		// Only below 1000 and only while a HallActivity is current: 999 shows the tip, 1000 does
		// not.
		if (WaWaSystem.sysUser.getIntValue(58) < 1000
				&& WaWaSystem.getActivity() instanceof HallActivity) {
			HallActivity hallActivity = (HallActivity) WaWaSystem
					.getActivity();
			hallActivity.getBeanTip();
		}
	}

    public static AnimationDrawable getFrameAnimation(View dogView,Drawable[] dogsDrawable,int duration){
    	// Every frame gets the same duration, so 3 frames at 100 ms loop every 300 ms; the
    	// animation is set as the background but not started, so the caller has to call start.
    	AnimationDrawable anim = new AnimationDrawable();
		for(int j=0;j<dogsDrawable.length;j++){
			anim.addFrame(dogsDrawable[j], duration);
		}
		anim.setOneShot(false); // 设置动画是否共播放一次 ， false 则永远循环播放：
		dogView.setBackgroundDrawable(anim);
		return anim;
    }

	/**
	 * 根据运营商获取服务器地址
	 */
	public static String getWapAddressByOperate(){

		// Starts from the default address. A mobile connection chooses by operator, and the wifi
		// check runs last, so on wifi the default always wins.
		String url = WaWaSystem.getActivity().getString(R.string.wap_serverAddress);
		if(APNMatchTools.isMobileConnected()){

			if (APNMatchTools.isYDOperator()) { // 移动
				url = WaWaSystem.getActivity().getString(R.string.wap_serverAddress_yidong);
				         
		    } else if (APNMatchTools.isLTOperator()) { // 联通
		    
		    	url = WaWaSystem.getActivity().getString(R.string.wap_serverAddress_unicom);
			   
		    } else if (APNMatchTools.isDXOperator()) { // 电信
	    	    url = WaWaSystem.getActivity().getString(R.string.wap_serverAddress);
		    }
	    }
	   if(APNMatchTools.checkNetState().equals("wifi") ){
		   url = WaWaSystem.getActivity().getString(R.string.wap_serverAddress);
	   }

		return url;
	}
	/**
	 * 计算字符串的摘要并转为十六进制字符串
	 * @param str
	 * @return
	 */
	public static String getMD5Str(String str) {
		MessageDigest messageDigest = null;
		try {
			messageDigest = MessageDigest.getInstance("");
			messageDigest.reset();
			messageDigest.update(str.getBytes("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Each digest byte becomes two lowercase hex digits: 0x0A gives "0a" because one-digit
		// values get a leading zero, and -1 masked with 0xFF gives "ff".
		byte[] byteArray = messageDigest.digest();
		StringBuffer md5StrBuff = new StringBuffer();
		for (int i = 0; i < byteArray.length; i++) {
			if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
				md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
			else
				md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
		}
	
		return md5StrBuff.toString();
	}
	public static void callService() {
    	String phoneNum = WaWaSystem.getActivity().getString(R.string.service_phone_number);
    	// A blank service number does nothing; a CALL intent also needs the CALL_PHONE permission
    	// to start.
    	if(phoneNum.trim().length()!=0){
    		Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse("" + phoneNum) );
    		WaWaSystem.getActivity().startActivity(phoneIntent);
    	}

	}

	/**
	 *根据通知标识cancel通知消息
	 */
	public static void cancalNotifi(Context c,int notifiID) {
		// Cancels the notification with this ID through the NotificationManager of the given
		// context.
		NotificationManager mgr = (NotificationManager)c.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		mgr.cancel(notifiID);
	}

}
