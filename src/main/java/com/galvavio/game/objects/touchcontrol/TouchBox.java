package com.galvavio.game.objects.touchcontrol;

import android.content.Context;
import android.graphics.Canvas;

import com.galvavio.game.BaseGameActivity;
import com.galvavio.game.objects.ChildObject;

/**
 * Catches the touches on its area, the whole screen unless sized, whether it is visible or not.
 * Visible, it darkens what lies under it, as under a dialog.
 */
public class TouchBox extends ChildObject {
	private int width = BaseGameActivity.screenWidth;
	private int height = BaseGameActivity.screenHeight;
	private boolean visible = false;

	public TouchBox(Context context) {
		super(context);
		mPaint.setColor(0x9F000000);
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeigth(int height) {
		this.height = height;
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public int getHeigth() {
		return height;
	}

	@Override
	public void draw(Canvas canvas) {
		if (visible && canvas != null) {
			canvas.setMatrix(null);
			canvas.drawRect(getRect(), mPaint);
		}
	}
}
