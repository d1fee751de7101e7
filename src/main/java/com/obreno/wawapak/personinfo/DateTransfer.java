/*
 * Static helpers that turn birth data into a Chinese zodiac animal, a Western star sign and an age
 * measured against the device clock. Some names are read from string resources through
 * WaWaSystem's activity, so an activity must be available when those branches run.
 */
package com.obreno.wawapak.personinfo;

import com.galvavio.game.util.LogWawa;
import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.scene.WaWaSystem;

import java.util.Calendar;

/**
 * 生日转换工具
 */

public class DateTransfer {

	/**
	 * 生日的属相
	 */
	public static String sxiao(int year) {
		String sxiao = "";
		int x;
		int i = 1901;
		// Java's remainder keeps the sign of 1901 - year, so years after 1901 give 0 to -11 and
		// earlier years give 0 to 11; each pair in the tests covers both signs. Year 1900 gives 1
		// (鼠), and 1901 and 1913 give 0 (牛).
		x = (i - year) % 12;
		if (x == 1 || x == -11)
			sxiao = "鼠";
		if (x == 0)
			sxiao = "牛";
		if (x == 11 || x == -1)
			sxiao = "虎";
		if (x == 10 || x == -2)
			sxiao = "兔";
		if (x == 9 || x == -3)
			sxiao = WaWaSystem.getActivity().getString(R.string.person_sxiao_long);
		if (x == 8 || x == -4)
			sxiao = "蛇";
		if (x == 7 || x == -5)
			sxiao = WaWaSystem.getActivity().getString(R.string.person_sxiao_ma);
		if (x == 6 || x == -6)
			sxiao = "羊";
		if (x == 5 || x == -7)
			sxiao = "猴";
		if (x == 4 || x == -8)
			sxiao = WaWaSystem.getActivity().getString(R.string.person_sxiao_ji);
		if (x == 3 || x == -9)
			sxiao = "狗";
		if (x == 2 || x == -10)
			sxiao = WaWaSystem.getActivity().getString(R.string.person_sxiao_zhu);

		return sxiao;
	}

	/**
	 * 生日的星座
	 */
	public static String star(int month, int day) {
		// The ranges do not overlap, so at most one branch assigns; a month or day outside every
		// range returns the empty string.
		String star = "";
		if ((month == 1 && day >= 20) || (month == 2 && day <= 18))
			star = "水瓶座";
		if ((month == 2 && day >= 19) || (month == 3 && day <= 20))
			star = WaWaSystem.getActivity().getString(R.string.person_star_shuangyu);
		if ((month == 3 && day >= 21) || (month == 4 && day <= 19))
			star = "白羊座";
		if ((month == 4 && day >= 20) || (month == 5 && day <= 20))
			star = "金牛座";
		if ((month == 5 && day >= 21) || (month == 6 && day <= 21))
			star = WaWaSystem.getActivity().getString(R.string.person_star_shuangzi);
		if ((month == 6 && day >= 22) || (month == 7 && day <= 22))
			star = "巨蟹座";
		if ((month == 7 && day >= 23) || (month == 8 && day <= 22))
			star = WaWaSystem.getActivity().getString(R.string.person_star_shizi);
		if ((month == 8 && day >= 23) || (month == 9 && day <= 22))
			star = WaWaSystem.getActivity().getString(R.string.person_star_chunv);
		if ((month == 9 && day >= 23) || (month == 10 && day <= 22))
			star = "天秤座";
		if ((month == 10 && day >= 23) || (month == 11 && day <= 21))
			star = WaWaSystem.getActivity().getString(R.string.person_star_tianxie);
		if ((month == 11 && day >= 22) || (month == 12 && day <= 21))
			star = "射手座";
		// This range wraps the new year: month 1 day 19 fails the Aquarius test (day >= 20) and
		// matches here.
		if ((month == 12 && day >= 22) || (month == 1 && day <= 19))
			star = WaWaSystem.getActivity().getString(R.string.person_star_mojie);

		return star;
	}

	/**
	 * 生日转年龄
	 */
	public static Integer age(int year, int month, int day) {
		LogWawa.i("birthday====="+year+";"+month+";"+day);
		int age = 0;
		Calendar calendar = Calendar.getInstance();
		int system_Year = calendar.get(Calendar.YEAR);
		int system_Month = calendar.get(Calendar.MONTH) + 1;
		int system_Day = calendar.get(Calendar.DATE);
		// A birth year equal to the current year returns 0 without checking month or day.
		// Otherwise the age drops by one until the birthday is reached: born on month 6 day 15, on
		// month 3 it gives system_Year - year - 1, and on month 6 day 15 it gives system_Year -
		// year.
		if (year != system_Year) {
			if (system_Month > month)
				age = system_Year - year;
			if (system_Month < month)
				age = system_Year - year - 1;
			if (system_Month == month) {
				if (system_Day >= day)
					age = system_Year - year;
				else
					age = system_Year - year - 1;
			}
		}
		return age;
	}

}
