/*
 * Tracks the open popup windows and keeps the main activity's dialog touch box in step with them:
 * showing a window registers it and adds the box after a short delay, while closing one or all
 * windows removes the box. Size messages are printed before each change.
 */
package com.obreno.wawapak.game.lord.window;

import android.view.View;

import com.galvavio.game.util.LogWawa;
import com.obreno.wawapak.game.lord.logic.GameManager;

public class WindowObservable extends Observable<WindowObserver> {

	public void closeWindow(WindowObserver observer) {
		System.out.println("close a window: size=" + observers.size());
		// Closes first and unregisters after, so the observer is still counted in the printed
		// size.
		observer.closeWindow();
		unregisterObserver(observer);
        if (GameManager.mainActivity != null) {
        	LogWawa.i();
        	GameManager.mainActivity.removeDialogTouchBox();
        }
		
	}

	
	public void closeAllWindows() {
		System.out.println("close all window: size=" + observers.size());
		for (WindowObserver mObserver: observers) {
			mObserver.closeWindow();
		}
        if (GameManager.mainActivity != null) {
        	LogWawa.i();
        	GameManager.mainActivity.removeDialogTouchBox();
        }
		// Observers are unregistered only after the loop, so the list is not changed while it is
		// being iterated.
		unregisterAll();
	}
	
	public void showWindow(WindowObserver observer, View rootView) {
		System.out.println("show a window: size=" + observers.size());
		observer.showWindow(rootView);
		registerObserver(observer);
        if (GameManager.mainActivity != null) {
        	LogWawa.i();
            // The touch box is added 100 ms later, and the activity is checked again then because
            // it may have gone away in the meantime.
            GameManager.mainActivity.mHandler.postDelayed(new Runnable() {
                public void run() {
                    if (GameManager.mainActivity != null)
                    	GameManager.mainActivity.showDialogTouchBox();
                }
            }, 100);
        }
	}
	
}
