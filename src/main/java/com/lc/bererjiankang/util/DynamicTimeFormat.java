/*
 * Chooses one of three renderings from the date's distance to now and puts the result into a
 * caller pattern. DateFormat.format(Date) funnels into this override, so the pattern passed to
 * super never shapes the output.
 */
package com.lc.bererjiankang.util;

import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Puts a date, told relative to now, into the %s of the pattern: "刚刚" within a minute, "HH:mm" today,
 * "MM-dd HH:mm" before.
 */
public class DynamicTimeFormat extends SimpleDateFormat {
    private final String format;

    public DynamicTimeFormat(String format) {
        super("HH:mm", Locale.CHINA);
        this.format = format;
    }

    @Override
    public StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition pos) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        String text;
        // A future date gives a negative difference and so also reads 刚刚.
        if (now.getTimeInMillis() - date.getTime() < 60 * 1000) {
            text = "刚刚";
        } else if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            text = new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        } else {
            text = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
        }
        return toAppendTo.append(String.format(format, text));
    }
}
