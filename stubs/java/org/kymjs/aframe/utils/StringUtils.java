// Replacement for the org.kymjs.aframe framework, which no registry serves: written
// from the app's own calls, with only the members they use.
package org.kymjs.aframe.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class StringUtils {

	/** A mainland mobile number: 11 digits starting with 1. */
	public static boolean isPhone(String phone) {
		return phone != null && phone.matches("1\\d{10}");
	}

	/** True when both lists hold the same elements, in any order; neither list is changed. */
	public static <T extends Comparable<T>> boolean compare(List<T> list1, List<T> list2) {
		List<T> a = new ArrayList<T>(list1);
		List<T> b = new ArrayList<T>(list2);
		Collections.sort(a);
		Collections.sort(b);
		return a.equals(b);
	}

	/** Whole days from date (its yyyy-MM-dd start) to today: 0 for today. */
	public static int daysBetween(String date) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		long day = format.parse(date).getTime();
		long today = format.parse(format.format(new Date())).getTime();
		return (int) Math.round((today - day) / 86400000.0);
	}
}
