/*
 * Groups an image source of any type with row and column counts and a float factor, stored exactly
 * as passed with no checks.
 */
package com.galvavio.game.data.skin;

public class BitmapSplitParam
{
	public Object resourcePath;
	public int totalRow,totalCol;
	public float multiple;
	public BitmapSplitParam(Object resourcePath,int totalRow,int totalCol,float multiple){
		this.resourcePath = resourcePath;
		this.totalRow = totalRow;
		this.totalCol = totalCol;
		this.multiple = multiple;
	}
}
