package com.galvavio.imageFilters;

import android.graphics.Bitmap;

/**
 * A copy of a bitmap's pixels that the filters read and change; getDstBitmap makes the result.
 */
public class ImageData {
	private final int width, height;
	private final int[] colors;

	public ImageData(Bitmap bmp) {
		width = bmp.getWidth();
		height = bmp.getHeight();
		colors = new int[width * height];
		bmp.getPixels(colors, 0, width, 0, 0, width, height);
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getRComponent(int x, int y) {
		return getRComponent(x, y, 0);
	}

	public int getGComponent(int x, int y) {
		return getGComponent(x, y, 0);
	}

	public int getBComponent(int x, int y) {
		return getBComponent(x, y, 0);
	}

	/**
	 * The pixel offset places after (x, y), row by row: offset 1 is the one to the right, offset
	 * width the one below.
	 */
	public int getRComponent(int x, int y, int offset) {
		return (colors[y * width + x + offset] >> 16) & 0xFF;
	}

	public int getGComponent(int x, int y, int offset) {
		return (colors[y * width + x + offset] >> 8) & 0xFF;
	}

	public int getBComponent(int x, int y, int offset) {
		return colors[y * width + x + offset] & 0xFF;
	}

	/**
	 * Sets the colour of (x, y), keeping its alpha; each part is clamped to 0..255.
	 */
	public void setPixelColor(int x, int y, int r, int g, int b) {
		int i = y * width + x;
		colors[i] = (colors[i] & 0xFF000000) | clamp(r) << 16 | clamp(g) << 8 | clamp(b);
	}

	private static int clamp(int c) {
		return Math.max(0, Math.min(255, c));
	}

	public Bitmap getDstBitmap() {
		return Bitmap.createBitmap(colors, width, height, Bitmap.Config.ARGB_8888);
	}
}
