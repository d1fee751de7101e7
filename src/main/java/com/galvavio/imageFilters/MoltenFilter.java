/*
 * Rewrites each pixel in place by scaling every channel by 128 over the sum of the other two plus
 * one, clamps it to 0–255 and returns the same ImageData.
 */
package com.galvavio.imageFilters;

import android.graphics.Bitmap;

public class MoltenFilter implements ImageFilterInterface {

    /**
     * 待处理图像原始文件数据
     * */
    private ImageData image = null;

    /**
     * 构造函数
     */
    public MoltenFilter(Bitmap bmp) {

        image = new ImageData(bmp);

    }



    /**
     * 图像处理方法
     * @return ImageData类型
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

                // The + 1 keeps the divisor positive for black pixels. Green and blue reuse
                // channels already rewritten. Example: R 200, G 100, B 50 gives red 25600 / 151 =
                // 169, green 12800 / 220 = 58 and blue 6400 / 228 = 28.
                int pixel = R * 128 / (G + B + 1);
                if (pixel < 0)
                    pixel = 0;
                if (pixel > 255)
                    pixel = 255;
                // R
                R = pixel;

                pixel = G * 128 / (B + R + 1);
                if (pixel < 0)
                    pixel = 0;
                if (pixel > 255)
                    pixel = 255;
                // G
                G = pixel;

                pixel = B * 128 / (R + G + 1);
                if (pixel < 0)
                    pixel = 0;
                if (pixel > 255)
                    pixel = 255;
                // B
                B = pixel;

                // 设置处理过的色彩值
                image.setPixelColor(x, y, R, G, B);

            } // end for x

        // Returns the processed image
        return image;

    }


}
