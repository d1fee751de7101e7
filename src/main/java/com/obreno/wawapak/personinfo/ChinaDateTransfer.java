package com.obreno.wawapak.personinfo;

import android.icu.util.ChineseCalendar;

import java.util.GregorianCalendar;

public class ChinaDateTransfer {
	/** The Chinese lunar date of a Gregorian one: {year (counted as the Gregorian year it starts in), month, day}. */
	public static long[] calElement(int year, int month, int day) {
		ChineseCalendar c = new ChineseCalendar(new GregorianCalendar(year, month - 1, day).getTime());
		return new long[] { c.get(ChineseCalendar.EXTENDED_YEAR) - 2637, c.get(ChineseCalendar.MONTH) + 1, c.get(ChineseCalendar.DAY_OF_MONTH) };
	}
}
