/*
 * Holds a process-wide list of activities under one lock; exit() finishes them all and then kills
 * the process.
 */
package com.obreno.wawapak.util;

import android.app.Activity;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/** Keeps the open activities, so that they can all be closed at once. */
public class ExitApplication {
	private static final ExitApplication instance = new ExitApplication();
	private final List<Activity> activities = new ArrayList<Activity>();

	public static ExitApplication getInstance() {
		return instance;
	}

	public synchronized void addActivity(Activity a) {
		activities.add(a);
	}

	public synchronized void removeActivity(Activity a) {
		activities.remove(a);
	}

	public synchronized void clearActivity() {
		// Looping over a copy keeps removals made while the activities finish from disturbing the
		// iteration.
		for (Activity a : new ArrayList<Activity>(activities)) {
			a.finish();
		}
		activities.clear();
	}

	public void exit() {
		clearActivity();
		// This kills the current process, so nothing after exit() runs.
		Process.killProcess(Process.myPid());
	}
}
