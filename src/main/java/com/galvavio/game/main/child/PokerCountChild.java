/*
 * Builds a small badge that shows a number over a rounded, gradient-filled, bordered background
 * bitmap that is drawn once in the constructor. The constructor creates both the background child
 * and the outlined text child. addChilds attaches them, background first, and centres the text
 * relative to the box origin. setCount rewrites the text and re-centres it from the background's
 * current position.
 */
package com.galvavio.game.main.child;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;

import com.galvavio.game.BaseGameActivity;
import com.galvavio.game.objects.ChildBox;
import com.galvavio.game.objects.ChildObject;
import com.galvavio.game.objects.SupportingScreenType;
import com.galvavio.game.objects.impl.SimpleTextChild;
import com.galvavio.imageFactory.ImageTools;
import com.obreno.wawapak.scene.WaWaSystem;

/**
 * 标准模式显示手中牌数量
 */
public class PokerCountChild extends ChildBox {
	ChildObject bgChild = new ChildObject(WaWaSystem.getActivity());
	SimpleTextChild text;
	public PokerCountChild(Context context) {
		super(context);
		bgChild.setSupportScreenScaleType(SupportingScreenType.NO_CHANGE);
		// Sizes scale with screen height against a 480 base; the bitmap is 12 scaled units shorter
		// than heigth while the gradient spans the full heigth, e.g. at scale 1.0 a 30x28 picture
		// with a 40-unit gradient.
		int width = (int)(30 * BaseGameActivity.getScaleYBase480());
		int heigth = (int)(40 * BaseGameActivity.getScaleYBase480());
		int gold = 0xFFFFA0A0;
		int orange = 0xFFFF8080;
		ImageTools.BasePicture picture = new ImageTools.RoundRectPicture(null, width, heigth - (int)(12 * BaseGameActivity.getScaleYBase480())).setRound(8 * BaseGameActivity.getScaleYBase480());
		picture.setDrawParam(new ImageTools.LinearGradientPaintParam(false, heigth, gold, orange));
		ImageTools.PictureEffectDecorate.getDecorate(picture).addBordered(0xFFFCD2D8, 2);
		bgChild.addBackground(picture.getBitmap(), true);
		text = new SimpleTextChild(context);
		text.setSupportScreenScaleType(SupportingScreenType.NO_CHANGE);
		Paint p = new Paint();
		p.setColor(Color.WHITE);
		p.setTextSize(20 *  BaseGameActivity.getScaleYBase480());
		text.setPaint(p);
		// The initial text gives the text child a measurable width, which addChilds uses for
		// centring before any setCount call.
		text.setText("17");
		text.setBorder((int)(2 * BaseGameActivity.getScaleYBase480()), 0xFFAF3A38);
		
	}

	public void setCount(int count) {
		text.setText(count + "");
		// Centres horizontally and places the text 80% of the way down the background, e.g.
		// background 30 wide and text 12 wide gives x = background x + 15 - 6.
		text.setPosition(bgChild.getPosition().x + bgChild.getWidth() / 2 - text.getWidth() / 2,
				bgChild.getPosition().y +  (int)(bgChild.getHeigth() * 0.8f));
		//首位为1时，往左边移动2
		if (text.getText().length() > 0 && text.getText().charAt(0) == '1') {
			// The nudge comes after a fresh setPosition, so repeated setCount calls do not pile up
			// offsets.
			text.move((int)(-2 * BaseGameActivity.getScaleYBase480()), 0);
		}
	}

	@Override
	public int getWidth() {
		// Width and height come from the background only, so the text never changes the box's
		// reported size.
		return bgChild.getWidth();
	}

	@Override
	public int getHeigth() {
		return bgChild.getHeigth();
	}
	@Override
	public void addChilds() {
		addOneChild(bgChild);
		text.setPosition(bgChild.getWidth() / 2 - text.getWidth() / 2,
				(int)(bgChild.getHeigth() * 0.8f));
		addOneChild(text);
		// Repeats setCount's leading-'1' nudge so the first layout matches later updates.
		if (text.getText().length() > 0 && text.getText().charAt(0) == '1') {
			text.move((int)(-2 * BaseGameActivity.getScaleYBase480()), 0);
		}
	}

}
