/*
 * Fills one schedule row per ArtistScheduleBean: a month label, the event title, its time text and
 * its address. Views are recycled through a ViewHolder held in the tag, and getView rewrites all
 * four fields on every call.
 */
package com.galvadex.show.activity.artist.schedule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvadex.show.R;

import java.util.List;

/**
 * Schedule rows: the month of the event, its title, its hours and where it takes place.
 */
public class ArtistScheduleAdapter extends BaseAdapter {

    private Context context;
    /**
     * Shared with the caller; getCount reads its size each time, so an empty list shows no rows.
     */
    private List<ArtistScheduleBean> data;

    public ArtistScheduleAdapter(Context context, List<ArtistScheduleBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ArtistScheduleBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // First use of a row view: inflate the layout and cache its four text views in a holder on
        // the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adp_schedule_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ArtistScheduleBean bean = getItem(position);
        // For an event starting in March this shows "3月".
        holder.monthTv.setText(bean.getMonth() + "月");
        holder.titleTv.setText(bean.getMerchant_activity_title());
        // Time and address are shown exactly as the bean returns them, with no formatting here.
        holder.timeTv.setText(bean.getTime());
        holder.addressTv.setText(bean.getAddress());
        return convertView;
    }

    static class ViewHolder {
        TextView monthTv;
        TextView titleTv;
        TextView timeTv;
        TextView addressTv;

        ViewHolder(View view) {
            monthTv = view.findViewById(R.id.monthTv);
            titleTv = view.findViewById(R.id.titleTv);
            timeTv = view.findViewById(R.id.timeTv);
            addressTv = view.findViewById(R.id.addressTv);
        }
    }
}
