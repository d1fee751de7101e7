/*
 * Builds a bottom status bar with a multiplier and base-stake text on the left and a cash amount
 * with its coin icon on the right. The bar's size comes from a background rectangle 65 percent of
 * the screen wide and 40 scaled units high, which addChilds creates before positioning the text
 * and icon against it. The text and icon are added only for zone types 2 and 5 or a single-player
 * room. setResult also triggers a doubling animation when the multiplier changes mid-game.
 */
package com.galvavio.game.main.child;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.RectF;

import com.galvavio.game.BaseGameActivity;
import com.galvavio.game.objects.ChildBox;
import com.galvavio.game.objects.ChildObject;
import com.galvavio.game.objects.SupportingScreenType;
import com.galvavio.game.objects.impl.ClipChild;
import com.galvavio.game.objects.impl.SimpleTextChild;
import com.galvavio.game.util.LogWawa;
import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.game.lord.MainActivity;
import com.obreno.wawapak.game.lord.logic.GameManager;
import com.obreno.wawapak.game.lord.logic.GameStatus;
import com.obreno.wawapak.scene.WaWaSystem;

public class BottomBar extends ChildBox {

   private RectChild bg;
   private SimpleTextChild leftInfo;
   private SimpleTextChild rightInfo;
   /**
    * Last multiplier seen; starting at 1 means an initial multiplier of 1 triggers no animation.
    */
   private int oldN2 = 1;
   private ChildObject taskIcon;
   private int cash;
   private ClipChild titleCash;
	public BottomBar(Context context) {
		super(context);
		
		leftInfo = new SimpleTextChild(mContext);
    	Paint paint = new Paint();
    	paint.setTextSize(22f*BaseGameActivity.getScaleYBase480());
    	paint.setColor(0xfffff17d);
    	leftInfo.setPaint(paint);
    	leftInfo.setSupportScreenScaleType(SupportingScreenType.NO_CHANGE);
    	
    	rightInfo = new SimpleTextChild(mContext);
    	Paint paint_r = new Paint();
    	paint_r.setTextSize(22f*BaseGameActivity.getScaleYBase480());
    	paint_r.setColor(0xfffff17d);
    	rightInfo.setPaint(paint_r);

	}
	
	/**
	 * n1 is shown as the base stake and n2 as the multiplier.
	 */
	public void setResult(int n1,int n2){
		LogWawa.i(n1+","+n2);
		leftInfo.setText("倍数："+n2+"　底注："+n1);
		if(n2!=oldN2){
			oldN2 = n2;
			// Only between CALL_SCORE inclusive and GAME_OVER exclusive by enum order, so a change
			// from 1 to 2 while calling scores plays show_x2 once and repeating 2 plays nothing.
			if(GameManager.getInstance().getGameContext().getGameStatus().ordinal() >= GameStatus.CALL_SCORE.ordinal() && GameManager.getInstance().getGameContext().getGameStatus().ordinal()<GameStatus.GAME_OVER.ordinal()){
				GameManager.mainActivity.mAnimalManager.show_x2();
			}
			
		}
	}
	
	public void setGameCount(int curInning,int totalInning){
	}
	
	public void setCash(int cash){
		this.cash = cash;
		// In a single-player room the shown cash is player 0's cash; if reading it throws, the
		// passed value stays.
		if(WaWaSystem.gameRoomInfo.isAlone()){
			try {
				this.cash =GameManager.getInstance().getGameContext().getPlayers()[0].getCash();
			} catch (Exception e) {

			}
		}
		
		rightInfo.getWidth();
		rightInfo.setText(""+this.cash);
		
		// titleCash exists only after addChilds, so earlier calls update the text without moving
		// it.
		if(titleCash!=null){
			// Right-aligns the amount 100 default-scaled units plus 10 scaled units from the
			// screen edge, then puts the icon directly to its left, centred on the bar height.
			rightInfo.setPosition((int)(BaseGameActivity.screenWidth - 100*BaseGameActivity.getDefaultScaleX())- rightInfo.getWidth()-(int)(10*BaseGameActivity.getScaleXBase800()), getPosition().y + getHeigth()/2 +rightInfo.getHeigth()/2);
			titleCash.setPosition(rightInfo.getPosition().x-titleCash.getWidth() ,getPosition().y + getHeigth()/2- titleCash.getHeigth()/2);	
		}
		
		
	}
	public int getCash(){
		return cash;
	}
	@Override
	public void clearBackgroud() {
		super.clearBackgroud();
	}

	@Override
	public void addChilds() {
		// Created first because getWidth and getHeigth report this rectangle once it exists, and
		// every position below depends on them.
		bg = new RectChild(mContext);
		bg.setColor(0xffffff);
		bg.setRect(new RectF(0, 0, BaseGameActivity.screenWidth * 0.65f, 40f*BaseGameActivity.getScaleYBase480()));
		bg.setSupportScreenScaleType(SupportingScreenType.NO_CHANGE);
		addOneChild(bg);

		leftInfo.setPosition(0, this.getHeigth() / 2 + leftInfo.getHeigth() / 2);
		 if(MainActivity.zoneWinType == 2 || MainActivity.zoneWinType == 5||WaWaSystem.gameRoomInfo.isAlone()){
	        	addOneChild(leftInfo);
	        }
		

		rightInfo.setPosition(this.getWidth() -(int)( 100*BaseGameActivity.getDefaultScaleX())- rightInfo.getWidth()-10, this.getHeigth()/2 + rightInfo.getHeigth()/2);
		 if(MainActivity.zoneWinType == 2 || MainActivity.zoneWinType == 5||WaWaSystem.gameRoomInfo.isAlone()){
	        	addOneChild(rightInfo);
	        }
		 
		titleCash = new ClipChild(mContext);
		// A single-player room uses a one-frame chip image; otherwise a two-frame coin strip shows
		// frame 0 for zone type 2 and frame 1 for type 5, and other types leave the frame unset.
		if(WaWaSystem.gameRoomInfo.isAlone()){
			titleCash.setRowAndCol(1, 1);
			titleCash.setCurrentBitmapPos(0, 0);
			titleCash.addBackgroundRes(R.drawable.chouma_gameover);
			
		}else{
			
			titleCash.setRowAndCol(1, 2);
			titleCash.addBackgroundRes(R.drawable.icon_coin_bean);
			if(MainActivity.zoneWinType == 2) {
				titleCash.setCurrentBitmapPos(0, 0);
			}else if (MainActivity.zoneWinType == 5) {
				titleCash.setCurrentBitmapPos(1, 0);
			}
		}
		
		titleCash.setPosition(this.getWidth() -(int)( 100*BaseGameActivity.getDefaultScaleX())- rightInfo.getWidth()-10-titleCash.getWidth() , this.getHeigth()/2 -titleCash.getHeigth()/2);		
        if(MainActivity.zoneWinType == 2 || MainActivity.zoneWinType == 5||WaWaSystem.gameRoomInfo.isAlone()){
        	addOneChild(titleCash);
        }
        this.setLayerIndex(700);
	}
	
	public void setResultAlpha(int alpha){
		leftInfo.setAlpha(alpha);
	}

	@Override
	public int getWidth() {
		// Falls back to the box's own size until addChilds has created the background.
		return bg!=null?bg.getWidth():super.getWidth();
	}
	
	@Override
	public int getHeigth() {
		return bg!=null?bg.getHeigth():super.getHeigth();
	}

}
