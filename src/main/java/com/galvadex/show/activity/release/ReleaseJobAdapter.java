/*
 * Fills a list view with one row for each JobBean in the list it is given. Each row shows the job
 * title, the head count followed by 人 (persons), the price followed by 元/人 (yuan per person), and
 * the description. Rows are recycled through a ViewHolder kept as the view's tag.
 */
package com.galvadex.show.activity.release;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvadex.show.R;
import com.galvadex.show.bean.JobBean;

import java.util.List;

/**
 * Jobs added to an event that is being published: title, head count, price and description.
 */
public class ReleaseJobAdapter extends BaseAdapter {

    private Context context;
    /**
     * The list is kept by reference. getCount and getItem read it on every call, so a caller that
     * changes it must call notifyDataSetChanged before the rows update.
     */
    private List<JobBean> data;

    public ReleaseJobAdapter(Context context, List<JobBean> data) {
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
        // The position is also the id, so ids shift when jobs are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row is inflated and has its four text views looked up. A recycled row gets
        // its holder back from the tag set here, so findViewById runs once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adp_release_job_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        JobBean bean = getItem(position);
        holder.nameTv.setText(bean.getJob_title());
        // The count is shown with a unit suffix: a count of 3 appears as 3人.
        holder.countTv.setText(bean.getJobNum() + "人");
        // The stored price is in cents; getJobPrice gives it back in yuan.
        holder.moneyTv.setText(bean.getJobPrice() + "元/人");
        holder.remarkTv.setText(bean.getJob_description());
        return convertView;
    }

    /**
     * Holds the four text views of one row for as long as that row view is recycled.
     */
    static class ViewHolder {
        TextView nameTv;
        TextView countTv;
        TextView moneyTv;
        TextView remarkTv;

        ViewHolder(View view) {
            nameTv = view.findViewById(R.id.nameTv);
            countTv = view.findViewById(R.id.countTv);
            moneyTv = view.findViewById(R.id.moneyTv);
            remarkTv = view.findViewById(R.id.remarkTv);
        }
    }
}
