/*
 * On start, sets LogWawa's debug switch and BitmapPaths.REGION from string resources and publishes
 * the application context through the static mContext. It also offers memory reporting: a string
 * built from system, Java-heap and native-heap figures. A self-reposting Runnable logs that string
 * every 500 ms and requests garbage collection on every fifth run.
 */
package com.obreno.wawapak;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Debug;
import android.os.Handler;
import android.text.format.Formatter;
import android.util.Log;

import com.galvavio.game.data.skin.BitmapPaths;
import com.galvavio.game.util.LogWawa;
import com.obreno.wawagame.jjHL360lord.R;

import java.util.List;

public class MyApplication extends Application {
	private String Tag = "MyApplication";

	public static Context mContext;

	/**
	 * Runs of DisplayMomery since its last GC request; reset to 0 when it reaches 5.
	 */
	int count;
	/**
	 * Total runs of DisplayMomery; never reset.
	 */
	int time;
	
	//最大堆内存利用限制
	private final float TARGET_HEAP_UTILIZATION = 0.75f;
	//自定义最大堆存大小
	private final int CWJ_HEAP_SIZE = 8*1024*1024;

	@Override
	public void onCreate() {
		super.onCreate();
		
		LogWawa.i(this.getString(R.string.isDebug));
		LogWawa.i("boolean isDebug:"+Boolean.parseBoolean(this.getString(R.string.isDebug)));
		// Boolean.parseBoolean returns true only for "true" in any letter case, so any other
		// resource text turns debug off.
		LogWawa.setDebug(Boolean.parseBoolean(this.getString(R.string.isDebug)));
		LogWawa.i("");

		mContext = getApplicationContext();
		BitmapPaths.REGION = this.getString(R.string.region);
	}
	
	public String getAvailMemory(Context mContext) {
		ActivityManager am = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);

		// Available system memory is formatted for display; the Runtime and native-heap figures
		// are byte counts divided by 1024, that is, kilobytes.
		return "memory=" + Formatter.formatFileSize(mContext, mi.availMem)
				+ " free=" + Runtime.getRuntime().freeMemory() / 1024 + " total="
				+ Runtime.getRuntime().totalMemory() / 1024 + " HeapAllocatedSize="
				+ Debug.getNativeHeapAllocatedSize() / 1024 + " HeapFreeSiz="
				+ Debug.getNativeHeapFreeSize() / 1024 + " HeapSize="
				+ Debug.getNativeHeapSize() / 1024;
	}

	private String getExistActivity() {
		String className = null;
		ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE); // 活动管理器
		final int maxNum = 40;
		List<ActivityManager.RunningTaskInfo> runningTaskInfo = activityManager
				.getRunningTasks(maxNum);

		// Scans at most 40 tasks. Each task whose base package ends with this app's package
		// overwrites className with its top activity, so the last match wins and null comes back
		// when none match.
		for (ActivityManager.RunningTaskInfo taskInfo : runningTaskInfo) {
			String packageName = taskInfo.baseActivity.getPackageName(); // 获得包名
			if (packageName.endsWith(this.getPackageName())) {
				{
					String logInfo = "";
					logInfo += "  taskInfo.numRunning:" + taskInfo.numRunning;
					logInfo += "  taskInfo.numActivities: " + taskInfo.numActivities;
					logInfo += "  classname:" + taskInfo.baseActivity.getClassName();
					logInfo += "  package=:" + taskInfo.baseActivity.getPackageName();
					logInfo += "  topActivity:" + taskInfo.topActivity.getClassName()
							+ " lgon=";

					ComponentName name = taskInfo.topActivity;
					String classname = name.getClassName();
					className = classname;
					Log.i(Tag, logInfo);
				}
			}
		}

		return className;
	}

	@Override
	public void onTerminate() {
		Log.i(Tag, "enter onTerminate");
		super.onTerminate();
	}

	@Override
	public void onLowMemory() {
		Log.i(Tag, "enter onLowMemory ");
		System.gc();
		super.onLowMemory();
	}

	private Handler mHandler = new Handler();
	public Runnable DisplayMomery = new Runnable() {

		@Override
		public void run() {
			Log.i("application", getAvailMemory(mContext));
			count++;
			time++;
			if (count == 5) {
				count = 0;
				System.gc();
			}
			// Reposting itself makes the Runnable repeat every 500 ms once first posted; with the
			// count check above, GC is requested about every 2.5 s.
			mHandler.postDelayed(DisplayMomery, 500);
		}

	};
	
}
