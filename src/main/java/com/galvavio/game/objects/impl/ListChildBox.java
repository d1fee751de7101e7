package com.galvavio.game.objects.impl;

import android.content.Context;

/**
 * A column of the items its adapter makes, from the top of the box down.
 */
public class ListChildBox extends LSListChildBox {

	public ListChildBox(Context context) {
		super(context);
		vertical = true;
	}
}
