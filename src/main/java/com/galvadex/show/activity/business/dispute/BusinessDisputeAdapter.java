/*
 * Renders BusinessDisputeBean rows into the dispute item layout, filling avatar, role name, role
 * type, amount, theme, time and address. A ViewHolder stored in the view tag saves the lookups on
 * reuse, and each getView call rewrites all seven fields so no stale value survives recycling.
 */
package com.galvadex.show.activity.business.dispute;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lib.core.widget.image.RoundImageView;
import com.galvadex.show.R;

import java.util.List;

/**
 * Rows of the merchant's disputes: the merchant side, the job, the amount and the event.
 */
public class BusinessDisputeAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, not copied; getCount and getItem read it on each call.
     */
    private List<BusinessDisputeBean> data;

    public BusinessDisputeAdapter(Context context, List<BusinessDisputeBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public BusinessDisputeBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they shift when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A fresh row is inflated only when no convertView is supplied; its holder is tagged
            // on for reuse.
            convertView = LayoutInflater.from(context).inflate(R.layout.adp_dispute_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BusinessDisputeBean bean = getItem(position);
        holder.avatarIv.setImageUrl(bean.getAvatarUrl());
        holder.roleNameTv.setText(bean.getRoleName());
        holder.roleTypeTv.setText(bean.getRoleType());
        // The amount gets a yuan prefix by concatenation, e.g. 350 becomes "¥350"; the value is
        // otherwise shown as returned.
        holder.moneyTv.setText("¥" + bean.getMoney());
        holder.themeTv.setText(bean.getTheme());
        holder.timeTv.setText(bean.getTime());
        holder.addressTv.setText(bean.getAddress());
        return convertView;
    }

    static class ViewHolder {
        RoundImageView avatarIv;
        TextView roleNameTv;
        TextView roleTypeTv;
        TextView moneyTv;
        TextView themeTv;
        TextView timeTv;
        TextView addressTv;

        ViewHolder(View view) {
            avatarIv = view.findViewById(R.id.avatarIv);
            roleNameTv = view.findViewById(R.id.roleNameTv);
            roleTypeTv = view.findViewById(R.id.roleTypeTv);
            moneyTv = view.findViewById(R.id.moneyTv);
            themeTv = view.findViewById(R.id.themeTv);
            timeTv = view.findViewById(R.id.timeTv);
            addressTv = view.findViewById(R.id.addressTv);
        }
    }
}
