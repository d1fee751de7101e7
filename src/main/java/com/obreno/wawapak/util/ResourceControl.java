/*
 * A static map gives each owner one ResourceControl, made on its first getThis call. register
 * collects the owner's bitmaps, and clear recycles them and drops the map entry, so the next
 * getThis starts fresh.
 */
package com.obreno.wawapak.util;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The bitmaps of one owner, recycled together when it clears them. */
public class ResourceControl {
	/**
	 * Owners are matched by their equals and hashCode.
	 */
	private static final HashMap<ResourceUserInterface, ResourceControl> owners = new HashMap<ResourceUserInterface, ResourceControl>();
	private final ResourceUserInterface owner;
	private final List<Bitmap> bitmaps = new ArrayList<Bitmap>();

	private ResourceControl(ResourceUserInterface owner) {
		this.owner = owner;
	}

	public static synchronized ResourceControl getThis(ResourceUserInterface owner) {
		ResourceControl rc = owners.get(owner);
		if (rc == null) {
			rc = new ResourceControl(owner);
			owners.put(owner, rc);
		}
		return rc;
	}

	public void register(Bitmap b) {
		if (b != null) {
			bitmaps.add(b);
		}
	}

	public void register(Bitmap[] bs) {
		for (int i = 0; bs != null && i < bs.length; i++) {
			register(bs[i]);
		}
	}

	public void clear() {
		for (Bitmap b : bitmaps) {
			b.recycle();
		}
		bitmaps.clear();
		// getThis is static synchronized and so also locks this class, which makes this block
		// share one lock for the map.
		synchronized (ResourceControl.class) {
			owners.remove(owner);
		}
	}
}
