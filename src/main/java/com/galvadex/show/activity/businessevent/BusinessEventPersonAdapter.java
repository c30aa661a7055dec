/*
 * Binds each JobBean of an event to a row of job title, price per person, hired-out-of-wanted
 * count and description. Rows are recycled through a ViewHolder held in the view tag, and every
 * field is rewritten on each getView call.
 */
package com.galvadex.show.activity.businessevent;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvadex.show.R;
import com.galvadex.show.bean.JobBean;

import java.util.List;

/**
 * Jobs of the merchant's own event: title, price, how many are hired out of how many wanted, and
 * the description. A row opens the employ list of that job.
 */
public class BusinessEventPersonAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list, not a copy; getCount reads its size live.
     */
    private List<JobBean> data;

    public BusinessEventPersonAdapter(Context context, List<JobBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public JobBean getItem(int position) {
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
            // Inflated only when no view is recycled; the holder caches the four text views.
            convertView = LayoutInflater.from(context).inflate(R.layout.adp_event_person_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        JobBean bean = getItem(position);
        holder.nameTv.setText(bean.getJob_title());
        // Price and the unit "元/人" are joined by concatenation, so a price of 150 reads "150元/人".
        holder.moneyTv.setText(bean.getJobPrice() + "元/人");
        // For 2 hired out of 5 wanted this shows "已录用 2/5人"; a missing count shows as 0.
        String employed = TextUtils.isEmpty(bean.getJob_employ_num()) ? "0" : bean.getJob_employ_num();
        // Only the hired count gets the empty fallback; the wanted count from getJobNum is shown
        // as returned.
        holder.countTv.setText("已录用 " + employed + "/" + bean.getJobNum() + "人");
        holder.remarkTv.setText(bean.getJob_description());
        return convertView;
    }

    static class ViewHolder {
        TextView nameTv;
        TextView moneyTv;
        TextView countTv;
        TextView remarkTv;

        ViewHolder(View view) {
            nameTv = view.findViewById(R.id.nameTv);
            moneyTv = view.findViewById(R.id.moneyTv);
            countTv = view.findViewById(R.id.countTv);
            remarkTv = view.findViewById(R.id.remarkTv);
        }
    }
}
