// Stand-in for the CalendarView library (com.othershe.calendarview.weiget.CalendarView), which no
// registry serves. A month grid of day cells built in code: paging between months within a range,
// days outside an allowed range disabled, a marked day, and a start/end choice of days.
package com.othershe.calendarview.weiget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.othershe.calendarview.listener.OnMultiChooseListener;
import com.othershe.calendarview.listener.OnPagerChangeListener;
import com.othershe.calendarview.utils.CalendarUtil;

import java.util.Calendar;

/**
 * Shows one month at a time as a week-header row and six rows of seven day cells (weeks start on
 * Sunday). Configure with the setters, then call {@link #init()}. Dates are written "year.month"
 * or "year.month.day"; months are 1-12.
 * <p>
 * Tapping an enabled day starts a choice; tapping a second day ends it, and the days between are
 * chosen. Each tap is reported to the {@link OnMultiChooseListener}.
 */
public class CalendarView extends LinearLayout {

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int ROWS = 6;
    private static final int CELL_HEIGHT_DP = 40;

    private static final int COLOR_TEXT = Color.BLACK;
    private static final int COLOR_DISABLED = Color.LTGRAY;
    private static final int COLOR_CHOSEN_TEXT = Color.WHITE;
    private static final int COLOR_CHOSEN = 0xFFFF5A5F;
    private static final int COLOR_MARK = 0xFFFF5A5F;

    private final TextView[] cells = new TextView[ROWS * 7];

    /** Paging range, {year, month}; null = no limit. */
    private int[] rangeFirst;
    private int[] rangeLast;
    /** Days outside this range cannot be chosen; null = no limit. */
    private int[] enableFrom;
    private int[] enableTo;
    private int[] initMonth;
    /** The marked day (drawn with an outline). */
    private int[] singleDate;

    private int[] chooseStart;
    private int[] chooseEnd;

    private int shownYear;
    private int shownMonth;

    private OnPagerChangeListener pagerChangeListener;
    private OnMultiChooseListener multiChooseListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int cellHeight = dp(CELL_HEIGHT_DP);

        LinearLayout weekRow = new LinearLayout(context);
        for (String name : WEEK) {
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setText(name);
            tv.setTextColor(COLOR_TEXT);
            weekRow.addView(tv, new LayoutParams(0, cellHeight, 1));
        }
        addView(weekRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        OnClickListener dayClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                onDayClick(v);
            }
        };
        for (int r = 0; r < ROWS; r++) {
            LinearLayout row = new LinearLayout(context);
            for (int c = 0; c < 7; c++) {
                TextView cell = new TextView(context);
                cell.setGravity(Gravity.CENTER);
                cell.setOnClickListener(dayClick);
                cells[r * 7 + c] = cell;
                row.addView(cell, new LayoutParams(0, cellHeight, 1));
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        int[] today = CalendarUtil.getCurrentDate();
        shownYear = today[0];
        shownMonth = today[1];
        render();
    }

    /** Months the calendar can page between, e.g. "2016.1", "2028.12". */
    public CalendarView setStartEndDate(String startDate, String endDate) {
        rangeFirst = parse(startDate);
        rangeLast = parse(endDate);
        return this;
    }

    /** Days before startDate or after endDate are shown disabled and cannot be chosen. */
    public CalendarView setDisableStartEndDate(String startDate, String endDate) {
        enableFrom = parse(startDate);
        enableTo = parse(endDate);
        return this;
    }

    /** Month shown by {@link #init()}, e.g. "2018.5"; default the current month. */
    public CalendarView setInitDate(String date) {
        initMonth = parse(date);
        return this;
    }

    /** Day drawn marked, e.g. today "2018.5.20". */
    public CalendarView setSingleDate(String date) {
        singleDate = parse(date);
        return this;
    }

    /** Applies the settings and shows the initial month. */
    public void init() {
        int[] start = initMonth != null ? initMonth : CalendarUtil.getCurrentDate();
        int key = monthKey(start[0], start[1]);
        if (rangeFirst != null) {
            key = Math.max(key, monthKey(rangeFirst[0], rangeFirst[1]));
        }
        if (rangeLast != null) {
            key = Math.min(key, monthKey(rangeLast[0], rangeLast[1]));
        }
        show(key);
    }

    /** Shows the previous month unless the first month of the range is shown. */
    public void lastMonth() {
        int key = monthKey(shownYear, shownMonth) - 1;
        if (rangeFirst == null || key >= monthKey(rangeFirst[0], rangeFirst[1])) {
            show(key);
            firePagerChanged();
        }
    }

    /** Shows the next month unless the last month of the range is shown. */
    public void nextMonth() {
        int key = monthKey(shownYear, shownMonth) + 1;
        if (rangeLast == null || key <= monthKey(rangeLast[0], rangeLast[1])) {
            show(key);
            firePagerChanged();
        }
    }

    public void setOnPagerChangeListener(OnPagerChangeListener listener) {
        pagerChangeListener = listener;
    }

    public void setOnMultiChooseListener(OnMultiChooseListener listener) {
        multiChooseListener = listener;
    }

    private void firePagerChanged() {
        if (pagerChangeListener != null) {
            pagerChangeListener.onPagerChanged(new int[]{shownYear, shownMonth, 1});
        }
    }

    private void onDayClick(View cell) {
        int[] date = (int[]) cell.getTag();
        if (date == null || !isEnabledDay(date)) {
            return;
        }
        if (chooseStart == null || chooseEnd != null) {
            chooseStart = date;
            chooseEnd = null;
        } else if (dayKey(date) < dayKey(chooseStart)) {
            chooseEnd = chooseStart;
            chooseStart = date;
        } else {
            chooseEnd = date;
        }
        render();
        if (multiChooseListener != null) {
            multiChooseListener.onMultiChoose(cell, chooseStart.clone(),
                    chooseEnd == null ? null : chooseEnd.clone());
        }
    }

    private void show(int monthKey) {
        shownYear = monthKey / 12;
        shownMonth = monthKey % 12 + 1;
        render();
    }

    private void render() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(shownYear, shownMonth - 1, 1);
        int offset = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < cells.length; i++) {
            TextView cell = cells[i];
            int day = i - offset + 1;
            if (day < 1 || day > days) {
                cell.setTag(null);
                cell.setText("");
                cell.setBackground(null);
                cell.setClickable(false);
                continue;
            }
            int[] date = {shownYear, shownMonth, day};
            boolean enabled = isEnabledDay(date);
            boolean chosen = isChosen(date);
            cell.setTag(date);
            cell.setText(String.valueOf(day));
            cell.setClickable(enabled);
            cell.setTextColor(chosen ? COLOR_CHOSEN_TEXT : enabled ? COLOR_TEXT : COLOR_DISABLED);
            if (chosen) {
                cell.setBackgroundColor(COLOR_CHOSEN);
            } else if (singleDate != null && singleDate.length == 3 && dayKey(date) == dayKey(singleDate)) {
                GradientDrawable mark = new GradientDrawable();
                mark.setStroke(dp(1), COLOR_MARK);
                cell.setBackground(mark);
            } else {
                cell.setBackground(null);
            }
        }
    }

    private boolean isEnabledDay(int[] date) {
        int key = dayKey(date);
        return (enableFrom == null || key >= dayKey(enableFrom))
                && (enableTo == null || key <= dayKey(enableTo));
    }

    private boolean isChosen(int[] date) {
        if (chooseStart == null) {
            return false;
        }
        int key = dayKey(date);
        int end = chooseEnd == null ? dayKey(chooseStart) : dayKey(chooseEnd);
        return key >= dayKey(chooseStart) && key <= end;
    }

    private static int monthKey(int year, int month) {
        return year * 12 + month - 1;
    }

    /** Sortable key of {year, month, day}; a missing day counts as 1. */
    private static int dayKey(int[] date) {
        return date[0] * 10000 + date[1] * 100 + (date.length > 2 ? date[2] : 1);
    }

    /** "2018.5.20" to {2018, 5, 20}. */
    private static int[] parse(String date) {
        String[] parts = date.trim().split("\\.");
        int[] result = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            result[i] = Integer.parseInt(parts[i].trim());
        }
        return result;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
