/*
 * Lays out the given pokers as small overlapping cards in one row. addChilds scales each card to
 * 35 percent, places it by its list index, and records the total width from the first card, so
 * setPokers must be called first.
 */
package com.galvavio.game.main.child;

import android.content.Context;

import com.galvavio.game.objects.ChildBox;
import com.obreno.wawapak.game.lord.model.Poker;

import java.util.List;

public class BottomPokersChild extends ChildBox {

	List<Poker> pokers;
	boolean visible = false;
	int allPokerWidth = 0,allPokerHeight = 0;
	
	public BottomPokersChild(Context context) {
		super(context);
	}
	
	

	public void setPokers(List<Poker> pokers) {
		this.pokers = pokers;
	}
	public boolean isVisible() {
		return visible;
	}


	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	@Override
	public void addChilds() {

		for (Poker poker : pokers) {
			PokerChild pc = new PokerChild(mContext);
			pc.scale(0.35f, 0.35f);
			pc.setValue(poker.getPokerColor(), poker.getPokerNum());
			
			int moveX = 0;
			// indexOf returns the first equal element, so a duplicate entry takes the first one's
			// offset; indexes past 2 stay at 0.
			switch (pokers.indexOf(poker)) {
			case 0:
				moveX = 0;
				break;
			case 1:
				moveX = (int)(0.5f*pc.getWidth());
				break;
			case 2:
				moveX = (int)(0.5f*pc.getWidth())*2;
				break;
			}
			
			pc.setPosition(moveX,0);
			addOneChild(pc);
			
			// Two card widths covers three cards each shifted half a width: a 40 px card gives
			// offsets 0, 20 and 40 and a width of 80.
			if(allPokerWidth == 0){
				allPokerWidth = (int)(pc.getWidth()+1.0f*pc.getWidth());
			}
			
		}
	}

	@Override
	public int getWidth() {
		return 	allPokerWidth;
	}
	
	@Override
	public int getHeigth() {
		// Never assigned, so this is always 0.
		return allPokerHeight;
	}

}
