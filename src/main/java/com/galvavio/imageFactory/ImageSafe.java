package com.galvavio.imageFactory;

import android.content.Context;

public class ImageSafe {

	/**
	 * Recycles the pictures made for context, when it is itself an owner of pictures.
	 */
	public static void notifyDestroy(Context context) {
		if (context instanceof ImageTools.ImageUser)
			ImageFactory.notifyDestroy((ImageTools.ImageUser) context);
	}
}
