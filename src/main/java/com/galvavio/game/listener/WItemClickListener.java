package com.galvavio.game.listener;

import com.galvavio.game.objects.ChildObject;

/**
 * 列表（ListBox）点击某个条目时设置的监听器
 * 
 *
 */
public interface WItemClickListener {

	/**
	 * 
	 * 
	 * @param parent
	 *            该条目对应的整个列表View
	 * @param position
	 *            该条目对应的位置
	 * @param id
	 *            该条目对应的id
	 */
	public void itemClick(ChildObject parent, int position, long id);
	
}
