/*
 * Binds recruiting activities to rows showing title, start time, address and a line of wanted
 * jobs. getView reuses a recycled row through the ViewHolder kept in its tag and copies three text
 * fields straight from the bean. It then builds the jobs line from the bean's job list. The
 * adapter holds the caller's list itself, not a copy, so edits to it show after a redraw, and the
 * list must not be null.
 */
package com.galvadex.show.activity.job;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvadex.show.R;
import com.galvadex.show.bean.AcivitiesBean;
import com.galvadex.show.bean.JobBean;

import java.util.List;

/**
 * Recruiting activities (job list and search results): title, start time, place and the jobs
 * wanted. A row opens the activity detail.
 */
public class JobAdapter extends BaseAdapter {

    private Context context;
    private List<AcivitiesBean> data;

    public JobAdapter(Context context, List<AcivitiesBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public AcivitiesBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adp_activity_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AcivitiesBean bean = getItem(position);
        holder.titleTv.setText(bean.getMerchant_activity_title());
        holder.timeTv.setText(bean.getMerchant_activity_start_time());
        holder.addressTv.setText(bean.getAddress());

        // Job titles joined by spaces, e.g. "招募：主持人 舞者"; hidden when the activity has none.
        StringBuilder jobs = new StringBuilder();
        List<JobBean> jobList = bean.getActivity_jobs();
        // A null job list is handled the same as an empty one, and the jobs line is hidden.
        if (jobList != null) {
            for (JobBean job : jobList) {
                // The space goes in only before the second and later titles. For example, titles A
                // and B give "A B" with no leading or trailing space.
                if (jobs.length() > 0) {
                    jobs.append(' ');
                }
                jobs.append(job.getJob_title());
            }
        }
        // Visibility is set in both branches because a recycled row may still be shown or hidden
        // from the activity it displayed before.
        if (jobs.length() > 0) {
            holder.jobTv.setText("招募：" + jobs);
            holder.jobTv.setVisibility(View.VISIBLE);
        } else {
            holder.jobTv.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView titleTv;
        TextView timeTv;
        TextView addressTv;
        TextView jobTv;

        ViewHolder(View view) {
            titleTv = view.findViewById(R.id.titleTv);
            timeTv = view.findViewById(R.id.timeTv);
            addressTv = view.findViewById(R.id.addressTv);
            jobTv = view.findViewById(R.id.jobTv);
        }
    }
}
