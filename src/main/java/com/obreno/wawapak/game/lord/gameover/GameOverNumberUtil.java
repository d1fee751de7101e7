package com.obreno.wawapak.game.lord.gameover;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.obreno.wawapak.game.lord.util.BitmapUtil;

/**
 * @Description: 游戏结束时，显示的数字工具类
 */
public final class GameOverNumberUtil {

	/**
	 * @param context
	 *            上下文
	 * @param sourceBitmap
	 *            要裁剪的原图
	 * @param totalRow
	 *            行数
	 * @param totalCol
	 *            列数
	 * @param density
	 *            dpi参数
	 * @param num
	 *            需要显示的数字（按绝对值显示）
	 * @return 返回组合好的数字
	 */
	public static Bitmap getNumbers(Context context, Bitmap sourceBitmap,
			int totalRow, int totalCol, float density, int num) {
		// 将符号和0-9的图片用数组保存
		Bitmap[] numBitmap = BitmapUtil.getBitmapsByBitmap(context,
				sourceBitmap, totalRow, totalCol, density);
		// 获取每一个位图的宽和高
		int itemWidth = numBitmap[0].getWidth();
		// All frames are assumed to share the size of frame 0.
		int itemHeight = numBitmap[0].getHeight();
		// 获取图片的dpi
		int itemDensity = numBitmap[0].getDensity();
		// 获取数值的数组
		String numbers = String.valueOf(Math.abs(num));
		// Each digit character selects its frame index, so frames 0 to 9 must be the digits in
		// order.
		char sexNu[] = numbers.toCharArray();
		// 获取数值的宽度
		int sexNuWidth = itemWidth * (sexNu.length + 1);
		// 组合创建画布背景
		Bitmap combineBitmap = Bitmap.createBitmap(sexNuWidth, itemHeight,
				Bitmap.Config.ARGB_8888);
		// 设置bitmap的density
		combineBitmap.setDensity(itemDensity);
		Canvas combnieCanvas = new Canvas(combineBitmap);
		int left = 0;
		// 有符号图片时在最前面绘制最后一张
		if (numBitmap.length > 10) {
			combnieCanvas.drawBitmap(numBitmap[numBitmap.length - 1], left,
					0, null);
		}
		left = itemWidth;
		for (int i = 0; i < sexNu.length; i++) {
			// 将数值循环绘制到画布中
			combnieCanvas.drawBitmap(numBitmap[Integer
					.parseInt(sexNu[i] + "")], left, 0, null);
			left += itemWidth;
		}
		return combineBitmap;
	}

	/**
	 * @param context
	 *            上下文
	 * @param sourceBitmap
	 *            要裁剪的原图
	 * @param totalRow
	 *            行数
	 * @param totalCol
	 *            列数
	 * @param density
	 *            dpi参数
	 * @param num
	 *            需要显示的数字（按绝对值显示，不带符号）
	 * @param isDaohuoFirst
	 *            未使用
	 * @return 返回组合好的数字
	 */
	public static Bitmap getNumbers(Context context, Bitmap sourceBitmap,
			int totalRow, int totalCol, float density, int num,
			boolean isDaohuoFirst) {
		// 将符号和0-9的图片用数组保存
		Bitmap[] numBitmap = BitmapUtil.getBitmapsByBitmap(context,
				sourceBitmap, totalRow, totalCol, density);
		// 获取每一个位图的宽和高
		int itemWidth = numBitmap[0].getWidth();
		int itemHeight = numBitmap[0].getHeight();
		// 获取图片的dpi
		int itemDensity = numBitmap[0].getDensity();

		// 获取数值的数组
		String numbers = String.valueOf(Math.abs(num));
		char sexNu[] = numbers.toCharArray();
		// 获取数值的宽度
		int sexNuWidth = itemWidth * (sexNu.length + 1);
		// 组合创建画布背景
		Bitmap combineBitmap = Bitmap.createBitmap(sexNuWidth, itemHeight,
				Bitmap.Config.ARGB_8888);
		// 设置bitmap的density
		combineBitmap.setDensity(itemDensity);
		Canvas combnieCanvas = new Canvas(combineBitmap);
		// There is no sign here. Starting at half a slot centers the digits in the extra width.
		// For example, itemWidth 20 with 3 digits gives width 80, digits drawn at 10, 30 and 50,
		// and 10 px left empty on each side.
		int left = itemWidth / 2;
		for (int i = 0; i < sexNu.length; i++) {
			// 将数值循环绘制到画布中
			combnieCanvas.drawBitmap(numBitmap[Integer
					.parseInt(sexNu[i] + "")], left, 0, null);
			left += itemWidth;
		}
		return combineBitmap;
	}

	/**
	 * 组合 总积分的数字
	 * 
	 * @param context
	 *            上下文
	 * @param sourceBitmap
	 *            要裁剪的原图
	 * @param totalRow
	 *            行数
	 * @param totalCol
	 *            列数
	 * @param density
	 *            dpi参数
	 * @param num
	 *            分数，负数时在前面绘制倒数第二张图片
	 * @param isFirst
	 *            未使用
	 * @param isMax
	 *            未使用
	 * @return 返回组合好的数字
	 */
	public static Bitmap getTotalJiFenNumbers(Context context,
			Bitmap sourceBitmap, int totalRow, int totalCol, float density,
			int num, boolean isFirst, boolean isMax) {
		// 将符号和0-9的图片用数组保存
		Bitmap[] numBitmap = BitmapUtil.getBitmapsByBitmap(context,
				sourceBitmap, totalRow, totalCol, density);
		// 获取每一个位图的宽和高
		int itemWidth = numBitmap[0].getWidth();
		int itemHeight = numBitmap[0].getHeight();
		// 获取图片的dpi
		int itemDensity = numBitmap[0].getDensity();
		// 获取数值的数组
		String numbers = String.valueOf(Math.abs(num));
		char sexNu[] = numbers.toCharArray();
		// 获取数值的宽度
		int sexNuWidth = itemWidth * (sexNu.length + 1);
		// 组合创建画布背景
		Bitmap combineBitmap = Bitmap.createBitmap(sexNuWidth, itemHeight,
				Bitmap.Config.ARGB_8888);
		// 设置bitmap的density
		combineBitmap.setDensity(itemDensity);
		Canvas combnieCanvas = new Canvas(combineBitmap);
		int left = 0;
		// Only a negative num with more than 10 frames gets the second-to-last frame in front.
		// Otherwise the digits start at 0 and the unused slot ends up on the right.
		if (numBitmap.length > 10 && num < 0) {
			combnieCanvas.drawBitmap(numBitmap[numBitmap.length - 2], left, 0,
					null);
		}
		if (numBitmap.length > 10 && num < 0) {
			left = itemWidth;
		}
		for (int i = 0; i < sexNu.length; i++) {
			// 将数值循环绘制到画布中
			combnieCanvas.drawBitmap(numBitmap[Integer
					.parseInt(sexNu[i] + "")], left, 0, null);
			left += itemWidth;
		}
		return combineBitmap;
	}

	/**
	 * 组合 金币、积分数字
	 * 
	 * @param context
	 *            上下文
	 * @param sourceBitmap
	 *            要裁剪的原图
	 * @param totalRow
	 *            行数
	 * @param totalCol
	 *            列数
	 * @param density
	 *            dpi参数
	 * @param num
	 *            需要显示的数字（按绝对值显示）
	 * @param type
	 *            1 在前面绘制最后一张图片，2 在前面绘制倒数第二张图片
	 * @return 返回组合好的数字
	 */
	public static Bitmap getWaDouOrJiFenNumbers(Context context,
			Bitmap sourceBitmap, int totalRow, int totalCol, float density,
			int num, int type) {
		// 将符号和0-9的图片用数组保存
		Bitmap[] numBitmap = BitmapUtil.getBitmapsByBitmap(context,
				sourceBitmap, totalRow, totalCol, density);
		// 获取每一个位图的宽和高
		int itemWidth = numBitmap[0].getWidth();
		int itemHeight = numBitmap[0].getHeight();
		// 获取图片的dpi
		int itemDensity = numBitmap[0].getDensity();
		// 获取数值的数组
		String numbers = String.valueOf(Math.abs(num));
		char sexNu[] = numbers.toCharArray();
		// 获取数值的宽度
		int sexNuWidth = itemWidth * (sexNu.length + 1);
		// 组合创建画布背景
		Bitmap combineBitmap = Bitmap.createBitmap(sexNuWidth, itemHeight,
				Bitmap.Config.ARGB_8888);
		// 设置bitmap的density
		combineBitmap.setDensity(itemDensity);
		Canvas combnieCanvas = new Canvas(combineBitmap);
		int left = 0;
		// Any type other than 1 or 2 leaves the first slot blank, while the digits still start one
		// slot in.
		if (numBitmap.length > 10) {
			if (1 == type) {
				combnieCanvas.drawBitmap(numBitmap[numBitmap.length - 1], left,
						0, null);
			} else if (2 == type) {
				combnieCanvas.drawBitmap(numBitmap[numBitmap.length - 2], left,
						0, null);
			}

		}
		left = itemWidth;
		for (int i = 0; i < sexNu.length; i++) {
			// 将数值循环绘制到画布中
			combnieCanvas.drawBitmap(numBitmap[Integer
					.parseInt(sexNu[i] + "")], left, 0, null);
			left += itemWidth;
		}
		return combineBitmap;
	}
}
