/*
 * Plays emoticon ("magic face") animations on the table and builds a preview sheet of all faces,
 * translating between a face's position in magicPaths (the logic index) and the id sent over the
 * network. The constructor fills the two-way mapping and loads the name and colour arrays that
 * every other method indexes by logic index. sendFaceAnim turns a logic index into a network id
 * for GameManager, and showMagic(int, int) turns a received network id back into a logic index
 * before drawing. Drawn faces and captions are added to the activity's dialog layer and removed
 * again by a background thread.
 */
package com.galvavio.game.main.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.Toast;

import com.galvavio.game.BaseGameActivity;
import com.galvavio.game.data.skin.BitmapPaths;
import com.galvavio.game.data.skin.GlobalSkins;
import com.galvavio.game.objects.ChildObject;
import com.galvavio.game.objects.SupportingScreenType;
import com.galvavio.game.objects.impl.AnimationSingleChild;
import com.galvavio.game.objects.impl.ClipChild;
import com.galvavio.game.objects.impl.SimpleTextChild;
import com.galvavio.game.util.LBitmapUtil;
import com.galvavio.game.util.LogWawa;
import com.galvavio.imageFactory.ImageTools;
import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.game.lord.logic.GameManager;
import com.obreno.wawapak.scene.WaWaSystem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MagicManager {
	/**
	 * Asset paths of the face sprite sheets; the array position is the logic index used by
	 * magicIndexs, margic_face_tips and margic_face_colors.
	 */
	public final static String[] magicPaths = { BitmapPaths.game_face_baohan,
			BitmapPaths.game_face_bishi, BitmapPaths.game_face_bugeili,
			BitmapPaths.game_face_daku, BitmapPaths.game_face_deyi,
			BitmapPaths.game_face_fennu, BitmapPaths.game_face_gandong,
			BitmapPaths.game_face_jiong, BitmapPaths.game_face_kaixin,
			BitmapPaths.game_face_shayan, BitmapPaths.game_face_shuizhaole,
			BitmapPaths.game_face_tixing, };

	/**
	 * Static, but only filled when a MagicManager is constructed, so GetMagicBitmap and showMagic
	 * need one built first.
	 */
	public static String[] margic_face_tips = null;
	public static int[] margic_face_colors = null;

	/**
	 * Maps logic index to network id; the values are searched in reverse by getMagicLogicIndex, so
	 * each network id must stay unique.
	 */
	private final Map<Integer, Integer> magicIndexs = new HashMap<Integer, Integer>();
	BaseGameActivity mActivity;
	Context mContext;

	public MagicManager(BaseGameActivity activity) {
		this.mActivity = activity;
		mContext = activity.getBaseContext();
		// 逻辑索引 -> 网络存储索引
		magicIndexs.put(11, 1004);
		magicIndexs.put(8, 654);
		magicIndexs.put(5, 65);
		magicIndexs.put(0, 1000);
		magicIndexs.put(1, 651);
		magicIndexs.put(2, 1001);
		magicIndexs.put(3, 1005);
		magicIndexs.put(4, 655);
		magicIndexs.put(6, 1002);
		magicIndexs.put(7, 656);
		magicIndexs.put(9, 0);
		magicIndexs.put(10, 1003);

		margic_face_tips = activity.getResources().getStringArray(
				R.array.array_face_names);

		margic_face_colors = activity.getResources().getIntArray(
				R.array.array_face_color);
	}

	/**
	 * Example: a network id of 654 maps to logic index 8 and shows magicPaths[8] with its caption
	 * and colour; an id not in the map gives -1, so nothing is shown.
	 */
	public void showMagic(int site, int netIndex) {
		LogWawa.i("netIndex:" + netIndex);
		// 播放时，需要将网络传过来的索引转换为逻辑索引，当播放时需要使用
		int logicId = getMagicLogicIndex(netIndex);
		LogWawa.i("logicId:" + logicId);
		if (logicId >= 0 && logicId <= (magicPaths.length - 1)) {
			showMagic(site, magicPaths[logicId], margic_face_tips[logicId],
					margic_face_colors[logicId]);
		}
	}

	/**
	 * Shows one face sprite at the seat given by site, with its caption under or over it, and
	 * schedules both for removal after the caption flashes.
	 */
	private void showMagic(int site, String path, String tip, int color) {
		LogWawa.i("site:" + site + " paths:" + path + " t:" + tip);
		final AnimationSingleChild child = new AnimationSingleChild(mContext);
		Bitmap b = LBitmapUtil.decodeBitmapFromAssets(mContext, path);
		child.addBackground(b, true);
		// Wide sheets, with an aspect ratio above this threshold, are treated as three frames in
		// one row; the others are treated as two frames.
		if (1.0 * b.getWidth() / b.getHeight() > 1.6986666666666668) {
			child.setRowAndCol(1, 3);
			child.setPlayBoundary(0, 3, 0, 0);
		} else {
			child.setRowAndCol(1, 2);
			child.setPlayBoundary(0, 2, 0, 0);
		}
		// Seat 0 is centred and raised by 22 scaled pixels, seat 1 is at three quarters of the
		// width and seat 2 at one quarter. Any other site leaves the position unset.
		switch (site) {
		case 0:
			child.setPosition(
					(int) (BaseGameActivity.screenWidth * 0.5 - child
							.getWidth() / 2),
					(int) (BaseGameActivity.screenHeight * 0.5
							- child.getHeigth() / 2 - 22 * BaseGameActivity
							.getScaleYBase480()));
			break;
		case 1:
			child.setPosition(
					(int) (BaseGameActivity.screenWidth * 0.75 - child
							.getWidth() / 2),
					(int) (BaseGameActivity.screenHeight * 0.30 - child
							.getHeigth() / 2));
			break;
		case 2:
			child.setPosition(
					(int) (BaseGameActivity.screenWidth * 0.25 - child
							.getWidth() / 2),
					(int) (BaseGameActivity.screenHeight * 0.30 - child
							.getHeigth() / 2));
			break;

		}
		mActivity.addOneDialogChild(child);

		child.start();// 播放动画

		// 闪烁文字
		final SimpleTextChild textChild = new SimpleTextChild(mContext);
		textChild.setText(tip);
		textChild.getPaint().setColor(color);
		textChild.setBorder(2, 0xffffffff);
		textChild.setSupportScreenScaleType(SupportingScreenType.NO_CHANGE);
		textChild.getPaint().setTextSize(
				20.0f * BaseGameActivity.getScaleYBase480());
		int marginY = (int) (30.0f * BaseGameActivity.getScaleYBase480());
		// The caption is placed from the face's final position, so the face must be positioned
		// first; for seat 1 it sits near the bottom edge of the face, for seats 0 and 2 near the
		// top.
		switch (site) {
		case 0:
			textChild.setPosition(
					(int) (child.getPosition().x + child.getWidth() / 2 - textChild
							.getWidth() / 2),
					(int) (child.getPosition().y + marginY));
			break;
		case 1:
			textChild.setPosition(
					(int) (child.getPosition().x + child.getWidth() / 2 - textChild
							.getWidth() / 2),
					(int) (child.getPosition().y + child.getHeigth() - marginY));
			break;
		case 2:
			textChild.setPosition(
					(int) (child.getPosition().x + child.getWidth() / 2 - textChild
							.getWidth() / 2),
					(int) (child.getPosition().y + marginY));
			break;
		default:
			break;
		}
		mActivity.addOneDialogChild(textChild);
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// 20 steps of 100 ms, about 2 seconds, alternating the text size between 22
					// and 20 scaled units to make the caption pulse; the face and caption are then
					// removed together.
					for (int i = 0; i < 20; i++) {
						Thread.sleep(100);
						if (i % 2 == 0) {
							textChild
									.getPaint()
									.setTextSize(
											22.0f * BaseGameActivity
													.getScaleYBase480());
						} else {
							textChild
									.getPaint()
									.setTextSize(
											20.0f * BaseGameActivity
													.getScaleYBase480());
						}
					}
					mActivity.removeOneDialogChild(child);
					mActivity.removeOneDialogChild(textChild);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			}
		}).start();
	}

	ChildObject chooseObject;

	public void showMagicStore() {
	}

	public void showMagicStore2() {
	}

	private int marginY = 0;

	final List<ChildObject> childBoxs = new ArrayList<ChildObject>();

	/**
	 * Rate limit: a send is refused with a toast if it comes less than 5000 ms after the last
	 * accepted send. Refused calls do not update lastSendTime, so with sends at 0, 3000 and 6000
	 * ms the second is refused and the third goes through.
	 */
	public void sendFaceAnim(int magicId) {
		// 延迟5s
		if (lastSendTime == 0) {
			lastSendTime = System.currentTimeMillis();
		} else {
			if (System.currentTimeMillis() - lastSendTime < (5000)) {
				Toast.makeText(mContext, "您发表情过于频繁！", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		lastSendTime = System.currentTimeMillis();
		// 当发送给服务器时，需要将逻辑索引转换为存储索引放送给服务器
		GameManager.getInstance().sendPropRequest(getMagicNetIndex(magicId));
	}

	/**
	 * Draws every face's first frame and its caption onto a fresh 700×400 bitmap laid out as a
	 * grid.
	 */
	public static Bitmap GetMagicBitmap() {
		Bitmap bg = ImageTools.createBitmap(700, 400);
		Canvas canvas = new Canvas(bg);

		int lines = 2;
		// Ceiling of faces per row: 12 faces over 2 rows give 6 per row, while 13 would give 6.5 >
		// 6 and round up to 7.
		int lineSize = magicPaths.length / lines;
		if ((1.0f * magicPaths.length / lines) > lineSize) {
			lineSize++;
		}
		// Cell width and height after reserving 30 and 45 scaled pixels of margin.
		float itemWith = 1.0f * (bg.getWidth() - 30.0f * BaseGameActivity
				.getScaleYBase480()) / lineSize;
		float itemHeight = 1.0f * (bg.getHeight() - 45.0f * BaseGameActivity
				.getScaleYBase480()) / lines;
		for (int i = 0; i < magicPaths.length; i++) {
			int magicId = i;
			String path = magicPaths[magicId];
			ClipChild child = new ClipChild(WaWaSystem.getActivity());
			Bitmap b = GlobalSkins.getInstance(WaWaSystem.getActivity())
					.getOneBitmap(path);
			child.addBackground(b);
			if (1.0 * b.getWidth() / b.getHeight() > 1.5679999999999998) {
				child.setRowAndCol(1, 3);
			} else {
				child.setRowAndCol(1, 2);
			}
			child.setCurrentBitmapPos(0, 0);
			child.setSupportScreenScaleType(SupportingScreenType.NO_CHANGE);
			// Column is i % lineSize and row is i / lineSize, using integer division. Each face is
			// centred horizontally in its cell and aligned to the cell bottom, offset by a 15 and
			// 10 scaled margin.
			child.setPosition((int) (0.0f + 15.0f
					* BaseGameActivity.getScaleYBase480() + i % lineSize
					* itemWith + (itemWith - child.getWidth()) / 2.0f),
					(int) (0.0f + 10.0f
							* BaseGameActivity.getScaleYBase480() + i / lineSize
							* itemHeight + itemHeight - child.getHeigth()));

			child.draw(canvas);

			// 表情名称
			SimpleTextChild textChild = new SimpleTextChild(
					WaWaSystem.getActivity());
			textChild.setText(margic_face_tips[magicId]);
			textChild.getPaint().setColor(margic_face_colors[magicId]);
			textChild.setBorder(2, 0xffffffff);
			textChild.setSupportScreenScaleType(SupportingScreenType.NO_CHANGE);
			textChild.getPaint().setTextSize(
					20.0f * BaseGameActivity.getScaleYBase480());
			// The caption is placed one face height plus one text height below the face's top.
			int marginY = child.getHeigth() + textChild.getHeigth();
			textChild.setPosition(
					(int) (child.getPosition().x + child.getWidth() / 2 - textChild
							.getWidth() / 2),
					(int) (child.getPosition().y + marginY));
			textChild.draw(canvas);
		}

		return bg;
	}

	/**
	 * Removes every child held in childBoxs from the dialog layer on a separate thread.
	 */
	public void clearDialog() {
		LogWawa.i();
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (ChildObject child : childBoxs) {
					mActivity.removeOneDialogChild(child);
				}
			}
		}).start();
	}

	long lastSendTime = 0;

	/**
	 * 根据逻辑索引获取网络存储索引
	 */
	private int getMagicNetIndex(int logicIndex) {
		return magicIndexs.get(logicIndex);
	}

	/**
	 * 根据网络索引获取逻辑索引，找不到时返回-1
	 */
	private int getMagicLogicIndex(int netIndex) {
		Iterator<Map.Entry<Integer, Integer>> iterator = magicIndexs
				.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<Integer, Integer> tmp = iterator.next();
			if (tmp.getValue() == netIndex) {
				return tmp.getKey();
			}
		}
		return -1;
	}
}
