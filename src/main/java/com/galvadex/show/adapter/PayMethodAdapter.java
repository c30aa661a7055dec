/*
 * Fills a list view with payment methods. Each row shows the MenuBean's icon and title, plus a
 * select or normal mark. Apart from the list, the only state is currentPosition. getView compares
 * each row's position with it, and setCurrentPosition moves it and redraws, so the mark follows
 * the user's choice.
 */
package com.galvadex.show.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvadex.show.R;
import com.galvadex.show.bean.MenuBean;

import java.util.List;

/**
 * Payment methods: icon, title and a mark on the chosen one. The first method is chosen until
 * setCurrentPosition is called.
 */
public class PayMethodAdapter extends BaseAdapter {

    private Context context;
    private List<MenuBean> data;
    /**
     * This is an index into data and is not checked against its size. A value outside 0 to size-1
     * leaves every row with the normal mark.
     */
    private int currentPosition = 0;

    public PayMethodAdapter(Context context, List<MenuBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public MenuBean getItem(int position) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.adp_pay_method_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MenuBean bean = getItem(position);
        int iconId = bean.getIconId();
        // An icon id of 0 means no icon. In that case the view is hidden, so a recycled row does
        // not keep the previous method's icon.
        if (iconId != 0) {
            holder.iconIv.setImageResource(iconId);
            holder.iconIv.setVisibility(View.VISIBLE);
        } else {
            holder.iconIv.setVisibility(View.GONE);
        }
        holder.titleTv.setText(bean.getTitle());
        // Every row sets its mark in both states, so a recycled view never keeps an old selection.
        // For example, with currentPosition 2, row 2 gets pay_method_select_ic and rows 0, 1 and 3
        // get pay_method_normal_ic.
        holder.selectIv.setImageResource(position == currentPosition
                ? R.mipmap.pay_method_select_ic : R.mipmap.pay_method_normal_ic);
        return convertView;
    }

    /**
     * Moves the mark to this position and redraws.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        // notifyDataSetChanged rebinds the visible rows, which clears the mark on the old row and
        // draws it on the new one.
        notifyDataSetChanged();
    }

    static class ViewHolder {
        ImageView iconIv;
        TextView titleTv;
        ImageView selectIv;

        ViewHolder(View view) {
            iconIv = view.findViewById(R.id.iconIv);
            titleTv = view.findViewById(R.id.titleTv);
            selectIv = view.findViewById(R.id.selectIv);
        }
    }
}
