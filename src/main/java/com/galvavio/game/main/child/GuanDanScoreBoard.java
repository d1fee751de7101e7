/*
 * Scoreboard showing two labelled numbers over a background, each number drawn by a
 * scrolling-number list adapter. setValue() and setLeft() take effect only if called before
 * addChilds(). Later value changes need notifyDataChange(), which builds fresh adapters from n1
 * and n2. Once built, the board reports the background's size.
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

public class GuanDanScoreBoard extends ChildBox {
	int n1,n2;
	ChildObject bg;
	ChildObject title0,title1;
	LSListChildBox value0,value1;
	ScrollNumAdapter mAdapter0,mAdapter1;
	boolean isLeft=false;
	
	public GuanDanScoreBoard(Context context) {
		super(context);
	}
	
	public void setValue(int n1,int n2){
		this.n1=n1;
		this.n2=n2;
	}
	
	public void setLeft(boolean isLeft){
		this.isLeft=isLeft;
	}
	
	@Override
	public void addChilds() {
		bg=new ChildObject(mContext);
		bg.addBackground(GlobalSkins.getInstance(mContext).getOneBitmap(BitmapPaths.gd_bg_scoreboard));
		addOneChild(bg);
		
		title0=new ChildObject(mContext);
		// Left boards use indexes 0 and 1 of the score text strip; other boards use 2 and 3.
		if(isLeft)
			title0.addBackground(GlobalSkins.getInstance(mContext).getSeveralBitmaps(BitmapPaths.gd_text_score)[0]);
		else
			title0.addBackground(GlobalSkins.getInstance(mContext).getSeveralBitmaps(BitmapPaths.gd_text_score)[2]);
		// First label is inset by 70% of its own width and a quarter of its height, with its value
		// placed right after it.
		title0.setPosition((int)(title0.getWidth()*0.7f), title0.getHeigth()/4);
		addOneChild(title0);
		value0=new LSListChildBox(mContext);
		mAdapter0=new ScrollNumAdapter(mContext, 0, n1, 
				GlobalSkins.getInstance(mContext).getOneBitmap(BitmapPaths.gd_text_num_pokercount), 10);
		value0.setLineSpace(0);
		value0.setPosition((int)(title0.getWidth()*0.7f)+title0.getWidth(), title0.getHeigth()/4);
		value0.setAdapter(mAdapter0);
		addOneChild(value0);
		
		title1=new ChildObject(mContext);
		if(isLeft)
			title1.addBackground(GlobalSkins.getInstance(mContext).getSeveralBitmaps(BitmapPaths.gd_text_score)[1]);
		else
			title1.addBackground(GlobalSkins.getInstance(mContext).getSeveralBitmaps(BitmapPaths.gd_text_score)[3]);
		// Second label starts 30% of its width past the board's middle, with its value right after
		// it.
		title1.setPosition(bg.getWidth()/2+(int)(title1.getWidth()*0.3f), title1.getHeigth()/4);
		addOneChild(title1);
		value1=new LSListChildBox(mContext);
		value1.setLineSpace(0);
		mAdapter1=new ScrollNumAdapter(mContext, 0, n2, 
				GlobalSkins.getInstance(mContext).getOneBitmap(BitmapPaths.gd_text_num_pokercount), 10);
		value1.setPosition(bg.getWidth()/2+(int)(title1.getWidth()*0.3f)+title1.getWidth(), title1.getHeigth()/4);
		value1.setAdapter(mAdapter1);
		addOneChild(value1);
		
		if(isLeft){
			// Left boards shift all four pieces left by 40% of the first label's width; a
			// 100-pixel label moves them 40 pixels.
			int offset=(int)(-title0.getWidth()*0.4f);
			title0.move(offset,0);
			title1.move(offset, 0);
			value0.move(offset, 0);
			value1.move(offset, 0);
		}
	}
	
	@Override
	public int getWidth() {
		// Before addChilds() bg is null, so the parent's size is reported.
		return bg!=null?bg.getWidth():super.getWidth();
	}
	
	@Override
	public int getHeigth() {
		return bg!=null?bg.getHeigth():super.getHeigth();
	}
	
	public void notifyDataChange(){
		// value1 is set last in addChilds(), so nothing happens until the board is built; the
		// adapters are replaced rather than updated.
		if(value1!=null){
			LogWawa.i();
			mAdapter0=new ScrollNumAdapter(mContext, 0, n1, 
					GlobalSkins.getInstance(mContext).getOneBitmap(BitmapPaths.gd_text_num_pokercount), 10);
			mAdapter1=new ScrollNumAdapter(mContext, 0, n2, 
					GlobalSkins.getInstance(mContext).getOneBitmap(BitmapPaths.gd_text_num_pokercount), 10);
			value0.setAdapter(mAdapter0);
			value1.setAdapter(mAdapter1);
			value0.notifyChange();
			value1.notifyChange();
		}
		
	}
}
