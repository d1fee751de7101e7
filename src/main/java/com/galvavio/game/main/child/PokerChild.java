/*
 * Renders one playing card: the back or face frame, then a rank bitmap plus a small and a big suit
 * bitmap at fixed fractions of the card size. setValue builds all of these from a suit and a
 * value. scale stores the scale and its inverse so that draw can cancel the matrix scaling of
 * positions. turn and turnSlowly flip the card by narrowing it, swapping face and back, and
 * widening it again, then notify the TurnOverListener. jump toggles a raised offset, and choose
 * adds a grey overlay.
 */
package com.galvavio.game.main.child;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;

import com.galvavio.game.BaseGameActivity;
import com.galvavio.game.data.skin.BitmapPaths;
import com.galvavio.game.data.skin.GlobalSkins;
import com.galvavio.game.listener.WAnimationListener;
import com.galvavio.game.objects.ChildObject;
import com.galvavio.game.util.LBitmapUtil;
import com.obreno.wawapak.game.lord.model.Poker;

import java.util.Vector;

public class PokerChild extends ChildObject {

	private Bitmap smallColorBitmap;
	private Bitmap bigColorBitmap, numberBitmap;
	/**
	 * Small suit bitmaps are static: they are loaded once at 0.7 of the default Y scale and shared
	 * by all cards.
	 */
	private static Bitmap[] SmallColors = null;

	Poker p;

	public PokerChild(Context mContext) {
		super(mContext);
	}

	boolean isFree = false;

	public void setFree(boolean free) {
		isFree = free;
	}

	public boolean isFree() {
		return isFree;
	}

	/**
	 * 扑克需要自定义Draw的数值
	 */
	@Override
	public void draw(Canvas canvas) {
		if (canvas == null)
			return;

		canvas.setMatrix(matrix);

		// The back frame is Bitmaps[0] and the face frame is Bitmaps[1], because setValue adds
		// them in that order; with fewer than two, nothing is drawn, not even the overlay.
		Vector<Bitmap> vector = Bitmaps;
		synchronized (vector) {
			if (Bitmaps.size() < 2)
				return;

			if (!isBack) {
				bitmapIndex = 1;
			} else {
				bitmapIndex = 0;
			}

			// Positions are multiplied by the inverse scale because the matrix scales them again,
			// e.g. scale 0.5 and x 100 draws at 200, which lands at 100 on screen.
			canvas.drawBitmap(Bitmaps.get(bitmapIndex), mPoint.x * X_SCALE_D,
					mPoint.y / Y_SCALE, mPaint);
		}

		if (!isBack) {
			canvas.setDrawFilter(ALIAS_DrawFilter);

			if (smallColorBitmap != null && numberBitmap != null
					&& bigColorBitmap != null) {
				// The rank is drawn at 5% of width and height, the small suit at 6.7% and 33%, and
				// the big suit at 42% and 60%.
				canvas.drawBitmap(numberBitmap,
						(int) (mPoint.x + getWidth() * 0.05)
								* X_SCALE_D,// 计算放大后的偏移
						(int) (mPoint.y + getHeigth() * 0.05) * Y_SCALE_D
						// 计算放大后的偏移
						, mPaint);

				synchronized (smallColorBitmap) {
					if (!smallColorBitmap.isRecycled()) {
						canvas.drawBitmap(smallColorBitmap,
								(int) (mPoint.x + getWidth() * 0.067)
										* X_SCALE_D,
								(int) (mPoint.y + getHeigth() * 0.33)
										* Y_SCALE_D, mPaint);
					}
				}

				canvas.drawBitmap(bigColorBitmap,
						(int) (mPoint.x + getWidth() * 0.42) * X_SCALE_D,
						(int) (mPoint.y + getHeigth() * 0.6) * Y_SCALE_D,
						mPaint);
			}
			canvas.setDrawFilter(null);
		}

		if (isChoose) {
			mPaint.setColor(0x7f7f7f7f);
			// The matrix is reset so the overlay uses getRect's coordinates directly; afterward
			// the paint color is set back to black.
			canvas.setMatrix(null);

			canvas.drawRect(getRect(), mPaint);

			mPaint.setColor(Color.BLACK);
		}
	}

	@Override
	public void scale(float sx, float sy) {
		// 因为是左上角缩放 先记录以上参数
		X_SCALE = sx;
		Y_SCALE = sy;
		X_SCALE_D = 1.0f / X_SCALE;
		Y_SCALE_D = 1.0f / Y_SCALE;

		matrix.setScale(X_SCALE, Y_SCALE);

	}

	@Override
	public void addBackground(Bitmap bitmap) {
		super.addBackground(bitmap);

	}

	@Override
	public void clearBackgroud() {
		super.clearBackgroud();
	}

	/**
	 * 设置 花色 和值 的调用方式
	 * 
	 * @param color
	 * @param value
	 */
	public void setValue(int color, int value) {
		p = new Poker(value, color);
		// The back frame must be added before the face frame so the indices match the ones draw
		// uses.
		setBackFrame();
		setFrontFrame(value);
		setColorAndNumber(value, color);
	}

	public Poker getPoker() {
		return p;
	}

	private boolean isBack = false;

	public void setBack(boolean isBack) {
		this.isBack = isBack;
	}

	private boolean isChoose = false;

	public void choose(boolean choose) {
		isChoose = choose;
	}

	public boolean isChoose() {
		return isChoose;
	}

	private void setBackFrame() {
		addBackground(GlobalSkins.getInstance(mContext).getSeveralBitmaps(
				BitmapPaths.game_list_poker_surface)[3]);
	}

	private void setFrontFrame(int value) {
		switch (value) {
		// Values 13 and 14 get their own face frames (indices 2 and 1), and setColorAndNumber
		// gives them no rank or suits.
		case 13:
			addBackground(GlobalSkins.getInstance(mContext).getSeveralBitmaps(
					BitmapPaths.game_list_poker_surface)[2]);
			break;
		case 14:
			addBackground(GlobalSkins.getInstance(mContext).getSeveralBitmaps(
					BitmapPaths.game_list_poker_surface)[1]);
			break;
		default:
			addBackground(GlobalSkins.getInstance(mContext).getSeveralBitmaps(
					BitmapPaths.game_list_poker_surface)[0]);
			break;
		}
	}

	private void setColorAndNumber(int value, int color) {
		if (value >= 13)
			return;// 如果是王 就返回
		int tempColor = color;
		// isFree is read here, so setFree must come before setValue; a free card uses suit index
		// 4.
		if (isFree) {
			tempColor = 4;
		}
		Matrix m = new Matrix();
		m.setScale(.7f, .7f);

		bigColorBitmap = GlobalSkins.getInstance(mContext).getSeveralBitmaps(
				BitmapPaths.game_list_poker_flower)[tempColor];
		if (SmallColors == null) {
			SmallColors = LBitmapUtil.getBitmaps(mContext,
					BitmapPaths.game_list_poker_flower, 1, 5,
					BaseGameActivity.getDefaultScaleY() * .7f);
		}
		smallColorBitmap = SmallColors[tempColor];

		// Color parity picks one of two 13-entry halves of the rank array: values 11–12 map to 0–1
		// and lower values to value+2, with odd colors in the first half and even colors 13
		// further on; e.g. value 5 with an even color reads index 20.
		if (value > 10)
		{
			int i = value - 10 - 1;
			if (color % 2 == 1)// depends on color 红 or 黑
			{
				numberBitmap = GlobalSkins.getInstance(mContext)
						.getSeveralBitmaps(BitmapPaths.game_list_poker_num)[i];
			} else {
				numberBitmap = GlobalSkins.getInstance(mContext)
						.getSeveralBitmaps(BitmapPaths.game_list_poker_num)[i
						+ 13];
			}
		} else {
			if (color % 2 == 1)// depends on color 红 or 黑
			{
				numberBitmap = GlobalSkins.getInstance(mContext)
						.getSeveralBitmaps(BitmapPaths.game_list_poker_num)[value + 2];
			} else {
				numberBitmap = GlobalSkins.getInstance(mContext)
						.getSeveralBitmaps(BitmapPaths.game_list_poker_num)[value
						+ 13 + 2];
			}
		}
	}

	private int isUp = -1;

	public void jump() {
		// isUp starts at -1, so the first call moves the card up by 20% of its height and later
		// calls alternate, e.g. height 100 moves −20, then +20; isUp() is true after an odd number
		// of calls.
		move(0, (int) (isUp * getHeigth() * 0.2));
		isUp = -isUp;

	}

	public boolean isUp() {
		return isUp > 0 ? true : false;
	}

	/**
	 * 扑克原地翻转
	 */
	public void turn() {
		final float tempScale_x = X_SCALE;
		final float tempScale_y = Y_SCALE;
		// Scales x down to 0.1 over 150 ms; when that ends, the listener is swapped, the face
		// flipped and the width restored over 200 ms, and the second end fires turnBackOver and
		// clears the listener.
		scaleTo(tempScale_x, tempScale_y, .1f, tempScale_y, 150);

		setAnimationListener(new WAnimationListener() {

			@Override
			public void animationStart(ChildObject object) {

			}

			@Override
			public void animationEnd(ChildObject object) {
				setAnimationListener(new WAnimationListener() {

					@Override
					public void animationStart(ChildObject object) {

					}

					@Override
					public void animationEnd(ChildObject object) {
						turnBackOver();
						setAnimationListener(null);
					}
				});
				setBack(!isBack);
				scaleTo(.1f, tempScale_y, tempScale_x, tempScale_y, 200);
			}
		});
	}

	/**
	 * 扑克翻转
	 */
	public void turnSlowly() {

		final float tempScale_x = X_SCALE;
		final float tempScale_y = Y_SCALE;
		// The same flip as turn, with 250 ms and 320 ms phases.
		scaleTo(tempScale_x, tempScale_y, .1f, tempScale_y, 250);

		setAnimationListener(new WAnimationListener() {

			@Override
			public void animationStart(ChildObject object) {

			}

			@Override
			public void animationEnd(ChildObject object) {
				setAnimationListener(new WAnimationListener() {

					@Override
					public void animationStart(ChildObject object) {

					}

					@Override
					public void animationEnd(ChildObject object) {
						turnBackOver();
						setAnimationListener(null);
					}
				});
				setBack(!isBack);
				scaleTo(.1f, tempScale_y, tempScale_x, tempScale_y, 320);
			}
		});
	}

	public int getPokerSoundId() {
		return -1;
	}

	public void turnBackOver() {
		if (mTurnOverListener != null) {
			mTurnOverListener.over();
		}
	}

	TurnOverListener mTurnOverListener = null;

	public void setTurnBackListener(TurnOverListener mTurnOverListener) {
		this.mTurnOverListener = mTurnOverListener;
	}

	public void push(int x, int y, int duration) {
		// Slides from the current position to (x, y) over duration.
		moveTo(getPosition().x, getPosition().y, x, y, duration);
	}

}
