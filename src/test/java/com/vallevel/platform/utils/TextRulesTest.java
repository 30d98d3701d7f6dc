/*
 * Pins the text rules behind user-name checks, cut titles and time texts with fixed inputs and
 * expected strings. The validity checks run on Validator and the durations and message dates on
 * TimeUtil. The date cases build their inputs from the current clock, so they stay valid on any
 * day.
 */
package com.vallevel.platform.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** User-name rules of the login/account screens and the time texts of countdowns and message lists. */
public class TextRulesTest {

    @Test
    public void userNameRules() {
        assertTrue(Validator.isUserNameNumber("123456"));
        assertFalse(Validator.isUserNameNumber("abc123"));
        // Length is allowed from 4 to 16 characters inclusive, so 3 and 17 characters fail.
        assertFalse(Validator.isUserNameLength("abc"));
        assertTrue(Validator.isUserNameLength("abcd"));
        assertTrue(Validator.isUserNameLength("abcdefghijklmnop"));
        assertFalse(Validator.isUserNameLength("abcdefghijklmnopq"));
        // Chinese characters, Latin letters, digits and underscore pass, while a space, or a
        // hyphen together with @, fails.
        assertTrue(Validator.isUserNameCheck("张三_abc123"));
        assertFalse(Validator.isUserNameCheck("ab c"));
        assertFalse(Validator.isUserNameCheck("ab-c@"));
        assertTrue(Validator.isLoginUser("13800138000"));
        assertFalse(Validator.isLoginUser("user name"));
        assertFalse(Validator.isLoginUser(null));
    }

    @Test
    public void cutStringKeepsShortTextsAndMarksCutOnes() {
        assertEquals("主播小明", Validator.cutString("主播小明", 8));
        // Nine characters with a limit of 8 keep the first eight and append three dots, and null
        // gives an empty string instead of throwing.
        assertEquals("一二三四五六七八...", Validator.cutString("一二三四五六七八九", 8));
        assertEquals("", Validator.cutString(null, 8));
    }

    @Test
    public void countdownTexts() {
        assertEquals("01:01:01", TimeUtil.secToTime(3661));
        // Hours do not roll over into days, so 27 hours prints as 27:00:00, and negative seconds
        // clamp to all zeros.
        assertEquals("27:00:00", TimeUtil.secToTime(27 * 3600));
        assertEquals("00:00:00", TimeUtil.secToTime(-5));
        // 90061 s is 86400 + 3600 + 60 + 1, giving one of each unit. Leading zero units are left
        // out (61 gives 1分1秒), a zero in the middle is kept (3605 gives 1小时0分5秒), and 0 still
        // prints 0秒.
        assertEquals("1天1小时1分1秒", TimeUtil.secondToTime(90061));
        assertEquals("1分1秒", TimeUtil.secondToTime(61));
        assertEquals("1小时0分5秒", TimeUtil.secondToTime(3605));
        assertEquals("0秒", TimeUtil.secondToTime(0));
    }

    @Test
    public void messageDatesDependOnTheDay() throws ParseException {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Calendar c = Calendar.getInstance();
        // 00:05 today keeps the day before inside yesterday. A message from today shows only its
        // time, yesterday gets the 昨天 prefix, and older days show only the date.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 5);
        assertEquals("00:05", TimeUtil.formatDayStr(f.format(c.getTime())));
        c.add(Calendar.DAY_OF_YEAR, -1);
        assertEquals("昨天 00:05", TimeUtil.formatDayStr(f.format(c.getTime())));
        assertEquals("2001-03-04", TimeUtil.formatDayStr("2001-03-04 10:20:30"));
    }

    @Test(expected = ParseException.class)
    public void unreadableDateThrows() throws ParseException {
        // Text not in the yyyy-MM-dd HH:mm:ss pattern makes the parse fail, and the ParseException
        // leaves formatDayStr unhandled.
        TimeUtil.formatDayStr("03/04 10:20");
    }
}
