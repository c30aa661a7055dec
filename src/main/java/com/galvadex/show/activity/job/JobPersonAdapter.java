/*
 * Shows an activity's jobs as list rows, each with title, price, description and either a count of
 * open places or a full state. It reads from the list it is given without copying it, so changes
 * made by its owner show once the list is redrawn. Rows are reused through a ViewHolder stored in
 * each row's tag.
 */
package com.galvadex.show.activity.job;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvadex.show.R;
import com.galvadex.show.bean.JobBean;

import java.util.List;

public class JobPersonAdapter extends BaseAdapter {

    private Context context;
    private List<JobBean> data;

    public JobPersonAdapter(Context context, List<JobBean> data) {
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
        // The position doubles as the id, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and bound only when there is none to reuse; a reused row takes
        // back the holder saved in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.job_person_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        JobBean jobBean = getItem(position);

        holder.nameTv.setText(jobBean.getJob_title());
        // The price is shown with a yuan suffix, e.g. a price of 50 shows "50元".
        holder.moneyTv.setText(jobBean.getJobPrice() + "元");
        holder.remarkTv.setText(jobBean.getJob_description());

        // Both branches set visibility, text and background, so a reused row never keeps the
        // previous job's state. INVISIBLE keeps the count's space, so the layout does not shift. A
        // needNum of 3 shows "缺3人".
        if (jobBean.getNeedNum() == 0) {
            holder.countTv.setVisibility(View.INVISIBLE);
            holder.applyBtn.setText("已招满");
            holder.applyBtn.setBackgroundResource(R.drawable.comm_gray_btn);
        } else {
            holder.countTv.setVisibility(View.VISIBLE);
            holder.countTv.setText("缺" + jobBean.getNeedNum() + "人");
            holder.applyBtn.setText("申请");
            holder.applyBtn.setBackgroundResource(R.drawable.comm_accent_btn);
        }

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.nameTv)
        TextView nameTv;
        @BindView(R.id.moneyTv)
        TextView moneyTv;
        @BindView(R.id.countTv)
        TextView countTv;
        @BindView(R.id.remarkTv)
        TextView remarkTv;
        @BindView(R.id.applyBtn)
        TextView applyBtn;
        @BindView(R.id.dividerView)
        View dividerView;

        /**
         * Binds this holder's annotated fields to the views inside the given row.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
