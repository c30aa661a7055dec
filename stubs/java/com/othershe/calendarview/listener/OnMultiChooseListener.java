// Stand-in for the CalendarView library (com.othershe.calendarview.listener.OnMultiChooseListener),
// which no registry serves. Declares the signature this app's code implements: a chosen range.
package com.othershe.calendarview.listener;

import android.view.View;

/**
 * Called when the chosen days change. The first tap starts a range (endDate null), the second
 * tap closes it; the dates are {year, month (1-12), day} with startDate not after endDate.
 */
public interface OnMultiChooseListener {

    void onMultiChoose(View view, int[] startDate, int[] endDate);
}
