/*
 * List adapter that renders ApplyBean entries as event rows. getView inflates event_item only when
 * no recycled view is offered. It keeps a ViewHolder in the view's tag, so a reused row skips the
 * lookups. Each row then shows the avatar, role, merchant, fee and subsidy with their unit text,
 * the status icon, theme, time and address. The status branch clears the icon in its fallback
 * case, so a recycled row does not keep an earlier row's icon.
 */
package com.galvadex.show.activity.event;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lib.core.widget.image.RoundImageView;
import com.galvadex.show.R;
import com.galvadex.show.bean.ApplyBean;

import java.util.List;

public class EventAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list is used directly, and count and items are read from it on every call.
     */
    private List<ApplyBean> data;

    public EventAdapter(Context context, List<ApplyBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ApplyBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not tied to particular items.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // A null view means no row can be reused, so a new one is inflated and its holder is
        // created once.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.event_item, null);
            holder = new ViewHolder(view);
            // The holder kept in the tag is what the else branch reads back for a reused row.
            view.setTag(holder);
        }
        else {
            holder = (ViewHolder) view.getTag();
        }

        ApplyBean bean = getItem(position);
        holder.avatarIv.setImageUrl(bean.getAvatarUrl());
        holder.roleNameTv.setText(bean.getRoleName());
        holder.companyTv.setText(bean.getApply_merchant_nickname());
        // For example, a fee of 200 shows as "费用：200元/场" and a subsidy of 50 as "补贴50元".
        holder.feeTv.setText("费用：" + bean.getFee() + "元/场");
        holder.subsidyTv.setText("补贴" + bean.getSubsidy() + "元");
        // A pass status of 1 wins over the status field. If none of the three cases match,
        // statusIv shows no image.
        if (bean.getApply_pass_status_code() == 1)
            holder.statusIv.setImageResource(R.mipmap.event_status_doing);
        else if(bean.getStatus() == 3)
            holder.statusIv.setImageResource(R.mipmap.event_status_complete);
        else if (bean.getStatus() == 2)
            holder.statusIv.setImageResource(R.mipmap.event_status_uncomplete);
        else
            holder.statusIv.setImageDrawable(null);
        holder.themeTv.setText(bean.getTheme());
        holder.timeTv.setText(bean.getTime());
        holder.addressTv.setText(bean.getAddress());
        return view;
    }


    /**
     * Plain holder whose fields are filled by ButterKnife.bind from the row view.
     */
    static class ViewHolder {
        @BindView(R.id.avatarIv)
        RoundImageView avatarIv;
        @BindView(R.id.roleNameTv)
        TextView roleNameTv;
        @BindView(R.id.companyTv)
        TextView companyTv;
        @BindView(R.id.feeTv)
        TextView feeTv;
        @BindView(R.id.subsidyTv)
        TextView subsidyTv;
        @BindView(R.id.statusIv)
        ImageView statusIv;
        @BindView(R.id.themeTv)
        TextView themeTv;
        @BindView(R.id.timeTv)
        TextView timeTv;
        @BindView(R.id.addressTv)
        TextView addressTv;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
