package com.galvavio.game.objects.impl;

import android.content.Context;

/**
 * The text child of the layout files.
 */
public class TextChild extends SimpleTextChild {

	public TextChild(Context context) {
		super(context);
	}
}
