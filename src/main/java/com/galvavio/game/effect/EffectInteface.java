/*
 * The one call each effect implements to play itself on a scene.
 */
package com.galvavio.game.effect;

import com.galvavio.game.gamescene.GameScene;

public interface EffectInteface {
	public void excuteEffect(GameScene _scene);

}
