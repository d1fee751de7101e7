package com.galvavio.game.objects.impl;

import android.content.Context;

import com.galvavio.game.adapter.BaseChildAdapter;
import com.galvavio.game.listener.WItemClickListener;
import com.galvavio.game.main.LayerConst;
import com.galvavio.game.objects.AdapterChildBox;
import com.galvavio.game.objects.ChildObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of the items its adapter makes, from the left edge of the box, LINE_SPACE apart. The
 * items are made on setAdapter and made again on notifyChange. A tap on an item calls the item
 * click listener; with scroll on, a drag moves the list along.
 */
public class LSListChildBox extends AdapterChildBox {
	public int LINE_SPACE = 0;
	/** Lays the items out top to bottom instead (ListChildBox). */
	protected boolean vertical = false;
	private boolean scroll = false;
	private int lastX, lastY, dragged;

	public LSListChildBox(Context context) {
		super(context);
		// A list is a menu: above the table's touch box unless told otherwise.
		setLayerIndex(LayerConst.MENU_LIST);
	}

	public void setLineSpace(int space) {
		LINE_SPACE = space;
	}

	public void setScroll(boolean scroll) {
		this.scroll = scroll;
	}

	public ChildObject getItemChild(int position) {
		return box.get(position);
	}

	@Override
	public void setAdapter(BaseChildAdapter adapter) {
		super.setAdapter(adapter);
		notifyChange();
	}

	@Override
	public void notifyChange() {
		List<ChildObject> items = new ArrayList<ChildObject>();
		for (int i = 0; i < getCount(); i++)
			items.add(getChildObject(i));
		synchronized (box) {
			for (ChildObject old : box)
				old.clearBackgroud();
			box.clear();
			box.addAll(items);
		}
		layout();
		for (ChildObject item : items)
			item.wakeUp();
	}

	@Override
	public void wakeUp() {
		super.wakeUp();
		layout();
	}

	private void layout() {
		int x = getPosition().x, y = getPosition().y;
		synchronized (box) {
			for (ChildObject item : box) {
				// A box item makes its children on its first setPosition and takes their size on
				// the second.
				item.setPosition(x, y);
				item.setPosition(x, y);
				if (vertical)
					y += item.getHeigth() + LINE_SPACE;
				else
					x += item.getWidth() + LINE_SPACE;
			}
		}
	}

	@Override
	public int getWidth() {
		return size(true);
	}

	@Override
	public int getHeigth() {
		return size(false);
	}

	/**
	 * Along the list: the items and the spaces between them; across it: the largest item.
	 */
	private int size(boolean width) {
		int sum = 0, max = 0;
		synchronized (box) {
			for (ChildObject item : box) {
				int s = width ? item.getWidth() : item.getHeigth();
				sum += s;
				max = Math.max(max, s);
			}
			return width != vertical ? sum + LINE_SPACE * Math.max(0, box.size() - 1) : max;
		}
	}

	@Override
	public void clickDown(int x, int y) {
		lastX = x;
		lastY = y;
		dragged = 0;
		super.clickDown(x, y);
	}

	@Override
	public void clickMove(int x, int y) {
		if (scroll) {
			int d = vertical ? y - lastY : x - lastX;
			move(vertical ? 0 : d, vertical ? d : 0);
			dragged += Math.abs(d);
		}
		lastX = x;
		lastY = y;
		super.clickMove(x, y);
	}

	@Override
	public void clickUp(int x, int y) {
		super.clickUp(x, y);
		// A drag that scrolled the list is not a tap.
		if (dragged < 10)
			itemClick(x, y);
	}

	@Override
	public void clickMove(ChildObject childObject) {
	}

	/**
	 * Finds the item under (x, y) and tells the item click listener.
	 */
	@Override
	public void itemClick(int x, int y) {
		WItemClickListener listener = itemClickListener;
		int position = -1;
		synchronized (box) {
			for (int i = 0; i < box.size() && position < 0; i++)
				if (box.get(i).getRect().contains(x, y))
					position = i;
		}
		if (listener != null && position >= 0)
			listener.itemClick(getItemChild(position), position, getItemId(position));
	}
}
