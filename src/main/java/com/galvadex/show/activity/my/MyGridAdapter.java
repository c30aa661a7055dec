/*
 * Builds the profile tab's icon grid from menu beans. Each cell reuses its views through a
 * ViewHolder kept in the tag. The bean's icon resource is shown when its id is non-zero, and the
 * icon view is hidden otherwise; then the title is set. The caller's list is used as it is and
 * must not be null.
 */
package com.galvadex.show.activity.my;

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
 * Icon menu of the profile tab: each cell shows the menu's local icon over its title.
 */
public class MyGridAdapter extends BaseAdapter {

    private Context context;
    private List<MenuBean> data;

    public MyGridAdapter(Context context, List<MenuBean> data) {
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
        // Ids are positions, not tied to a particular menu.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adp_my_grid_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MenuBean bean = getItem(position);
        // getIconId resolves iconName when no id was given; 0 means no icon resource was found.
        int iconId = bean.getIconId();
        // Zero is never a valid resource id, so it marks the no-icon case. GONE removes the icon
        // from the layout, so the title is not offset by an empty slot.
        if (iconId != 0) {
            holder.iconIv.setImageResource(iconId);
            // Visibility is restored here because a recycled cell may have been hidden for a menu
            // without an icon.
            holder.iconIv.setVisibility(View.VISIBLE);
        } else {
            holder.iconIv.setVisibility(View.GONE);
        }
        holder.titleTv.setText(bean.getTitle());
        return convertView;
    }

    static class ViewHolder {
        ImageView iconIv;
        TextView titleTv;

        ViewHolder(View view) {
            iconIv = view.findViewById(R.id.iconIv);
            titleTv = view.findViewById(R.id.titleTv);
        }
    }
}
