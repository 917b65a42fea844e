package com.youzan.mobile.core.utils;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** The time over a chat message (IM chat's MessageAdapter shows formatRelativeTime). */
public class DateUtilsTest {

    @Test
    public void aMessageFromYearsAgoShowsItsDateNotJustTheTime() {
        Calendar then = Calendar.getInstance();
        then.add(Calendar.YEAR, -4); // the same day of the year, four years back
        String shown = DateUtils.formatRelativeTime(then.getTimeInMillis());
        String date = new SimpleDateFormat("yy/M/d").format(then.getTime());
        assertTrue(shown, shown.startsWith(date + " "));
    }
}
