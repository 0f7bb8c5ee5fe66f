/*
 * Checks that TimeUtils splits a seconds count into minutes and seconds, dropping the minutes
 * below 60, and prints epoch seconds as a UTC+8 date.
 */
package com.miberia.canpoint.wenba.xuetang.system;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The order countdown ("请在…内完成支付") and a vote's closing time, as the screens show them. */
public class TimeUtilsTest {

    @Test
    public void countdownShowsSecondsAloneUnderAMinuteAndMinutesAfter() {
        assertEquals("59秒", TimeUtils.newInstance().getTimeContent(59));
        assertEquals("1分0秒", TimeUtils.newInstance().getTimeContent(60));
        assertEquals("30分5秒", TimeUtils.newInstance().getTimeContent(1805));
    }

    @Test
    public void voteExpiryIsReadInBeijingTime() {
        assertEquals("1970-01-01 08:00:00", TimeUtils.newInstance().dateToString(0));
        // 1483200000 seconds is 2016-12-31 16:00 UTC, and eight hours later is midnight on New
        // Year's Day.
        assertEquals("2017-01-01 00:00:00", TimeUtils.newInstance().dateToString(1483200000));
    }
}
