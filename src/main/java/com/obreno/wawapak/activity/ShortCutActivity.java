/*
 * Defines an activity that finishes as soon as it is created, so it shows no screen of its own. A
 * private helper scans the running tasks for one whose base activity belongs to this package, logs
 * what it finds, and returns the class name of the first such base activity other than this one.
 */
package com.obreno.wawapak.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import java.util.Iterator;
import java.util.List;

public class ShortCutActivity extends Activity {
	private final static String Tag = "ShortCutActivity";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// finish() is called straight away, so the activity closes right after creation. onStart
		// still runs and logs.
		finish();
	}

	private void notification() {

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(null);
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.i(Tag, "enter onStart");
	}

	/** 获取正在运行的任务，并找出符合条件的 activity 返回 */
	private String getExistActivity() {
		String activityName = null;
		String classname = null;
		String packagename = null;
		String info = null;
		String topActivity = null;

		// Asks ActivityManager for at most 1024 running tasks.
		final int maxNum = 1024;
		final ActivityManager mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		final List<ActivityManager.RunningTaskInfo> mRunningTaskInfos = mActivityManager.getRunningTasks(maxNum);

		for (Iterator<ActivityManager.RunningTaskInfo> itt = mRunningTaskInfos.iterator(); itt.hasNext();) {
			ActivityManager.RunningTaskInfo taskInfo = (ActivityManager.RunningTaskInfo) itt.next();

			// A task counts as this app's when its base activity's package name ends with this
			// package name.
			if (taskInfo.baseActivity.getPackageName().endsWith(getPackageName())) {
				info = "";
				info += "  taskInfo.numRunning:" + taskInfo.numRunning;
				info += "  taskInfo.numActivities: " + taskInfo.numActivities;

				classname = taskInfo.baseActivity.getClassName();
				info += "  classname:" + classname;

				packagename = taskInfo.baseActivity.getPackageName();
				info += "  package=:" + packagename;
				topActivity = taskInfo.topActivity.getClassName();
				info += "  topActivity:" + topActivity + " lgon=" + " noti=" + ShortCutActivity.class.getName();

				Log.i(Tag, info);
			}
		}

		// A second pass picks the first matching task whose base activity is neither an empty name
		// nor this activity. If none matches, activityName stays null.
		for (Iterator<ActivityManager.RunningTaskInfo> itt = mRunningTaskInfos.iterator(); itt.hasNext();) {
			ActivityManager.RunningTaskInfo taskInfo = (ActivityManager.RunningTaskInfo) itt.next();

			if (taskInfo.baseActivity.getPackageName().endsWith(getPackageName())) {
				if (taskInfo.baseActivity.getClassName().equals("")//
						|| taskInfo.baseActivity.getClassName().equals(ShortCutActivity.class.getName())) {
					continue;
				}

				activityName = taskInfo.baseActivity.getClassName();
				break;
			}

		}

		return activityName;
	}
}
