/*
 * Supplies PickerActivity's list with one row per string in the given array, each row a centred
 * TextView 48dp high. The rows are built in code rather than from a layout, and a recycled view is
 * reused when it is a TextView.
 */
package com.lib.core.activity.picker;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lib.core.R;

/**
 * Rows of PickerActivity: one centred line of text per choice.
 */
public class PickerAdapter extends BaseAdapter {
    private final Context context;
    private final String[] data;

    public PickerAdapter(Context context, String[] data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null array counts as zero rows, so the list shows nothing instead of failing.
        return null == data ? 0 : data.length;
    }

    @Override
    public String getItem(int position) {
        return data[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay stable only while the array's contents do
        // not change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            textView = new TextView(context);
            // Converts 48dp to pixels for this screen; for example, it gives 96 px at density 2.0.
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                    context.getResources().getDisplayMetrics());
            textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setTextColor(ContextCompat.getColor(context, R.color.x_text_dark));
        }
        // The text is set on both new and recycled views, so a reused row never keeps its old
        // text.
        textView.setText(getItem(position));
        return textView;
    }
}
