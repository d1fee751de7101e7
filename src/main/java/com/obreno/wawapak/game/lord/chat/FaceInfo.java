package com.obreno.wawapak.game.lord.chat;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.galvavio.game.main.manager.MagicManager;
import com.obreno.wawapak.game.lord.logic.GameManager;

/**
 * Face tab of the chat window: the magic faces drawn two rows deep. Tapping one sends it and
 * closes the window.
 */
public class FaceInfo {
	private final ImageView mView;

	public FaceInfo(Context context, final ChatWindow chatWindow) {
		mView = new ImageView(context);
		mView.setAdjustViewBounds(true);
		mView.setImageBitmap(MagicManager.GetMagicBitmap());
		mView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP && v.getWidth() > 0
						&& v.getHeight() > 0) {
					// the same grid as GetMagicBitmap: two rows, the columns rounded up
					int columns = (MagicManager.magicPaths.length + 1) / 2;
					int column = (int) (event.getX() * columns / v.getWidth());
					int row = (int) (event.getY() * 2 / v.getHeight());
					int magicId = row * columns + column;
					if (column >= 0 && column < columns && row >= 0 && row < 2
							&& magicId < MagicManager.magicPaths.length) {
						GameManager.mainActivity.mMagicManager.sendFaceAnim(magicId);
						GameManager.getInstance().handleCloseWindow(chatWindow);
					}
				}
				return true;
			}
		});
	}

	public View getView() {
		return mView;
	}
}
