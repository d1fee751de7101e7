/*
 * Abstract positional source of items, ids and ChildObject instances for subclasses.
 */
package com.galvavio.game.adapter;

import com.galvavio.game.objects.ChildObject;

public abstract class BaseChildAdapter {
	public abstract int getCount();

	public abstract Object getItem(int position);

	public abstract long getItemId(int position);

	public abstract ChildObject getChildObject(int position);
	
}
