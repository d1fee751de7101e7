/*
 * Shifts every pixel's brightness and then stretches its contrast about mid-grey, writing the
 * results back through setPixelColor into the same ImageData that imageProcess returns. The two
 * public factors are read only when imageProcess runs, so set them before calling it. For each
 * pixel the brightness offset is added and clamped to 0–255. The contrast step then scales the
 * value about 128 with a Q15 fixed-point multiplier and clamps again.
 */
package com.galvavio.imageFilters;

import android.graphics.Bitmap;

/**
 * 亮度和对比度处理图像滤镜
 *
 */
public class BrightContrastFilter implements ImageFilterInterface {

    /**
     * 待处理图像原始文件数据
     * */
    private ImageData image = null;

    /**
     * 亮度调整参数
     * */
    public float BrightnessFactor = 0.25f;

    /**
     * 对比度调整参数
     * */
    public float ContrastFactor = 0;

    /**
     * 构造函数
     */
    public  BrightContrastFilter(Bitmap bmp) {

        image = new ImageData(bmp);

    }
    /**
     * 构造函数
     * @param  dibimage 待处理的图像数据
     */
    public BrightContrastFilter(ImageData dibimage) {

        // Keeps the reference rather than copying it, so imageProcess changes the caller's
        // ImageData.
        image = dibimage;

    }


    /**
     * 图像处理方法
     * @return Image类型
     */
    @Override
    public ImageData imageProcess() {

        // 取得图像高度和宽度
        int width = image.getWidth();
        int height = image.getHeight();

        // 获得亮度和对比度调整参数
        int bfi = (int) (BrightnessFactor * 255);
        // The multiplier is (1 + ContrastFactor) squared: 0 leaves it at 1, 0.5 gives 2.25 and -1
        // gives 0.
        float cf = 1f + ContrastFactor;
        cf *= cf;
        // Q15 fixed point with 1.0 = 32768, plus one; the default ContrastFactor 0 yields exactly
        // 32769, which the contrast branch tests to skip its work. Example: 0.5 gives 73729.
        int cfi = (int) (32768 * cf) + 1;

        // 循环，处理图像每一个像素
        for (int x = 0; x < width; x++)    // 列循环
            for (int y = 0; y < height; y++)   // 行循环
            {

                // 获得原像素色彩值
                int r = image.getRComponent(x, y);
                int g = image.getGComponent(x, y);
                int b = image.getBComponent(x, y);

				/* 处理亮度 */
                if (bfi != 0) {
                    // 取得处理过的RGB值
                    int ri = r + bfi;
                    // The sum can leave 0–255. For example, red 220 plus the default offset 63
                    // (0.25 * 255 truncated) gives 283, which clamps to 255; a negative
                    // BrightnessFactor darkens and clamps at 0.
                    int gi = g + bfi;
                    int bi = b + bfi;
                    // Red
                    if (ri > 255)
                        r = 255;
                    else if (ri < 0)
                        r = 0;
                    else
                        r = ri;
                    // Green
                    if (gi > 255)
                        g = 255;
                    else if (gi < 0)
                        g = 0;
                    else
                        g = gi;
                    // Blue
                    if (bi > 255)
                        b = 255;
                    else if (bi < 0)
                        b = 0;
                    else
                        b = bi;
                }

				/* 处理对比度 */
                if (cfi != 32769) {
                    // 将原有RGB值域映射到(-128,127)区
                    int ri = r - 128;
                    // Centering on 128 means a multiplier above 32769 pushes values away from
                    // mid-grey and one below pulls them toward it.
                    int gi = g - 128;
                    int bi = b - 128;
                    // 与因子相乘
                    ri = (ri * cfi) >> 15;
                    // Shifting right by 15 divides by 32768 and undoes the Q15 scale, rounding
                    // negatives toward minus infinity. Example: cfi 73729 and red 200 give 72 *
                    // 73729 >> 15 = 162, plus 128 = 290, clamped to 255.
                    gi = (gi * cfi) >> 15;
                    bi = (bi * cfi) >> 15;
                    // 返回原有值域(0, 255)
                    ri += 128;
                    // With ContrastFactor -1, cfi is 1, so each centered value becomes 0 or -1 and
                    // every channel ends at 128 or 127.
                    gi += 128;
                    bi += 128;
                    // Red
                    if (ri > 255)
                        r = 255;
                    else if (ri < 0)
                        r = 0;
                    else
                        r = ri;
                    // Green
                    if (gi > 255)
                        g = 255;
                    else if (gi < 0)
                        g = 0;
                    else
                        g = gi;
                    // Blue
                    if (bi > 255)
                        b = 255;
                    else if (bi < 0)
                        b = 0;
                    else
                        b = bi;
                }

                // 设置处理过的色彩值
                image.setPixelColor(x, y, r, g, b);

            } // end for y

        // Returns the processed image
        return image;

    }
}
