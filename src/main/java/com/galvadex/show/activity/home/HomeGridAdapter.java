/*
 * Feeds a grid of categories. Each cell inflates the grid item layout once and keeps its icon and
 * title views in a ViewHolder stored as the view's tag. On every bind it loads the category's
 * image URL into the network image view and sets the title. The adapter reads the caller's list
 * itself, not a copy, so the list must not be null, and changes show only after the grid is
 * redrawn.
 */
package com.galvadex.show.activity.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lib.core.widget.image.NetworkImageView;
import com.galvadex.show.R;
import com.galvadex.show.bean.CategoryBean;

import java.util.List;

/**
 * Category grid on the home tab: an icon loaded from the category image URL over its title.
 */
public class HomeGridAdapter extends BaseAdapter {

    private Context context;
    private List<CategoryBean> data;

    public HomeGridAdapter(Context context, List<CategoryBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // Reads the held list directly, so a null list throws here.
        return data.size();
    }

    @Override
    public CategoryBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no cell is being recycled. Otherwise the holder is taken from
        // the tag, so the tag must always be set right after inflating.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adp_home_grid_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CategoryBean bean = getItem(position);
        // Both fields are set on every bind, so a recycled cell never keeps the previous
        // category's icon or title.
        holder.iconIv.setImageUrl(bean.getCategory_image());
        holder.titleTv.setText(bean.getCategory_title());
        return convertView;
    }

    static class ViewHolder {
        NetworkImageView iconIv;
        TextView titleTv;

        ViewHolder(View view) {
            iconIv = view.findViewById(R.id.iconIv);
            titleTv = view.findViewById(R.id.titleTv);
        }
    }
}
