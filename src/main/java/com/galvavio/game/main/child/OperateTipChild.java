/*
 * Shows an operation hint: a dark rounded, feathered panel with yellow text wrapped into rows of
 * nine characters. setBoundary, and then setType or setText, must run before addChilds, which
 * reads both bg and content. The panel bitmap is static and built once, and the static showed
 * flags record which of the two hint types were set.
 */
package com.galvavio.game.main.child;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.galvavio.game.BaseGameActivity;
import com.galvavio.game.objects.ChildBox;
import com.galvavio.game.objects.ChildObject;
import com.galvavio.game.objects.SupportingScreenType;
import com.galvavio.game.objects.impl.SimpleTextChild;
import com.galvavio.imageFilters.FeatherFilter;
import com.obreno.wawagame.jjHL360lord.R;

public class OperateTipChild extends ChildBox {

	public OperateTipChild(Context mContext) {
		super(mContext);
	}

	static Bitmap bmp;
	ChildObject bg;

	/**
	 * 生成圆角羽化的提示背景（共享），并创建背景子对象
	 * 
	 * @param width
	 * @param height
	 */
	public void setBoundary(int width, int height) {
		// The first call's width and height fix the shared bitmap; later calls reuse it whatever
		// size they pass, until it is recycled.
		if (bmp == null || bmp.isRecycled()) {
			Bitmap temp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(temp);
			Paint p = new Paint();
			p.setColor(0xff5F5F5F);
			// Draws a grey rounded rect, then a darker one inset by 2×scaleY, feathers the result,
			// and finally clips to a rounded path of radius 10×scaleY so the feathered edge keeps
			// its rounded corners.
			c.drawRoundRect(new RectF(0, 0, temp.getWidth(), temp.getHeight()),
					10, 10, p);
			p.setColor(0xff1F1F1F);
			c.drawRoundRect(
					new RectF(2 * BaseGameActivity.getScaleYBase480(),
							2 * BaseGameActivity.getScaleYBase480(),
							temp.getWidth() - 2 * BaseGameActivity.getScaleYBase480(),
							temp.getHeight() - 2 * BaseGameActivity.getScaleYBase480()),
					2 * BaseGameActivity.getScaleYBase480(),
					2 * BaseGameActivity.getScaleYBase480(), p);
			FeatherFilter fil = new FeatherFilter(temp);
			Bitmap temp2 = fil.imageProcess().getDstBitmap();

			Path path = new Path();
			path.addRoundRect(new RectF(0, 0, temp2.getWidth(), temp2.getHeight()),
					10 * BaseGameActivity.getScaleYBase480(),
					10 * BaseGameActivity.getScaleYBase480(), Path.Direction.CCW);
			bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas c1 = new Canvas(bmp);
			c1.setDrawFilter(ALIAS_DrawFilter);
			c1.clipPath(path);
			c1.drawBitmap(temp2, new Matrix(), p);
			// Only the intermediate bitmaps are recycled; bmp stays shared by every tip instance.
			temp.recycle();
			temp2.recycle();
		}

		bg = new ChildObject(mContext);
		bg.setAlpha(100);
		bg.setSupportScreenScaleType(SupportingScreenType.NO_CHANGE);
		bg.setAntialias(true);
		bg.addBackground(bmp);
	}

	public static boolean[] showed = new boolean[2];

	public void setType(int type) {
		// type must be 0 or 1, the length of showed.
		showed[type] = true;
		switch (type) {
		case 0:
			setText(mContext.getString(R.string.Tip_Operate_MoveTurnOut));

			break;
		case 1:
			setText(mContext.getString(R.string.Tip_Operate_DoubleClick));

		}
	}

	String content;

	public void setText(String text) {
		content = text;
	}

	@Override
	public void addChilds() {
		addOneChild(bg);

		// The row count is the ceiling of length / 9, e.g. 20 characters give 3 rows: 0–9, 9–18
		// and 18–20.
		line = content.length() / word_count;
		if (content.length() % word_count > 0) {
			line++;
		}

		for (int i = 0; i < line; i++) {
			SimpleTextChild item = new SimpleTextChild(mContext);
			item.getPaint().setTextSize(20 * BaseGameActivity.getScaleYBase480());
			item.getPaint().setColor(Color.YELLOW);

			String s = null;
			if ((i + 1) * word_count < content.length()) {
				s = content.substring(word_count * i, (i + 1) * word_count);
			} else {
				s = content.substring(word_count * i, content.length());
			}

			item.setText(s);

			// Rows are centered horizontally at (i+2)/(line+2) of the panel height, e.g. 3 rows in
			// 100 px sit at 40, 60 and 80.
			item.setPosition(getWidth() / 2 - item.getWidth() / 2,
					(i + 2) * getHeigth() / (line + 2));
			addOneChild(item);
		}
	}

	private int word_count = 9;
	private int line = 4;

	@Override
	public int getWidth() {
		return bg.getWidth();
	}

	@Override
	public int getHeigth() {
		return bg.getHeigth();
	}

}
