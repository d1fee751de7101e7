package com.galvavio.imageFactory;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;

import com.galvavio.imageFactory.ImageTools.BasePicture;
import com.galvavio.imageFactory.ImageTools.ImageUser;
import com.galvavio.imageFactory.ImageTools.LinearGradientPaintParam;
import com.galvavio.imageFactory.ImageTools.RoundRectPicture;

/**
 * Makes the backgrounds of dialogs, tabs, bubbles and buttons, drawn in code. Sizes are bitmap
 * pixels; a picture's bitmap is recycled when its owner is destroyed, one with a null owner is
 * shared.
 */
public class ImageFactory {
	private static ImageFactory instance;

	public static ImageFactory getInstance() {
		if (instance == null)
			instance = new ImageFactory();
		return instance;
	}

	/**
	 * Recycles every bitmap made for owner.
	 */
	public static void notifyDestroy(ImageUser owner) {
		ImageTools.release(owner);
	}

	/**
	 * A rounded rectangle, shaded from colorTop down to colorBottom, with a border when
	 * borderWidth is above 0. The last argument is not used.
	 */
	public BasePicture getRoundRectPicture(ImageUser owner, int width, int height, int colorTop,
			int colorBottom, int radius, int borderWidth, int borderColor, int reserved) {
		BasePicture picture = new RoundRectPicture(owner, width, height).setRound(radius);
		picture.setDrawParam(new LinearGradientPaintParam(false, height, colorTop, colorBottom));
		if (borderWidth > 0)
			picture.addBorder(borderWidth, borderColor);
		return picture;
	}

	public BasePicture getOval(ImageUser owner, int width, int height, int colorTop, int colorBottom,
			int borderWidth, int borderColor) {
		BasePicture picture = new BasePicture(owner, width, height) {
			@Override
			protected void drawShape(Canvas canvas, Paint paint, float inset) {
				canvas.drawOval(new RectF(inset, inset, width - inset, height - inset), paint);
			}
		};
		picture.setDrawParam(new LinearGradientPaintParam(false, height, colorTop, colorBottom));
		if (borderWidth > 0)
			picture.addBorder(borderWidth, borderColor);
		return picture;
	}

	/**
	 * A speech bubble or tab: a rounded body with a pointer arrowHeight long on the side dir (0
	 * left, 1 top, 2 right, 3 bottom), arrowWidth wide at arrowPos along that side. With
	 * arrowHeight 0 it is a plain tab. A border colour of 0 draws no border.
	 */
	public BasePicture getTalkBg(ImageUser owner, int width, int height, int radius, int dir,
			int arrowPos, int arrowWidth, int arrowHeight, int fillColor, int borderColor) {
		return getTalkBg(owner, width, height, radius, dir, arrowPos, arrowWidth, arrowHeight, 0, 0,
				fillColor, 2, borderColor);
	}

	/**
	 * As above, with the border width, and the arrow's tip moved tipOffset pixels along the side.
	 * The tenth argument is not used.
	 */
	public BasePicture getTalkBg(ImageUser owner, final int width, final int height, final int radius,
			final int dir, final int arrowPos, final int arrowWidth, final int arrowHeight, final int tipOffset,
			int reserved, int fillColor, int borderWidth, int borderColor) {
		BasePicture picture = new BasePicture(owner, width, height) {
			@Override
			protected void drawShape(Canvas canvas, Paint paint, float inset) {
				RectF body = new RectF(dir == 0 ? arrowHeight : 0, dir == 1 ? arrowHeight : 0,
						dir == 2 ? width - arrowHeight : width, dir == 3 ? height - arrowHeight : height);
				body.inset(inset, inset);
				Path path = new Path();
				path.addRoundRect(body, radius, radius, Path.Direction.CW);
				if (arrowHeight > 0) {
					boolean across = dir == 1 || dir == 3;
					float base = dir == 0 ? body.left : dir == 1 ? body.top : dir == 2 ? body.right : body.bottom;
					float tip = dir == 0 || dir == 1 ? inset : (across ? height : width) - inset;
					Path arrow = new Path();
					point(arrow, across, arrowPos - arrowWidth / 2f, base, true);
					point(arrow, across, arrowPos + tipOffset, tip, false);
					point(arrow, across, arrowPos + arrowWidth / 2f, base, false);
					arrow.close();
					path.op(arrow, Path.Op.UNION);
				}
				canvas.drawPath(path, paint);
			}
		};
		picture.getDrawParam().setColor(fillColor);
		if (borderColor != 0 && borderWidth > 0)
			picture.addBorder(borderWidth, borderColor);
		return picture;
	}

	/**
	 * Adds a point given as (along the side, across it).
	 */
	private static void point(Path path, boolean across, float along, float off, boolean first) {
		float x = across ? along : off, y = across ? off : along;
		if (first)
			path.moveTo(x, y);
		else
			path.lineTo(x, y);
	}

	/**
	 * A dialog frame with the title on a banner at its top. frame.x is the corner radius, frame.y
	 * the border width.
	 */
	public BasePicture getTipDialogBg(ImageUser owner, String title, int width, int height, Point frame) {
		BasePicture picture = getRoundRectPicture(owner, width, height, 0xFF1A77C0, 0xFF0B3D6E, frame.x,
				frame.y, 0xFF5FB4EE, Color.WHITE);
		int bannerHeight = height / 7;
		Canvas canvas = new Canvas(picture.getBitmap());
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(0xFF0B4171);
		canvas.drawRoundRect(new RectF(width / 4f, frame.y, width * 3 / 4f, frame.y + bannerHeight), frame.x,
				frame.x, paint);
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(bannerHeight * 0.6f);
		paint.setFakeBoldText(true);
		canvas.drawText(title, width / 2f, frame.y + bannerHeight * 0.75f, paint);
		return picture;
	}

	/**
	 * The bubble of the loading screen's tips, pointing down to the left.
	 */
	public BasePicture getJokerBg(ImageUser owner) {
		return getTalkBg(owner, 400, 140, 30, 3, 80, 40, 24, 0xFFFEFACF, 0xFFFF7F00);
	}

	public BasePicture getShopItem(ImageUser owner, int width, int height) {
		return getRoundRectPicture(owner, width, height, 0xFF2A97DA, 0xFF004B8B, 12, 2, 0xFF11305C, Color.WHITE);
	}

	public BasePicture getPicture(ImageUser owner, int pp) {
		return getPicture(owner, pp, 0, 0, null);
	}

	/**
	 * A preset of {@link PP}. For SPLIT_LINE, length is the line's length (100 when 0); the other
	 * arguments are not used.
	 */
	public BasePicture getPicture(ImageUser owner, int pp, int length, int reserved, Object extra) {
		if (pp == PP.SPLIT_LINE)
			return getRoundRectPicture(owner, length > 0 ? length : 100, 2, 0xFF3B91CD, 0xFF3B91CD, 0, 0, 0,
					Color.WHITE);
		return getRoundRectPicture(owner, 400, 100, 0xFF0D87D3, 0xFF054485, 10, 2, 0xFF2498DD, Color.WHITE);
	}
}
