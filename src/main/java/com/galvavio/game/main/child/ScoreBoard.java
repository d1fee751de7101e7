/*
 * Shows two scores on a layered background, each as a row of digit images driven by a
 * ScrollNumAdapter that receives an old value and a new one. setResult only stores the new pair.
 * addChilds builds the lists, and notifyDataChange swaps in new adapters for later updates. After
 * each build, o1 and o2 take the values just shown, so the next update starts from them.
 */
package com.galvavio.game.main.child;

import android.content.Context;

import com.galvavio.game.data.skin.BitmapPaths;
import com.galvavio.game.data.skin.GlobalSkins;
import com.galvavio.game.main.adapter.ScrollNumAdapter;
import com.galvavio.game.objects.ChildBox;
import com.galvavio.game.objects.ChildObject;
import com.galvavio.game.objects.impl.LSListChildBox;
import com.galvavio.game.util.LogWawa;

public class ScoreBoard extends ChildBox {
	LSListChildBox result;
	LSListChildBox result2;
	ScrollNumAdapter mAdapter;
	ScrollNumAdapter mAdapter2;
	ChildObject part_1 = new ChildObject(mContext);
	int n1;
	int n2;
	
	public ScoreBoard(Context context) {
		super(context);
		// part_1 is built with the box, and its width is the board's reported width.
		part_1.addBackground(GlobalSkins.getInstance(mContext).getOneBitmap(BitmapPaths.game_bg_scoreboard_1));
	}
	
	public void setResult(int n1, int n2) {
		this.n1 = n1;
		this.n2 = n2;
	}
	@Override
	public void addChilds() {
		addOneChild(part_1);
		ChildObject part_2 = new ChildObject(mContext);
		part_2.addBackground(GlobalSkins.getInstance(mContext).getOneBitmap(BitmapPaths.game_bg_scoreboard_2));
		// part_2 is centred horizontally on part_1.
		part_2.setPosition(part_1.getWidth() / 2 - part_2.getWidth() / 2, 0);
		addOneChild(part_2);
		
		ChildObject title_1 = new ChildObject(mContext);
		title_1.addBackground(GlobalSkins.getInstance(mContext).getSeveralBitmaps(BitmapPaths.game_text_scoreboard)[0]);
		// Each title sits an eighth of its own height below the top; title_1 starts half its width
		// in from the left edge.
		title_1.setPosition(title_1.getWidth() / 2, title_1.getHeigth() / 8);
		addOneChild(title_1);
		
		ChildObject title_2 = new ChildObject(mContext);
		title_2.addBackground(GlobalSkins.getInstance(mContext).getSeveralBitmaps(BitmapPaths.game_text_scoreboard)[1]);
		title_2.setPosition(part_1.getWidth() / 2 + part_2.getWidth() / 2 + title_1.getWidth() / 6, title_2.getHeigth() / 8);
		addOneChild(title_2);
		
		result = new LSListChildBox(mContext);
		// o1 and o2 are still 0 on the first addChilds, because only addChilds and a
		// notifyDataChange after it assign them, so the first display runs from 0 to n1 and n2.
		mAdapter = new ScrollNumAdapter(mContext, o1, n1, GlobalSkins.getInstance(mContext).getOneBitmap(BitmapPaths.game_text_num_result_tally), 11);
		result.setLineSpace(0);
		// Starts right after title_1, e.g. a 40-wide title puts the list at x = 60.
		result.setPosition(title_1.getWidth() / 2 + title_1.getWidth(), title_1.getHeigth() / 8);
		result.setAdapter(mAdapter);
		addOneChild(result);
		
		result2 = new LSListChildBox(mContext);
		result2.setLineSpace(0);
		mAdapter2 = new ScrollNumAdapter(mContext, o2, n2, GlobalSkins.getInstance(mContext).getOneBitmap(BitmapPaths.game_text_num_result_tally), 11);
		result2.setPosition(part_1.getWidth() / 2 + part_2.getWidth() / 2 + title_1.getWidth() / 6 + title_2.getWidth(), title_2.getHeigth() / 8);
		result2.setAdapter(mAdapter2);
		addOneChild(result2);
		// Recording the shown values makes the next notifyDataChange scroll from them.
		o1 = n1;
		o2 = n2;
	}
	
	@Override
	public int getWidth() {
		return part_1.getWidth();
	}
	int o1;
	int o2;
	public void notifyDataChange() {
		// Does nothing before addChilds has created the lists; a setResult made earlier is picked
		// up when addChilds runs.
		if (result != null) {
			LogWawa.i();
			mAdapter = new ScrollNumAdapter(mContext, o1, n1, GlobalSkins.getInstance(mContext)
					.getOneBitmap(BitmapPaths.game_text_num_result_tally), 11);
			mAdapter2 = new ScrollNumAdapter(mContext, o2, n2, GlobalSkins.getInstance(mContext)
					.getOneBitmap(BitmapPaths.game_text_num_result_tally), 11);
			// Each new adapter carries the old and new values, and notifyChange makes its list
			// rebuild from it.
			result.setAdapter(mAdapter);
			result2.setAdapter(mAdapter2);
			result.notifyChange();
			result2.notifyChange();
			
			o1 = n1;
			o2 = n2;
		}
	}
}
