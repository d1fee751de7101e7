/*
 * Holds a user id and an area; the user counts as valid only when the id is neither null nor
 * empty.
 */
package com.qh360.appserver;

import android.text.TextUtils;

public class QihooUserInfo {
	private String id, area;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getArea() {
		return area;
	}

	public boolean isValid() {
		return !TextUtils.isEmpty(id);
	}
}
