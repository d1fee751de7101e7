/*
 * Displays a player name through a single text child; setInitText() stores the name and sets the
 * paint, setInitRole() or setText() put text on screen, and role changes are ignored.
 */
package com.galvavio.game.main.child;

import android.content.Context;
import android.graphics.Paint;

import com.galvavio.game.BaseGameActivity;
import com.galvavio.game.objects.impl.SimpleTextChild;

public class GuanDanNickName extends NicknameChild {
	BaseGameActivity mActivity;
	boolean isLord = false;
	String content = "灌蛋昵称";
	SimpleTextChild textChild=new SimpleTextChild(mContext);
	
	public GuanDanNickName(Context context) {
		super(context);
		
		
	}

	@Override
	public void setInitRole(boolean isLord) {
		// Shows content, which holds a placeholder until setInitText() or setText() replaces it.
		textChild.setText(content);
	}

	@Override
	public void setRole(boolean isLord) {

	}

	@Override
	public void setInitText(String name) {
		this.content = name;

		// Bold text at 30 pixels on a 480-high base; the name is stored here but not yet shown.
		final Paint p = new Paint();
		p.setTextSize(30 * BaseGameActivity.getScaleYBase480());
		p.setFakeBoldText(true);
		p.setColor(0xffff7fff);
		textChild.setPosition(0, 0);
		textChild.setPaint(p);
	}

	@Override
	public void setText(String text) {
		content=text;
		textChild.setText(text);
	}

	@Override
	public void bindActivity(BaseGameActivity mActivity) {
		this.mActivity = mActivity;
	}

	@Override
	public void addChilds() {
		this.addOneChild(textChild);
	}

	@Override
	public int getWidth() {
		return textChild.getWidth();
	}

	@Override
	public int getHeigth() {
		// Height is the text size itself rather than a measured value, matching the paint from
		// setInitText().
		return (int) (30 * BaseGameActivity.getScaleYBase480());
	}

	@Override
	public void wakeUp() {

	}
	
	public void setAlpha(int al){
		// Alpha is passed on to the text child, which does the drawing.
		super.setAlpha(al);
		textChild.setAlpha(al);
	}
}
