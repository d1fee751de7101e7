/*
 * Serves as the base for the game's activities. On create, start and resume it makes the current
 * instance the target of WaWaSystem's shared activity, context and main handler, and of the static
 * mContext. If no system user exists and this is not MainMenuActivity, it relaunches the main menu
 * instead of setting up. Messages reaching mHandler either open a wait, match or register dialog,
 * or are parsed by the foreground GameActivity through WaWaSystem.execute. Once this instance has
 * started another activity or finished, it hands messages on to WaWaSystem.transferMessage.
 */
package com.obreno.wawapak.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;

import com.galvavio.game.BActivity;
import com.galvavio.game.util.LogWawa;
import com.galvavio.imageFactory.ImageFactory;
import com.galvavio.imageFactory.ImageTools;
import com.obreno.wawapak.item.MessageObj;
import com.obreno.wawapak.party3.CTShopInterface;
import com.obreno.wawapak.party3.LinkInterface;
import com.obreno.wawapak.party3.Party3Util;
import com.obreno.wawapak.scene.Component;
import com.obreno.wawapak.scene.HKAuth;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.BytesReader;

import java.util.Iterator;

public abstract class GameActivity extends BActivity implements ImageTools.ImageUser {
	public HKAuth hkAuth;
	/**
	 * True from onCreate/onResume until startActivity or finish runs; mHandler uses it to decide
	 * whether to handle a message itself.
	 */
	private boolean currentActivity = true;
	/**
	 * Holds the last instance to pass onCreate, onStart or onResume; the handler's dialogs are
	 * shown on it.
	 */
	public static Activity mContext;
	public String Tag = this.toString();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentActivity = true;

		// With no system user, no state is registered; the main menu is brought back to the top
		// with a "restart" extra and this activity finishes.
		if (WaWaSystem.sysUser == null && !(this instanceof MainMenuActivity)) {
			LogWawa.e("################restart");
			Intent intent = new Intent(this, MainMenuActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("restart", true);
			this.startActivity(intent);
			this.finish();
		}
		else
		{
			// A zero density is treated as uninitialised system state, so
			// LaunchActivity.initWawaSystem runs before anything reads it.
			if (WaWaSystem.density == 0) {
				LaunchActivity.initWawaSystem(this);
			}

			getWindow().setFlags(
					(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON),
					(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
			// 隐藏状态栏
			getWindow().setFlags(
					(WindowManager.LayoutParams.FLAG_FULLSCREEN),
					(WindowManager.LayoutParams.FLAG_FULLSCREEN));

			// Registering here, and again in onStart and onResume, keeps WaWaSystem pointing at
			// whichever activity is visible.
			WaWaSystem.setActivity(this);
			WaWaSystem.setContext(this);
			WaWaSystem.mainhandler = mHandler;
			mContext = this;
			this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Log.i(Tag, "enter onConfigurationChanged=" + newConfig);
		// Uses WaWaSystem's activity orientation, not newConfig. Queued dialogs are shown only in
		// landscape. Each one is removed before show, so a dialog whose show throws is dropped and
		// the outer loop continues with the rest.
		if (WaWaSystem.getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			while (!GameHelp.dialogQueue.isEmpty()) {
				try {
					Iterator<Dialog> iterator = GameHelp.dialogQueue.iterator();
					while (iterator.hasNext()) {
						Dialog dialog = (Dialog) iterator.next();
						iterator.remove();
						dialog.show();
					}
				} catch (Exception e) {
					LogWawa.i("------matchDialog show error!!!");
				}
			}
		}
	}

	/**
	 * msg.obj must be a BytesReader; it is rewound so WaWaSystem.execute parses from the start,
	 * and that call's result is returned.
	 */
	public boolean execute(Message msg) {
		int msgType = msg.what;
		BytesReader reader = (BytesReader) msg.obj;
		System.out.println("execute" + " at:" + this + "\t" + "msgListener:"
				+ "");
		reader.reset();
		reader.reset();
		reader.reset();
		return WaWaSystem.execute(msgType, reader);
	}

	@Override
	protected void onStart() {
		super.onStart();
		WaWaSystem.setActivity(this);
		WaWaSystem.mainhandler = mHandler;
		mContext = this;
	}

	/**
	 * Codes -1, -2 and -3 open dialogs on mContext. Other codes go to WaWaSystem's current
	 * activity, which may be a different GameActivity than the one owning this handler.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			System.out.println("GameActivity msg=" + msg.what);
			if(!currentActivity){
				WaWaSystem.transferMessage(msg);
				return;
			}
			if (msg.what == -1) {
				MessageObj msgObj=(MessageObj)msg.obj;
				WaWaSystem.showWait(mContext, msgObj.message, null);
			} else if (msg.what == -2) {
				MessageObj obj = (MessageObj) msg.obj;
				hkAuth.matchHKDialog(mContext, obj);

			} else if (msg.what == -3) {
				// 注册并登陆对话框
				hkAuth.registerAndLoginDialog(mContext);
			} else if (WaWaSystem.getActivity() instanceof GameActivity) {
				GameActivity activity = (GameActivity) WaWaSystem.getActivity();
				activity.execute(msg);
			}
			else {
				WaWaSystem.transferMessage(msg);
			}

		}
	};

	public void stateChanged(Component c) {

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Marks this instance active again after returning from an activity it started.
		currentActivity=true;
		WaWaSystem.setActivity(this);
		WaWaSystem.mainhandler = mHandler;
		mContext = this;
		// The wake lock taken here is released in onPause.
		GameHelp.acquireWakeLock(WaWaSystem.getActivity());
		WaWaSystem.setMustStopMusic(false);
		GameHelp.loadSetting(mContext);
	}

	@Override
	protected void onPause() {
		super.onPause();
		synchronized (this) {
			GameHelp.releaseWakeLock();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Tells ImageFactory that this ImageUser is being destroyed.
		ImageFactory.notifyDestroy(this);
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		// Cleared after the launch, so later messages reaching this handler are forwarded rather
		// than handled here.
		currentActivity=false;
	}

	@Override
	public void finish() {
		super.finish();
		currentActivity=false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogWawa.i("onActivityResult="+requestCode+" resultCode="+resultCode);
		// On the CTShop platform every result goes to the shop helper. Otherwise only request code
		// 3456 is handled: a "result" extra of 0 sets pay status 3, and any other value (1 when
		// absent) sets 4.
		if(WaWaSystem.getPlatform().equals(Party3Util.NAME_CTSHOP)){
			CTShopInterface shop=(CTShopInterface) Party3Util.getMMIAPHelp(15);
			shop.onActivityResult(requestCode, resultCode, data);
		}
		else
		if(requestCode==3456)
		{
			
			LinkInterface linkpay=(LinkInterface) Party3Util.getMMIAPHelp(14);
			if(data.getIntExtra("result", 1)==0)
			{
				linkpay.setGoodPayStatus(3);
				Log.i(Tag, "linkpay result="+data.getIntExtra("result", 1));
			}
			else
			{
				linkpay.setGoodPayStatus(4);
				Log.i(Tag, "linkpay result="+data.getStringExtra("errorstr"));
			}
		}
		
	}
}
