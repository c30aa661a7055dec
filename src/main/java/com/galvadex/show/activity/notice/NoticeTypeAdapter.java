/*
 * Shows notice types as a RecyclerView list with one highlighted entry, tracked by its index in
 * currentPosition. Clicks are forwarded to the listener set through setOnItemClick, but the
 * adapter does not move the highlight itself. The caller decides and calls setCurrentPosition,
 * which redraws every row. getCurrentItem reads the highlighted bean back.
 */
package com.galvadex.show.activity.notice;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lib.core.interfaces.IClick;
import com.lib.core.util.ResourceUtil;
import com.galvadex.show.R;
import com.galvadex.show.bean.NoticeTypeBean;

import java.util.List;

public class NoticeTypeAdapter extends RecyclerView.Adapter<NoticeTypeAdapter.Holder> {

    private Context context;
    private List<NoticeTypeBean> data;

    private IClick<NoticeTypeBean> onItemClick;
    private int currentPosition;//默认选中第一个

    public NoticeTypeAdapter(Context context, List<NoticeTypeBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.notice_type_item, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        final NoticeTypeBean bean = data.get(position);
        holder.titleTv.setText(bean.getType_title());

        // Both branches set the color and the background, because recycled holders keep the look
        // of their previous row.
        if (currentPosition == position) {
            holder.titleTv.setTextColor(ResourceUtil.getColor(R.color.colorAccent));
            holder.titleTv.setBackgroundResource(R.drawable.notice_type_select);
        } else {
            holder.titleTv.setTextColor(Color.parseColor("#B4B4B4"));
            holder.titleTv.setBackgroundResource(R.drawable.notice_type_normal);
        }
        holder.titleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, clicks are ignored.
                if (onItemClick != null)
                    onItemClick.onClick(v, bean, position);
            }
        });
    }

    public void setOnItemClick(IClick<NoticeTypeBean> onItemClick) {
        this.onItemClick = onItemClick;
    }

    public NoticeTypeBean getCurrentItem() {
        // Throws IndexOutOfBoundsException if the list is empty or the stored index is past its
        // end; setCurrentPosition does not check the range.
        return data.get(currentPosition);
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        // The whole list is rebound, so both the old and the new highlighted rows are redrawn.
        notifyDataSetChanged();
    }

    public class Holder extends RecyclerView.ViewHolder {

        public TextView titleTv;

        public Holder(View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.titleTv);
        }
    }

}
