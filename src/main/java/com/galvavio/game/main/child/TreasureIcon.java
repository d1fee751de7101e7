/*
 * A clickable label that shows a count of rounds left before a treasure opens, built from three
 * text pieces on one line. The pieces are created in addChilds, so setText works only after that
 * has run. setText rewrites the middle number, moves the last piece to follow it, and rebuilds the
 * click area. A click opens the task window near the lower-left of the screen.
 */
package com.galvavio.game.main.child;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.galvavio.game.BaseGameActivity;
import com.galvavio.game.data.skin.BitmapPaths;
import com.galvavio.game.data.skin.GlobalSkins;
import com.galvavio.game.listener.WClickDownListener;
import com.galvavio.game.objects.ChildBox;
import com.galvavio.game.objects.ChildObject;
import com.galvavio.game.objects.SupportingScreenType;
import com.galvavio.game.objects.impl.SimpleTextChild;
import com.obreno.wawapak.game.lord.logic.GameManager;

public class TreasureIcon extends ChildBox implements WClickDownListener{
	
	private SimpleTextChild text1,text2;
	/**
	 * Built by setText. It runs from the label's left edge down to the bottom of the screen; until
	 * then getRect falls back to the first piece's rect.
	 */
	private Rect clickRect;
	public TreasureIcon(Context context) {
		super(context);
		icon.addBackground(GlobalSkins.getInstance(mContext).getOneBitmap(BitmapPaths.game_icon_treasure));
		icon.setAntialias(true);
		this.setLayerIndex(21);
		this.setChildChickDownListener(this);
		
		textChild = new SimpleTextChild(mContext);
		textChild.setSupportScreenScaleType(SupportingScreenType.NO_CHANGE);
	}
	
	private Bitmap textBitmap;
	private ChildObject icon = new ChildObject(mContext);
	private SimpleTextChild textChild;
	
	@Override
	public int getWidth() {
		// Reports only the first piece's size, not the whole line.
		return textChild.getWidth();
	}

	@Override
	public int getHeigth() {
		return textChild.getHeigth();
	}

	public void setText(String text) {
	    // Text must be non-null. "0" blanks the first two pieces and swaps in a different phrase
	    // for the last, placed directly after the empty middle piece with no gap.
	    if (text.equals("0")) {
	        textChild.setText("");
	        text1.setText("");
	        //如果字符串为0，则修改为“本局开”
	        text2.setText("本局开");
	        text2.setPosition(text1.getPosition().x+text1.getWidth(), text2.getPosition().y);
	    }else{
	        text1.setText(text);
	        // For example, at scale 1 with text1 at x 30 and 24 px wide, text2 moves to 30 + 24 +
	        // 4 = 58.
	        text2.setPosition((int)(text1.getPosition().x+text1.getWidth()+4*BaseGameActivity.getScaleYBase480()), text2.getPosition().y);
	    }
	    // The top edge sits one text height above the first piece's y, and the right edge ends at
	    // text2's right edge.
	    clickRect = new Rect(textChild.getPosition().x, textChild.getPosition().y-textChild.getHeigth(), text2.getPosition().x+text2.getWidth(), BaseGameActivity.screenHeight);
	}


	@Override
	public void addChilds() {
		
		textChild.setText("剩");
		textChild.getPaint().setStrokeWidth(4*BaseGameActivity.getScaleYBase480());
		textChild.getPaint().setColor(0xfffff17d);
		textChild.getPaint().setTextSize(22*BaseGameActivity.getScaleYBase480());
		addOneChild(textChild);
		
		text1 = new SimpleTextChild(mContext);
		text1.setSupportScreenScaleType(SupportingScreenType.NO_CHANGE);
		// All three pieces share y 0 and are spaced horizontally by 4 scaled px gaps; text2's
		// first x uses text1's width before any number has been set.
		text1.setPosition((int) (textChild.getWidth() + 4*BaseGameActivity.getScaleYBase480()), 0);
		text1.getPaint().setStrokeWidth(4*BaseGameActivity.getScaleYBase480());
		text1.getPaint().setColor(0xff3aeae0);
		text1.getPaint().setTextSize(22*BaseGameActivity.getScaleYBase480());
		addOneChild(text1);
		
		text2 = new SimpleTextChild(mContext);
		text2.setSupportScreenScaleType(SupportingScreenType.NO_CHANGE);
		text2.setPosition((int) (textChild.getWidth() + text1.getWidth()  + 8*BaseGameActivity.getScaleYBase480()), 0);
		text2.setText("局开");
		text2.getPaint().setStrokeWidth(4*BaseGameActivity.getScaleYBase480());
		text2.getPaint().setColor(0xfffff17d);
		text2.getPaint().setTextSize(22*BaseGameActivity.getScaleYBase480());
		addOneChild(text2);
	}

	@Override
	public Rect getRect() {
		return clickRect!= null?clickRect:textChild.getRect();
	}

	@Override
	public void childClickDown(ChildObject childObject) {
		// Anchors the task window at 18% of screen width and 93% of screen height.
		GameManager.mainActivity.mAnimalManager.showTaskWindow(GameManager.mainActivity.getContentView(), (int)(BaseGameActivity.screenWidth*0.18f), (int)(BaseGameActivity.screenHeight*0.93f));
	}
	
	@Override
	public void clearBackgroud() {
		super.clearBackgroud();
		if (textBitmap != null && textBitmap.isRecycled()) {
			textBitmap.recycle();
		}
	}

}
