/*
 * Formats an hour and minute value as a row of clipped digit sprites for a list-style adapter: the
 * constructor splits both values into decimal digits, pads each to at least two, and
 * getChildObject builds one ClipChild per position. Positions run hours digits, then a separator
 * cell using frame 10 of the strip, then minute digits; for 12 and 5 that gives five cells: 1, 2,
 * frame 10, 0, 5.
 */
package com.galvavio.game.main.adapter;

import android.content.Context;
import android.graphics.Bitmap;

import com.galvavio.game.adapter.BaseChildAdapter;
import com.galvavio.game.objects.ChildObject;
import com.galvavio.game.objects.impl.ClipChild;
import com.galvavio.game.util.DataTransfer;

import java.util.Collections;
import java.util.List;

public class TimeAdapter extends BaseChildAdapter {

	List<Integer> hours;
	List<Integer> minutes;
	Bitmap bmps;
	boolean negative = false;
	Context mContext;
	int col;
	public TimeAdapter(Context ctx,int hour,int minute,Bitmap bmps,int col){
		this.mContext = ctx;
		if(hour < 0) negative = true;
		hours = DataTransfer.splitBigNumToSingles(Math.abs(hour));
		minutes = DataTransfer.splitBigNumToSingles(Math.abs(minute));
		this.bmps = bmps;
		this.col = col;
		// With fewer than two digits, zeros are appended and the list reversed so the zeros lead;
		// hour 7 becomes [7], then [7, 0], then [0, 7].
		int lack = 2 - hours.size();
		if(lack > 0){
			for (int i = 0; i < lack; i++) {
				hours.add(0);
			}
			Collections.reverse(hours);
			
		}
		
		lack = 2 - minutes.size();
		if(lack > 0){
			for (int i = 0; i < lack; i++) {
				minutes.add(0);
			}
			Collections.reverse(minutes);
			
		}
	}
	@Override
	public int getCount() {
		return hours.size()+1+minutes.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Each call makes a new ClipChild with one row of col frames and selects the digit value as
	 * its column.
	 */
	@Override
	public ChildObject getChildObject(int position) {
		ClipChild cc = new ClipChild(mContext);
		cc.setAntialias(true);
		cc.setRowAndCol(1, col);
		if(position < hours.size()){
			cc.setCurrentBitmapPos(hours.get(position), 0);
		}else if(position == hours.size()){
			cc.setCurrentBitmapPos(10, 0);
		}else{
			cc.setCurrentBitmapPos(minutes.get(position-hours.size()-1), 0);
		}
		
		cc.addBackground(bmps);
		return cc;
	}

}
