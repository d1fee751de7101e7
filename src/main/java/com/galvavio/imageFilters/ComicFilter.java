/*
 * Recolours each pixel with chained absolute-difference formulas, then turns the result grey
 * through ImageUtil.toGrayscale and replaces the held ImageData with one built from that bitmap.
 * Each channel reuses the channels already rewritten for the same pixel, so the three steps must
 * stay in this order.
 */
package com.galvavio.imageFilters;

import android.graphics.Bitmap;

/**
 * Comic图像处理滤镜
 *
 */
public class ComicFilter implements ImageFilterInterface {

    /**
     * 待处理图像原始文件数据
     * */
    private ImageData image = null;

    /**
     * 构造函数
     * @param  bmp 待处理的图像
     */
    public ComicFilter(Bitmap bmp) {

        image = new ImageData(bmp);

    }

    /**
     * 图像处理方法
     * @return Image类型
     */
    @Override
    public ImageData imageProcess()
    {

        // 取得图像高度和宽度
        int width = image.getWidth();
        int height = image.getHeight();

        // 循环，处理图像每一个像素
        for (int y = 0; y < height; y++) // 行循环
            for (int x = 0; x < width; x++) // 列循环
            {

                // 获得原像素色彩值
                int R = image.getRComponent(x, y);
                int G = image.getGComponent(x, y);
                int B = image.getBComponent(x, y);

                // 根据色彩值分量，混合得到新的色彩值
                int pixel = G - B + G + R;
                if (pixel < 0)
                    pixel = -pixel;
                // Example: R 100, G 150, B 50 gives |350| * 100 / 256 = 136 for red. Green then
                // uses the new red: 86 * 136 / 256 = 45. Blue uses the new red and green: 191 * 45
                // / 256 = 33.
                pixel = pixel * R / 256;
                if (pixel > 255)
                    pixel = 255;
                // Red
                R = pixel;


                // 根据色彩值分量，混合得到新的色彩值
                pixel = B - G + B + R;
                if (pixel < 0)
                    pixel = -pixel;
                pixel = pixel * R / 256;

                if (pixel > 255)
                    pixel = 255;
                // Green
                G = pixel;

                // 根据色彩值分量，混合得到新的色彩值
                pixel = B - G + B + R;
                if (pixel < 0)
                    pixel = -pixel;
                pixel = pixel * G / 256;
                if (pixel > 255)
                    pixel = 255;
                // Blue

                B = pixel;

                // 设置处理过的色彩值
                image.setPixelColor(x, y, R, G, B);

            } // end for y

        Bitmap bitmap = image.getDstBitmap();
        bitmap = ImageUtil.toGrayscale(bitmap);
        // The returned ImageData is not the one built in the constructor, so a second imageProcess
        // call starts from this greyscale result.
        image = new ImageData(bitmap);

        return image;

    }
}
