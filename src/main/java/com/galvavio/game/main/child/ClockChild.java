/*
 * Shows a countdown clock over a seat and runs its per-second countdown on a background thread.
 * play() starts a thread that ticks every 125 ms and lowers the remaining seconds every eighth
 * tick. The same thread starts a bounce at five seconds, flashes colours once time is negative,
 * and at set negative seconds notifies the animal manager or the system handler. draw() renders
 * the background and one or two digit bitmaps each frame, then calls jump() to advance the bounce.
 * changePosition(int) picks a seat spot, reloads the timeout and restarts the countdown through
 * start(); kill() ends the loop through the shared isStop flag and killCount.
 */
package com.galvavio.game.main.child;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Point;
import android.os.Message;

import com.galvavio.game.BaseGameActivity;
import com.galvavio.game.data.skin.BitmapPaths;
import com.galvavio.game.data.skin.GlobalSkins;
import com.galvavio.game.listener.WAnimationListener;
import com.galvavio.game.main.manager.ActionList;
import com.galvavio.game.main.manager.ActionListManager;
import com.galvavio.game.objects.ChildObject;
import com.galvavio.game.objects.SupportingScreenType;
import com.galvavio.game.objects.impl.AnimationChild;
import com.galvavio.game.util.LogWawa;
import com.obreno.wawapak.game.lord.SoundManager;
import com.obreno.wawapak.game.lord.logic.GameManager;
import com.obreno.wawapak.game.lord.logic.GameStatus;

public class ClockChild extends AnimationChild {

	/**
	 * Digit bitmaps indexed by digit value; draw() reads indexes 0 to 9.
	 */
	Bitmap[] clockNums;
	/**
	 * Per-frame movement applied by jump(); speedY grows every frame to act as gravity.
	 */
	int speedX;
	int speedY;
	/**
	 * Zero times any scale stays zero, so the bounce has no sideways motion.
	 */
	public static final int SPEED_X = (int) (0 * BaseGameActivity
			.getScaleXBase800()); // 跳动时速度
	/**
	 * Launch speed of each bounce: -20 pixels per frame on a 480-high base, scaled to the screen.
	 */
	public static final int SPEED_Y = (int) (-20 * BaseGameActivity
			.getScaleYBase480());

	/**
	 * Counted in seconds; the countdown keeps going below zero, and negative values drive the
	 * flashing and seat notifications in play().
	 */
	int time = 10000; // 剩余时间
	int saveTime = time; // 起始时间，开始时默认将剩余时间设定为起始时间
	/**
	 * Seat index; seats 0 and 2 have their own spots in getClockPosition(), and any other value
	 * uses the right-hand spot.
	 */
	int site = 0;
	boolean isJump = false; // 是否正在跳动
	/**
	 * play() compares this with a snapshot, so a kill during its startup wait keeps the clock
	 * stopped.
	 */
	private volatile int killCount = 0; // Number of kill() calls so far

	public ClockChild(Context context) {
		super(context);

		setSupportScreenScaleType(SupportingScreenType.DEPPENDING_WIDTH);
		
		addBackground(GlobalSkins.getInstance(mContext).getOneBitmap(
				BitmapPaths.game_bg_clock));
		setNumBitmaps(GlobalSkins.getInstance(mContext).getSeveralBitmaps(
				BitmapPaths.game_text_number_clock_red));

	}

	@Override
	public void draw(Canvas canvas) {
		if(canvas!=null){
		canvas.setDrawFilter(ALIAS_DrawFilter);
		synchronized (Bitmaps) {
			// Draws only when the current frame exists; the colour filter set by play() applies to
			// the background and digits and is cleared afterwards.
			if (Bitmaps.size() > bitmapIndex && Bitmaps.get(bitmapIndex) != null) {
				canvas.setMatrix(matrix);
				mPaint.setColorFilter(mColorFilter);

				canvas.drawBitmap(Bitmaps.get(bitmapIndex),
						mPoint.x * X_SCALE_D, mPoint.y * Y_SCALE_D, mPaint);
				// No digits are drawn at zero or below, leaving only the flashing background.
				if (time > 0) {
					int n;
					// Digits sit at 53% of the clock height, centred on the digit bitmap's height.
					float y = mPoint.y * Y_SCALE_D + getHeigth() * 0.53f
							* Y_SCALE_D - clockNums[time % 10].getHeight() / 2;
					// For one-digit times this is the width of clockNums[0], used to centre the
					// single digit.
					float width = clockNums[time / 10].getWidth()
							* X_SCALE;
					// The tens digit ends at the clock's centre and the units digit starts there;
					// 23 draws clockNums[2] left of centre and clockNums[3] right of it.
					if (time >= 10) { // 两位数
						
						canvas.drawBitmap(clockNums[time / 10], mPoint.x
								* X_SCALE_D + getWidth() / 2 * X_SCALE_D
								- width * X_SCALE_D, y, mPaint);
						canvas.drawBitmap(clockNums[time % 10], mPoint.x
								* X_SCALE_D + getWidth() / 2 * X_SCALE_D, y,
								mPaint);
					} else if (time >= 0) { // 一位数
						n = time;
						canvas.drawBitmap(clockNums[n], mPoint.x * X_SCALE_D
								+ getWidth() / 2 * X_SCALE_D - width / 2
								* X_SCALE_D, y, mPaint);
					}
				}
				mPaint.setColorFilter(null);
				canvas.setMatrix(null);
			}
		}
		// The bounce advances once per drawn frame, so its speed follows the frame rate.
		jump();
		
		canvas.setDrawFilter(null);
		}
	}

	/**
	 * The argument is treated as milliseconds: 15000 sets both the remaining and the start time to
	 * 15 seconds, dropping any part below a second.
	 */
	public void setTime(int seconds) {
		time = seconds / 1000;
		saveTime = seconds / 1000;
	}

	/**
	 * A new ticking thread is launched only when the clock is stopped; a running loop just
	 * continues from the restored value.
	 */
	public void start() {

		time = saveTime; // 线程开始时，剩余时间恢复为起始时间

		if (isStop) {
			LogWawa.i("Play");
			play();
		}
	}

	public void resetTime() {
		time = saveTime;
	}

	public void kill() {
		// This is the lock the play thread uses, so a kill during play()'s 130 ms wait is seen
		// there and isStop stays true.
		synchronized (this) {
			killCount++;
			isStop = true;
		}
	}

	@Override
	public void wakeUp() {
		LogWawa.i();
		super.wakeUp();
		play();
	}

	@Override
	public void play() {
		LogWawa.i();
		time = saveTime;
		// Snapshot checked after the startup wait to detect an intervening kill().
		final int startKillCount = killCount;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Eight 125 ms ticks make one second of countdown.
				int n = 1000/125;
				
				int i = 0;
				try {
					// If kill() was called during this pause, isStop stays true and the loop below
					// never runs.
					Thread.sleep(130);
					synchronized (ClockChild.this) {
						if (ClockChild.this.killCount == startKillCount) {
							ClockChild.this.isStop = false;
						}
					}
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				ClockChild.this.bitmapIndex = 0;
				while (!ClockChild.this.isStop) {
					try {
						Thread.sleep(125);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					i++;
					// i returns to 0 on every eighth tick as time drops, so checks on i == 0 fire
					// once per second.
					if (i >= n) { // i>=n为确保时间节点不走错
						i = 0;
						ClockChild.this.time--;
					}

					if (ClockChild.this.time == 5 && i == 0) {
						isJump = true;
						speedX = SPEED_X;
						speedY = SPEED_Y;
					} else if (ClockChild.this.time < 0) {
						// Below zero the bounce stops and the filter alternates each tick, keeping
						// red and green on even ticks and only red on odd ticks.
						isJump = false;
						
						ColorMatrix cm = new ColorMatrix();
						
						if (i % 2 == 0)
							cm.setScale(1, 1, 0, 1);
						else
							cm.setScale(1, 0, 0, 1);

						ColorMatrixColorFilter cf = new ColorMatrixColorFilter(
								cm);
						setColorFilter(cf);
						try {
							// Seat notifications need a running, alive clock on a second boundary,
							// with game status after SEND_POKER and up to PLAYING_POKER by
							// ordinal.
							if (!ClockChild.this.isStop
									&& ClockChild.this.isLife() && i == 0 &&
									GameManager.getInstance().getGameContext()!=null
									&&GameManager.getInstance().getGameContext().
									getGameStatus().ordinal()>GameStatus.SEND_POKER.ordinal()
									&&GameManager.getInstance().getGameContext().
									getGameStatus().ordinal()<=GameStatus.PLAYING_POKER.ordinal()) {

								// At -1 the seat's wait display is shown; at -8, for seat 0 only,
								// message code 3 goes to the system message handler.
								if (ClockChild.this.time == -1
										&& GameManager.mainActivity!=null) {
									GameManager.mainActivity.mAnimalManager
											.showSiteWait(site);

								} else if (ClockChild.this.time == -8
										&& site == 0) {
									LogWawa.i("##The clock time is -8,it is time to request substitute! Clock id:"
											+ ClockChild.this
											+ "Thread ID:"
											+ Thread.currentThread());
									GameManager.getInstance()
											.getSysMessageHandler()
											.sendMessage(
													Message.obtain(GameManager
															.getInstance()
															.getSysMessageHandler(),
															3));
								}
							}
						} catch (Exception e) {
							LogWawa.i(e);
						}
						// At -30 the clock becomes fully transparent; changePosition() restores
						// alpha 255.
						if (ClockChild.this.time == -30 && i == 0) {
							ClockChild.this.setAlpha(0);
						}
					} else {
						// Zero or positive time uses an identity scale, undoing any flash filter.
						ColorMatrix cm = new ColorMatrix();
						cm.setScale(1, 1, 1, 1);
						ColorMatrixColorFilter cf = new ColorMatrixColorFilter(
								cm);
						setColorFilter(cf);
					}

					try {
						// Independently of the status check, reaching exactly zero on a second
						// boundary shows the seat's wait display unless showNetworkBad() returns
						// true.
						if (ClockChild.this.isLife()
								&& GameManager.mainActivity!=null
								&&!GameManager.mainActivity.
									mAnimalManager.showNetworkBad()) {
							if (ClockChild.this.time == 0 && i == 0) {
								GameManager.mainActivity.mAnimalManager
										.showSiteWait(site);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}
	
	public void setNumBitmaps(Bitmap[] numClocks){
		clockNums = numClocks;
	}
	

	@Override
	protected void playing() {
	}

	/**
	 * With STATE_CURRENT 7 and seat 0, the clock is centred horizontally at that seat's height.
	 */
	public void changePosition(int site) {
		isJump = false;
		if (isLife() && GameManager.mainActivity!=null
				&&GameManager.mainActivity.mAnimalManager.getWaitType() !=
				1) {
			GameManager.mainActivity.mAnimalManager.egnoreWait();
		}
		if (ActionListManager.STATE_CURRENT == 7
				&& site == 0) {
			changePosition(new Point(BaseGameActivity.screenWidth / 2
					- getWidth() / 2, getClockPosition(site).y));
		} else {
			changePosition(getClockPosition(site));
		}
		setAlpha(255);
	}

	/**
	 * Also stores the seat in site, so jump() and play() use the last seat asked for.
	 */
	private Point getClockPosition(int site) {
		Point retPoint;
		setSite(site);
		if (site == 2) {
			retPoint = new Point(
					(int) (BaseGameActivity.screenWidth * 0.17),
					(int) (BaseGameActivity.screenHeight * 0.105)
			);
		} else if (site == 0) {
			// Seat 0 uses ActionList.clockPosition, centred, while playing cards or in action
			// state 3, and a fixed left spot otherwise; any exception, such as a null game
			// context, falls back to another fixed spot.
			try {
				if(GameManager.getInstance().getGameContext().getGameStatus()!=
						GameStatus.PLAYING_POKER&&
						ActionListManager.STATE_CURRENT!=3){
					retPoint = new Point((int)(BaseGameActivity.screenWidth*0.23-getWidth()*0.5),(int)(BaseGameActivity.screenHeight*0.46));
				}else
					retPoint = new Point(ActionList.clockPosition.x - getWidth() / 2,
							ActionList.clockPosition.y - getHeigth() / 2);
			} catch (Exception e) {
				retPoint = new Point((int)(BaseGameActivity.screenWidth*0.2-getWidth()*0.5),(int)(BaseGameActivity.screenHeight*0.43));
			}
		} else {
			retPoint = new Point(
					(int) (BaseGameActivity.screenWidth * 0.81f - getWidth() * 0.8),
					(int) (BaseGameActivity.screenHeight * 0.105)
			);
		}
		return retPoint;
	}

	@Override
	public void stop() {
	}

	/**
	 * Does nothing without a game context. It holds movement until the move animation starts, then
	 * on another thread waits 200 ms, moves with duration 400 and calls start().
	 */
	private void changePosition(final Point to) {
		stop();
		if(GameManager.getInstance().getGameContext()!=null){
			setTime(GameManager.getInstance().getGameContext().getPlayTimeOut() * 1000);
			setMoveState(false);
			setAnimationListener(new WAnimationListener() {
	
				@Override
				public void animationStart(ChildObject child) {
					setMoveState(true);
				}
	
				@Override
				public void animationEnd(ChildObject child) {
	
				}
			});
			new Thread(new Runnable() {
				public void run() {
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					ClockChild.this.moveTo(ClockChild.this.getPosition().x,
							ClockChild.this.getPosition().y, to.x, to.y, 400);
					ClockChild.this.start();
				}
			}).start();
		}
	}

	public int getSite() {
		return site;
	}

	public void setSite(int site) {
		this.site = site;
	}

	/**
	 * Also runs while the clock is above its rest height with under five seconds left, so a bounce
	 * in flight lands after isJump clears.
	 */
	public void jump() {
		if (isJump
				|| (getPosition().y < getClockPosition(site).y && time < 5)) {
			setPosition(getPosition().x + speedX, getPosition().y + speedY);

			// At base scale a bounce goes -20, -13, -6, -4, -2, 0 … 12, 19: speed changes by 7
			// while its magnitude is at least 12, otherwise by 2.
			if (Math.abs(speedY) < 12 * BaseGameActivity.getScaleYBase480()) {
				speedY += (int) (2 * BaseGameActivity.getScaleYBase480());
			} else {
				speedY += (int) (7 * BaseGameActivity.getScaleYBase480());
			}

			// Passing below the rest height snaps the clock back and relaunches it upward.
			if (getPosition().y > getClockPosition(site).y) {
				setPosition(getPosition().x, getClockPosition(site).y);
				speedY = SPEED_Y;
				speedX = -speedX;
			}
		}
	}
	
	@Override
	public void clearBackgroud() {
		super.clearBackgroud();
		LogWawa.i();
	}

	private void hurryUp() {
		if (Math.random() > 0.5)
			SoundManager.play(SoundManager.play_hurry_up);
		else
			SoundManager.play(SoundManager.play_hurry_up_2);
	}
}
