/*
 * Shows a role badge, lord or farmer from the game_list_role skin array, with red nickname text to
 * its right. setInitRole sets the badge, offsets it by a quarter of its size and pushes the stored
 * content into the text. setInitText stores the string and sizes and places the text from the
 * badge's current size, but it does not display the string. setRole and setText each change only
 * one part.
 */
package com.galvavio.game.main.child;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;

import com.galvavio.game.BaseGameActivity;
import com.galvavio.game.data.skin.BitmapPaths;
import com.galvavio.game.data.skin.GlobalSkins;
import com.galvavio.game.objects.ChildBox;
import com.galvavio.game.objects.ChildObject;
import com.galvavio.game.objects.impl.SimpleTextChild;

public class NicknameChild extends ChildBox {
	boolean isLord = false;
	String content = "斗地主";
	BaseGameActivity mActivity;

	private ChildObject head = new ChildObject(mContext);
	SimpleTextChild textChild = new SimpleTextChild(mContext);

	public NicknameChild(Context mContext) {
		super(mContext);

	}

	public void setInitRole(boolean isLord) {
		head.clearBackgroud();
		if (isLord) {
			head.addBackground(GlobalSkins.getInstance(mContext)
					.getSeveralBitmaps(BitmapPaths.game_list_role)[0]); // 地主
		} else {
			head.addBackground(GlobalSkins.getInstance(mContext)
					.getSeveralBitmaps(BitmapPaths.game_list_role)[1]); // 农民
		}

		head.setPosition(head.getWidth() / 4, head.getHeigth() / 4);

		textChild.setText(content);
	}

	public void setRole(boolean isLord) {
		head.clearBackgroud();
		if (isLord) {
			head.addBackground(GlobalSkins.getInstance(mContext)
					.getSeveralBitmaps(BitmapPaths.game_list_role)[0]); // 地主
		} else {
			head.addBackground(GlobalSkins.getInstance(mContext)
					.getSeveralBitmaps(BitmapPaths.game_list_role)[1]); // 农民
		}
	}

	public void setInitText(String str) {
		content = str;

		Paint p = new Paint();
		// The text size equals the badge height, and the text starts at 1.1× badge width and 1.2×
		// badge height; e.g. a 40×40 badge gives size 40 at (44, 48).
		p.setTextSize(head.getHeigth());
		p.setColor(Color.RED);

		textChild.setPosition((int) (head.getWidth() * 1.1),
				((int) (head.getHeigth() * 1.2)));

		textChild.setPaint(p);
	}

	public void setText(String str) {
		content = str;
		textChild.setText(str);
	}

	@Override
	public void wakeUp() {

	}

	public void bindActivity(BaseGameActivity activity) {
		mActivity = activity;
	}

	@Override
	public void addChilds() {
		addOneChild(head);
		addOneChild(textChild);
	}

	@Override
	public int getWidth() {
		// Width is the sum of both parts; height is the badge's height alone.
		return textChild.getWidth() + head.getWidth();
	}

	@Override
	public int getHeigth() {
		return head.getHeigth();
	}

	@Override
	public void setAlpha(int al) {
		super.setAlpha(al);
		// Alpha is forwarded so the badge and the text fade together.
		head.setAlpha(al);
		textChild.setAlpha(al);
	}
}
