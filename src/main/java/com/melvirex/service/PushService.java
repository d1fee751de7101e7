/*
 * Runs the push cycle on a background thread started once in onCreate. Each pass asks PushBusiness
 * to request a message, then to show one, then sleeps 59 minutes.
 */
package com.melvirex.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.galvavio.game.util.LogWawa;
import com.melvirex.business.IPushBusiness;
import com.melvirex.business.PushBusiness;

/**
 * 推荐业务service
 */
public class PushService extends Service {

	/**
	 * Assigned in onCreate before the thread starts, so PushTask never sees it null.
	 */
	IPushBusiness pushBusiness;

	private Thread pushThread;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		LogWawa.i("push service onCreate........");
		pushBusiness = new PushBusiness(this);
		// 启动线程
		pushThread = new Thread(new PushTask());
		pushThread.start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogWawa.i("push service onDestroy........");
		// 服务销毁时，停止线程。
		if (pushThread != null) {
			// The loop ends through the InterruptedException this causes in the sleep.
			pushThread.interrupt();
			pushThread = null;
		}
	}

	@Override
	public void onStart(Intent intent, int startId) {
		LogWawa.i("push service onStart........");
		super.onStart(intent, startId);

	}

	private class PushTask implements Runnable {

		/**
		 * Pid recorded when the task is built; the loop stops once the running process's pid no
		 * longer matches.
		 */
		private int process_id;

		public PushTask() {
			// 获取进程ID
			process_id = android.os.Process.myPid();
		}

		@Override
		public void run() {
			// The pause is 1000*60*59 = 3,540,000 ms per cycle.
			while (true) {
				try {
					// 如果此进程运行，下列方法执行；否则，运行结束。
					if (process_id == android.os.Process.myPid()) {
						// 请求推荐信息
						pushBusiness.requestMessageAlgorithm();
						//显示通知算法
						pushBusiness.showMessageAlgorithm();
						// 休眠59分钟
						Thread.sleep(1000*60*59);
					} else {
						break;
					}// end if-else
				} catch (InterruptedException e) {
					e.printStackTrace();
					// Leaves the loop on interrupt, which onDestroy triggers.
					break;
				}// end try-catch
			}// end while
		}// end func
	}// end class
}// end class
