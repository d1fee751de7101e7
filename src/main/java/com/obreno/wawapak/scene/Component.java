package com.obreno.wawapak.scene;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * A node of the system's UI tree and a record of values: int slots and object slots, each by
 * index and each kept apart. sysUser is one. Listeners registered with registerDataChage hear, on
 * the main thread, of every int value set.
 */
public class Component {
	public static int defaultWidth;
	public static int defaultHeight;
	public boolean visible;
	private final Map<Integer, Integer> intValues = Collections.synchronizedMap(new HashMap<Integer, Integer>());
	private final Map<Integer, Object> objectValues = Collections.synchronizedMap(new HashMap<Integer, Object>());
	private final HashMap<Integer, Component> components = new HashMap<Integer, Component>();
	private final Vector<DataChange> dataChanges = new Vector<DataChange>();
	private Component backUI;

	public interface DataChange {
		void change();
	}

	public Component(Context context) {
	}

	public int getIntValue(int key) {
		Integer v = intValues.get(key);
		return v == null ? 0 : v;
	}

	public void setIntValue(int key, int value) {
		intValues.put(key, value);
		if (!dataChanges.isEmpty()) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					for (DataChange d : dataChanges) {
						d.change();
					}
				}
			});
		}
	}

	public Object getObjectValue(int key) {
		return objectValues.get(key);
	}

	public void setObjectValue(int key, Object value) {
		objectValues.put(key, value);
	}

	public void registerDataChage(DataChange d) {
		if (!dataChanges.contains(d)) {
			dataChanges.add(d);
		}
	}

	public void setSize(int w, int h) {
	}

	public void setFocus(boolean f) {
	}

	public void setComponent(Component c, int slot) {
		components.put(slot, c);
	}

	public Component getComponent(int slot) {
		return components.get(slot);
	}

	/** Nothing pops up over a component here. */
	public Component getPopComponent() {
		return null;
	}

	public void removeAllPopComponent() {
	}

	public void showNotify() {
		visible = true;
	}

	public void hideNotify() {
		visible = false;
	}

	public Component getBackUI() {
		return backUI;
	}

	public void setBackUI(Component c) {
		backUI = c;
	}

	public void sizeChangedNotify(int w, int h) {
	}

	public void stateChanged(Component c) {
	}
}
