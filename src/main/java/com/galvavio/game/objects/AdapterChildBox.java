/*
 * List-style box whose items come from a BaseChildAdapter. Each query passes through to the
 * adapter, or returns 0 or null while none is set. The box registers itself as its own click/move
 * listener, stores an item-click listener for subclasses to call, and leaves itemClick and change
 * notification to subclasses.
 */
package com.galvavio.game.objects;

import android.content.Context;

import com.galvavio.game.adapter.BaseChildAdapter;
import com.galvavio.game.listener.WChickMoveListener;
import com.galvavio.game.listener.WItemClickListener;

public abstract class AdapterChildBox extends ChildBox implements WChickMoveListener {
	public static final String TYPE = "adapter_childBox";
	protected BaseChildAdapter mAdapter = null;
	protected WItemClickListener itemClickListener = null;
	public AdapterChildBox(Context context) {
		super(context);
		setClickMoveListener(this);
	}
	public void setAdapter(BaseChildAdapter adapter) {
		mAdapter = adapter;
		// Attaching an adapter also tags the box with TYPE.
		setType(TYPE);
	}
	public int getCount() {
		if (mAdapter != null) {
			return mAdapter.getCount();
		}
		return 0;
	}
	public Object getItem(int postion) {
		if (mAdapter != null) {
			return mAdapter.getItem(postion);
		}
		return null;
	}
	public long getItemId(int postion) {
		if (mAdapter != null) {
			return mAdapter.getItemId(postion);
		}
		return 0;
	}
	public ChildObject getChildObject(int postion) {
		if (mAdapter != null) {
			return mAdapter.getChildObject(postion);
		}
		return null;
	}
	/**
	 * Has no effect here, so subclasses must override it to rebuild items after adapter changes.
	 */
	public void notifyChange() {
	}
	public void setItemClickListener(WItemClickListener listener) {
		itemClickListener = listener;
	}
	public abstract void itemClick(int index,int index2) ;
	@Override
	public void addChilds() {
		
	}
}
