/*
 * Turns an integer into a row of digit images cut from one strip bitmap with col frames. Each item
 * is a ClipChild showing one entry of DataTransfer.splitBigNumToSingles(Math.abs(num)), used as
 * the frame index.
 */
package com.galvavio.game.main.adapter;

import android.content.Context;
import android.graphics.Bitmap;

import com.galvavio.game.adapter.BaseChildAdapter;
import com.galvavio.game.objects.ChildObject;
import com.galvavio.game.objects.impl.ClipChild;
import com.galvavio.game.util.DataTransfer;
import com.galvavio.game.util.LogWawa;

import java.util.List;

public class NumAdapter extends BaseChildAdapter {
	protected Context mContext;
	/** 待显示的数字*/
	protected List<Integer> nums;
	protected Bitmap bmps;
	protected int col;
	
	protected boolean negative = false;//负数

	public NumAdapter(Context ctx,int num, Bitmap bmps, int col) {
		this.mContext=ctx;
		if(num < 0){
			negative = true;
		}
		nums = DataTransfer.splitBigNumToSingles(Math.abs(num));
		this.bmps = bmps;
		this.col = col;
		LogWawa.i("n:"+num+"  nums:"+nums);
	}
	
	@Override
	public int getCount() {
		// With col 12 or more, one extra leading item shows a sign. Example: num -305 with col 12,
		// if the split yields [3,0,5], gives count 4 and item 0 at frame 10.
		return col < 12 ? nums.size():nums.size() + 1;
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
		ClipChild child = new ClipChild(mContext);
		child.setAntialias(true);
		child.setRowAndCol(1, col);
		if(col < 12){
			child.setCurrentBitmapPos(nums.get(position), 0);
		}else{
			// Frame 10 for a negative number and 11 otherwise; digit items are shifted one place
			// to make room.
			if(position == 0){
				if(negative){
					child.setCurrentBitmapPos(10, 0);
				}else{
					child.setCurrentBitmapPos(11, 0);
				}
			}else{
				child.setCurrentBitmapPos(nums.get(position - 1), 0);
			}
		}
		child.addBackground(bmps);
		return child;
	}
	
	

}
