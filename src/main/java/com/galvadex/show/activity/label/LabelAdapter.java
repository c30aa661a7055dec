/*
 * Turns skill labels into chip views, each a single title view whose colour and background show
 * its state. A label draws in the accent style when either its select or its highlight flag is
 * set; otherwise it gets dark text and the normal background. Rows reuse recycled views through a
 * ViewHolder in the tag. The flags are read on every bind, so the chips reflect the beans as of
 * the last redraw.
 */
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
 * Skill chips for a FlowLayout. A label that is selected (or highlighted) is drawn in the accent
 * colour; the screen toggles the flag on the bean and calls notifyDataSetChanged.
 */
public class LabelAdapter extends BaseAdapter {

    private Context context;
    private List<LabelBean> data;

    public LabelAdapter(Context context, List<LabelBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // The list must not be null; its size is read on every layout pass.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.adp_label_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LabelBean bean = getItem(position);
        holder.titleTv.setText(bean.getSkill_title());
        // Select and highlight look the same here, so a label that is highlighted but not selected
        // still draws in the accent style.
        if (bean.isSelect() || bean.isHighlight()) {
            // Text colour and background are set in both branches, since a recycled chip may still
            // carry the other state's look. ContextCompat.getColor turns the colour resource into
            // the colour value that setTextColor needs.
            holder.titleTv.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            holder.titleTv.setBackgroundResource(R.drawable.adp_label_select);
        } else {
            holder.titleTv.setTextColor(ContextCompat.getColor(context, R.color.adp_text_dark));
            holder.titleTv.setBackgroundResource(R.drawable.adp_label_normal);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView titleTv;

        ViewHolder(View view) {
            titleTv = view.findViewById(R.id.titleTv);
        }
    }
}
