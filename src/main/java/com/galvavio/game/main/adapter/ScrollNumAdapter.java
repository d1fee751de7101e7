/*
 * Builds one scrolling digit per entry of DataTransfer.splitBigNumToSingles(num), animating each
 * from the matching digit of oldNum. Each ScrollChildY plays once from the start frame to the new
 * digit plus one, with 10 in each of its 13 time entries. Each child starts playing as soon as it
 * is created.
 */
package com.galvavio.game.main.adapter;

import android.content.Context;
import android.graphics.Bitmap;

import com.galvavio.game.adapter.BaseChildAdapter;
import com.galvavio.game.objects.ChildObject;
import com.galvavio.game.objects.impl.ScrollChildY;
import com.galvavio.game.util.DataTransfer;
import com.galvavio.game.util.LogWawa;

import java.util.List;

/**
 * 数字，每个0-9的变化过程
 *
 */
public class ScrollNumAdapter extends BaseChildAdapter {
	Context mContext;
	/**当前显示的数字对应的列表**/
	List<Integer> nums;
	//旧关数字，在滚动前显示
	List<Integer> oldNums;
	
	Bitmap bmps;
	int col;

	public ScrollNumAdapter(Context ctx,int oldNum,int num, Bitmap bmps, int col) {
		this.mContext=ctx;
		nums = DataTransfer.splitBigNumToSingles(num);
		this.bmps = bmps;
		this.oldNums = DataTransfer.splitBigNumToSingles(oldNum);
		this.col = col;
		LogWawa.i("n:"+num+"  nums:"+nums);
	}
	
	@Override
	public int getCount() {
		return nums.size();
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
		ScrollChildY child = new ScrollChildY(mContext);
		child.setAntialias(true);
		child.setRowAndCol(1,col);
		// Takes the old digit at the same index, or 0 when oldNum has fewer entries.
		int firstAction = 0;
		if(oldNums.size() > position){
			firstAction = oldNums.get(position);
		}
		// An old digit above the new digit plus one restarts the scroll from 0. Example: old 7 and
		// new 3 plays frames 0 to 4, while old 3 and new 7 plays 3 to 8.
		if(firstAction > nums.get(position)+1){
			firstAction = 0;
		}
		child.setPlayBoundary(firstAction,nums.get(position)+1, 0,0);
		child.addBackground(bmps);
		child.setTimeArray(new int[]{10,10,10,10,10,10,10,10,10,10,10,10,10});
		child.setLoop(false);
		child.start();
		return child;
	}
	
	

}
