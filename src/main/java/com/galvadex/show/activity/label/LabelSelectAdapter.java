package com.galvadex.show.activity.label;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvadex.show.R;
import com.galvadex.show.bean.LabelBean;

import java.util.List;

/**
 * One column of the two-level label picker (top-level labels, then their children). A single row
 * can be chosen; -1 means none.
 */
public class LabelSelectAdapter extends BaseAdapter {

    private Context context;
    private List<LabelBean> data;
    /**
     * Nothing is chosen until the screen calls setCurrentPosition.
     */
    private int currentPosition = -1;

    public LabelSelectAdapter(Context context, List<LabelBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public LabelBean getItem(int position) {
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
        holder.titleTv.setText(getItem(position).getSkill_title());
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
     * The chosen label, or null while nothing (or an index no longer in the list) is chosen.
     */
    public LabelBean getCurrentItem() {
        if (currentPosition < 0 || currentPosition >= data.size()) {
            return null;
        }
        return data.get(currentPosition);
    }

    static class ViewHolder {
        TextView titleTv;

        ViewHolder(View view) {
            titleTv = (TextView) view.findViewById(R.id.titleTv);
        }
    }
}
