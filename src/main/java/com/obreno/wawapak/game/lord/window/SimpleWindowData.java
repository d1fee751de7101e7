package com.obreno.wawapak.game.lord.window;

import android.view.ViewGroup;

/**
 * What a SimpleWindow shows: its text, the parts of it to colour and where they start, and the
 * data its buttons act on. The window wraps its background unless a size is given.
 */
public class SimpleWindowData {
	private String[] changeColorText;
	private int[] changeColorTextIndex;
	private String content;
	private Object[] otherData;
	private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
	private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

	public String[] getChangeColorText() {
		return changeColorText;
	}

	public void setChangeColorText(String[] changeColorText) {
		this.changeColorText = changeColorText;
	}

	public int[] getChangeColorTextIndex() {
		return changeColorTextIndex;
	}

	public void setChangeColorTextIndex(int[] changeColorTextIndex) {
		this.changeColorTextIndex = changeColorTextIndex;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Object[] getOtherData() {
		return otherData;
	}

	public void setOtherData(Object[] otherData) {
		this.otherData = otherData;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
