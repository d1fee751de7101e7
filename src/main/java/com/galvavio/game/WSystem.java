/*
 * Static helpers shared across the game. A settable reference holds the current game activity.
 * autoCheckGameImage picks an image-size tier from the display's shorter side, updates
 * BitmapPaths, and copies the decoded background's size into BaseGameActivity's static background
 * fields. getAvailMemory builds a one-line diagnostic of system and heap memory.
 */
package com.galvavio.game;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Debug;
import android.text.format.Formatter;
import android.view.Display;
import android.view.WindowManager;

import com.galvavio.game.data.skin.BitmapPaths;
import com.obreno.wawapak.game.lord.util.BitmapUtil;

public class WSystem {
	/**
	 * Game Activity 
	 */
	private static BaseGameActivity mActivity = null;
	public static final int T_DRAW = 20;
	public static final int T_OPERATE = 50;
	public static boolean isCheckCrash  = false;
	
	public static BaseGameActivity getGameActivity() {
		return mActivity;
	}

	public static void setGameActivity(BaseGameActivity activity) {
		mActivity = activity;
	}
	
	
	/**
	 * Tries tiers from largest to smallest that the short side allows, stopping at the first
	 * background that decodes. With a 540 short side, sw600 is skipped, sw480 is tried, then sw240
	 * if that fails. If every decode fails, BitmapPaths keeps the last tier tried and the
	 * background sizes are unchanged.
	 */
	public static void autoCheckGameImage(Activity activity){
		WindowManager wm = activity.getWindowManager();
		Display display = wm.getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		if(width<height) height = width;
		// 按屏幕短边从大到小尝试可用的图片尺寸
		Bitmap bitmap = null;
		if(height>=600 && bitmap == null){
			BitmapPaths.SIZE = "sw600";
			BitmapPaths.update();
			bitmap = BitmapUtil.decodeBitmapFromAssets(BitmapPaths.game_bg);
		}
		if(height>=480 && bitmap == null){
			BitmapPaths.SIZE = "sw480";
			BitmapPaths.update();
			bitmap = BitmapUtil.decodeBitmapFromAssets(BitmapPaths.game_bg);
		}
		if(height>=240 && bitmap == null){
			BitmapPaths.SIZE = "sw240";
			BitmapPaths.update();
			bitmap = BitmapUtil.decodeBitmapFromAssets(BitmapPaths.game_bg);
		}
		if(bitmap!=null){
			BaseGameActivity.BACKGROUND_WIDTH = bitmap.getWidth();
			BaseGameActivity.BACKGROUND_HEIGHT = bitmap.getHeight();
			// Only the dimensions are needed, so the bitmap is recycled at once.
			bitmap.recycle();
		}
	}
	
	public static String getAvailMemory(Context mContext) {// 获取android当前可用内存大小
		ActivityManager am = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		// The system figure is formatted for reading; the heap figures are divided by 1024 to give
		// KB.
		return "memory=" + Formatter.formatFileSize(mContext, mi.availMem)+ " free="+Runtime.getRuntime().freeMemory()/1024+
				" total="+Runtime.getRuntime().totalMemory()/1024+
				" HeapAllocatedSize="+Debug.getNativeHeapAllocatedSize()/1024+
				" HeapFreeSiz="+Debug.getNativeHeapFreeSize()/1024+
				" HeapSize="+Debug.getNativeHeapSize()/1024;
	}
	
}
