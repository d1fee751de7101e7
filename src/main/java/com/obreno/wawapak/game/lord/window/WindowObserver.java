package com.obreno.wawapak.game.lord.window;

import android.view.View;

/**
 * A window of the table, opened and closed through the context's WindowObservable.
 */
public interface WindowObserver {
	void initWindow();

	void showWindow(View rootView);

	void closeWindow();
}
