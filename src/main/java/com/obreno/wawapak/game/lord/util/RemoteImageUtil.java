package com.obreno.wawapak.game.lord.util;

import com.obreno.wawapak.scene.RemoteImage;
import com.obreno.wawapak.scene.WaWaSystem;

public class RemoteImageUtil {
	/** The size code of remote images that suits this screen, by its long side. */
	public static int getImageSize(int type) {
		int side = Math.max(WaWaSystem.screenWidth, WaWaSystem.screenHeight);
		if (side >= 800) {
			return RemoteImage.ImgSize_800;
		}
		if (side >= 480) {
			return RemoteImage.IMGSize_480;
		}
		return side >= 320 ? RemoteImage.ImgSize_HUGE : RemoteImage.ImgSize_LARGE;
	}
}
