package com.galvavio.game.objects;

/**
 * How a child's bitmaps are fitted to the screen. Art is made for the background size
 * (BaseGameActivity.BACKGROUND_WIDTH x BACKGROUND_HEIGHT).
 */
public enum SupportingScreenType {
	/** Stretched from the background size to the screen, each axis on its own. */
	DEFAULT,
	/** Drawn at its own pixel size: for bitmaps already made at screen size. */
	NO_CHANGE,
	/** Both axes use the width's factor, so the aspect ratio is kept. */
	DEPPENDING_WIDTH,
	/** Both axes use the height's factor. */
	DEPPENDING_HEIGHT
}
