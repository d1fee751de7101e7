/*
 * Starts the game. If a game activity is still alive, it brings that activity to the front and
 * stops there. Otherwise it initializes the shared WaWaSystem, posts a status-bar notification,
 * creates a home-screen shortcut on first run and opens MainMenuActivity. The "CTOL" build shows a
 * 4.5-second splash first. On the "noBackButton" platform, a background thread polls once a second
 * and shuts the game down when a home launcher reaches the foreground.
 */
package com.obreno.wawapak.activity;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.galvavio.game.BActivity;
import com.galvavio.imageFactory.ImageFactory;
import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.game.lord.SoundManager;
import com.obreno.wawapak.game.lord.util.BitmapUtil;
import com.obreno.wawapak.party3.Party3Util;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.ExitApplication;

import java.util.List;

public class LaunchActivity extends BActivity {

	/**
	 * Read from preferences in onCreate. The default true means a first run, with no stored key,
	 * creates the shortcut.
	 */
	private boolean hadNotCreateShortCut = true;
	/**
	 * createShortCut stores false under this key so later launches skip the shortcut broadcast.
	 */
	private final String APP_SHORT_CUT = "APP_SHORT_CUT";
	private final String ACTION_ADD_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";
	/**
	 * The same id is used to post the notification and to cancel it during shutdown, so a repeated
	 * post replaces the earlier one rather than adding another.
	 */
	public static final int NOTIFICATION_ID = 9999;
	public static String GH_USER_INFO = null;
	public static String GH_NETWORK_TYPE = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// REORDER_TO_FRONT brings the existing game activity forward instead of creating a new
		// one. Returning here skips initWawaSystem, so the system is not started a second time.
		if(WaWaSystem.getActivity() != null && !WaWaSystem.getActivity().isFinishing()){
			Intent intent_ = new Intent();
			intent_.setClass(this, WaWaSystem.getActivity().getClass());
			notification();
			intent_.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent_);
			finish();
			return;
		}
		
		// The system must be initialized before the platform checks and the getActivity resource
		// lookup below consult WaWaSystem.
		initWawaSystem(this);
		
		if(!WaWaSystem.getPlatform().startsWith(Party3Util.NAME_JINLI)){
			notification();		
		}
		// When the platform name starts with the NAME_JINLI prefix, neither the notification nor
		// the shortcut is created.
		hadNotCreateShortCut = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(APP_SHORT_CUT, true);
		if (hadNotCreateShortCut && !WaWaSystem.getPlatform().startsWith(Party3Util.NAME_JINLI)) {
			// 快捷方式创建
			createShortCut();
		}
		
		// Only the "CTOL" build shows the splash layout, a logo on black, before the menu. Every
		// other build goes straight to MainMenuActivity.
		if(WaWaSystem.getActivity().getResources().getString(
				R.string.platform_for_sdk).equals("CTOL")) {
			setContentView(R.layout.title);
			findViewById(R.id.bg).setBackgroundColor(Color.BLACK);
			findViewById(R.id.img_launch_logo)
						.setBackgroundDrawable(BitmapUtil.getDrawable(
								this, R.drawable.loading_tianyi_icon));
			
			// The Handler is created on the main thread, so the runnable runs there after 4500 ms.
			// Calling finish keeps the splash out of the back stack.
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					Intent in = new Intent();
					in.setClass(LaunchActivity.this, MainMenuActivity.class);
					startActivity(in);
					finish();
				}
			}, 4500);
		}else {
			Intent intent = new Intent();
			intent.setClass(this, MainMenuActivity.class);
			startActivity(intent);
			finish();
		}
		if (WaWaSystem.getPlatform().equals("noBackButton")) {

			// The loop never ends, so this watchdog thread keeps running for the life of the
			// process.
			new Thread() {
				public void run() {
					// 获取ActivityManager
					while (true) {
						try {
							sleep(1000);
						} catch (InterruptedException e1) {
							e1.printStackTrace();
						}

						// Each pass collects every activity that handles the HOME intent and
						// compares its package with the foreground task's top activity.
						PackageManager pkgMgt = getPackageManager();
						Intent mIntentFilter = new Intent("android.intent.action.MAIN", null);
						mIntentFilter.addCategory("android.intent.category.HOME");
						mIntentFilter.addCategory("android.intent.category.DEFAULT");
						List<ResolveInfo> launcherList = pkgMgt.queryIntentActivities(mIntentFilter, 0);
						// getRunningTasks(1) returns only the foreground task, which is why get(0)
						// is that task's top activity.
						List<ActivityManager.RunningTaskInfo> list = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE))
								.getRunningTasks(1);

						ComponentName currentComponent = list.get(0).topActivity;

						for (int i = 0; i < launcherList.size(); i++) {
							ActivityInfo activityInfo = launcherList.get(i).activityInfo;
							// 当前顶部的Activity属于桌面时退出程序

							if (currentComponent.getPackageName().equals(activityInfo.applicationInfo.packageName)) {
								
								// If mainhandler is still null, nothing happens on this pass and
								// the next pass checks again. When it is set, shutdown runs on the
								// main thread: it restores the saved screen brightness, cancels
								// the notification, stops communication and exits. The break ends
								// the launcher scan for this pass only.
								if(WaWaSystem.mainhandler!=null){

									WaWaSystem.mainhandler.post(new Runnable() {
										public void run() {
											Settings.System.putInt(WaWaSystem.getActivity().getContentResolver(),
													Settings.System.SCREEN_BRIGHTNESS, WaWaSystem.systemBrightness);
											NotificationManager nm = (NotificationManager) WaWaSystem.getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
											nm.cancel(NOTIFICATION_ID);
											WaWaSystem.stopCommunication();
											ExitApplication.getInstance().exit();
										}
									});
								}
								break;
							}
						}

					}

				}
			}.start();
		}
	}
	
	/**
	 * Public and static so it can be called with any BActivity. The context is set before init and
	 * start. Width takes the larger screen dimension and height the smaller, so both are landscape
	 * values in any orientation: a 720x1280 portrait screen gives width 1280 and height 720. The
	 * ImageFactory and SoundManager singletons are then created in that order.
	 */
	public static void initWawaSystem(BActivity act){
		WaWaSystem.setContext(act);
		// 初始化游戏系统
		WaWaSystem.getInstance().init(act);
		WaWaSystem.getInstance().start();
		DisplayMetrics dm = new DisplayMetrics();
		act.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int w = dm.widthPixels;
		int h = dm.heightPixels;

		WaWaSystem.screenWidth = Math.max(w, h);
		WaWaSystem.screenHeight = Math.min(w, h);
		// 初始化imageFactory
		ImageFactory.getInstance();
		//初始化SoundManager
		 SoundManager.getInstance(act);

	}
	
	 /**
	  *  创建快捷方式
	 */
	private void createShortCut() {

		// The shortcut launches LaunchActivity with MAIN and LAUNCHER, the same way the app icon
		// does. The "duplicate" extra set to false asks the launcher not to add a second copy. The
		// preference is written false right after the broadcast, whatever the launcher does with
		// it.
		Intent shortcut = new Intent(Intent.ACTION_VIEW);
		shortcut.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		shortcut.setClass(this, LaunchActivity.class);
		shortcut.setAction(Intent.ACTION_MAIN);
		shortcut.addCategory(Intent.CATEGORY_LAUNCHER);
		String title = getResources().getString(com.unicom.dcLoader.R.id.test1);

		Parcelable iconResource = Intent.ShortcutIconResource.fromContext(this, R.drawable.icon);

		Intent intent = new Intent(ACTION_ADD_SHORTCUT);
		intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
		intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcut);
		intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
		intent.putExtra("duplicate", false);
		sendBroadcast(intent);

		SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = setting.edit();
		editor.putBoolean(APP_SHORT_CUT, false);
		editor.commit();

	}

	 /**
	  *  创建通知栏通知
	 */
	private void notification() {
		// 桌面Notification的创建
		String ns = Context.NOTIFICATION_SERVICE;
		// FLAG_AUTO_CANCEL removes the notification when it is tapped. The tap reopens
		// LaunchActivity, which brings a running game to the front. FLAG_UPDATE_CURRENT makes the
		// existing pending intent take the new intent's extras.
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(ns);
		int icon = R.drawable.icon;
		CharSequence tickerText = getString(com.unicom.dcLoader.R.id.test1);
		long when = System.currentTimeMillis();
		Notification notice = new Notification(icon, tickerText, when);
		notice.flags = Notification.FLAG_AUTO_CANCEL;

		Intent notificationIntent = new Intent(Intent.ACTION_VIEW);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		notificationIntent.setClass(this, LaunchActivity.class);
		PendingIntent contentIntent = PendingIntent.getActivity(this, com.unicom.dcLoader.R.id.test1,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notice.setLatestEventInfo(this, getString(com.unicom.dcLoader.R.id.test1), "", contentIntent);

		mNotificationManager.notify(NOTIFICATION_ID, notice);
		
	}

}
