package com.galvavio.imageFilters;

/**
 * 所有Image滤镜实现的接口
 *
 */
public interface ImageFilterInterface {
	
	/**
	 * 图像处理方法
	 * @return ImageData类型
	 */
	public ImageData imageProcess();

}
