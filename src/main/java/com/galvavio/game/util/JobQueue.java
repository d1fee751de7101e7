package com.galvavio.game.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * One worker thread that runs the posted tasks one after another, in order of their due time
 * (posting order among equal times). A delay counts from the moment of posting.
 */
public class JobQueue {

	public interface Task {
		public void run();
	}

	private ScheduledExecutorService worker;

	public void start() {
		worker = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				// Nobody stops a queue, so it must not keep the process alive.
				Thread t = new Thread(r, "JobQueue");
				t.setDaemon(true);
				return t;
			}
		});
	}

	public void postRun(Task task) {
		postDlyRun(task, 0);
	}

	public void postDlyRun(final Task task, long delayMillis) {
		worker.schedule(new Runnable() {
			@Override
			public void run() {
				try {
					task.run();
				} catch (RuntimeException e) {
					LogWawa.e(e);
				}
			}
		}, delayMillis, TimeUnit.MILLISECONDS);
	}
}
