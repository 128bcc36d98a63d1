/*
 * Converts colon-separated durations to seconds and seconds back to compact text, and formats
 * epoch milliseconds with a given pattern.
 */
package com.zaldetia.tapswiftvpn.utils;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
	public static SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");

	public static long parseDurationSeconds(String duration) {
		long interval = 0;
		// Only two layouts are parsed: eight characters as hours:minutes:seconds, so "01:02:03"
		// gives 3723, and five characters as minutes:seconds, so "02:30" gives 150. Any other
		// length returns 0.
		if (duration.length() == 8) {
			int firstColon = duration.indexOf(":");
			int secondColon = duration.indexOf(":", firstColon + 1);
			interval += Integer.parseInt(duration.substring(0, firstColon)) * 60 * 60 + Integer.parseInt(duration.substring(firstColon + 1, secondColon)) * 60 + Integer.parseInt(duration.substring(secondColon + 1));
		}
		if (duration.length() == 5) {
			interval += Integer.parseInt(duration.substring(duration.length() - 2)) + Integer.parseInt(duration.substring(0, 2)) * 60;
		}
		return interval;
	}

	@SuppressLint("DefaultLocale")
	public static String formatDuration(long sec) {
		// Leading zero units are dropped, so 90061 gives "01:01:01:01", 125 gives "02:05" and 59
		// gives "59".
		long day = sec / (24 * 3600), hour = sec % (24 * 3600) / 3600, minute = sec % 3600 / 60, second = sec % 60;
		String ret;
		if (day > 0) {
			ret = String.format("%02d:%02d:%02d:%02d", day, hour, minute, second);
		} else if (hour > 0) {
			ret = String.format("%02d:%02d:%02d", hour, minute, second);
		} else if (minute > 0) {
			ret = String.format("%02d:%02d", minute, second);
		} else {
			ret = String.format("%02d", second);
		}
		return ret;
	}
	
	public static String formatTime(long time,String pattern){
		SimpleDateFormat format=new SimpleDateFormat(pattern);
		return format.format(new Date(time));
	}
}
