package com.galvavio.game.sprite.crash;

import com.galvavio.game.objects.ChildObject;

import java.util.Vector;

/**
 * The scene's collision check, run after every frame: no child reacts to a collision, so there is
 * nothing to do.
 */
public class CrashOperate {

	public void freshBox(Vector<ChildObject> objects) {
	}
}
