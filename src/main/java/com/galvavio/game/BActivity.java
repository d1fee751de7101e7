/*
 * Base activity that keeps an app-wide exit registry current and forwards lifecycle calls to a
 * Umeng helper. Each instance joins ExitApplication in onCreate and leaves it in finish(), which
 * also raises a closing flag. On resume and pause the Umeng helper is called only when the Umeng
 * string resource equals "true" and the helper lookup returns non-null.
 */
package com.galvavio.game;

import android.app.Activity;
import android.os.Bundle;

import com.galvavio.game.util.LogWawa;
import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.party3.Party3Util;
import com.obreno.wawapak.party3.UmengInterface;
import com.obreno.wawapak.util.ExitApplication;

public class BActivity extends Activity{

	/**
	 * Set when finish() starts and never cleared, so callers can tell an activity that is closing
	 * from a live one.
	 */
	private boolean prepareFinish = false;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);//add for quick exit
	}
	
	public void finish() {
		prepareFinish = true;
		super.finish();
		ExitApplication.getInstance().removeActivity(this);//remove activity for quick exit
	}
	
	public boolean isPrepareFinish() {
		return prepareFinish;
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		// The comparison is exact, so any resource value other than "true" skips the helper
		// entirely.
		if(this.getApplicationContext().getString(R.string.Umeng).equals("true")){
			UmengInterface umengHelp = (UmengInterface) Party3Util.getMMIAPHelp(25);
			if(umengHelp!=null){
				umengHelp.onResume(this);
				LogWawa.i("enter Umeng onPause");
			}
		}
	}
	
	@Override
	protected void onPause(){
		super.onPause();
		if(this.getApplicationContext().getString(R.string.Umeng).equals("true")){
			UmengInterface umengHelp = (UmengInterface) Party3Util.getMMIAPHelp(25);
			if(umengHelp!=null){
				umengHelp.onPause(this);
				LogWawa.i("enter Umeng onPause");
			}
		}
	}
	
}
