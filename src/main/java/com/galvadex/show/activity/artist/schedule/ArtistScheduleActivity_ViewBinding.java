/*
 * Looks up the activity's month label and calendar view in the inflated layout and assigns them to
 * its fields. It attaches click listeners that forward the two month-arrow views to
 * onLastMonthClick and onNextMonthClick. unbind reverses every step, and a second unbind throws.
 */
package com.galvadex.show.activity.artist.schedule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.othershe.calendarview.weiget.CalendarView;
import com.galvadex.show.R;

public class ArtistScheduleActivity_ViewBinding<T extends ArtistScheduleActivity> implements Unbinder {

    /**
     * Set to null by unbind, which then serves as the marker that bindings are cleared.
     */
    protected T target;
    /**
     * Kept only so unbind can detach its click listener.
     */
    private View lastMonthIvView;
    private View nextMonthIvView;

    @UiThread
    public ArtistScheduleActivity_ViewBinding(T target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is absent from the layout or the view has
        // another type. The quoted text names the field in that error.
        target.selectMonthTv = Utils.findRequiredViewAsType(source, R.id.selectMonthTv, "field 'selectMonthTv'", TextView.class);
        target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
        View view = Utils.findRequiredView(source, R.id.lastMonthIv, "method 'onLastMonthClick'");
        lastMonthIvView = view;
        // DebouncingOnClickListener drops a click that arrives right after another, so a double
        // tap pages only one month.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLastMonthClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.nextMonthIv, "method 'onNextMonthClick'");
        nextMonthIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNextMonthClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.selectMonthTv = null;
        target.calendarView = null;

        // Removing listeners drops the views' references to the activity through the anonymous
        // listeners.
        lastMonthIvView.setOnClickListener(null);
        lastMonthIvView = null;
        nextMonthIvView.setOnClickListener(null);
        nextMonthIvView = null;

        this.target = null;
    }
}
