/*
 * Date helpers for stored times.
 */
package com.obraren.callshow.base.util;

import java.util.Calendar;

/**
 * Date checks on stored times.
 */
public class DateTimeUtils {
    /**
     * True when the time falls on today's calendar day.
     */
    public static boolean isOnTheSameDay(long time) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        Calendar now = Calendar.getInstance();
        // Compares year and day-of-year in the default time zone and locale. For example, day 200
        // of last year and day 200 of this year differ by year, so the result is false.
        return then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }
}
