package com.galvavio.game.sprite.crash;

import android.graphics.Rect;

import com.galvavio.game.WSystem;
import com.galvavio.game.objects.ChildObject;
import com.galvavio.game.util.LogWawa;

import java.util.Vector;

/**
 * The scene's collision check, run after every frame. It works only while WSystem.isCheckCrash is
 * on, and then logs each pair of objects whose areas overlap: no child reacts to a collision.
 */
public class CrashOperate {

	public void freshBox(Vector<ChildObject> objects) {
		if (!WSystem.isCheckCrash)
			return;
		synchronized (objects) {
			for (int i = 0; i < objects.size(); i++)
				for (int j = i + 1; j < objects.size(); j++)
					if (Rect.intersects(objects.get(i).getRect(), objects.get(j).getRect()))
						LogWawa.i("crash " + objects.get(i).getTag() + " " + objects.get(j).getTag());
		}
	}
}
