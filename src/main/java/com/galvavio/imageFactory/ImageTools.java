package com.galvavio.imageFactory;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pictures drawn in code, and the bitmaps kept for their owners until
 * {@link ImageFactory#notifyDestroy(ImageUser)}.
 */
public class ImageTools {

	/**
	 * An owner of pictures (an activity or a dialog): its bitmaps are recycled when it is
	 * destroyed.
	 */
	public interface ImageUser {
	}

	private static final Map<ImageUser, List<Bitmap>> owned = new HashMap<ImageUser, List<Bitmap>>();

	public static Bitmap createBitmap(int width, int height) {
		return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	}

	/**
	 * Keeps bitmap until owner is destroyed. A null owner shares it: it is never recycled.
	 */
	public static void register(ImageUser owner, Bitmap bitmap) {
		if (owner == null || bitmap == null)
			return;
		synchronized (owned) {
			List<Bitmap> list = owned.get(owner);
			if (list == null)
				owned.put(owner, list = new ArrayList<Bitmap>());
			if (!list.contains(bitmap))
				list.add(bitmap);
		}
	}

	static void release(ImageUser owner) {
		List<Bitmap> list;
		synchronized (owned) {
			list = owned.remove(owner);
		}
		if (list != null)
			for (Bitmap b : list)
				b.recycle();
	}

	/**
	 * The paint of a picture: one colour, or a linear gradient from start to end over length
	 * pixels, across (horizontal) or down.
	 */
	public static class LinearGradientPaintParam {
		private boolean horizontal;
		private int length, start, end;

		public LinearGradientPaintParam(boolean horizontal, int length, int start, int end) {
			this.horizontal = horizontal;
			this.length = length;
			this.start = start;
			this.end = end;
		}

		public void setColor(int color) {
			start = end = color;
		}

		void apply(Paint paint) {
			paint.setColor(start);
			if (start != end)
				paint.setShader(new LinearGradient(0, 0, horizontal ? length : 0, horizontal ? 0 : length,
						start, end, Shader.TileMode.CLAMP));
		}
	}

	/**
	 * A picture of one shape, filled with its paint param. The bitmap is drawn on the first
	 * getBitmap or getDrawable, so the setters count until then; borders and added pictures are
	 * drawn onto it at once.
	 */
	public abstract static class BasePicture {
		protected final ImageUser owner;
		protected final int width, height;
		private LinearGradientPaintParam drawParam = new LinearGradientPaintParam(false, 0, 0xFFFFFFFF, 0xFFFFFFFF);
		private Bitmap bitmap;
		private Drawable drawable;

		public BasePicture(ImageUser owner, int width, int height) {
			this.owner = owner;
			this.width = width;
			this.height = height;
		}

		/**
		 * Draws the shape with paint, inset pixels inside the picture's edges.
		 */
		protected abstract void drawShape(Canvas canvas, Paint paint, float inset);

		public LinearGradientPaintParam getDrawParam() {
			return drawParam;
		}

		public void setDrawParam(LinearGradientPaintParam param) {
			drawParam = param;
		}

		public Bitmap getBitmap() {
			if (bitmap == null) {
				bitmap = createBitmap(width, height);
				Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
				drawParam.apply(paint);
				drawShape(new Canvas(bitmap), paint, 0);
				register(owner, bitmap);
			}
			return bitmap;
		}

		/**
		 * One Drawable for all its views.
		 */
		public Drawable getDrawable() {
			if (drawable == null)
				drawable = new BitmapDrawable(getBitmap());
			return drawable;
		}

		public void addBorder(int width, int color) {
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(width);
			paint.setColor(color);
			drawShape(new Canvas(getBitmap()), paint, width / 2f);
		}

		/**
		 * Draws src onto this picture at (x, y), scaled by (sx, sy), with the given alpha.
		 */
		public void addPicture(BasePicture src, int x, int y, float sx, float sy, int alpha) {
			Matrix m = new Matrix();
			m.setScale(sx, sy);
			m.postTranslate(x, y);
			Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
			paint.setAlpha(alpha);
			new Canvas(getBitmap()).drawBitmap(src.getBitmap(), m, paint);
		}

		/**
		 * Lets go of the bitmap, which a view may still show.
		 */
		public void clear() {
			bitmap = null;
			drawable = null;
		}

		/**
		 * Recycles the bitmap now.
		 */
		public void clearNow() {
			if (bitmap != null)
				bitmap.recycle();
			clear();
		}
	}

	public static class RoundRectPicture extends BasePicture {
		private float round;

		public RoundRectPicture(ImageUser owner, int width, int height) {
			super(owner, width, height);
		}

		public BasePicture setRound(float round) {
			this.round = round;
			return this;
		}

		@Override
		protected void drawShape(Canvas canvas, Paint paint, float inset) {
			canvas.drawRoundRect(new RectF(inset, inset, width - inset, height - inset), round, round, paint);
		}
	}

	public static class PathPicture extends BasePicture {
		private Path path = new Path();

		public PathPicture(ImageUser owner, int width, int height) {
			super(owner, width, height);
		}

		public BasePicture setPath(Path path) {
			this.path = path;
			return this;
		}

		@Override
		protected void drawShape(Canvas canvas, Paint paint, float inset) {
			canvas.drawPath(path, paint);
		}
	}

	/**
	 * Effects laid over a picture.
	 */
	public static class PictureEffectDecorate {
		private final BasePicture picture;

		private PictureEffectDecorate(BasePicture picture) {
			this.picture = picture;
		}

		public static PictureEffectDecorate getDecorate(BasePicture picture) {
			return new PictureEffectDecorate(picture);
		}

		public void addBordered(int color, int width) {
			picture.addBorder(width, color);
		}
	}
}
