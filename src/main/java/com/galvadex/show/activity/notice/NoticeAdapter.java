/*
 * Supplies a list of NoticeBean items to a list widget, one row per item. Rows are reused through
 * a ViewHolder stored as each row view's tag. The list is kept by reference, so the caller changes
 * it in place and then notifies the adapter; getCount reads its size on every call.
 */
package com.galvadex.show.activity.notice;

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
import com.galvadex.show.bean.NoticeBean;

import java.util.List;

public class NoticeAdapter extends BaseAdapter {
    private Context context;
    private List<NoticeBean> data;

    public NoticeAdapter(Context context, List<NoticeBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public NoticeBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are just positions, so an id does not stay with an item when the list shifts.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // holder stored as the tag. Otherwise the tag set here is read back, which works because
        // every row this adapter makes carries a ViewHolder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.notice_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        NoticeBean bean = getItem(position);
        holder.avatarIv.setImageUrl(bean.getAvatarUrl());
        holder.nameTv.setText(bean.getName());
        holder.moneyTv.setText(bean.getMoney());
        holder.contentTv.setText(bean.getTitle());
        holder.scanCount.setText(bean.getScanCount());
        holder.timeTv.setText(bean.getTime());

        // The badge depends only on the row's place in the list: rows 0 and 1 get different icons
        // and every later row hides it. Setting GONE explicitly matters because a recycled row may
        // still show an icon from position 0 or 1.
        if (position == 0) {
            holder.typeIv.setVisibility(View.VISIBLE);
            holder.typeIv.setImageResource(R.mipmap.tip_sofa_ic);
        } else if (position == 1) {
            holder.typeIv.setVisibility(View.VISIBLE);
            holder.typeIv.setImageResource(R.mipmap.tip_bench_ic);
        } else {
            holder.typeIv.setVisibility(View.GONE);
        }

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.avatarIv)
        RoundImageView avatarIv;
        @BindView(R.id.nameTv)
        TextView nameTv;
        @BindView(R.id.typeIv)
        ImageView typeIv;
        @BindView(R.id.moneyTv)
        TextView moneyTv;
        @BindView(R.id.contentTv)
        TextView contentTv;
        @BindView(R.id.scanCount)
        TextView scanCount;
        @BindView(R.id.timeTv)
        TextView timeTv;

        public ViewHolder(View view) {
            // ButterKnife.bind fills the annotated fields above from the row view.
            ButterKnife.bind(this, view);
        }
    }
}
