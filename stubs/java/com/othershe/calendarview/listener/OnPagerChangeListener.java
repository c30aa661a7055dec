// Stand-in for the CalendarView library (com.othershe.calendarview.listener.OnPagerChangeListener),
// which no registry serves.
package com.othershe.calendarview.listener;

/**
 * Called when the calendar shows another month.
 */
public interface OnPagerChangeListener {

    /** @param date {year, month (1-12), day}: the first day of the month now shown */
    void onPagerChanged(int[] date);
}
