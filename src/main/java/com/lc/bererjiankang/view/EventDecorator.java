/*
 * Converts each Date to a CalendarDay once, so shouldDecorate is a set lookup for every visible
 * day. Duplicate dates collapse in the set.
 */
package com.lc.bererjiankang.view;

import android.content.Context;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import java.util.Collection;
import java.util.Date;
import java.util.HashSet;

/**
 * Marks the given dates on the calendar with a green dot.
 */
public class EventDecorator implements DayViewDecorator {
    private final HashSet<CalendarDay> days = new HashSet<>();
    private final float radius;

    public EventDecorator(Collection<Date> dates, Context context) {
        for (Date date : dates) {
            days.add(CalendarDay.from(date));
        }
        // 3dp in pixels; for example, at density 2.0 the dot radius is 6px.
        radius = 3 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return days.contains(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new DotSpan(radius, 0xFF42BE3F));
    }
}
