/*
 * Lays out a two-row end-of-game tally from the three numbers given to setValue. The first row
 * reads title, current count, separator, total count; the second holds the third number followed
 * by an icon. Children are placed right to left, each at a negative x equal to the summed widths
 * of the children to its right, so the panel extends left of the box position. setValue must come
 * before addChilds, because the number adapters are built only there.
 */
package com.galvavio.game.main.child;

import android.content.Context;

import com.galvavio.game.data.skin.BitmapPaths;
import com.galvavio.game.data.skin.GlobalSkins;
import com.galvavio.game.main.adapter.NumAdapter;
import com.galvavio.game.objects.ChildBox;
import com.galvavio.game.objects.ChildObject;
import com.galvavio.game.objects.impl.ClipChild;
import com.galvavio.game.objects.impl.LSListChildBox;
import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.game.lord.MainActivity;

/**
 * 端末游戏结束时候上方统计板
 *
 */
public class ReportCard extends ChildBox {
	public ReportCard(Context context) {
		super(context);
	}
	
	int curInning;
	int totalInning;
	int wadou;
	/**
	 * Only stores the values; children that are already added do not change.
	 */
	public void setValue(int curInning, int totalInning, int wadou) {
		this.curInning = curInning;
		this.totalInning = totalInning;
		this.wadou = wadou;
	}

	@Override
	public void addChilds() {
		LSListChildBox total = new LSListChildBox(mContext);
		NumAdapter mAdapterTotal = new NumAdapter(mContext, totalInning, GlobalSkins.getInstance(mContext).getOneBitmap(BitmapPaths.game_text_num_result_tally), 11);
		total.setLineSpace(0);
		total.setPosition(-total.getWidth(), 0);
		total.setAdapter(mAdapterTotal);
		// The position is set again after setAdapter, so it uses the width the list has once the
		// adapter has filled it.
		total.setPosition(-total.getWidth(), 0);
		addOneChild(total);
		
		ChildObject middle = new ChildObject(mContext);
		// The separator is the eleventh image from the same sheet that the number adapters draw
		// from.
		middle.addBackground(GlobalSkins.getInstance(mContext).getSeveralBitmaps(BitmapPaths.game_text_num_result_tally)[10]);
		middle.setPosition(-total.getWidth() - middle.getWidth(), 0);
		addOneChild(middle);
		
		LSListChildBox current = new LSListChildBox(mContext);
		current.setLineSpace(0);
		NumAdapter mAdapterCurr = new NumAdapter(mContext, curInning, GlobalSkins.getInstance(mContext).getOneBitmap(BitmapPaths.game_text_num_result_tally), 11);
		current.setPosition(-total.getWidth() - middle.getWidth() - current.getWidth(), 0);
		current.setAdapter(mAdapterCurr);
		// For example, with total 40 wide and middle 10, a 20-wide current list sits at x = -70,
		// and a 60-wide title then goes to -130.
		current.setPosition(-total.getWidth() - middle.getWidth() - current.getWidth(), 0);
		addOneChild(current);
		
		ChildObject title_1 = new ChildObject(mContext);
		title_1.addBackground(GlobalSkins.getInstance(mContext).getOneBitmap(BitmapPaths.game_text_duiju));
		title_1.setPosition(-total.getWidth() - middle.getWidth() - current.getWidth() - title_1.getWidth(), 0);
		addOneChild(title_1);

		LSListChildBox wadouChild = new LSListChildBox(mContext);
		wadouChild.setLineSpace(0);
		NumAdapter mAdapterWadou = new NumAdapter(mContext, wadou, GlobalSkins.getInstance(mContext).getOneBitmap(BitmapPaths.game_text_num_result_tally), 11);
		wadouChild.setPosition(-wadouChild.getWidth(), 0);
		wadouChild.setAdapter(mAdapterWadou);
		// The second row starts at the title's height, directly below the first row, and
		// right-aligns to the same x origin.
		wadouChild.setPosition(-wadouChild.getWidth(), title_1.getHeigth());
		addOneChild(wadouChild);
		
		
		ClipChild title_2 = new ClipChild(mContext);
		title_2.setRowAndCol(1, 2);
		title_2.addBackgroundRes(R.drawable.icon_coin_bean );
		// Picks one cell of the 1x2 icon sheet from zoneWinType; for values other than 2 or 5 no
		// cell is set here and the ClipChild keeps its own default.
		if (MainActivity.zoneWinType == 2) {
			title_2.setCurrentBitmapPos(0, 0);
		} else if (MainActivity.zoneWinType == 5) {
			title_2.setCurrentBitmapPos(1, 0);//豆子
		}
		title_2.setPosition(-wadouChild.getWidth() - title_2.getWidth(), title_1.getHeigth());
		addOneChild(title_2);
		
	}

	
}
