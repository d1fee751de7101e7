/*
 * Wraps chat text into lines of itemLength characters, one SimpleTextChild per line, all sharing
 * this box's paint. Short messages are pushed down so they end at the same bottom as a three-line
 * message. getWidth and getHeigth size the box from character count and font metrics, not from the
 * created children. itemLength must be positive, since every method divides by it.
 */
package com.galvavio.game.main.child;

import android.content.Context;
import android.graphics.Paint;

import com.galvavio.game.objects.ChildBox;
import com.galvavio.game.objects.impl.SimpleTextChild;
import com.galvavio.game.util.PaintUtil;

public class ChatChild extends ChildBox {

	private String content = "填写内容！" ;
	
	int itemLength = 10;
	
	public ChatChild(Context context) {
		super(context);
	}
	
	
	
	public void setContent(String content) {
		this.content = content;
	}



	public void setLineWordSize(int size) {
		this.itemLength = size;
	}
	
	@Override
	public void addChilds() {
		
		int x=0,y=0;
		// Runs length / itemLength + 1 times, so a length that is an exact multiple adds an empty
		// last line: 20 characters at 10 per line give chunks 0-10, 10-20 and 20-20.
		for(int i=0;i<(content.length()/itemLength)+1;i++){
			
			String itemString = "";
			if((i+1)*itemLength>content.length()){
				itemString = content.substring(i*itemLength, content.length());
			}else{
				itemString = content.substring(i*itemLength, (i+1)*itemLength);
			}
			
			SimpleTextChild txt = new SimpleTextChild(mContext);
			txt.setText(itemString);
			txt.setPaint(this.getPaint());
			
			// Up to one line shifts down two line heights and up to two lines shifts down one,
			// aligning the last line with the third row.
			if(1.f*content.length()/itemLength<=1){
				txt.setPosition(x,y + 2*txt.getHeigth());
			}else if(1.f*content.length()/itemLength<=2){
				txt.setPosition(x,y + txt.getHeigth());
			}else{
				txt.setPosition(x,y);
			}
			
			
			addOneChild(txt);
			
			y = (i+1)*txt.getHeigth();
		}
		
	}
	
	public void setPaint(Paint p) {
		this.mPaint = p;
		// Applies the box's colour filter to the shared paint so every line picks it up.
		mPaint.setColorFilter(mColorFilter);
	}
	@Override
	public int getWidth() {
		// Width is character count times font width, capped at itemLength characters; 4 characters
		// with a 20 px font width give 80.
		return content.length()<itemLength?(int)(content.length()*PaintUtil.getFontWidth(getPaint())):(int)(itemLength*PaintUtil.getFontWidth(getPaint()));
	}
	public int getLines() {
		
		
		// Rounds up, so 25 characters at 10 per line gives 3 lines.
		int lines = content.length()/itemLength;
		
		if(content.length()%itemLength!=0){
			lines++;
		}
		
		return lines;
		
		
	}
	@Override
	public int getHeigth() {
		 return  getLines()*(int)(PaintUtil.getFontHeigth(getPaint()));
	}

}
