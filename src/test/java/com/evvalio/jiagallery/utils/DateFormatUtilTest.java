/*
 * Checks two kinds of DateFormatUtil output: second counts turned into time strings, and server
 * times turned into Chinese dates.
 */
package com.evvalio.jiagallery.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DateFormatUtilTest {

    @Test
    public void durationsShowHoursOnlyWhenThereAreAny() {
        // 3725 s is 1 h, 2 min and 5 s, giving 01:02:05. 125 s has no full hour, so only 02:05.
        assertEquals("01:02:05", DateFormatUtil.computeTime(3725));
        assertEquals("02:05", DateFormatUtil.computeTime(125));
    }

    @Test
    public void serverTimesAreShownInChineseDateFormAndBadOnesAsNothing() {
        assertEquals("2020年03月05日10:20", DateFormatUtil.getTimeStamp("2020-03-05T10:20:30"));
        assertEquals("2020年03月05日", DateFormatUtil.getBeijingTimeStamp("2020-03-05T10:20:30"));
        assertEquals("", DateFormatUtil.getTimeStamp("not a time"));
    }
}
