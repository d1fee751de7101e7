/*
 * Draws a player's portrait: a frame bitmap with a face bitmap scaled and centered inside it. The
 * constructor builds the frame, and addChilds creates the face and adds both children. Every face
 * change goes through changeFace, which also rebuilds the frame as the member or general variant.
 * turnToNormalState chooses the face from the player's role, the game status and a remote head
 * image. hurt shows a black face for one second before restoring it.
 */
package com.galvavio.game.main.child;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.galvavio.game.BaseGameActivity;
import com.galvavio.game.data.skin.BitmapPaths;
import com.galvavio.game.data.skin.GlobalSkins;
import com.galvavio.game.objects.ChildObject;
import com.galvavio.game.objects.SupportingScreenType;
import com.galvavio.game.util.JobQueue;
import com.galvavio.game.util.LBitmapUtil;
import com.galvavio.game.util.LogWawa;
import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.game.lord.MainActivity;
import com.obreno.wawapak.game.lord.logic.GameManager;
import com.obreno.wawapak.game.lord.logic.GameStatus;
import com.obreno.wawapak.party3.Party3Util;
import com.obreno.wawapak.scene.RemoteImage;
import com.obreno.wawapak.scene.WaWaSystem;

public class ManHead extends ManChild {
	private ChildObject headBg;
	private ChildObject headChild;

	public ManHead(Context context) {
		super(context);
		// Replaces the 0.9f field default, because field initializers run before this body; the
		// frame scale is the Y/X base ratio, e.g. 1.5 / 1.2 = 1.25.
		BG_SCALE = BaseGameActivity.getScaleYBase480()
				/ BaseGameActivity.getScaleXBase800();
		setTag(TAG);
		setLayerIndex(4);
		setSupportScreenScaleType(SupportingScreenType.DEPPENDING_HEIGHT);

		headBg = new ChildObject(mContext);
		headBg.scale(BG_SCALE, BG_SCALE);
		headBg.setSupportScreenScaleType(SupportingScreenType.DEPPENDING_HEIGHT);
		headBg.addBackground(LBitmapUtil.decodeResource(mContext,
				R.drawable.frame_head_general));// 底图
	}

	@Override
	public void clickDown(int x, int y) {
		super.clickDown(x, y);
	}

	@Override
	public void addChilds() {
		super.addChilds();

		headBg.setAntialias(true);// 抗锯齿
		headBg.setSupportScreenScaleType(SupportingScreenType.DEPPENDING_HEIGHT);// 缩放
		headChild = new ChildObject(mContext);
		// changeFace needs headChild to exist, so headChild is created first; the setPosition that
		// follows replaces changeFace's centered y so the face's center sits at 48% of frame
		// height, e.g. frame 100 and face 40 high gives y = 48 − 20 = 28.
		changeFace(R.drawable.public_head_boy);

		// 重新确定相册位置
		headChild.setPosition(headBg.getWidth() / 2 - headChild.getWidth() / 2,// x
				(int) (headBg.getHeigth() * 0.48f) - headChild.getHeigth() / 2);

		addOneChild(headBg);
		addOneChild(headChild);
	}

	@Override
	public int getWidth() {
		// Size and rect follow the frame, not the whole box; the superclass value is used only
		// while headBg is null.
		return headBg != null ? headBg.getWidth() : super.getWidth();
	}

	@Override
	public int getHeigth() {
		return headBg != null ? headBg.getHeigth() : super.getHeigth();
	}

	@Override
	public Rect getRect() {
		return headBg != null ? headBg.getRect() : super.getRect();
	}

	public static final String TAG = "TestSprite";
	private float BG_SCALE = 0.9f;
	private float HEAD_SCALE = 0.9F;

	public void turnToNormalState() {
		int headId = 0;
		// Seat 0 reads the local user's stored value 31; other seats read the head id from the
		// game context's player array, and any exception there leaves headId at 0.
		if (site == 0) {
			headId = WaWaSystem.sysUser.getIntValue(31);
		} else {
			try {
				headId = GameManager.getInstance().getGameContext()
						.getPlayers()[site].getHeadImgId();
			} catch (Exception e) {
			}
		}
		Bitmap head = RemoteImage.getHeadImage(headId);
		if (isLordRole()) {
			// A lord on the KUWA platform or an SDK3G build gets the laizi face when playTypeID is
			// 4, otherwise the happy face; every other lord gets the happy face.
			if (WaWaSystem.getPlatform().equals("KUWA")
					|| WaWaSystem
							.getActivity()
							.getString(R.string.platform_for_sdk3g)
							.equals(com.obreno.wawapak.party3.Party3Util.NAME_SDK3G)) {
				if (MainActivity.playTypeID == 4) {
					changeFace(GlobalSkins.getInstance(mContext).getOneBitmap(
							BitmapPaths.game_bg_lord_head_laizi));
				} else {
					changeFace(GlobalSkins.getInstance(mContext).getOneBitmap(
							BitmapPaths.game_bg_lord_head_happy)); // 开心的脸
				}
			} else {
				changeFace(GlobalSkins.getInstance(mContext).getOneBitmap(
						BitmapPaths.game_bg_lord_head_happy)); // 开心的脸
			}
		} else {
			// Compares by enum ordinal, so any status declared at or after HAPPY_MING_PAI switches
			// non-lords to the lord_head2 skin; before that, a null remote image falls back to the
			// bundled boy face.
			if (GameManager.getInstance().getGameContext().getGameStatus()
					.ordinal() >= GameStatus.HAPPY_MING_PAI.ordinal()) {
				changeFace(GlobalSkins.getInstance(mContext).getOneBitmap(
						BitmapPaths.game_bg_lord_head2));
			} else {
				if (head != null) {
					changeFace(head);
				} else {
					changeFace(R.drawable.public_head_boy);
				}
			}

		}
	}

	public void continueWait() {

		changeFace(GlobalSkins.getInstance(mContext).getOneBitmap(
				BitmapPaths.game_bg_contiune_head));

	}

	public void hurt() {
		changeFace(GlobalSkins.getInstance(mContext).getOneBitmap(
				BitmapPaths.game_bg_black_head));

		// After 1000 ms the queued task restores the lord face by the same rule as
		// turnToNormalState, or calls turnToNormalState for others.
		mJobQueue.postDlyRun(new JobQueue.Task() {

			@Override
			public void run() {

				if (isLordRole()) {
					if (WaWaSystem.getPlatform().equals("KUWA")
							|| WaWaSystem
									.getActivity()
									.getString(R.string.platform_for_sdk3g)
									.equals(com.obreno.wawapak.party3.Party3Util.NAME_SDK3G)) {
						if (MainActivity.playTypeID == 4) {
							changeFace(GlobalSkins.getInstance(mContext)
									.getOneBitmap(
											BitmapPaths.game_bg_lord_head_laizi));
						} else {
							changeFace(GlobalSkins.getInstance(mContext)
									.getOneBitmap(
											BitmapPaths.game_bg_lord_head_happy)); // 开心的脸
						}
					} else {
						changeFace(GlobalSkins.getInstance(mContext)
								.getOneBitmap(
										BitmapPaths.game_bg_lord_head_happy)); // 开心的脸
					}
				} else {
					turnToNormalState();
				}
			}
		}, 1000);
	}

	@Override
	public void setState(int mManHeadState) {
		LogWawa.i(mManHeadState);
		super.setState(mManHeadState);

		// Only state 1 has an effect here, triggering hurt.
		switch (mManHeadState) {
		case 1:
			hurt();
			break;
		default:
			break;
		}
	}

	/**
	 * @param object
	 *            Bitmap 或者 resId int
	 */
	public void changeFace(Object object) {
		// An argument that is neither Bitmap nor Integer leaves the face empty; headChild must
		// already exist, so this works only after addChilds.
		headChild.reflesh();

		if (object instanceof Bitmap) {
			headChild.addBackground((Bitmap) object);
		} else if (object instanceof Integer) {
			headChild.addBackgroundRes((Integer) object);
		}
		headChild.setSupportScreenScaleType(SupportingScreenType.NO_CHANGE);

		// Either branch scales the face to 90% of the frame on each axis, e.g. frame 100 wide and
		// face 50 wide gives 100 / 50 × 0.9 = 1.8.
		if (GameManager.getInstance().getGameContext().getGameStatus()
				.ordinal() >= GameStatus.HAPPY_MING_PAI.ordinal()) {
			headChild.scale(
					(headBg.getWidth() * 1.00f / headChild.getWidth()) * HEAD_SCALE,
					(headBg.getHeigth() * 1.00f / headChild.getHeigth())
							* HEAD_SCALE);
		} else {
			headChild.scale(
					(headBg.getWidth() * 1.00f / headChild.getWidth()) * 0.9f,
					(headBg.getHeigth() * 1.00f / headChild.getHeigth()) * 0.9f);
		}
		// 重新确定相册位置
		headChild.setPosition(
				headBg.getWidth() / 2 - headChild.getWidth() / 2,// x
				headBg.getHeigth() / 2 - headChild.getHeigth() / 2// y
		);

		// The offsets above are relative to the frame, so the box's own position is added.
		headChild.move(getPosition().x, getPosition().y);

		headBg.reflesh();

		// A member player gets the member frame; a null mPlayer gets the general frame.
		if (mPlayer != null && mPlayer.isMember()) {
			headBg.addBackground(LBitmapUtil.decodeResource(mContext,
					R.drawable.frame_head_member));
		} else {
			headBg.addBackground(LBitmapUtil.decodeResource(mContext,
					R.drawable.frame_head_general));
		}

	}
}
