/*
 * Supplies the items of the in-game menu list: five buttons cut from the frames of one
 * game_list_menu strip, plus optional extras. When bottom cards are set, position 3 is a
 * BottomPokersChild at 0.75 scale. When a laizi value is set, position 4 is a hidden TouchBox and
 * position 5 shows that card at 0.35 scale. getCount adds one item for the bottom cards and two
 * for the laizi, and button positions from 4 on are shifted back so the strip frames stay 0 to 4.
 */
package com.galvavio.game.main.adapter;

import android.content.Context;

import com.galvavio.game.adapter.BaseChildAdapter;
import com.galvavio.game.data.skin.BitmapPaths;
import com.galvavio.game.data.skin.GlobalSkins;
import com.galvavio.game.main.LayerConst;
import com.galvavio.game.main.TagConst;
import com.galvavio.game.main.child.BottomPokersChild;
import com.galvavio.game.main.child.PokerChild;
import com.galvavio.game.objects.ChildObject;
import com.galvavio.game.objects.SupportingScreenType;
import com.galvavio.game.objects.impl.ClipChild;
import com.galvavio.game.objects.touchcontrol.TouchBox;
import com.obreno.wawapak.game.lord.model.Poker;

import java.util.List;

public class MenuAdapter extends BaseChildAdapter {
	
	/**
	 * Number of buttons, matching the five columns the strip is cut into below.
	 */
	private final int count = 5;
	private final int bottomPokersIndex = 3;
	private final int laiziPokerIndex = 4;
	private boolean hasBottomPokers = false;
	private boolean hasLaiziPoker = false;
	
	private List<Poker> bottomPokers;
	private int laizi;
	
	private Context mContext;
	
	public MenuAdapter(Context context) {
		
		mContext = context;
	}

	@Override
	public int getCount() {
		int temp = count;
		if(hasBottomPokers){
			temp++;
		}
		if(hasLaiziPoker){
			temp++;
			temp++;
		}
		return temp;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public ChildObject getChildObject(int position) {
		ChildObject object = null;
		// Position 3 is taken by the bottom cards only while hasBottomPokers is set; otherwise it
		// falls through to a button.
		if(position == bottomPokersIndex && hasBottomPokers){
			BottomPokersChild child = new BottomPokersChild(mContext);
			object = child;
			child.scale(0.75f, 0.75f);
			child.setPokers(bottomPokers);
		}else if(position == laiziPokerIndex && hasLaiziPoker){
			// The card is built only to size the box; the returned item is the invisible TouchBox.
			PokerChild pokerChild = new PokerChild(mContext);
			pokerChild.setValue(4, laizi);
			pokerChild.scale(0.3f, 0.3f);
			TouchBox touchBox = new TouchBox(mContext);
			// Box width is 0.3 times pokerChild.getWidth() and its height is
			// pokerChild.getHeigth(), both read after scale(0.3).
			touchBox.setWidth( (int) (pokerChild.getWidth() * 0.3f));
			touchBox.setHeigth(pokerChild.getHeigth());
			touchBox.setVisible(false);
			object = touchBox;
		}else if(position == (laiziPokerIndex + 1) && hasLaiziPoker){
			PokerChild pokerChild = new PokerChild(mContext);
			pokerChild.setValue(4, laizi);
			pokerChild.scale(0.35f, 0.35f);
			object = pokerChild;
		}else{//按钮
			ClipChild item = new ClipChild(mContext);
			item.addBackground(GlobalSkins.getInstance(mContext).getOneBitmap(BitmapPaths.game_list_menu));
			item.setAntialias(true);
			item.setRowAndCol(1, 5);
	
			// Subtracts one for the bottom cards and two for the laizi from positions at or after
			// 4. Example with only the laizi set: count 7, position 3 stays button frame 3,
			// positions 4 and 5 are laizi items, and position 6 becomes frame 6 - 2 = 4.
			int tempPosition = position;
			if(position >= Math.max(bottomPokersIndex, laiziPokerIndex)){
				if(hasBottomPokers){
					tempPosition = tempPosition - 1;
				}
				if(hasLaiziPoker){
					tempPosition = tempPosition - 1;
					tempPosition = tempPosition - 1;
				}
			}
			System.out.println("WJL tempPosition=" + tempPosition);
			item.setCurrentBitmapPos(tempPosition, 0);
			item.setSupportScreenScaleType(SupportingScreenType.DEPPENDING_HEIGHT);
			item.setLayerIndex(LayerConst.MENU_LIST);
			item.setTag(TagConst.TAG_MENU_LIST);
			object = item;
		}
		
		return object;
	}
	
	/**
	 * Stores the list reference and adds one item to getCount.
	 */
	public void addBottomPokers(List<Poker> pokers){
		this.bottomPokers = pokers;
		hasBottomPokers = true;
	}
	
	/**
	 * Only clears the flag; the stored list stays but is ignored until addBottomPokers sets the
	 * flag again.
	 */
	public void clearBottomPokers(){
		hasBottomPokers = false;
	}
	
	
	public void addLaizi(int laizi){
		this.laizi = laizi;
		hasLaiziPoker = true;
	}
	
	/**
	 * Only clears the flag; the stored laizi value is kept but unused while the flag is off.
	 */
	public void clearLaizi(){
		hasLaiziPoker = false;
	}

}
