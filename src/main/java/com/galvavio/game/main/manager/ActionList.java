/*
 * Builds one horizontal row of action buttons from a list of text indexes, lays it out centred on
 * screen, and reports clicks to subclasses through itemClick. createActionButtons must run before
 * the other methods, since it creates actionButtonList, which they all use. closePositions holds a
 * disabled flag for each of up to four buttons: closeItemClick greys buttons out and openItemClick
 * restores them. The inner ActionListBox adds extra per-button offsets on top of the list's normal
 * spacing, and uses them for hit-testing and for the shared clockPosition.
 */
package com.galvavio.game.main.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Point;

import com.galvavio.game.BaseGameActivity;
import com.galvavio.game.data.skin.BitmapPaths;
import com.galvavio.game.data.skin.GlobalSkins;
import com.galvavio.game.listener.WAnimationListener;
import com.galvavio.game.listener.WItemClickListener;
import com.galvavio.game.main.adapter.ActionAdapter;
import com.galvavio.game.objects.ChildObject;
import com.galvavio.game.objects.impl.LSListChildBox;
import com.galvavio.game.util.LBitmapUtil;
import com.galvavio.game.util.LogWawa;
import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.game.lord.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class ActionList implements WItemClickListener {
	/**
	 * Disabled flags indexed by button position; only four slots, so positions 0 to 3 are the
	 * valid range for closeItemClick and openItemClick.
	 */
	protected boolean[] closePositions = { false, false, false, false };
	public static final int T_NORMAL = 0;
	public static final int T_MAX_DISTANCE = 1;
	private int type;
	BaseGameActivity mActivity;
	Context mContext;
	/**
	 * Shared by all instances and written only once, by the first four-button list whose wakeUp
	 * runs while x is still 0.
	 */
	public static Point clockPosition = new Point();

	public ActionList(BaseGameActivity p) {
		mActivity = p;
		mContext = p.getBaseContext();
	}

	public void showActionList() {
		// Clears every disabled flag; the manager calls this after createButton, so a flag set
		// inside createButton is undone here while its grey filter stays on.
		closePositions = new boolean[] { false, false, false, false };
		actionButtonList.setAnimationListener(new WAnimationListener() {

			@Override
			public void animationStart(ChildObject child) {
			}

			@Override
			public void animationEnd(ChildObject child) {
				// One-shot listener: it detaches itself when the first animation ends.
				actionButtonList.setAnimationListener(null);
			}
		});
		// Sets the list to the position it already has.
		actionButtonList.setPosition(actionButtonList.getPosition().x,
				actionButtonList.getPosition().y);
	}

	public void createButton() {
	}

	ActionListBox actionButtonList;

	protected void setType(int t) {
		type = t;
	}

	private static Bitmap action_button_gameover = null;

	/**
	 * Reads ActionListManager.STATE_CURRENT, so the manager sets the state before calling
	 * createButton.
	 */
	public void createActionButtons(int[] textImagesResList) {
		actionButtonList = new ActionListBox(mContext);
		Bitmap actionBg = GlobalSkins.getInstance(mContext).getOneBitmap(
				BitmapPaths.game_bg_play_btn);
		if (ActionListManager.STATE_CURRENT == ActionListManager.STATE_GAMEOVER) {
			// The game-over background is cached in a static field and decoded again only if it is
			// missing or its pixels have been recycled.
			if (action_button_gameover == null
					|| action_button_gameover.isRecycled()) {
				action_button_gameover = LBitmapUtil.decodeResource(mContext,
						R.drawable.bg_btn_green_1);
			}
			actionBg = action_button_gameover;
		}
		ActionAdapter actionAdapter = new ActionAdapter(mContext);
		actionAdapter.setBackground(actionBg);
		actionAdapter.setTextList(textImagesResList);

		// Gap between buttons is a fraction of the scaled background width: 0.8 by default (two
		// buttons), 0.07 for four, 0.4 for three.
		int actlinespace = (int) (actionBg.getWidth()
				* BaseGameActivity.getDefaultScaleX() * 0.8f);
		if (textImagesResList.length == 4) {
			actlinespace = (int) (actionBg.getWidth()
					* BaseGameActivity.getDefaultScaleX() * 0.07f);
			if (MainActivity.lordType != 98) {
				// Only the second button and those after it move right, which widens the gap
				// between the first two buttons where the clock is placed.
				actionButtonList.setItemSpaces(new int[] {
						0,
						(int) ((80) * BaseGameActivity.getScaleXBase800()), 0,
						0 });
			}
		}
		if (textImagesResList.length == 3) {
			actlinespace = (int) (actionBg.getWidth()
					* BaseGameActivity.getDefaultScaleX() * 0.4f);
		}
		switch (type) {
		case T_NORMAL:

			break;

		case T_MAX_DISTANCE:
			// Offsets add up in wakeUp: with a screen width of 1000, both buttons move by -140,
			// then the second moves +250 more, ending 110 to the right.
			actionButtonList.setItemSpaces(new int[] {
					(int) (-BaseGameActivity.screenWidth * 0.14f),
					(int) (BaseGameActivity.screenWidth * 0.25f) });
			break;
		}

		actionButtonList.setLineSpace(actlinespace);
		actionButtonList.setScroll(false);
		// Centres the row on a vertical line: x = centreX - (n * scaledBgWidth + (n - 1) * gap) /
		// 2. Example with three buttons, a width of 100, scale 1 and a gap of 40: the row is 380
		// wide, so x = 0.5 * screenWidth - 190. Four-button rows are centred at 0.445 of the
		// screen width rather than half.
		if (textImagesResList.length == 4) {
			actionButtonList.setPosition((int) (BaseGameActivity.screenWidth * 0.445f)
					- (int) ((actionBg.getWidth() * textImagesResList.length * BaseGameActivity
							.getDefaultScaleX() + (textImagesResList.length - 1) * actlinespace) / 2.0f),
					(int) (BaseGameActivity.screenHeight * 0.470f));
		} else {
			actionButtonList
					.setPosition(
							(int) (BaseGameActivity.screenWidth * 0.50f)
									- (int) ((actionBg.getWidth()
											* textImagesResList.length * BaseGameActivity
											.getDefaultScaleX() + (textImagesResList.length - 1) * actlinespace) / 2.0f),
							(int) (BaseGameActivity.screenHeight * 0.470f));
		}
		actionButtonList.setAdapter(actionAdapter);
		actionButtonList.setItemClickListener(this);

		addOneChild(actionButtonList);
	}

	@Override
	public void itemClick(ChildObject obj, int position, long id) {
		if (closePositions[position]) {
		}
	}

	public void closeItemClick(int[] postions) {
		for (int position : postions) {
			// Throws if a position is 4 or more, because closePositions has four slots.
			closePositions[position] = true;
		}
		ColorMatrix cm = new ColorMatrix();
		// Saturation 0 renders the button in greyscale.
		cm.setSaturation(0);
		ColorMatrixColorFilter cf = new ColorMatrixColorFilter(cm);
		for (int position : postions) {
			actionButtonList.getItemChild(position).setColorFilter(cf);

		}
	}

	public void openItemClick(int[] postions) {
		for (int position : postions) {
			closePositions[position] = false;
		}
		ColorMatrix cm = new ColorMatrix();
		// An identity scale, which restores the button's original colours.
		cm.setScale(1, 1, 1, 1);
		ColorMatrixColorFilter cf = new ColorMatrixColorFilter(cm);
		for (int position : postions) {
			actionButtonList.getItemChild(position).setColorFilter(cf);
		}
	}

	public void addOneChild(ChildObject obj) {
		mActivity.addOneChild(obj);
	}

	public void clear() {
		mActivity.removeOneChild(actionButtonList);
	}

	public ChildObject getItemChild(int position) {
		return actionButtonList.getItemChild(position);
	}

	class ActionListBox extends LSListChildBox {

		/**
		 * Extra horizontal offset for each button; setItemSpaces appends, so repeated calls make
		 * the list longer.
		 */
		List<Integer> itemSpaces = new ArrayList<Integer>();

		public ActionListBox(Context context) {
			super(context);
		}

		public void setItemSpaces(int[] spaces) {
			if (spaces != null) {
				for (int i = 0; i < spaces.length; i++) {
					itemSpaces.add(spaces[i]);
				}
			}
		}

		@Override
		public void wakeUp() {
			super.wakeUp();
			// Offset i moves button i and every button after it, so each offset shifts the rest of
			// the row along with it.
			for (int i = 0; i < itemSpaces.size(); i++) {
				for (int j = i; j < box.size(); j++) {
					box.get(j).move(itemSpaces.get(i), 0);
				}
			}
			// place the clock between the first two buttons
			if (box.size() == 4 && clockPosition.x == 0) {
				// x is the midpoint between the right edge of button 0 and the left edge of button
				// 1; y is 30% down button 0.
				clockPosition.x = (box.get(0).getPosition().x
						+ box.get(0).getWidth() + box.get(1).getPosition().x) / 2;
				clockPosition.y = (int) (box.get(0).getPosition().y + box
						.get(0).getHeigth() * 0.3f);

			}
		}

		@Override
		public void itemClick(int x, int y) {
			if (itemClickListener != null) {
				// Walks the buttons left to right, taking away each button's width, the line space
				// and its extra offset, until the remainder goes negative; the number of buttons
				// passed is the clicked index.
				int selectX = x - getPosition().x;
				int position = 0;
				try {
					for (int i = 0; i < box.size(); i++) {
						ChildObject v = box.get(i);
						selectX -= (v.getWidth() + LINE_SPACE)
								+ itemSpaces.get(i).intValue();
						if (selectX < 0) {
							break;
						}
						position++;
					}
				} catch (Exception e) {
					// Reached when itemSpaces has fewer entries than box; counting then carries on
					// from the current selectX and position, using only widths and LINE_SPACE.
					for (ChildObject v : box) {
						selectX -= (v.getWidth() + LINE_SPACE);
						if (selectX < 0) {
							break;
						}
						position++;
					}
				}

				LogWawa.i("position:" + position);
				// Clicks that land in a gap to the right of the button are ignored.
				if (x <= box.get(position).getWidth()
						+ box.get(position).getPosition().x) {
					itemClickListener.itemClick(box.get(position), position,
							position);
				}
			}
		}

		@Override
		public int getWidth() {
			// The offsets move the buttons, so they are added to the reported width.
			int width = super.getWidth();
			for (int t : itemSpaces) {
				width += t;
			}
			return width;
		}
	}
}
