/*
 * Builds and removes the short-lived visual effects of the card table: combination banners and
 * animations, bombs and rockets, win scenes, per-seat action texts and chat bubbles, a wait bar,
 * the auto-play robot, floating result numbers, overlay toasts and a task popup. Each effect is
 * made of ChildObject sprites placed at fractions of BaseGameActivity.screenWidth and screenHeight
 * and added to the activity's normal or dialog layer. Each sprite is later removed by an
 * animation-end or frame-end listener, by a delayed task on this instance's JobQueue, or by a
 * short thread that sleeps and then removes it. Across calls the class keeps the last animated
 * hand type (used to skip repeats), per-feature boxes of the sprites now on screen, a lazily built
 * hopper and no-bigger tip, and static toast state. showAnimation is the main entry point and
 * dispatches on AnimationType.
 */
package com.galvavio.game.main.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvavio.game.BaseGameActivity;
import com.galvavio.game.data.skin.BitmapPaths;
import com.galvavio.game.data.skin.GlobalSkins;
import com.galvavio.game.listener.WAnimationListener;
import com.galvavio.game.listener.WClickUpListener;
import com.galvavio.game.listener.WFramePlayListener;
import com.galvavio.game.main.adapter.NumAdapter;
import com.galvavio.game.main.child.Animal;
import com.galvavio.game.main.child.ChatChild;
import com.galvavio.game.main.child.KingChild;
import com.galvavio.game.main.child.OperateTipChild;
import com.galvavio.game.main.child.RectChild;
import com.galvavio.game.main.child.SpringChild;
import com.galvavio.game.main.child.UserWaitInfoChild;
import com.galvavio.game.objects.ChildObject;
import com.galvavio.game.objects.SupportingScreenType;
import com.galvavio.game.objects.impl.AnimationSingleChild;
import com.galvavio.game.objects.impl.ClipChild;
import com.galvavio.game.objects.impl.LSListChildBox;
import com.galvavio.game.objects.impl.SimpleTextChild;
import com.galvavio.game.test.BasePokerActivity;
import com.galvavio.game.util.JobQueue;
import com.galvavio.game.util.LogWawa;
import com.galvavio.imageFactory.ImageFactory;
import com.galvavio.imageFactory.ImageTools;
import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.font.BitmapFont;
import com.obreno.wawapak.game.lord.MainActivity;
import com.obreno.wawapak.game.lord.SoundManager;
import com.obreno.wawapak.game.lord.chat.ChatInfoStore;
import com.obreno.wawapak.game.lord.event.MessageReceiver;
import com.obreno.wawapak.game.lord.gameover.GameOverCommonData;
import com.obreno.wawapak.game.lord.logic.GameContext;
import com.obreno.wawapak.game.lord.logic.GameManager;
import com.obreno.wawapak.game.lord.logic.GameStatus;
import com.obreno.wawapak.game.lord.ui.AnimationType;
import com.obreno.wawapak.scene.WaWaSystem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements ImageTools.ImageUser so that this instance can be passed as the owner when
 * ImageFactory draws the chat bubble and task-window backgrounds.
 */
public class AnimalManager implements ImageTools.ImageUser {
	public static final int T_JIAODIZHU = 0;
	public static final int T_BUJIAO = 1;
	public static final int T_QIANGDIZHU = 2;
	public static final int T_BUQIANG = 3;
	public static final int T_MINGPAI = 4;
	public static final int T_BUMINGPAI = 5;
	public static final int T_BUCHU = 6;
	public static final int T_GUO = 7;
	/**
	 * Wait-bar kinds stored in currentWaitType. Only TPYE_SHOW_WAIT_FULL clears itself after 5 s,
	 * and showSiteWait and showNetworkBad both hold back while a FULL bar is showing.
	 */
	public static final int TPYE_SHOW_WAIT_FULL = 1, TPYE_SHOW_WAIT_BAD_NET = 2;
	public static final int TPYE_SHOW_WAIT_OTHER_PLAY = 3;
	long lastPlayTime = 0;
	/**
	 * Built once by the first showHopper call and then kept in the dialog layer. Later calls only
	 * toggle its alpha.
	 */
	private AnimationSingleChild hopper;
	/**
	 * Created by the first showTaskWindow call and reused on later calls, so its layout and touch
	 * listener are set up only once.
	 */
	private PopupWindow mTaskWindow;

	/**
	 * The JobQueue is started here because showFanAnimation and showWait depend on its delayed
	 * tasks. mContext is the activity's base context and is used for most sprites.
	 */
	public AnimalManager(BaseGameActivity activity) {
		this.mActivity = activity;
		mContext = mActivity.getBaseContext();
		tuoGuanBox = new ArrayList<ChildObject>();
		mJobQueue = new JobQueue();
		mJobQueue.start();
	};

	BaseGameActivity mActivity;
	Context mContext;
	private JobQueue mJobQueue;
	/**
	 * Last hand type whose ordinal lies between THREE and ROCKET. checkSkipAnimation compares
	 * against it to suppress repeats of the same combination.
	 */
	private AnimationType lastAnimationType = null;

	/**
	 * Sets isSkipAnimation for the coming showAnimation call. A repeat is skipped only if three
	 * things hold: the table holds a non-empty biggest hand, the type equals the previous recorded
	 * type, and its ordinal is within THREE..ROCKET. Example: PLANE followed by PLANE while cards
	 * are on the table skips the second animation. PLANE followed by SHUN_ZI plays it and records
	 * SHUN_ZI.
	 */
	public void checkSkipAnimation(List<Integer> toSites, AnimationType type) {
		// True only when the game context has a current biggest hand that is non-null and
		// non-empty. When the table is clear, a repeated type is never skipped.
		boolean flag = GameManager.getInstance().getGameContext()
				.getCurrBiggestHand() != null
				&& GameManager.getInstance().getGameContext()
						.getCurrBiggestHand().size() != 0;
		// This branch is tested first, so a bomb is never skipped and is never recorded as
		// lastAnimationType, whatever its ordinal is.
		if (type.ordinal() == AnimationType.BOMB.ordinal()) {
			isSkipAnimation = false;
		} else if (flag
				&& lastAnimationType != null
				&& lastAnimationType.ordinal() == type.ordinal()
				&& type.ordinal() >= AnimationType.THREE.ordinal()
				&& type.ordinal() <= AnimationType.ROCKET.ordinal()) {
			lastAnimationType = type;
			isSkipAnimation = true;
		} else {
			// Types whose ordinal falls outside THREE..ROCKET still play, but they leave
			// lastAnimationType as it was.
			if (type.ordinal() >= AnimationType.THREE.ordinal()
					&& type.ordinal() <= AnimationType.ROCKET.ordinal()) {
				lastAnimationType = type;
			}
			isSkipAnimation = false;
		}

	}

	/**
	 * Result of the latest checkSkipAnimation call. showAnimation reads it right after making that
	 * call.
	 */
	boolean isSkipAnimation = false;

	public boolean isSkipAnimation() {
		return isSkipAnimation;
	}

	/*
	 * 显示动画
	 */
	public void showAnimation(int fromSite, List<Integer> toSites,
			AnimationType type) {
		// Must run before the check below, because it is the only place isSkipAnimation and
		// lastAnimationType are updated.
		checkSkipAnimation(toSites, type);
		if (isSkipAnimation()) {
			return;
		}
		ChildObject title = new ChildObject(mContext);
		switch (type) {
		// Each combination case pairs a text bitmap with showFanAnimation, passing the drawable
		// resource for that combination.
		case THREE_CARRY_ONE:
			title.addBackground(GlobalSkins.getInstance(mContext).getOneBitmap(
					BitmapPaths.game_text_3x1));
			showFanAnimation(R.drawable.game_anim_3x1);
			break;
		case THREE_CARRY_TWO:
			title.addBackground(GlobalSkins.getInstance(mContext).getOneBitmap(
					BitmapPaths.game_text_3x2));
			showFanAnimation(R.drawable.game_anim_3x2);
			break;
		case FOUR_CARRY_TWO:
			title.addBackground(GlobalSkins.getInstance(mContext).getOneBitmap(
					BitmapPaths.game_text_4x2));
			showFanAnimation(R.drawable.game_anim_4x2);
			break;
		case PLANE:
			title.addBackground(GlobalSkins.getInstance(mContext).getOneBitmap(
					BitmapPaths.game_text_plane));
			showFanAnimation(R.drawable.game_anim_fly);
			break;
		case CONN_PAIR:
			title.addBackground(GlobalSkins.getInstance(mContext).getOneBitmap(
					BitmapPaths.game_text_liandui));
			showFanAnimation(R.drawable.game_anim_liandui);
			break;
		case SHUN_ZI:
			title.addBackground(GlobalSkins.getInstance(mContext).getOneBitmap(
					BitmapPaths.game_text_shunzi));
			showFanAnimation(R.drawable.game_anim_shunzi);
			break;
		case BOMB:
			title.addBackground(GlobalSkins.getInstance(mContext).getOneBitmap(
					BitmapPaths.game_text_bomb));
			// One bomb flies from the playing seat to each seat in toSites, and each bomb later
			// updates that seat's state.
			showBomb(fromSite, toSites);
			break;
		case ROCKET:
			// The rocket goes up first and then drops a small rocket on every target seat.
			// fromSite is not used for this case.
			showKings(toSites);
			break;
		case WIN:
			// WIN and LOSE are read from seat 0's point of view. WIN with the lord at seat 0 shows
			// the lord scene, and LOSE with the lord elsewhere also shows the lord scene. Example:
			// lord at seat 2 with WIN shows the farmer scene.
			if (GameManager.getInstance().getGameContext().getLordSite() == 0) {
				showLordWin();
			} else {
				showFarmerWin();
			}
			break;
		case LOSE:
			if (GameManager.getInstance().getGameContext().getLordSite() != 0) {
				showLordWin();
			} else {
				showFarmerWin();
			}
			break;
		case SPRING:
			showSpringScene();
			break;
		case HOPPER:
			showHopper();
			break;
		// Any other type does nothing beyond the skip bookkeeping done above.
		default:
			break;
		}
	}

	/**
	 * Plays a four-frame fan strip at the top centre. After 500 ms it lays the combination image
	 * over the fan, fades both from 255 to 0 over 1000 ms, and removes both 1000 ms after that,
	 * about 1.5 s in total. id must be a drawable resource accepted by addBackgroundRes.
	 */
	public void showFanAnimation(final int id) {
		final AnimationSingleChild bg = new AnimationSingleChild(mActivity);
		// The fan bitmap is cut into 1 row by 4 columns and played over the whole strip.
		bg.setRowAndCol(1, 4);
		bg.setPlayBoundary(0, 4, 0, 0);
		// The last frame is held for 5000 ms and looping is off, so the fan stays on its final
		// frame while the overlay fades.
		bg.setTimeArray(new int[] { 60, 60, 60, 5000 });
		bg.setLoop(false);
		bg.addBackground(GlobalSkins.getInstance(mActivity).getOneBitmap(
				BitmapPaths.game_list_fan));
		// Centres the fan horizontally at 14% of screen height. Example: width 800 with a 200-wide
		// fan gives x = 300, and height 480 gives y = (int) 67.2 = 67.
		bg.setPosition(
				(int) (BaseGameActivity.screenWidth / 2 - bg.getWidth() / 2),
				(int) (BaseGameActivity.screenHeight * 0.14));
		mActivity.addOneChild(bg);
		// The 500 ms delay lets the fan frames (60+60+60 ms) finish before the combination image
		// appears.
		mJobQueue.postDlyRun(new JobQueue.Task() {

			@Override
			public void run() {
				final ChildObject child = new ChildObject(mActivity);
				child.addBackgroundRes(id);
				// Centres the image horizontally on the fan, with its top a quarter of the fan's
				// height below the fan's top.
				child.setPosition(
						bg.getPosition().x + bg.getWidth() / 2
								- child.getWidth() / 2, bg.getPosition().y
								+ bg.getHeigth() / 4);
				mActivity.addOneChild(child);
				// Both fades take 1000 ms, which matches the removal delay below. The sprites
				// therefore go away just as they become fully transparent.
				bg.alphaTo(255, 0, 1000);
				child.alphaTo(255, 0, 1000);
				mJobQueue.postDlyRun(new JobQueue.Task() {

					@Override
					public void run() {
						mActivity.removeOneChild(child);
						mActivity.removeOneChild(bg);
					}
				}, 1000);
			}
		}, 500);

		// Frames start right after the delayed task is posted, so the 500 ms delay and the frame
		// timing both begin at about the same moment.
		bg.start();
	}

	public void showHopper() {
		// Only the first call builds and adds the sprite, so repeated calls never stack more
		// hoppers in the dialog layer.
		if (hopper == null) {
			hopper = new AnimationSingleChild(mActivity.getBaseContext());
			hopper.setRowAndCol(1, 4);
			hopper.setPlayBoundary(0, 4, 0, 0);
			hopper.addBackground(GlobalSkins.getInstance(
					mActivity.getBaseContext()).getOneBitmap(
					BitmapPaths.game_list_hopper));
			// Four frames of 40 ms each. The sprite is centred horizontally, with its vertical
			// centre at 57% of screen height.
			hopper.setTimeArray(new int[] { 40, 40, 40, 40 });
			hopper.setPosition(
					(int) (BaseGameActivity.screenWidth / 2 - hopper.getWidth() / 2),
					(int) (BaseGameActivity.screenHeight * 0.57f) - hopper
							.getHeigth() / 2);
			mActivity.addOneDialogChild(hopper);
			hopper.start();
		}
		// Shows the hopper, both on first creation and after closeHopper has hidden it.
		hopper.setAlpha(255);
	}

	/**
	 * Hides rather than removes, so the same sprite is reused by the next showHopper call. Does
	 * nothing if the hopper was never shown.
	 */
	public void closeHopper() {
		if (hopper != null) {
			hopper.setAlpha(0);
		}
	}

	/**
	 * 顺子特效
	 */
	public void showShunZi() {
		// A two-frame sprite crosses the screen diagonally and removes itself from the dialog
		// layer when its move ends.
		final AnimationSingleChild dog = new AnimationSingleChild(
				mActivity.getBaseContext());
		dog.addBackground(GlobalSkins.getInstance(mActivity.getBaseContext())
				.getOneBitmap(BitmapPaths.game_list_anim_dog));
		dog.setRowAndCol(1, 2);
		dog.setPlayBoundary(0, 2, 0, 0);
		dog.start();
		// Starts just past the right edge and above the top (y = -height). Ends just past the left
		// edge (x = -width) at the bottom edge, over 5000 ms.
		dog.moveTo(BaseGameActivity.screenWidth, 0 - dog.getHeigth(),
				0 - dog.getWidth(), BaseGameActivity.screenHeight, 5000);
		mActivity.addOneDialogChild(dog);
		dog.setAnimationListener(new WAnimationListener() {
			@Override
			public void animationStart(ChildObject child) {
			}

			@Override
			public void animationEnd(ChildObject child) {
				// The listener is detached before removal, so a later animation event on this
				// sprite cannot trigger a second removal.
				dog.setAnimationListener(null);
				mActivity.removeOneDialogChild(dog);
			}
		});
	}

	/**
	 * 飞机特效
	 */
	public void showPlane() {
		// Two planes fly the same diagonal. The second starts further up and right and takes 6500
		// ms instead of 5000 ms, so it trails the first. Each plane removes itself when its own
		// move ends.
		final AnimationSingleChild plane_1 = new AnimationSingleChild(
				mActivity.getBaseContext());
		plane_1.setRowAndCol(1, 2);
		plane_1.setPlayBoundary(0, 2, 0, 0);
		plane_1.addBackground(GlobalSkins.getInstance(
				mActivity.getBaseContext()).getOneBitmap(
				BitmapPaths.game_list_anim_plane_1));
		plane_1.start();
		// The first plane grows from 0.5 × 0.5 to 1.8 × 2 over the same 5000 ms as its move.
		plane_1.scaleTo(0.5f, 0.5f, 1.8f, 2f, 5000);
		plane_1.moveTo(BaseGameActivity.screenWidth, 0 - plane_1.getHeigth(),
				0 - plane_1.getWidth(), BaseGameActivity.screenHeight, 5000);
		mActivity.addOneDialogChild(plane_1);
		plane_1.setAnimationListener(new WAnimationListener() {

			@Override
			public void animationStart(ChildObject child) {
			}

			@Override
			public void animationEnd(ChildObject child) {
				plane_1.setAnimationListener(null);
				mActivity.removeOneDialogChild(plane_1);
			}
		});

		final AnimationSingleChild plane_2 = new AnimationSingleChild(
				mActivity.getBaseContext());
		plane_2.setRowAndCol(1, 2);
		plane_2.setPlayBoundary(0, 2, 0, 0);
		plane_2.addBackground(GlobalSkins.getInstance(
				mActivity.getBaseContext()).getOneBitmap(
				BitmapPaths.game_list_anim_plane_2));
		plane_2.start();
		plane_2.scaleTo(0.5f, 0.5f, 1.5f, 2f, 6500);
		// Offsets the second plane's start by twice the first plane's width and height. This puts
		// it further off-screen, behind the first.
		plane_2.moveTo(BaseGameActivity.screenWidth + plane_1.getWidth() * 2,
				0 - plane_2.getHeigth() - plane_1.getHeigth() * 2, 0
						- plane_2.getWidth(), BaseGameActivity.screenHeight,
				6500);
		mActivity.addOneDialogChild(plane_2);
		plane_2.setAnimationListener(new WAnimationListener() {

			@Override
			public void animationStart(ChildObject child) {
			}

			@Override
			public void animationEnd(ChildObject child) {
				plane_2.setAnimationListener(null);
				mActivity.removeOneDialogChild(plane_2);
			}
		});
	}

	/**
	 * 四个带两个
	 */
	public void show1x4_2() {

		// moveX is 1.1 × screenWidth, which places every animal past the right edge. Example:
		// width 800 gives moveX = 80 + 800 = 880, so animal1 starts at x = 80 + 880 = 960.
		int moveX = (int) (BaseGameActivity.screenWidth * 0.1f)
				+ BaseGameActivity.screenWidth;
		// createAnimal has already added each sprite to the dialog layer. Passing y = half the
		// screen height makes every animal's bottom edge sit on the screen's middle line.
		final Animal animal1 = createAnimal(
				GlobalSkins.getInstance(mActivity.getBaseContext())
						.getOneBitmap(BitmapPaths.game_anim_duck_2), 20000,
				(int) (BaseGameActivity.screenWidth * 0.1f) + 0 + moveX,
				BaseGameActivity.screenHeight / 2, true);
		final Animal animal2 = createAnimal(
				GlobalSkins.getInstance(mActivity.getBaseContext())
						.getOneBitmap(BitmapPaths.game_anim_duck_2), 20000,
				(int) (BaseGameActivity.screenWidth * 0.23f) + moveX,
				BaseGameActivity.screenHeight / 2, true);
		final Animal animal3 = createAnimal(
				GlobalSkins.getInstance(mActivity.getBaseContext())
						.getOneBitmap(BitmapPaths.game_anim_duck_2), 20000,
				(int) (BaseGameActivity.screenWidth * 0.35f) + moveX,
				BaseGameActivity.screenHeight / 2, true);
		final Animal animal4 = createAnimal(
				GlobalSkins.getInstance(mActivity.getBaseContext())
						.getOneBitmap(BitmapPaths.game_anim_duck_1), 20000,
				(int) (BaseGameActivity.screenWidth * 0.46f) + moveX,
				BaseGameActivity.screenHeight / 2, true);
		Animal animal5 = createAnimal(
				GlobalSkins.getInstance(mActivity.getBaseContext())
						.getOneBitmap(BitmapPaths.game_anim_rocket), 20000,
				(int) (BaseGameActivity.screenWidth * 0.6f) + moveX,
				BaseGameActivity.screenHeight / 2, true);
		final Animal animal6 = createAnimal(
				GlobalSkins.getInstance(mActivity.getBaseContext())
						.getOneBitmap(BitmapPaths.game_anim_pig_2), 20000,
				(int) (BaseGameActivity.screenWidth * 0.77f) + moveX,
				BaseGameActivity.screenHeight / 2, true);
		// Each animal moves left by 2 × screenWidth in 3000 ms, keeping its spacing. Example with
		// width 800: animal1 goes from 960 to -640, leaving the screen on the left.
		animal1.moveTo(
				animal1.getPosition().x,
				animal1.getPosition().y,
				animal1.getPosition().x - BaseGameActivity.screenWidth * 2,
				animal1.getPosition().y, 3000);
		animal2.moveTo(
				animal2.getPosition().x,
				animal2.getPosition().y,
				animal2.getPosition().x - BaseGameActivity.screenWidth * 2,
				animal2.getPosition().y, 3000);
		animal3.moveTo(
				animal3.getPosition().x,
				animal3.getPosition().y,
				animal3.getPosition().x - BaseGameActivity.screenWidth * 2,
				animal3.getPosition().y, 3000);
		animal4.moveTo(
				animal4.getPosition().x,
				animal4.getPosition().y,
				animal4.getPosition().x - BaseGameActivity.screenWidth * 2,
				animal4.getPosition().y, 3000);
		animal5.moveTo(
				animal5.getPosition().x,
				animal5.getPosition().y,
				animal5.getPosition().x - BaseGameActivity.screenWidth * 2,
				animal5.getPosition().y, 3000);
		animal6.moveTo(
				animal6.getPosition().x,
				animal6.getPosition().y,
				animal6.getPosition().x - BaseGameActivity.screenWidth * 2,
				animal6.getPosition().y, 3000);
		// Cleanup for all six sprites hangs on the frame-play end of animal6 only. The other
		// animals have no listener of their own.
		animal6.setFramePlayListener(new WFramePlayListener() {

			@Override
			public void startPlay() {
			}

			@Override
			public void endPlay() {
				mActivity.removeOneDialogChild(animal1);
				mActivity.removeOneDialogChild(animal2);
				mActivity.removeOneDialogChild(animal3);
				mActivity.removeOneDialogChild(animal4);
				mActivity.removeOneDialogChild(animal5);
				mActivity.removeOneDialogChild(animal6);
			}
		});
	}

	/**
	 * 三个带一个
	 */
	public void show1x3_1() {

		// Same layout as show1x4_2, with four sprites in a different order. Each starts off the
		// right edge at its fraction of the width plus moveX.
		int moveX = (int) (BaseGameActivity.screenWidth * 0.1f)
				+ BaseGameActivity.screenWidth;
		final Animal animal1 = createAnimal(
				GlobalSkins.getInstance(mActivity.getBaseContext())
						.getOneBitmap(BitmapPaths.game_anim_rocket), 20000,
				(int) (BaseGameActivity.screenWidth * 0.05f) + 0 + moveX,
				BaseGameActivity.screenHeight / 2, true);
		final Animal animal2 = createAnimal(
				GlobalSkins.getInstance(mActivity.getBaseContext())
						.getOneBitmap(BitmapPaths.game_anim_pig_3), 20000,
				(int) (BaseGameActivity.screenWidth * 0.25f) + moveX,
				BaseGameActivity.screenHeight / 2, true);
		final Animal animal3 = createAnimal(
				GlobalSkins.getInstance(mActivity.getBaseContext())
						.getOneBitmap(BitmapPaths.game_anim_pig_2), 20000,
				(int) (BaseGameActivity.screenWidth * 0.35f) + moveX,
				BaseGameActivity.screenHeight / 2, true);
		Animal animal4 = createAnimal(
				GlobalSkins.getInstance(mActivity.getBaseContext())
						.getOneBitmap(BitmapPaths.game_anim_duck_2), 20000,
				(int) (BaseGameActivity.screenWidth * 0.46f) + moveX,
				BaseGameActivity.screenHeight / 2, true);
		animal1.moveTo(
				animal1.getPosition().x,
				animal1.getPosition().y,
				animal1.getPosition().x - BaseGameActivity.screenWidth * 2,
				animal1.getPosition().y, 3000);
		animal2.moveTo(
				animal2.getPosition().x,
				animal2.getPosition().y,
				animal2.getPosition().x - BaseGameActivity.screenWidth * 2,
				animal2.getPosition().y, 3000);
		animal3.moveTo(
				animal3.getPosition().x,
				animal3.getPosition().y,
				animal3.getPosition().x - BaseGameActivity.screenWidth * 2,
				animal3.getPosition().y, 3000);
		animal4.moveTo(
				animal4.getPosition().x,
				animal4.getPosition().y,
				animal4.getPosition().x - BaseGameActivity.screenWidth * 2,
				animal4.getPosition().y, 3000);

		// All four sprites are removed when animal1's frames end.
		animal1.setFramePlayListener(new WFramePlayListener() {

			@Override
			public void startPlay() {
			}

			@Override
			public void endPlay() {
				mActivity.removeOneDialogChild(animal1);
				mActivity.removeOneDialogChild(animal2);
				mActivity.removeOneDialogChild(animal3);
				mActivity.removeOneDialogChild(animal4);
			}
		});
	}

	public void show1x3() {
	}

	/**
	 * 3张1对
	 */
	public void show1x3_2() {

		// Five sprites share one parade. They start at fractions 0.05 to 0.56 of the width plus
		// moveX and cross to the left in 3000 ms.
		int moveX = (int) (BaseGameActivity.screenWidth * 0.1f)
				+ BaseGameActivity.screenWidth;
		final Animal animal1 = createAnimal(
				GlobalSkins.getInstance(mActivity.getBaseContext())
						.getOneBitmap(BitmapPaths.game_anim_rocket), 20000,
				(int) (BaseGameActivity.screenWidth * 0.05f) + 0 + moveX,
				BaseGameActivity.screenHeight / 2, true);
		final Animal animal2 = createAnimal(
				GlobalSkins.getInstance(mActivity.getBaseContext())
						.getOneBitmap(BitmapPaths.game_anim_pig_3), 20000,
				(int) (BaseGameActivity.screenWidth * 0.25f) + moveX,
				BaseGameActivity.screenHeight / 2, true);
		final Animal animal3 = createAnimal(
				GlobalSkins.getInstance(mActivity.getBaseContext())
						.getOneBitmap(BitmapPaths.game_anim_pig_2), 20000,
				(int) (BaseGameActivity.screenWidth * 0.35f) + moveX,
				BaseGameActivity.screenHeight / 2, true);
		final Animal animal4 = createAnimal(
				GlobalSkins.getInstance(mActivity.getBaseContext())
						.getOneBitmap(BitmapPaths.game_anim_duck_2), 20000,
				(int) (BaseGameActivity.screenWidth * 0.46f) + moveX,
				BaseGameActivity.screenHeight / 2, true);
		Animal animal5 = createAnimal(
				GlobalSkins.getInstance(mActivity.getBaseContext())
						.getOneBitmap(BitmapPaths.game_anim_duck_2), 20000,
				(int) (BaseGameActivity.screenWidth * 0.56f) + moveX,
				BaseGameActivity.screenHeight / 2, true);
		animal1.moveTo(
				animal1.getPosition().x,
				animal1.getPosition().y,
				animal1.getPosition().x - BaseGameActivity.screenWidth * 2,
				animal1.getPosition().y, 3000);
		animal2.moveTo(
				animal2.getPosition().x,
				animal2.getPosition().y,
				animal2.getPosition().x - BaseGameActivity.screenWidth * 2,
				animal2.getPosition().y, 3000);
		animal3.moveTo(
				animal3.getPosition().x,
				animal3.getPosition().y,
				animal3.getPosition().x - BaseGameActivity.screenWidth * 2,
				animal3.getPosition().y, 3000);
		animal4.moveTo(
				animal4.getPosition().x,
				animal4.getPosition().y,
				animal4.getPosition().x - BaseGameActivity.screenWidth * 2,
				animal4.getPosition().y, 3000);
		animal5.moveTo(
				animal5.getPosition().x,
				animal5.getPosition().y,
				animal5.getPosition().x - BaseGameActivity.screenWidth * 2,
				animal5.getPosition().y, 3000);
		// Removal of all five sprites depends only on animal1's frame-play end.
		animal1.setFramePlayListener(new WFramePlayListener() {

			@Override
			public void startPlay() {
			}

			@Override
			public void endPlay() {

				mActivity.removeOneDialogChild(animal1);
				mActivity.removeOneDialogChild(animal2);
				mActivity.removeOneDialogChild(animal3);
				mActivity.removeOneDialogChild(animal4);
				mActivity.removeOneDialogChild(animal5);
			}
		});

	}

	public void showLianDui() {
	}

	/**
	 * 炸弹特效
	 */
	public void showBomb(int fromSite, List<Integer> toSite) {
		// One createBomb per target seat. An empty list shows nothing.
		for (Integer site : toSite) {
			createBomb(fromSite, site);
		}
	}

	/**
	 * A large rocket rises from the bottom edge until it is fully above the top, taking 1200 ms.
	 * When it arrives, it starts a small rocket for each seat in toSite and removes itself.
	 */
	public void showKings(final List<Integer> toSite) {
		final ChildObject child = new ChildObject(mContext);
		child.addBackground(GlobalSkins.getInstance(mContext).getOneBitmap(
				BitmapPaths.game_anim_rocket));
		// Horizontally centred, with its top on the bottom edge, so it starts out of view.
		child.setPosition(BaseGameActivity.screenWidth / 2 - child.getWidth()
				/ 2, BaseGameActivity.screenHeight);
		mActivity.addOneChild(child);
		// The listener is set before moveTo, so the end of this move triggers the small rockets.
		child.setAnimationListener(new WAnimationListener() {

			@Override
			public void animationStart(ChildObject child) {

			}

			@Override
			public void animationEnd(ChildObject child) {
				for (Integer i : toSite) {
					createLittleRocket(i);
				}

				mActivity.removeOneChild(child);
			}
		});
		// Ends at y = -height, which is fully above the top edge.
		child.moveTo(child.getPosition().x, child.getPosition().y,
				child.getPosition().x, -child.getHeigth(), 1200);
	}

	/**
	 * A small rocket falls onto one seat. On landing, the game scene shakes, an explosion plays at
	 * that seat's corner, and when the explosion ends the seat's state in mManManager is set to 1.
	 * mActivity must be a BasePokerActivity for that last step.
	 */
	private void createLittleRocket(final int site) {
		final ChildObject child = new ChildObject(mContext);
		child.addBackground(GlobalSkins.getInstance(mContext).getOneBitmap(
				BitmapPaths.game_anim_rocket));
		// Shrinks to 60%. The negative y factor mirrors the rocket vertically, so the same bitmap
		// that rises in showKings points downward here.
		child.scale(0.6f, -0.6f);
		// Everything that follows the landing is chained from this listener, so it runs only after
		// the 1000 ms fall set below.
		child.setAnimationListener(new WAnimationListener() {

			@Override
			public void animationStart(ChildObject child) {

			}

			@Override
			public void animationEnd(ChildObject child) {
				// Detaches the listener before removal, so this landing logic runs only once for
				// this rocket.
				child.setAnimationListener(null);
				mActivity.removeOneChild(child);
				// shake the game scene by stepping its top margin back to zero
				new Thread() {
					// Shake state private to this thread. The loop stops when flag is false, and
					// topMargin is the current offset in 480-high design units.
					private boolean flag = true;
					private int topMargin = 24;

					@Override
					public void run() {
						while (flag) {
							try {
								sleep(80);
							} catch (Exception e) {
								e.printStackTrace();
							}
							// Each 80 ms pass posts a margin update, then lowers the field by 12.
							// Starting at 24 it goes 12, 0, then -12. The -12 is pinned to 0, a
							// final reset to 0 is posted, and the loop stops.
							if (topMargin >= 0) {
								WaWaSystem.mainhandler.post(new Runnable() {
									@Override
									public void run() {
										RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) GameManager.mainActivity
												.getGameScene()
												.getLayoutParams();
										// Layout params are changed inside runnables posted to
										// WaWaSystem.mainhandler, because Android views must be
										// changed on the UI thread. The design value is scaled by
										// getScaleYBase480.
										params.topMargin = (int) (topMargin * BaseGameActivity
												.getScaleYBase480());
										GameManager.mainActivity.getGameScene()
												.setLayoutParams(params);
									}
								});
								topMargin -= 12;
								if (topMargin < 0) {
									topMargin = 0;
									flag = false;
									WaWaSystem.mainhandler.post(new Runnable() {
										@Override
										public void run() {
											RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) GameManager.mainActivity
													.getGameScene()
													.getLayoutParams();
											params.topMargin = (int) (topMargin * BaseGameActivity
													.getScaleYBase480());
											GameManager.mainActivity
													.getGameScene()
													.setLayoutParams(params);
										}
									});
								}
							} else {
								flag = false;
							}
						}
					}

				}.start();
				// The explosion is a five-column strip played from frame 1, with
				// 150/150/100/100/100 ms timing. It is placed at the same per-seat corner where
				// createBomb's flights end.
				AnimationSingleChild bomb = new AnimationSingleChild(
						mActivity.getBaseContext());
				bomb.setRowAndCol(1, 5);
				bomb.setPlayBoundary(1, 5, 0, 0);
				bomb.addBackground(GlobalSkins.getInstance(
						mActivity.getBaseContext()).getOneBitmap(
						BitmapPaths.game_list_bomb));
				bomb.setTimeArray(new int[] { 150, 150, 100, 100, 100 });
				// Seat 0 is placed bottom-left around 60% of the height, seat 1 top-right, and
				// seat 2 top-left, each slightly beyond the edge. Any other seat keeps the default
				// position.
				switch (site) {
				case 0:
					bomb.setPosition(-(int) (BaseGameActivity.screenWidth * 0.03f),
							(int) (BaseGameActivity.screenHeight * 0.6f - bomb
									.getHeigth()));
					break;
				case 1:
					bomb.setPosition(
							(int) (BaseGameActivity.screenWidth * 1.028f - bomb
									.getWidth()),
							-(int) (BaseGameActivity.screenHeight * 0.03f));
					break;
				case 2:
					bomb.setPosition(-(int) (BaseGameActivity.screenWidth * 0.03f),
							-(int) (BaseGameActivity.screenHeight * 0.03f));
					break;
				default:
					break;
				}
				bomb.start();
				mActivity.addOneDialogChild(bomb);
				bomb.setFramePlayListener(new WFramePlayListener() {

					@Override
					public void startPlay() {
					}

					// Runs once the explosion frames finish. It removes the sprite and then sets
					// the seat's state, so the state changes only after the effect is gone.
					@Override
					public void endPlay() {
						mActivity.removeOneDialogChild(bomb);
						((BasePokerActivity) mActivity).mManManager.setState(
								site, 1);
					}
				});
			}
		});
		// Seats 0 and 2 drop from the left edge and seat 1 from the right edge. Each starts one
		// rocket height below the top and falls for 1000 ms to 62% of the height (seat 0) or 32%
		// (seats 1 and 2). Any other seat is neither positioned nor moved.
		switch (site) {
		case 0:
			child.setPosition(0, child.getHeigth());
			child.moveTo(child.getPosition().x, child.getPosition().y,
					child.getPosition().x,
					(int) (BaseGameActivity.screenHeight * 0.62f), 1000);
			break;
		case 1:
			child.setPosition(BaseGameActivity.screenWidth - child.getWidth(),
					child.getHeigth());
			child.moveTo(child.getPosition().x, child.getPosition().y,
					child.getPosition().x,
					(int) (BaseGameActivity.screenHeight * 0.32f), 1000);
			break;
		case 2:
			child.setPosition(0, child.getHeigth());
			child.moveTo(child.getPosition().x, child.getPosition().y,
					child.getPosition().x,
					(int) (BaseGameActivity.screenHeight * 0.32f), 1000);
			break;
		default:
			break;
		}
		// Added after its listener and motion are set up. Unlike the explosion, it goes to the
		// normal layer, not the dialog layer.
		mActivity.addOneChild(child);
	}

	public void showTongHuaShun() {

	}

	/**
	 * 托管
	 */
	List<ChildObject> tuoGuanBox;

	/**
	 * Each call adds another animated robot at the bottom centre and records it in tuoGuanBox.
	 * Every robot ever shown is therefore removed together by removeTuoGuanRobot.
	 */
	public void showTuoGuanRobot() {
		LogWawa.i();
		final AnimationSingleChild robot = new AnimationSingleChild(
				mActivity.getBaseContext());
		// Recorded before any setup, so even a robot that fails later in this method is still
		// tracked for removal.
		tuoGuanBox.add(robot);
		robot.setAntialias(true);
		robot.setRowAndCol(1, 2);
		robot.setPlayBoundary(0, 2, 0, 0);
		robot.addBackground(GlobalSkins.getInstance(mActivity.getBaseContext())
				.getOneBitmap(BitmapPaths.game_bg_robot));
		robot.setTimeArray(new int[] { 200, 200 });
		robot.setPosition(BaseGameActivity.screenWidth / 2 - robot.getWidth()
				/ 2, BaseGameActivity.screenHeight - robot.getHeigth());
		mActivity.addOneDialogChild(robot);
		// Layer index 100 with a two-frame, 200 ms animation. The robot's bottom edge sits on the
		// screen's bottom edge.
		robot.setLayerIndex(100);
		robot.start();
		Paint paint = new Paint();
		paint.setColor(Color.BLACK);
		paint.setFakeBoldText(true);
		paint.setTextSize(20 * BaseGameActivity.getDefaultScaleX());
		// Tapping a robot posts a toast to the main handler and then asks GameManager to leave
		// substitute mode. Toasts need a looper thread, which is why the post is used.
		robot.setChildChickUpListener(new WClickUpListener() {
			@Override
			public void childClickUp(ChildObject childObject) {
				// 取消托管
				WaWaSystem.mainhandler.post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(mActivity, "\u6b63\u5728\u53d6\u6d88\u6258\u7ba1\uff0c\u8bf7\u7a0d\u5019...",
								Toast.LENGTH_SHORT).show();
					}
				});
				// This handler does not remove the robot. In the code shown here, robots disappear
				// only through removeTuoGuanRobot.
				GameManager.getInstance().requestSubtitute(false);
			}
		});
	}

	/**
	 * Removes every robot recorded since the last clear, then empties the box so the next show
	 * starts fresh.
	 */
	public void removeTuoGuanRobot() {
		for (ChildObject c : tuoGuanBox) {
			mActivity.removeOneDialogChild(c);
		}
		tuoGuanBox.clear();
	}

	/**
	 * 地主胜利
	 */
	public void showLordWin() {
		// Plays the lord-win sound. The flag drops into place, and a mirrored two-frame character
		// slides in from the right. One second after the slide ends, its frames stop looping. One
		// more second later, both sprites slide left by 0.8 screen widths, and they are removed a
		// second after that.
		SoundManager.play(SoundManager.play_lord_win);
		int moveX = 0;
		final ChildObject flag = new ChildObject(mActivity);
		flag.addBackground(GlobalSkins.getInstance(mActivity).getOneBitmap(
				BitmapPaths.game_icon_lord_win));
		// The flag is centred at 30% of the width and 21% of the height. moveX is 0 here, so it
		// adds no offset.
		flag.setPosition((int) (BaseGameActivity.screenWidth * 0.30f
				- (flag.getWidth() / 2))+moveX,(int) (BaseGameActivity.screenHeight
				* 0.21f - flag.getHeigth() / 2));

		// The flag falls from just above the top (y = -height) to the position just set, in 500
		// ms.
		flag.moveTo(flag.getPosition().x, 0 - flag.getHeigth(),
				flag.getPosition().x, flag.getPosition().y, 500);
		mActivity.addOneChild(flag);
		final AnimationSingleChild farmer_1 = new AnimationSingleChild(mActivity);
		farmer_1.setRowAndCol(1, 2);
		farmer_1.setPlayBoundary(0, 2, 0, 0);
		farmer_1.setTimeArray(new int[] { 30, 30 });
		farmer_1.addBackground(GlobalSkins.getInstance(mActivity)
				.getOneBitmap(BitmapPaths.game_list_lord_win));
		farmer_1.setPosition(
				(int) (BaseGameActivity.screenWidth * 0.85f - (farmer_1
						.getWidth() / 2)) +moveX, (int) (BaseGameActivity.screenHeight / 2 - farmer_1
						.getHeigth() * 0.57f));
		farmer_1.scale(-1, 1);
		// The timed exit sequence runs on its own thread so that the sleeps between steps do not
		// block the caller.
		farmer_1.setAnimationListener(new WAnimationListener() {

			@Override
			public void animationStart(ChildObject child) {

			}

			@Override
			public void animationEnd(ChildObject child) {
				new Thread(new Runnable() {
					public void run() {
						try {
							Thread.sleep(1000);
							// Stops looping after the first second, so the character ends on its
							// last frame before it leaves.
							farmer_1.setLoop(false);
							Thread.sleep(1000);
							// Both sprites slide left by 0.8 × screenWidth in 500 ms. They are
							// removed 1000 ms later, once fully off-screen.
							flag.moveTo(
									flag.getPosition().x,
									flag.getPosition().y,
									(int) (flag.getPosition().x - (BaseGameActivity.screenWidth * 0.8f)),
									flag.getPosition().y, 500);
							farmer_1.moveTo(
									farmer_1.getPosition().x,
									farmer_1.getPosition().y,
									(int) (farmer_1.getPosition().x - (BaseGameActivity.screenWidth * 0.8f)),
									farmer_1.getPosition().y, 500);
							Thread.sleep(1000);
							mActivity.removeOneChild(flag);
							mActivity.removeOneChild(farmer_1);

						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					};
				}).start();
			}
		});
		// The character starts 0.6 screen widths right of its target and slides back in 500 ms.
		// Example: width 800 and sprite width 100 give a target x of 680 - 50 = 630, starting from
		// 1110.
		farmer_1.moveTo(
				(int) (farmer_1.getPosition().x + BaseGameActivity.screenWidth * 0.6f),
				farmer_1.getPosition().y, farmer_1.getPosition().x,
				farmer_1.getPosition().y, 500);
		mActivity.addOneChild(farmer_1);
		farmer_1.start();
	}

	/**
	 * 农民胜利
	 */
	public void showFarmerWin() {
		// Same staging as showLordWin, using the farmer-win sound, flag and character strip.
		SoundManager.play(SoundManager.play_farmer_win);
		int moveX = 0;
		final ChildObject flag = new ChildObject(mActivity);
		flag.addBackground(GlobalSkins.getInstance(mActivity).getOneBitmap(
				BitmapPaths.game_icon_farmer_win));
		flag.setPosition((int) (BaseGameActivity.screenWidth * 0.30f
				- (flag.getWidth() / 2))+moveX,(int) (BaseGameActivity.screenHeight
				* 0.21f - flag.getHeigth() / 2));

		flag.moveTo(flag.getPosition().x, 0 - flag.getHeigth(),
				flag.getPosition().x, flag.getPosition().y, 500);
		mActivity.addOneChild(flag);
		final AnimationSingleChild farmer_1 = new AnimationSingleChild(
				mActivity);
		farmer_1.setRowAndCol(1, 2);
		farmer_1.setPlayBoundary(0, 2, 0, 0);
		farmer_1.setTimeArray(new int[] { 30, 30 });
		farmer_1.addBackground(GlobalSkins.getInstance(mActivity)
				.getOneBitmap(BitmapPaths.game_list_farmer_win));
		// The farmer character is centred at 95% of the width rather than 85%. Its top is 0.57 of
		// its height above the screen's middle.
		farmer_1.setPosition(
				(int) (BaseGameActivity.screenWidth * 0.95f - (farmer_1
						.getWidth() / 2))+moveX, (int) (BaseGameActivity.screenHeight / 2 - farmer_1
						.getHeigth() * 0.57f));
		farmer_1.scale(-1, 1);
		// One second after the slide-in ends, looping stops. One second later both sprites leave
		// to the left, and they are removed a second after that.
		farmer_1.setAnimationListener(new WAnimationListener() {

			@Override
			public void animationStart(ChildObject child) {

			}

			@Override
			public void animationEnd(ChildObject child) {
				new Thread(new Runnable() {
					public void run() {
						try {
							Thread.sleep(1000);
							farmer_1.setLoop(false);
							Thread.sleep(1000);
							flag.moveTo(
									flag.getPosition().x,
									flag.getPosition().y,
									(int) (flag.getPosition().x - (BaseGameActivity.screenWidth * 0.8f)),
									flag.getPosition().y, 500);
							farmer_1.moveTo(
									farmer_1.getPosition().x,
									farmer_1.getPosition().y,
									(int) (farmer_1.getPosition().x - (BaseGameActivity.screenWidth * 0.8f)),
									farmer_1.getPosition().y, 500);
							Thread.sleep(1000);
							mActivity.removeOneChild(flag);
							mActivity.removeOneChild(farmer_1);

						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					};
				}).start();
			}
		});
		// Slides in from 0.6 screen widths further right over 500 ms, matching the lord variant's
		// entrance.
		farmer_1.moveTo(
				(int) (farmer_1.getPosition().x + BaseGameActivity.screenWidth * 0.6f),
				farmer_1.getPosition().y, farmer_1.getPosition().x,
				farmer_1.getPosition().y, 500);
		mActivity.addOneChild(farmer_1);
		farmer_1.start();
	}

	/**
	 * 创建动物特效
	 */
	public Animal createAnimal(Bitmap clothes, int lifeTime, int x, int y,
			boolean isLeft) {
		Animal animal = new Animal(mActivity.getBaseContext());
		animal.setLifeTime(lifeTime);
		// isLeft maps to direction 1, otherwise -1. The same flag also selects the x placement
		// below.
		if (isLeft) {
			animal.setLeft(1);
		} else {
			animal.setLeft(-1);
		}
		animal.setClothes(clothes);
		// When not facing left, x is shifted right by the sprite's own width. Example: x = 100 and
		// width 60 give 160.
		if (isLeft) {
			animal.setPosition(x, y - animal.getHeigth());
		} else {
			animal.setPosition(animal.getWidth() + x, y - animal.getHeigth());
		}
		// Added before returning, so removal is the caller's job, usually done from a frame-play
		// listener.
		mActivity.addOneDialogChild(animal);
		return animal;
	}

	/**
	 * Same placement rules as createAnimal, with a fixed 2000 ms lifetime and a bitmap array for
	 * the outfit.
	 */
	public KingChild createKing(Bitmap[] clothes, int x, int y, boolean isLeft) {
		KingChild king = new KingChild(mActivity.getBaseContext());
		king.setLifeTime(2000);
		if (isLeft) {
			king.setLeft(1);
		} else {
			king.setLeft(-1);
		}
		king.setClothes(clothes);
		if (isLeft) {
			king.setPosition(x, y - king.getHeigth());
		} else {
			king.setPosition(king.getWidth() + x, y - king.getHeigth());
		}
		mActivity.addOneDialogChild(king);
		return king;
	}

	/**
	 * 创建炸弹特效
	 */
	public void createBomb(int fromSite, final int site) {
		final AnimationSingleChild bomb = new AnimationSingleChild(
				mActivity.getBaseContext());
		bomb.setRowAndCol(1, 5);
		bomb.setPlayBoundary(0, 5, 0, 0);
		bomb.addBackground(GlobalSkins.getInstance(mActivity.getBaseContext())
				.getOneBitmap(BitmapPaths.game_list_bomb));
		// Start corners: seat 0 bottom-left, seat 1 near the top-right at 10% height, seat 2 near
		// the top-left at 10% height. Any other value keeps the default position.
		switch (fromSite) {
		case 0:
			bomb.setPosition(-(int) (BaseGameActivity.screenWidth * 0.03f),
					(int) (BaseGameActivity.screenHeight * 0.6f - bomb
							.getHeigth()));
			break;
		case 1:
			bomb.setPosition(
					(int) (BaseGameActivity.screenWidth * 0.98f - bomb
							.getWidth()),
					(int) (BaseGameActivity.screenHeight * 0.1f));
			break;
		case 2:
			bomb.setPosition((int) (BaseGameActivity.screenWidth * 0.005f),
					(int) (BaseGameActivity.screenHeight * 0.1f));
			break;
		default:
			break;
		}
		// End corners match createLittleRocket's explosion positions. When site equals fromSite 0,
		// the start and end coincide and the bomb stays in place.
		switch (site) {
		case 0:
			bomb.moveTo(bomb.getPosition().x, bomb.getPosition().y,
					-(int) (BaseGameActivity.screenWidth * 0.03f),
					(int) (BaseGameActivity.screenHeight * 0.6f - bomb
							.getHeigth()), 500);
			break;
		case 1:
			bomb.moveTo(
					bomb.getPosition().x,
					bomb.getPosition().y,
					(int) (BaseGameActivity.screenWidth * 1.028f - bomb
							.getWidth()),
					-(int) (BaseGameActivity.screenHeight * 0.03f), 500);
			break;
		case 2:
			bomb.moveTo(bomb.getPosition().x, bomb.getPosition().y,
					-(int) (BaseGameActivity.screenWidth * 0.03f),
					-(int) (BaseGameActivity.screenHeight * 0.03f), 500);
			break;
		default:
			break;
		}
		// The first frame lasts 1000 ms, which covers the 500 ms flight, so the blast frames play
		// only after the bomb has landed.
		bomb.setTimeArray(new int[] { 1000, 300, 100, 100, 100 });
		bomb.start();
		mActivity.addOneDialogChild(bomb);
		bomb.setFramePlayListener(new WFramePlayListener() {
			@Override
			public void startPlay() {
			}

			@Override
			public void endPlay() {
				// mActivity must be a BasePokerActivity for this cast. The state change happens
				// only after the sprite is removed.
				mActivity.removeOneDialogChild(bomb);
				((BasePokerActivity) mActivity).mManManager.setState(site,
						1);
			}
		});
	}

	/**
	 * Shows the spring scene across the full width at 30% of the height, then removes it after 8 s
	 * from a background thread.
	 */
	public void showSpringScene() {
		final SpringChild spring = new SpringChild(mActivity.getBaseContext());
		spring.setPosition(0, (int) (BaseGameActivity.screenHeight * 0.3));
		mActivity.addOneDialogChild(spring);
		// If the sleep is interrupted, the stack trace is printed and the scene is still removed
		// at once.
		new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(8000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				mActivity.removeOneDialogChild(spring);
			};
		}).start();
	}

	/**
	 * Maps each seat to its action-result sprite. Every showActionResultText call clears the map
	 * first, so it holds at most one entry after that call.
	 */
	private Map<Integer, ChildObject> tempActionResultBox = new HashMap<Integer, ChildObject>();

	/**
	 * 一些动画图片显示
	 * 
	 * @param site
	 * @param txtId
	 */
	public void showActionResultText(int site, int txtId, boolean dismiss) {
		LogWawa.i(site);
		clearActionAllResultObject();

		final ChildObject textChild = new ChildObject(mActivity.getBaseContext());
		textChild.setSupportScreenScaleType(SupportingScreenType.NO_CHANGE);
		String[] resultTexts = mActivity.getResources().getStringArray(
				R.array.action_result_texts);
		textChild
				.addBackground(
						new BitmapFont(resultTexts[txtId],
								50 * BaseGameActivity.getScaleYBase480())
								.disableBold()
								.setBorder(-15587584)
								.setGradient(-1770240,
										-12139512).getBitmap(),
						true);

		// Seat 0 is centred at 21% width and 40% height. Seat 1 is right-aligned to 82% width and
		// seat 2 left-aligned at 18%, both at 10% height. Any other seat keeps the default
		// position.
		switch (site) {
		case 0:
			textChild.setPosition(
					(int) (BaseGameActivity.screenWidth * 0.21f - textChild
							.getWidth() / 2),
					(int) (BaseGameActivity.screenHeight * 0.4f));
			break;
		case 1:
			// For txtId 4, the text moves a further 40 × getDefaultScaleX toward the centre:
			// subtracted on the right-hand seat 1, added on seat 2 below.
			if (txtId == 4) {
				textChild
						.setPosition(
								(int) (BaseGameActivity.screenWidth * 0.82f
										- textChild.getWidth() - BaseGameActivity.getDefaultScaleX() * 40),
								(int) (BaseGameActivity.screenHeight * 0.1f));
			} else {
				textChild.setPosition(
						(int) (BaseGameActivity.screenWidth * 0.82f
								- textChild.getWidth()),
						(int) (BaseGameActivity.screenHeight * 0.1f));
			}
			break;
		case 2:
			if (txtId == 4) {
				textChild
						.setPosition(
								(int) (BaseGameActivity.screenWidth * 0.18f + BaseGameActivity.getDefaultScaleX() * 40),
								(int) (BaseGameActivity.screenHeight * 0.1f));
			} else {
				textChild.setPosition(
						(int) (BaseGameActivity.screenWidth * 0.18f),
						(int) (BaseGameActivity.screenHeight * 0.1f));
			}
			break;
		default:
			break;
		}
		// Stored before being shown, so a clear call made during the slide still finds and removes
		// it.
		tempActionResultBox.put(site, textChild);
		mActivity.addOneChild(textChild);
		// Without dismiss, the text stays until clearActionResultObject,
		// clearActionAllResultObject or the next showActionResultText call.
		if (dismiss) {
			textChild.setAnimationListener(new WAnimationListener() {
				@Override
				public void animationStart(ChildObject child) {
				}

				@Override
				public void animationEnd(ChildObject child) {
					clearActionAllResultObject();
				}
			});
		}
		// Slides down by 5% of the screen height. Example: height 480 moves it 24 px in 500 ms.
		textChild.moveTo(
				textChild.getPosition().x,
				textChild.getPosition().y,
				textChild.getPosition().x,
				(int) (textChild.getPosition().y + BaseGameActivity.screenHeight * 0.05f),
				500);
	}

	/**
	 * Keeps the text on screen until one of the clear methods runs or another result is shown.
	 */
	public void showActionResultText(int site, int txtId) {
		showActionResultText(site, txtId, false);
	}

	/**
	 * Removes only the given seat's sprite from the activity. A seat with no entry is ignored.
	 */
	public void clearActionResultObject(int site) {
		if (tempActionResultBox.get(site) != null) {
			mActivity.removeOneChild(tempActionResultBox.get(site));
		}
	}

	/**
	 * Removes every stored sprite and empties the map. Calling it with nothing stored does
	 * nothing.
	 */
	public void clearActionAllResultObject() {
		Iterator<Map.Entry<Integer, ChildObject>> iterator = tempActionResultBox
				.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<Integer, ChildObject> entry = iterator.next();
			mActivity.removeOneChild(entry.getValue());
		}
		tempActionResultBox.clear();
	}

	/*
	 * 聊天
	 */
	public void showChat(final int site, final String chatText) {
		// itemSize is the number of characters per line, and it also drives the bubble-widening
		// rule below.
		new Thread(new Runnable() {
			private int itemSize = 8;

			@Override
			public void run() {
				// 声音
				try {
					// The sound index is the four characters that come just before the last four.
					// Example: a 20-character text uses characters 12 to 15. A text shorter than 8
					// characters throws, and the empty catch simply skips the sound.
					SoundManager.play(ChatInfoStore.getChatSoundByIndex(chatText.substring(chatText.length() - 8, chatText.length() - 4)));
				} catch (Exception e) {
				}
				String content = GameHelp.getPoorString(chatText);

				ChildObject pop = new ChildObject(mContext);
				// The oval is held in a static field, so one bitmap serves every instance. It is
				// rebuilt only when missing or recycled. Its size is 191 × 132 on an 800 × 480
				// design, scaled by BACKGROUND_WIDTH and BACKGROUND_HEIGHT.
				if (bitmap == null||bitmap.isRecycled()) {
				bitmap = ImageFactory
						.getInstance()
						.getOval(
								AnimalManager.this,
								(int) (BaseGameActivity.BACKGROUND_WIDTH * 191 / 800.0f),
								(int) (BaseGameActivity.BACKGROUND_HEIGHT * 132 / 480.0f),
								0xFFFEFACF, 0xFFFEFACF, 4, 0xFFFF7F00).getBitmap();
				}
				pop.addBackground(bitmap);
				// The two puffs reuse the same oval at 17% and 30% scale, forming a trail from the
				// seat to the bubble.
				pop.scale(0.17f, 0.17f);

				ChildObject pop1 = new ChildObject(mContext);
				pop1.addBackground(bitmap);
				pop1.scale(0.3f, 0.3f);

				ChildObject textBg = new ChildObject(mActivity.getBaseContext());
				textBg.addBackground(bitmap);
				// Widens the bubble to 1.2 × when the text needs two or more lines of itemSize
				// characters. Example: 16 characters give 16 / 8 = 2, which widens it, while 15
				// characters give 1.875, which does not.
				if (1.0 * content.length() / itemSize >= 2) {
					textBg.scale(1.2f, 1.0f);
				}
				// In a three-player game the puffs chain from the seat to the bubble: up and to
				// the right for seat 0, leftward for seat 1, rightward for seat 2. Each piece is
				// placed relative to the previous one.
				if (GameManager.getInstance().isThreePlayerGame()) {
					switch (site) {
					case 0:
						pop.setPosition(
								(int) (BaseGameActivity.screenWidth * 0.11f),
								(int) (BaseGameActivity.screenHeight * 0.558f));
						pop1.setPosition(
								(int) (pop.getPosition().x + pop.getWidth()
										* 0.8f),
								(int) (pop.getPosition().y - pop1.getHeigth()
										* 0.8f));
						textBg.setPosition(
								(int) (pop1.getPosition().x + pop1.getWidth()
										* 0.8f),
								(int) (pop1.getPosition().y - textBg
										.getHeigth() * 0.6f));
						break;
					case 1:
						pop.setPosition((int) (BaseGameActivity.screenWidth * 0.89f - pop.getWidth()), (int) (BaseGameActivity.screenHeight * 0.08f));
						pop1.setPosition((int) (pop.getPosition().x + pop.getWidth() * 0.2f - pop1.getWidth()),
								(int) (pop.getPosition().y + pop1.getHeigth() * 0.4f));
						textBg.setPosition((int) (pop1.getPosition().x + pop1.getWidth() * 0.2f - textBg.getWidth()),
								(int) (pop1.getPosition().y - textBg.getHeigth() * 0.1f));
						break;
					case 2:
						pop.setPosition(
								(int) (BaseGameActivity.screenWidth * 0.11f),
								(int) (BaseGameActivity.screenHeight * 0.08f));
						pop1.setPosition((int) (pop.getPosition().x + pop.getWidth() * 0.8f),
								(int) (pop.getPosition().y + pop1.getHeigth() * 0.4f));
						textBg.setPosition((int) (pop1.getPosition().x + pop1.getWidth() * 0.8f),
								(int) (pop1.getPosition().y - textBg.getHeigth() * 0.1f));
						break;
					default:
						break;
					}
				} else {
					// The four-seat layout positions only the bubble, for seats 0 to 3. Seat 2 is
					// centred horizontally at 5% of the height.
					switch (site) {
					case 0:
						textBg.setPosition(
								(int) (BaseGameActivity.screenWidth * 0.03f),
								(int) (BaseGameActivity.screenHeight * 0.4f));
						break;
					case 1:
						textBg.setPosition(
								(int) (BaseGameActivity.screenWidth * 0.7f),
								(int) (BaseGameActivity.screenHeight * 0.1f));
						break;
					case 2:
						textBg.setPosition(
								(int) (BaseGameActivity.screenWidth * 0.5f)
										- (textBg.getWidth() / 2),
								(int) (BaseGameActivity.screenHeight * 0.05f));
						break;
					case 3:
						textBg.setPosition(
								(int) (BaseGameActivity.screenWidth * 0.03f),
								(int) (BaseGameActivity.screenHeight * 0.1f));
						break;
					default:
						break;
					}
				}

				// The 100 ms pauses make the puffs appear one after another. An interrupt skips to
				// the catch, and the bubble is still added.
				try {
					mActivity.addOneDialogChild(pop);
					Thread.sleep(100);
					mActivity.addOneDialogChild(pop1);
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				mActivity.addOneDialogChild(textBg);
				Paint p = new Paint();
				p.setTextSize(20 * BaseGameActivity.getScaleYBase480());
				p.setFakeBoldText(true);
				p.setColor(Color.BLACK);
				ChatChild chat = new ChatChild(mContext);
				chat.setContent(content);
				chat.setPaint(p);
				chat.setLineWordSize(itemSize);
				// Text is centred horizontally in the bubble. Its y is the bubble top plus 20
				// scaled units plus half the text height.
				chat.setPosition(
						textBg.getPosition().x + textBg.getWidth() / 2
								- chat.getWidth() / 2,
						textBg.getPosition().y
								+ (int) (20 * BaseGameActivity.getScaleYBase480())
								+ (chat.getHeigth() / 2));
				mActivity.addOneDialogChild(chat);
				// Chat stays visible for 3 s, after which every sprite this call added is removed.
				try {
					Thread.sleep(3000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				mActivity.removeOneDialogChild(pop);
				mActivity.removeOneDialogChild(pop1);
				mActivity.removeOneDialogChild(chat);
				mActivity.removeOneDialogChild(textBg);
			}
		}).start();
	}

	/**
	 * Shared across every instance and thread. It is built lazily by showChat and rebuilt only
	 * when null or recycled.
	 */
	private static Bitmap bitmap;

	/**
	 * Synchronous chat bubble drawn from a skin bitmap. It is laid out on the caller's thread and
	 * removed by a thread after 3 s. Seats on the far side are mirrored so the bubble faces the
	 * other way.
	 */
	public void showChat2(int site, String content) {
		content = GameHelp.getPoorString(content);
		final ChildObject textBg = new ChildObject(mActivity.getBaseContext());
		textBg.addBackground(GlobalSkins.getInstance(mActivity.getBaseContext())
				.getOneBitmap(BitmapPaths.game_bg_text_bg));
		// Three-player games use three seat positions. Otherwise seats 0 to 3 are placed, with
		// seat 2 centred at the top.
		if (GameManager.getInstance().isThreePlayerGame()) {
			switch (site) {
			case 0:
				textBg.setPosition(
						(int) (BaseGameActivity.screenWidth * 0.03f),
						(int) (BaseGameActivity.screenHeight * 0.4f));
				break;
			case 1:
				textBg.setPosition((int) (BaseGameActivity.screenWidth * 0.7f),
						(int) (BaseGameActivity.screenHeight * 0.1f));
				break;
			case 2:
				textBg.setPosition(
						(int) (BaseGameActivity.screenWidth * 0.03f),
						(int) (BaseGameActivity.screenHeight * 0.1f));
				break;
			default:
				break;
			}
		} else {
			switch (site) {
			case 0:
				textBg.setPosition(
						(int) (BaseGameActivity.screenWidth * 0.03f),
						(int) (BaseGameActivity.screenHeight * 0.4f));
				break;
			case 1:
				textBg.setPosition((int) (BaseGameActivity.screenWidth * 0.7f),
						(int) (BaseGameActivity.screenHeight * 0.1f));
				break;
			case 2:
				textBg.setPosition(
						(int) (BaseGameActivity.screenWidth * 0.5f)
								- (textBg.getWidth() / 2),
						(int) (BaseGameActivity.screenHeight * 0.05f));
				break;
			case 3:
				textBg.setPosition(
						(int) (BaseGameActivity.screenWidth * 0.03f),
						(int) (BaseGameActivity.screenHeight * 0.1f));
				break;
			default:
				break;
			}
		}

		mActivity.addOneDialogChild(textBg);
		Paint p = new Paint();
		p.setTextSize(20 * BaseGameActivity.getDefaultScaleX());
		p.setFakeBoldText(true);
		p.setColor(Color.BLACK);
		final ChatChild chat = new ChatChild(mContext);
		int itemSize = 8;
		chat.setContent(content);
		chat.setPaint(p);
		chat.setLineWordSize(itemSize);
		chat.setPosition(
				textBg.getPosition().x + textBg.getWidth() / 2
						- chat.getWidth() / 2,
				textBg.getPosition().y
						+ (int) (20 * BaseGameActivity.getDefaultScaleY())
						+ (chat.getHeigth() / 2));
		mActivity.addOneDialogChild(chat);
		// Mirroring happens after the text is placed: the bubble is shifted right by its own
		// width, then scaled by -1 horizontally. Seat 1 is mirrored in both layouts, and seat 2
		// only in four-player games.
		if (GameManager.getInstance().isThreePlayerGame()) {
			switch (site) {
			case 1:
				textBg.move(textBg.getWidth(), 0);
				textBg.scale(-1, 1);
				break;
			default:
				break;
			}
		} else {
			switch (site) {
			case 1:
				textBg.move(textBg.getWidth(), 0);
				textBg.scale(-1, 1);
				break;
			case 2:
				textBg.move(textBg.getWidth(), 0);
				textBg.scale(-1, 1);
				break;
			default:
				break;
			}
		}
		// Removal is delayed 3 s on a new thread. An interrupted sleep still removes both sprites
		// immediately.
		new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(3000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				mActivity.removeOneDialogChild(chat);
				mActivity.removeOneDialogChild(textBg);
			};
		}).start();
	}

	/**
	 * Shows one floating result number for each seat from 0 to getPlayerCount() - 1.
	 */
	public void showGameResultNums() {
		int count = GameManager.getInstance().getGameContext().getPlayerCount();
		for (int site = 0; site < count; site++) {
			showGameResult(site);
		}
	}

	/**
	 * Floats one seat's result: fortune if non-zero, otherwise point if non-zero, otherwise chip.
	 * The number rises while fading in, then fades to 60 and is removed. When seat 0's sprite
	 * goes, it may post handleGameOver on the main activity's handler.
	 */
	private void showGameResult(final int site) {

		// Four slots, so site must be below 4. Only result[site] is used.
		int[] result = new int[4];
		GameOverCommonData gameOverData = GameManager.getInstance()
				.getGameContext().getGameOverCommonData();
		int moveY = (int) (-BaseGameActivity.screenHeight * 0.35f);
		final LSListChildBox list = new LSListChildBox(mContext);
		list.setLayerIndex(0);
		// Example: fortune 0 and point -30 give -30, which is drawn with the lost bitmap. All
		// three being zero shows the chip value, which may also be 0.
		if (gameOverData.goverFortune[site] != 0) {
			result[site] = gameOverData.goverFortune[site];
		} else if (gameOverData.goverPoint[site] != 0) {
			result[site] = gameOverData.goverPoint[site];
		} else {
			result[site] = gameOverData.goverChip[site];
		}
		list.setSupportScreenScaleType(SupportingScreenType.NO_CHANGE);
		// Strictly positive values use the win digits. Zero and negative values use the lost
		// digits, with a 12-column digit strip in both cases.
		if (result[site] > 0) {
			list.setAdapter(new GameResultAdapter(mContext, result[site],
					GlobalSkins.getInstance(mContext).getOneBitmap(
							BitmapPaths.game_text_num_win), 12, site));
		} else {
			list.setAdapter(new GameResultAdapter(mContext, result[site],
					GlobalSkins.getInstance(mContext).getOneBitmap(
							BitmapPaths.game_text_num_lost), 12, site));
		}
		// Starts invisible. The fade-in is started together with the rise at the end of this
		// method.
		list.setAlpha(0);
		// Seats other than 0 to 2 keep this fallback position, because the switch below sets no
		// position for them.
		list.setPosition(100, 100);
		switch (site) {
		case 0:
			list.setPosition(
					(int) (BaseGameActivity.screenWidth * 0.02f),
					(int) (BaseGameActivity.screenHeight * 0.75f));
			break;
		case 1:
			list.setPosition(
					(int) (BaseGameActivity.screenWidth * 0.97 - list.getWidth()),
					(int) (BaseGameActivity.screenHeight * 0.2f));
			break;
		case 2:
			list.setPosition(
					(int) (BaseGameActivity.screenWidth * 0.02f),
					(int) (BaseGameActivity.screenHeight * 0.2f));
			break;
		default:
			break;
		}
		// Two-stage listener. The first animation end swaps in a second listener and starts a fade
		// to 60. The second end removes the sprite and handles game over.
		list.setAnimationListener(new WAnimationListener() {
			@Override
			public void animationStart(ChildObject child) {
			}

			@Override
			public void animationEnd(ChildObject child) {
				list.setAnimationListener(new WAnimationListener() {
					@Override
					public void animationStart(ChildObject child) {
					}

					@Override
					public void animationEnd(ChildObject child) {
						list.setAnimationListener(null);
						mActivity.removeOneDialogChild(list);
						// Only seat 0 triggers game-over handling. It does so when MessageReceiver
						// asks for the window after the numbers, or when no treasure box was
						// received and game over has not been shown yet.
						if (site == 0
								&& MessageReceiver.isShowGameOverWindowAfterGameResultNumbers) {
							GameManager.mainActivity.mHandler
									.post(new Runnable() {
										@Override
										public void run() {
											try {
												GameOverCommonData gameOverData = GameManager
														.getInstance()
														.getGameContext()
														.getGameOverCommonData();
												GameManager.getInstance()
														.handleGameOver(
																gameOverData);
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									});

						} else if (site == 0
								&& !GameManager.getInstance().getGameContext()
										.isHaveGotTreasureBox()
								&& !GameManager.getInstance().getGameContext()
										.haveShowGameOver()) {
							GameManager.mainActivity.mHandler
									.post(new Runnable() {
										@Override
										public void run() {
											try {
												GameOverCommonData gameOverData = GameManager
														.getInstance()
														.getGameContext()
														.getGameOverCommonData();
												GameManager.getInstance()
														.handleGameOver(
																gameOverData);
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									});
						}
					}
				});
				// Fades from full to 60 over 1500 ms. The end of this fade fires the inner
				// listener set just above.
				list.alphaTo(255, 60, 1500);
			}
		});
		// Seat 0 rises 35% of the height and the others 20%. Example: height 480 gives -168 for
		// seat 0 and -96 for the others.
		moveY = (site > 0) ? (int) (-BaseGameActivity.screenHeight * 0.2f)
				: moveY;
		list.moveTo(list.getPosition().x, list.getPosition().y,
				list.getPosition().x, list.getPosition().y + moveY, 3000);
		// The 2500 ms fade-in ends before the 3000 ms rise. The first listener stage therefore
		// fires when the rise ends.
		list.alphaTo(0, 255, 2500);
		mActivity.addOneDialogChild(list);
	}

	/**
	 * Shows a double-score image that grows from half to full size over 800 ms around a fixed
	 * point, then removes itself. It is built on a new thread.
	 */
	public void show_x2() {
		LogWawa.i();
		new Thread(new Runnable() {
			public void run() {
				// Overrides the no-argument scaleTo to re-centre after each scaling step. The
				// image stays horizontally centred, with its bottom at 60% of the height, while it
				// grows.
				ChildObject c = new ChildObject(mContext) {
					public void scaleTo() {
						super.scaleTo();
						this.setPosition(BaseGameActivity.screenWidth / 2
								- getWidth() / 2,
								(int) (BaseGameActivity.screenHeight * 0.60f) - getHeigth());
					};

				};
				c.addBackground(GlobalSkins.getInstance(mContext).getOneBitmap(
						BitmapPaths.game_anim_x2));
				// Set to half size before the initial centring, so the first position already
				// matches the starting scale.
				c.scale(0.5f, 0.5f);
				c.scaleTo(0.5f, 0.5f, 1f, 1f, 800);
				c.setPosition(
						BaseGameActivity.screenWidth / 2 - c.getWidth() / 2,
						(int) (BaseGameActivity.screenHeight * 0.60f) - c.getHeigth());
				c.setAnimationListener(new WAnimationListener() {

					@Override
					public void animationStart(ChildObject child) {

					}

					@Override
					public void animationEnd(ChildObject child) {
						mActivity.removeOneChild(child);
					}
				});
				mActivity.addOneChild(c);
			};
		}).start();
	}

	// 等待窗口
	private List<ChildObject> operateWaitChildBox = new ArrayList<ChildObject>();
	/**
	 * -1 means no wait bar is shown. showWait stores its type here, egnoreWait resets it, and the
	 * 5 s timer for FULL bars checks it.
	 */
	private int currentWaitType = -1;

	/**
	 * Replaces any current wait bar with a bar 90% of the screen wide and 10% high, sitting just
	 * above the bottom bar, with centred white text. A null string falls back to
	 * R.string.waiting_purchase. mActivity must be a BasePokerActivity for the bottomBar access.
	 */
	public void showWait(String string, int type) {
		LogWawa.i();
		// Clearing first keeps at most one wait bar on screen. It also resets currentWaitType
		// before the new type is stored.
		egnoreWait();
		currentWaitType = type;
		String content = string;
		if (content == null) {
			content = mActivity.getString(R.string.waiting_purchase);
		}

		// Example on an 800 × 480 screen with a 60 px bottom bar: width 720, height 48, x 40, y
		// 480 - 60 - 48 = 372.
		int width = (int) (BaseGameActivity.screenWidth * 0.9f);
		int height = (int) (BaseGameActivity.screenHeight * 0.1f);
		int xPos = BaseGameActivity.screenWidth / 2 - width / 2;
		int yPos = BaseGameActivity.screenHeight
				- ((BasePokerActivity) mActivity).bottomBar.getHeigth()
				- height;
		RectChild bg = new RectChild(mContext);
		bg.getPaint().setColor(0x9F000000);
		bg.setRect(new RectF(xPos, yPos, xPos + width, yPos + height));
		mActivity.addOneDialogChild(bg);
		// The box is locked because egnoreWait may run from the JobQueue timer while this method
		// is adding sprites.
		synchronized (operateWaitChildBox) {
			operateWaitChildBox.add(bg);
		}

		SimpleTextChild textChild = new SimpleTextChild(mContext);
		textChild.setText(content);
		Paint p = new Paint();
		p.setColor(Color.WHITE);
		p.setTextSize(height * 0.8f);
		p.setFakeBoldText(true);
		textChild.setPaint(p);
		// Centred horizontally in the bar. The y works out to yPos + height / 2 + textHeight / 2,
		// and the text size is 80% of the bar height.
		textChild.setPosition(width / 2 + xPos - textChild.getWidth() / 2, textChild.getHeigth()
				+ yPos + height / 2 - textChild.getHeigth() / 2);
		mActivity.addOneDialogChild(textChild);
		synchronized (operateWaitChildBox) {
			operateWaitChildBox.add(textChild);
		}
		// Only FULL bars time out, after 5000 ms. Other types stay until egnoreWait or another
		// showWait call.
		if (type == TPYE_SHOW_WAIT_FULL) {
			mJobQueue.postDlyRun(new JobQueue.Task() {
				@Override
				public void run() {
					// The timer clears the bar only if the current type is still FULL. A bar of
					// another type shown in the meantime is left alone.
					if (currentWaitType == TPYE_SHOW_WAIT_FULL) {
						egnoreWait();
					}
				}
			}, 5000);
		}
	}

	/**
	 * Resets the type and removes every wait-bar sprite under the box's lock. Safe to call when
	 * nothing is showing.
	 */
	public void egnoreWait() {
		currentWaitType = -1;
		synchronized (operateWaitChildBox) {
			for (ChildObject c : operateWaitChildBox) {
				mActivity.removeOneDialogChild(c);
			}
			operateWaitChildBox.clear();
		}
	}

	/**
	 * 显示玩家等待信息
	 * 
	 * @param site
	 */
	public void showSiteWait(int site) {
		if(!WaWaSystem.gameRoomInfo.isAlone()){
			LogWawa.i("site:" + site);
			if (getWaitType() == TPYE_SHOW_WAIT_FULL) {

			} else {
				// tips stays null for seats other than 1 and 2, so no bar is shown for them.
				String tips = null;
				switch (site) {
				case 1:
					tips = GameManager.mainActivity
							.getString(R.string.network_bad_next);
					break;

				case 2:
					tips = GameManager.mainActivity
							.getString(R.string.network_bad_prov);
					break;

				default:
					break;
				}
				if (tips != null) {
					showWait(tips, TPYE_SHOW_WAIT_OTHER_PLAY);
				}
			}
		}

	}

	/**
	 * 显示网络情况
	 */
	public boolean showNetworkBad() {
		try {
			if(!WaWaSystem.gameRoomInfo.isAlone()){
				boolean result = false;
				// This is the status that decides whether the network checks below apply at all.
				GameStatus status = GameManager.getInstance().getGameContext()
						.getGameStatus();
				// 所有断网提示都不在发牌之后执行,只针对极速赛
				if ((GameManager.mainActivity.isSpeedMatching())
						|| (!(status.ordinal() <= GameStatus.SEND_POKER.ordinal()) && !(status
								.ordinal() >= GameStatus.GAME_OVER.ordinal()))) {
					// The first branch covers a receive within 120 s, or a disconnect dialog that
					// is already showing. A null communication fails the time test, so it falls
					// through to the disconnect dialog unless that dialog is already shown.
					if ((WaWaSystem.communication != null && System
							.currentTimeMillis()
							- WaWaSystem.communication.lastRecvTime <= 120000)
							|| GameManager.mainActivity.isShoingNetWorkDisconnected) {
						// 网络质量太差的弹窗
						if ((WaWaSystem.communication != null && System
								.currentTimeMillis()
								- WaWaSystem.communication.lastRecvTime > 30000)
								&& (WaWaSystem.communication != null && System
										.currentTimeMillis()
										- WaWaSystem.communication.lastRecvTime < 60000)
								&& !GameManager.mainActivity.isShowingNetWorkBadTip) {
							// The flag on the main activity limits the slow-network bar to one
							// showing. Example: 45 s since the last receive shows it once, and
							// later calls return false.
							GameManager.mainActivity.isShowingNetWorkBadTip = true;
							showWait(GameManager.mainActivity
									.getString(R.string.lord_toast_network_slow),
									TPYE_SHOW_WAIT_BAD_NET);
							result = true;
						} else if ((WaWaSystem.communication != null && System
								.currentTimeMillis()
								- WaWaSystem.communication.lastRecvTime >= 60000)
								&& !GameManager.mainActivity.isShowingNetWorkReconnect
								&& getWaitType() != TPYE_SHOW_WAIT_FULL) {
							// Shown once, at 60 s or more since the last receive, and not while a
							// FULL wait bar is up. Example: 90 s shows the reconnect bar.
							GameManager.mainActivity.isShowingNetWorkReconnect = true;
							showWait(
									GameManager.mainActivity
											.getString(R.string.lord_toast_network_reconnect),
									TPYE_SHOW_WAIT_BAD_NET);
							result = true;
						}
					} else {
						// 提示该游戏断网了
						GameManager.mainActivity.mHandler.post(new Runnable() {
							@Override
							public void run() {
								try {
									if (WaWaSystem.getActivity() instanceof MainActivity) {
										((MainActivity) WaWaSystem
												.getActivity())
												.showNetWorkDisconnected();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
						// Returns true once the disconnect dialog has been posted. The dialog
						// itself is shown on the main handler, and only if the current activity is
						// a MainActivity.
						result = true;
					}
				} else {
					// Statuses where network checks do not apply still report true.
					result = true;
				}
				// Inside the checked window, result is false when a bar was due but its flag was
				// already set.
				return result;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only for single-player rooms or after an exception was caught.
		return false;
	}

	/**
	 * True while any wait-bar sprite is on screen. The size is read without taking the box's lock.
	 */
	public boolean isWaiting() {
		return operateWaitChildBox.size() != 0;
	}

	/**
	 * Returns -1 when no wait bar is shown, otherwise the type passed to the latest showWait call.
	 */
	public int getWaitType() {
		return currentWaitType;
	}

	// 玩家操作显示,一些不想联系类结构的代码也可以写过来
	private List<ChildObject> userWaitInfoBox = new ArrayList<ChildObject>();

	/**
	 * Replaces any previous info with one UserWaitInfoChild holding the given text lines, at 50
	 * units scaled for a 480-high design. Both branches place it at the same centred spot at 31%
	 * height, so isSelf does not change the position.
	 */
	public void showUserWaitInfo(String[] content, int vipColor, boolean isSelf) {
		clearUserWaitInfo();
		UserWaitInfoChild child = new UserWaitInfoChild(mContext);
		LogWawa.i("vipColor:" + vipColor);
		child.setText(content, (int) (50 * BaseGameActivity.getScaleYBase480()), vipColor);
		child.setSupportScreenScaleType(SupportingScreenType.NO_CHANGE);
		if (isSelf) {
			child.setPosition(BaseGameActivity.screenWidth / 2
					- child.getWidth() / 2, (int) (BaseGameActivity.screenHeight * 0.31f));
		} else {
			child.setPosition(BaseGameActivity.screenWidth / 2
					- child.getWidth() / 2, (int) (BaseGameActivity.screenHeight * 0.31f));
		}
		mActivity.addOneChild(child);

		// Locked because clearUserWaitInfo snapshots and empties this list under the same lock.
		synchronized (userWaitInfoBox) {
			userWaitInfoBox.add(child);
		}
	}

	// 清楚正在显示的玩家所有操作
	public void clearUserWaitInfo() {
		// The list is emptied here under its lock; the removal runs on a separate thread.
		final List<ChildObject> oldChildren;
		synchronized (userWaitInfoBox) {
			// Because the snapshot is taken first, a showUserWaitInfo call made right after this
			// adds to the emptied list. That new child is not removed by this call's thread.
			oldChildren = new ArrayList<ChildObject>(userWaitInfoBox);
			userWaitInfoBox.clear();
		}
		// Removal happens asynchronously, so old sprites may stay visible briefly after this
		// method returns.
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (ChildObject child : oldChildren) {
					mActivity.removeOneChild(child);
				}
			}
		}).start();
	}

	/**
	 * Lazily built "no bigger card" tip. It stays in the dialog layer and is shown or hidden
	 * through its alpha.
	 */
	private ChildObject noBigger;

	/**
	 * The first call renders the text, centres it above the bottom bar and adds it. Every call
	 * then makes it fully visible. mActivity must be a BasePokerActivity for the bottomBar access.
	 */
	public void showNoBiggerTip() {
		if (noBigger == null) {
			noBigger = new ChildObject(mContext);
			noBigger.setAntialias(true);
			noBigger.setSupportScreenScaleType(SupportingScreenType.DEPPENDING_HEIGHT);
			noBigger.setSupportScreenScaleType(SupportingScreenType.NO_CHANGE);
			noBigger.addBackground(new BitmapFont("\u6ca1\u6709\u724c\u5927\u8fc7\u5bf9\u65b9", 50 * BaseGameActivity.getScaleYBase480())
					.setGradient(-1275, -16566)
					.disableBold().setBorder(-13100027).getBitmap(), true);
			noBigger.setPosition(BaseGameActivity.screenWidth / 2
					- noBigger.getWidth() / 2, BaseGameActivity.screenHeight
					- noBigger.getHeigth() - ((BasePokerActivity) mActivity).bottomBar.getHeigth());
			mActivity.addOneDialogChild(noBigger);
		}
		// Shows the tip, both on first creation and after removeNoBiggerTip.
		noBigger.setAlpha(255);
	}

	public void removeNoBiggerTip() {
		if (noBigger != null) {
			noBigger.setAlpha(0);
		}
	}

	/**
	 * Built on first use over the main looper, so showToast can be called from any thread.
	 */
	static Handler toastHandler = null;

	/**
	 * Shows a 5 s toast with background just above the bottom bar of the poker screen, or at 72%
	 * of the screen height elsewhere.
	 */
	public static void showToast(String text) {
		WindowManager windowManager = (WindowManager) WaWaSystem.getActivity()
				.getWindowManager();
		DisplayMetrics dm = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(dm);
		// The smaller display side is taken as the height, which works for either orientation of
		// the metrics.
		int height =Math.min(dm .heightPixels,dm .widthPixels);
		int paramsY;
		// Example: smaller side 480, scale 1 and a 60 px bottom bar give y = 480 - 61 - 60 = 359.
		if (WaWaSystem.getActivity() instanceof MainActivity
				&& ((BasePokerActivity) WaWaSystem.getActivity()).bottomBar != null) {
			paramsY = (int) (height - 61 * BaseGameActivity
					.getScaleYBase480() - ((BasePokerActivity) WaWaSystem
					.getActivity()).bottomBar.getHeigth());
		} else {
			// Fallback when the current activity is not a MainActivity or has no bottom bar.
			// Example: 480 × 0.72 = 345.
			paramsY = (int) (height * 0.72f);
		}

		showToast(text, paramsY, 5000, true);
	}

	/**
	 * Rounded background built on the first toast and reused by every later toast.
	 */
	static ImageTools.BasePicture toastBg = null;
	/**
	 * The overlay view currently attached for a toast, shared statically so clearToast and the
	 * expiry timers can find it.
	 */
	static View toastView = null;

	/**
	 * On the main thread, removes the current toast and inflates R.layout.toast_view. It sets the
	 * rich text and adds the view as an overlay window at vertical offset paramsY. If time is
	 * positive, the toast is cleared after that many milliseconds.
	 */
	public static void showToast(final String text, final int paramsY,
			final long time, final boolean bg_visible) {
		if (toastHandler == null) {
			toastHandler = new Handler(Looper.getMainLooper());
		}
		toastHandler.post(new Runnable() {
			@Override
			public void run() {
				WindowManager windowManager = (WindowManager) WaWaSystem
						.getActivity().getWindowManager();
				// Removes the previous overlay first, so a new toast replaces the old one instead
				// of stacking.
				clearToast();
				toastView = LinearLayout.inflate(WaWaSystem.getActivity(),
						R.layout.toast_view, null);
				DisplayMetrics dm = new DisplayMetrics();
				windowManager.getDefaultDisplay().getMetrics(dm);

				TextView textView = (TextView) toastView
						.findViewById(R.id.toast_text);
				textView.setText(GameHelp.getRichString(text));

				// TextView.setTextSize(float) takes sp, so the size is 22 units on an 800 px-wide
				// screen, scaled with width and divided by density. Example: width 1600 and
				// density 2 give 22.
				textView.setTextSize(22.0f * dm.widthPixels / 800.0f / dm.density);
				if (toastBg == null) {
					toastBg = ImageFactory.getInstance().getRoundRectPicture(
							null, 600, 60, 0x9F000000, 0x9F000000, 20, 2,
							0x8FFFFFFF, 0xFFFFFFFF);
				}
				// With bg_visible false, the layout's own background is kept.
				if (bg_visible) {
					textView.setBackgroundDrawable(toastBg.getDrawable());
				}
				// Full-width, wrap-height, non-focusable overlay, so taps and keys still reach the
				// game underneath. With gravity TOP, params.y is measured from the top of the
				// screen.
				WindowManager.LayoutParams params = new WindowManager.LayoutParams(
						WindowManager.LayoutParams.FILL_PARENT,
						WindowManager.LayoutParams.WRAP_CONTENT,
						WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
						WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
						PixelFormat.TRANSLUCENT);
				params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
				WindowManager wm = (WindowManager) WaWaSystem.getActivity().getApplicationContext()
						.getSystemService(Context.WINDOW_SERVICE);
				// A failed addView is only logged along with the current activity, and the expiry
				// timer below is still scheduled.
				params.y = paramsY;
				try {
					wm.addView(toastView, params);
				} catch (Exception e) {
					LogWawa.e("\u5f53\u524d\u7684getActivity\u6709\u95ee\u9898\uff1a"
							+ WaWaSystem.getActivity());
					e.printStackTrace();
				}

				// A time of zero or less keeps the toast until clearToast is called or another
				// toast replaces it.
				if (time > 0) {
					final View shownView = toastView;
					toastView.postDelayed(new Runnable() {
						@Override
						public void run() {
							// Clears only if this toast is still the current one, so an older
							// timer never removes a newer toast.
							if (toastView == shownView) {
								clearToast();
							}
						}
					}, time);
				}

			}
		});
	}

	/**
	 * Removes the current overlay through the application's WindowManager. Errors, such as a view
	 * that was never attached, are printed and otherwise ignored.
	 */
	public static void clearToast() {
		try {
			if (toastView != null) {
				WindowManager wm = (WindowManager) WaWaSystem.getActivity()
						.getApplicationContext().getSystemService(
								Context.WINDOW_SERVICE);
				wm.removeView(toastView);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hides the no-bigger tip. The sprite is kept for reuse.
	 */
	public void clearOld() {
		removeNoBiggerTip();
	}

	/**
	 * Shows an operation tip when WaWaSystem.getRegion() equals "hk" and the type is not yet
	 * marked in OperateTipChild.showed. It slides in from the right edge, stays on screen, slides
	 * out and is removed. Type 0 then chains into type 1.
	 */
	public void showOperateTip(final int type) {
		// 仅在hk地区提示
		if (WaWaSystem.getRegion().equals("hk")) {
			if(!OperateTipChild.showed[type]) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					OperateTipChild c = new OperateTipChild(mContext);
					// The tip's box is 200 × 100 units on an 800 × 480 design. It starts at the
					// right edge, vertically centred.
					c.setBoundary(
							(int) (200 * BaseGameActivity.getScaleXBase800()),
							(int) (100 * BaseGameActivity.getScaleYBase480()));
					c.setType(type);

					c.setPosition(BaseGameActivity.screenWidth,
							BaseGameActivity.screenHeight / 2 - c.getHeigth()
									/ 2);
					mActivity.addOneDialogChild(c);
					// Slides left by its own width over 1000 ms. The 4000 ms sleep starts with the
					// slide, so the tip rests fully in view for about 3 s.
					c.moveTo(c.getPosition().x, c.getPosition().y,
							c.getPosition().x - c.getWidth(),
							c.getPosition().y, 1000);
					try {
						Thread.sleep(4000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					c.moveTo(c.getPosition().x, c.getPosition().y,
							BaseGameActivity.screenWidth, c.getPosition().y,
							1000);
					try {
						Thread.sleep(1500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					mActivity.removeOneDialogChild(c);
					// After tip 0 is removed, tip 1 is requested. That call goes through the same
					// region and showed checks.
					if (type == 0) {
						showOperateTip(1);
					}
				}
			}).start();
			}
		}
	}

	/**
	 * Counts how many times the popup has been shown. Each auto-dismiss timer compares its own
	 * value against this count to know whether it is still the latest.
	 */
	private long mTaskWindowLastShowTimes = 0;

	/**
	 * Toggles the task popup near (x, y), offset 20% of the width left and 23% of the height up.
	 * day is the target count minus the count already played. When shown, the popup closes itself
	 * after 3 s unless it was shown again in the meantime.
	 */
	public void showTaskWindow(final View parent, int x, int y) {
		int posX = x - (int) (BaseGameActivity.screenWidth * 0.20f);
		int posY = y - (int) (BaseGameActivity.screenHeight * 0.23f);
		final int day = GameManager.getInstance().getGameContext()
				.getTaskNum4Award()
				- GameManager.getInstance().getGameContext()
						.getPlayedNum4Award();
		// The popup is built lazily with the talk background and its text. day == 0 switches to
		// the second content string, which takes only the played count.
		if (mTaskWindow == null) {
			int width = 600;
			int height = 250;
			ImageTools.BasePicture bp = ImageFactory.getInstance().getTalkBg(this, width,
					height, 60, 3, 400, 60, 20, 20, 0, 0xFF53A5CB,
					(int) (8 * BaseGameActivity.getScaleYBase480()), 0xFF53A5CB);
			View view = mActivity.getLayoutInflater().inflate(
					R.layout.task_window, null);
			view.findViewById(R.id.task_linearLayout_bg).setBackgroundDrawable(
					bp.getDrawable());
			TextView textView = (TextView) view
					.findViewById(R.id.task_linearLayout_textView);
			textView.setTextColor(Color.BLACK);
			textView.setText(GameHelp.getRichString(String.format(
					mActivity.getString(R.string.treasure_window_content),
					GameManager.getInstance().getGameContext()
							.getPlayedNum4Award(), day)));
			if (0 == day) {
				textView.setText(GameHelp.getRichString(String.format(
						mActivity.getString(R.string.treasure_window_content1),
						GameManager.getInstance().getGameContext()
								.getPlayedNum4Award())));
			}
			// The popup is 32% of the screen wide and 25% high. Example: 800 × 480 gives 256 ×
			// 120.
			mTaskWindow = new PopupWindow(view, (int) (BaseGameActivity.screenWidth * 0.32f),(int) (BaseGameActivity.screenHeight * 0.25f));
			mTaskWindow.setOutsideTouchable(true);
			// Returning false leaves the touch unconsumed. Only ACTION_OUTSIDE closes the popup
			// from here.
			view.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					int action = event.getAction();
					switch (action) {
					case MotionEvent.ACTION_OUTSIDE:
						mTaskWindow.dismiss();
						break;
					}
					return false;
				}
			});
		}
		// Once the main activity reports isPrepareFinish, the popup is neither shown nor dismissed
		// by this call.
		if(GameManager.mainActivity.isPrepareFinish()){
			return;
		}
		// A second call while the popup is showing closes it, so repeated taps on the parent
		// toggle it.
		if (mTaskWindow.isShowing()) {
			mTaskWindow.dismiss();
		} else {
			if(GameManager.mainActivity.isPrepareFinish()){
				return;
			}
			// The text is refreshed on every show because the played and target counts may have
			// changed since the popup was built.
			TextView tipsView = (TextView) mTaskWindow
					.getContentView().findViewById(
							R.id.task_linearLayout_textView);
			tipsView.setText(GameHelp.getRichString(String.format(
					mActivity.getString(R.string.treasure_window_content),
					GameManager.getInstance().getGameContext()
							.getPlayedNum4Award(), day)));
			if (0 == day) {
				tipsView.setText(GameHelp.getRichString(String.format(mActivity.getString(R.string.treasure_window_content1),
						GameManager.getInstance().getGameContext().getPlayedNum4Award())));
			}
			mTaskWindow.showAtLocation(parent, Gravity.LEFT|Gravity.TOP,
					posX, posY);
			// Bumping the counter right after showing lets the timer below recognise whether a
			// newer show has happened.
			mTaskWindowLastShowTimes++;
			// auto-dismiss after 3s unless the window was shown again meanwhile
			new Handler().postDelayed(new Runnable() {
				// Captures the counter when the timer is created. Example: shown at count 1,
				// toggled off and shown again at count 2; the first timer then sees 1 ≠ 2 and does
				// nothing.
				long times = mTaskWindowLastShowTimes;

				@Override
				public void run() {
					// new Handler() binds to the calling thread's looper, so this method must be
					// called on a looper thread such as the UI thread.
					if (times == mTaskWindowLastShowTimes) {
						if (!mActivity.isPrepareFinish()) {
							mTaskWindow.dismiss();
						}
					}
				}
			}, 3000);
		}
	}

	/**
	 * Number adapter for the floating results. Each digit is a ClipChild frame from a one-row
	 * strip. A player with cash at or below zero gets one extra trailing item showing a self or
	 * other bitmap.
	 */
	class GameResultAdapter extends NumAdapter {
		/**
		 * Seat index into GameContext.getPlayers(). It picks the player whose cash is checked and
		 * which trailing bitmap is used.
		 */
		int site = 0;
		/**
		 * Filled by the five-argument constructor. getCount and getChildObject read the seat's
		 * cash through it.
		 */
		GameContext mGameContext;

		public GameResultAdapter(Context ctx, int num, Bitmap bmps, int col) {
			super(ctx, num, bmps, col);
		}

		/**
		 * Used by showGameResult with 12 columns, which means the first position is reserved for a
		 * sign frame.
		 */
		public GameResultAdapter(Context ctx, int num, Bitmap bmps, int col,
				int site) {
			super(ctx, num, bmps, col);
			this.site = site;
			mGameContext = GameManager.getInstance().getGameContext();
		}

		public void setSite(int site) {
			this.site = site;
		}

		/**
		 * Adds one position for the trailing bitmap when the seat's cash is zero or negative.
		 * Example: 3 items from the parent become 4.
		 */
		@Override
		public int getCount() {
			return (mGameContext.getPlayers()[site].getCash() <= 0 ? super
					.getCount() + 1 : super.getCount());
		}

		/**
		 * Returns a digit clip for every position except the extra last one added when cash is at
		 * or below zero, which returns the plain bitmap.
		 */
		@Override
		public ChildObject getChildObject(int position) {
			ChildObject result;
			// The digit branch is taken when the player has positive cash, or for any position
			// before the last.
			if (!(mGameContext.getPlayers()[site].getCash() <= 0)
					|| (position < this.getCount() - 1)) {

				ClipChild child = new ClipChild(mContext);
				child.setAntialias(true);
				child.setRowAndCol(1, col);
				// With fewer than 12 columns each position maps straight to nums.get(position).
				// With 12 or more, position 0 shows frame 10 when negative or frame 11 otherwise,
				// and later positions read nums.get(position - 1). Example: negative with nums
				// 3,0,5 shows frames 10,3,0,5.
				if (col < 12) {
					child.setCurrentBitmapPos(nums.get(position), 0);
				} else if (position == 0) {
					if (negative) {
						child.setCurrentBitmapPos(10, 0);
					}else {
						child.setCurrentBitmapPos(11, 0);
					}
				} else {
					child.setCurrentBitmapPos(nums.get(position - 1), 0);
				}

				child.addBackground(bmps);
				result = child;
			} else {
				result = new ChildObject(mContext);
				result.setAntialias(true);
				if (site == 0) {
					result.addBackground(GlobalSkins
							.getInstance(mContext)
							.getOneBitmap(
									BitmapPaths.game_text_no_wadow_self));
				} else {
					result.addBackground(GlobalSkins
							.getInstance(mContext)
							.getOneBitmap(
									BitmapPaths.game_text_no_wadow_other));
				}

			}
			return result;
		}
	}
}
