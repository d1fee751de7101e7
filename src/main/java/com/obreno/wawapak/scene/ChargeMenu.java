package com.obreno.wawapak.scene;

import com.obreno.wawapak.util.MobileUtil;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.lang.reflect.Field;

/**
 * One level of the charge menu as the server sends it: count entries, each field of an entry in
 * its own array. flag selects how an entry is paid.
 */
public class ChargeMenu implements Serializable {
	private static final long serialVersionUID = 1L;
	/** The flags that some charge path of this client handles. */
	private static final int[] SUPPORTED = { 3, 4, 5, 8, 9, 11, 12, 13, 14, 15, 16, 17, 18, 21, 61, 62, 63, 1700 };
	public static boolean MMInitFlag;
	public static boolean LTWOSHOPInitFlag;
	public static boolean SamsungInitFlag;

	public int itemIDParent;
	public int count;
	public int currSelect;
	public int ServiceCode;
	public int DepFromAct;
	public boolean isDrectFull;
	public boolean isApplyMember;
	public String title;
	public String phoneUrl;

	public int[] itemID, flag, type, money, loopTimes, cash, donateCash, sp, spServiceId, menuFlag, cashType, chargeType, toUser, hot;
	public boolean[] isParent;
	public String[] name, sendTo, command, tips, wapURL, spServiceID, desc, chargeCmd, menuData, menuKey, description1, description2, description3;
	public byte[][] icon;

	public ChargeMenu(int itemIDParent, int count) {
		this.itemIDParent = itemIDParent;
		this.count = count;
		try {
			for (Field f : ChargeMenu.class.getFields()) {
				if (f.getType().isArray()) {
					f.set(this, Array.newInstance(f.getType().getComponentType(), count));
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Drops the entries that no charge path of this client handles. */
	public void clearNonSupport() {
		for (int i = count - 1; i >= 0; i--) {
			if (MobileUtil.findIndexInArray(flag[i], SUPPORTED) < 0) {
				remove(i);
			}
		}
	}

	/** Drops the entries of this flag. */
	public void clearNonSupport(int f) {
		for (int i = count - 1; i >= 0; i--) {
			if (flag[i] == f) {
				remove(i);
			}
		}
	}

	private void remove(int index) {
		try {
			for (Field f : ChargeMenu.class.getFields()) {
				Object a = f.get(this);
				if (a != null && a.getClass().isArray() && Array.getLength(a) == count) {
					Object b = Array.newInstance(a.getClass().getComponentType(), count - 1);
					System.arraycopy(a, 0, b, 0, index);
					System.arraycopy(a, index + 1, b, index, count - index - 1);
					f.set(this, b);
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		count--;
	}
}
