/*
 * Checks the message time label's day rule by turning a Calendar into milliseconds, formatting
 * that with TimeUtils.millis2String, handing the string to TimeUtil.formatDayStr, and comparing
 * the output for today, yesterday and the same day a year back.
 */
package com.vallevel.platform.module.main.message;

import static org.junit.Assert.assertEquals;

import com.blankj.utilcode.util.TimeUtils;
import com.vallevel.platform.utils.TimeUtil;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import org.junit.Test;

/** The message lists show a message's create_date (milliseconds from the server) as the day rule says:
 *  today "HH:mm", yesterday "昨天 HH:mm", earlier this year "MM-dd HH:mm", other years "yyyy-MM-dd". */
public class MessageTimeTest {

    /**
     * The value goes through TimeUtils' string form, so formatDayStr has to parse it back before
     * picking a rule. The seconds and milliseconds of when are kept, and the expected strings
     * ignore them.
     */
    private static String shown(Calendar when) throws Exception {
        return TimeUtil.formatDayStr(TimeUtils.millis2String(when.getTimeInMillis()));
    }

    @Test
    public void aMessageTimeReadsByItsDay() throws Exception {
        Calendar today = Calendar.getInstance();
        // Hour 0 and minute 5 make "00:05" the expected text, which checks that both HH and mm are
        // zero-padded.
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 5);
        assertEquals("00:05", shown(today));

        // The clone keeps 00:05, so the yesterday case differs from today only by its prefix.
        // Subtracting one day of the year lets Calendar roll back across month ends.
        Calendar yesterday = (Calendar) today.clone();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        assertEquals("昨天 00:05", shown(yesterday));

        Calendar lastYear = (Calendar) today.clone();
        lastYear.add(Calendar.YEAR, -1);
        // The expected date uses the same pattern rather than a literal, so this case holds in
        // whatever year the test runs.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(lastYear.getTime()), shown(lastYear));
    }
}
