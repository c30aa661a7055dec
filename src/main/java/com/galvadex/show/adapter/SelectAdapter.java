package com.galvadex.show.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvadex.show.R;

import java.util.List;

/**
 * A column of rows of which a single one can be chosen (the area and label pickers); -1 means none.
 */
public abstract class SelectAdapter<T> extends BaseAdapter {

    private Context context;
    private List<T> data;
    /**
     * Nothing is chosen until the screen calls setCurrentPosition.
     */
    private int currentPosition = -1;

    public SelectAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adp_select_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.titleTv.setText(getTitle(getItem(position)));
        // Both branches set colour and background, so a recycled row never keeps an old highlight.
        if (position == currentPosition) {
            holder.titleTv.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            convertView.setBackgroundColor(ContextCompat.getColor(context, R.color.adp_white));
        } else {
            holder.titleTv.setTextColor(ContextCompat.getColor(context, R.color.adp_text_dark));
            convertView.setBackgroundColor(ContextCompat.getColor(context, R.color.adp_select_bg));
        }
        return convertView;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Moves the highlight and redraws; -1 clears the choice.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }

    /**
     * The chosen row, or null while nothing (or an index no longer in the list) is chosen.
     */
    public T getCurrentItem() {
        if (currentPosition < 0 || currentPosition >= data.size()) {
            return null;
        }
        return data.get(currentPosition);
    }

    /**
     * The text a row shows.
     */
    protected abstract String getTitle(T item);

    static class ViewHolder {
        TextView titleTv;

        ViewHolder(View view) {
            titleTv = view.findViewById(R.id.titleTv);
        }
    }
}
