package com.galvavio.imageFilters;

import android.graphics.Bitmap;

/**
 * Feathers an image's edges: within a border an eighth of the shorter side wide, the colours fade
 * to black the nearer they are to the edge.
 */
public class FeatherFilter implements ImageFilterInterface {

	private ImageData image = null;

	public FeatherFilter(Bitmap bmp) {
		image = new ImageData(bmp);
	}

	@Override
	public ImageData imageProcess() {
		int width = image.getWidth();
		int height = image.getHeight();
		float border = Math.max(1, Math.min(width, height) / 8f);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int edge = Math.min(Math.min(x, width - 1 - x), Math.min(y, height - 1 - y));
				if (edge < border) {
					float f = (edge + 1) / (border + 1);
					image.setPixelColor(x, y, (int) (image.getRComponent(x, y) * f),
							(int) (image.getGComponent(x, y) * f), (int) (image.getBComponent(x, y) * f));
				}
			}
		}
		return image;
	}
}
