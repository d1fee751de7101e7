/*
 * Shows a clock as "HH:MM" text built by setTime. Two text children share the same size and stroke
 * but use different colours, and setTime keeps both in step. addChilds attaches only text. getRect
 * widens the bounds to span an icon when timeIcon is set, and otherwise defers to the box's own
 * rect.
 */
package com.galvavio.game.main.child;

import android.content.Context;
import android.graphics.Rect;

import com.galvavio.game.BaseGameActivity;
import com.galvavio.game.objects.ChildBox;
import com.galvavio.game.objects.ChildObject;
import com.galvavio.game.objects.impl.SimpleTextChild;

/**
 * 端末时间显示
 *
 */
public class TimeChild extends ChildBox {
	SimpleTextChild text;
	/**
	 * hour starts at 12 and minute at 0, but the text reads "00:00" until setTime runs.
	 */
	int hour = 12,minute;
	ChildObject timeIcon;
	SimpleTextChild text_background;
	
	public TimeChild(Context context) {
		super(context);
		text = new SimpleTextChild(mContext);
		text.setText("00:00");
		text.getPaint().setStrokeWidth(14 * BaseGameActivity.getScaleYBase480());
		text.getPaint().setTextSize(24 * BaseGameActivity.getScaleYBase480());
		text.getPaint().setColor(0xFF70C6EF);//浅蓝色
		
		text_background = new SimpleTextChild(mContext);
		text_background.setText("00:00");
		text_background.getPaint().setStrokeWidth(14 * BaseGameActivity.getScaleYBase480());
		text_background.getPaint().setTextSize(24 * BaseGameActivity.getScaleYBase480());
		text_background.getPaint().setColor(0xFF0C4C8C);//深蓝色
		
	}
	/**
	 * 刷新设备时间
	 * @param hour
	 * @param minute
	 */
	public void setTime(int hour, int minute) {
		this.hour = hour;
		this.minute = minute;
		String stringMinute = minute + "";
		String stringHour = hour + "";
		// Only values below 10 get a leading zero, e.g. hour 9 and minute 5 give "09:05", while 14
		// and 30 give "14:30".
		if (minute < 10) {
			stringMinute = "0" + minute;
		}
		if (hour < 10) {
			stringHour = "0" + hour;
		}
		text.setText(stringHour + ":" + stringMinute);
		text_background.setText(stringHour + ":" + stringMinute);
	}
	
	public void notifyChange() {
	}
	@Override
	public void addChilds() {
		// Places the text 30% of its own height below the box top.
		text.setPosition(0, (int)(text.getHeigth() * 0.3f));
		addOneChild(text);
	}
	
	@Override
	public Rect getRect() {
		// With an icon, the rect runs from the icon's top-left to 5 units past the text's right
		// end, and down to the icon's bottom.
		return timeIcon != null? new Rect(timeIcon.getPosition().x, timeIcon.getPosition().y,
				text.getPosition().x + text.getWidth() + 5, timeIcon.getPosition().y + timeIcon.getHeigth()) : super.getRect();
	}
}
