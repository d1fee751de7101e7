/*
 * Turns an image into an edge map, writing the results into the same ImageData it returns. For
 * each channel it takes two differences between the current sample and the values read through the
 * three-argument getters with offsets width and 1. It writes twice their Euclidean magnitude,
 * clamped to 0–255.
 */
package com.galvavio.imageFilters;

import android.graphics.Bitmap;

/**
 * 辉光特效图像处理滤镜
 *
 */
public class GlowingEdgeFilter implements ImageFilterInterface {

    /**
     * 待处理图像原始文件数据
     * */
    private ImageData image = null;

    /**
     * 构造函数
     */
    public GlowingEdgeFilter(Bitmap bmp) {

        image = new ImageData(bmp);

    }

    /**
     * 图像处理方法
     * @return Image类型
     */
    @Override
    public ImageData imageProcess() {

        //	获取图像宽度和高度
        int width = image.getWidth();
        int height = image.getHeight();

        int rectTop = 0;
        // The loops stop before height - 1 and width - 1, so the last row and column keep their
        // original colours. An image one pixel wide or high comes back unchanged.
        int rectBottom = height - 1;
        int rectLeft = 0;
        int rectRight = width - 1;

        int B, G, R;

        // 循环，处理图像每一个像素
        for (int y = rectTop; y < rectBottom; y++) {
            for (int x = rectLeft; x < rectRight; x++) {
                
            	int pixel;

                //	Red
                int p1R = image.getRComponent(x, y) - image.getRComponent(x, y, width);
                int p2R = image.getRComponent(x, y) - image.getRComponent(x, y, 1);
                pixel = (int) ( Math.pow(p1R, 2) + Math.pow(p2R, 2));
                // Example: differences 30 and 40 give sqrt(900 + 1600) = 50, doubled to 100; any
                // doubled magnitude above 255 saturates.
                pixel = (int) (2 * Math.sqrt(pixel));

                if (pixel < 0)
                    pixel = 0;

                if (pixel > 255)
                    pixel = 255;

                R = pixel;

                //	Green
                int p1G = image.getGComponent(x, y) - image.getGComponent(x, y, width);
                int p2G = image.getGComponent(x, y) - image.getGComponent(x, y, 1);
                pixel = (int) ( (int)  ( Math.pow(p1G, 2) + Math.pow(p2G, 2))  );
                pixel = (int) (2 * Math.sqrt(pixel));

                if (pixel < 0)
                    pixel = 0;

                if (pixel > 255)
                    pixel = 255;

                G = pixel;
                //	Blue
                int p1B = image.getBComponent(x, y) - image.getBComponent(x, y, width);
                int p2B = image.getBComponent(x, y) - image.getBComponent(x, y, 1);
                pixel = (int)  (Math.pow(p1B, 2) + Math.pow(p2B, 2));
                pixel = (int)  (2 * Math.sqrt(pixel));

                if (pixel < 0)
                    pixel = 0;

                if (pixel > 255)
                    pixel = 255;
                // Blue
                B = pixel;
                image.setPixelColor(x, y, R, G, B);

            }
        }

        return image;
    }
}
