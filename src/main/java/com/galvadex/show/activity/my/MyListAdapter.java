/*
 * Builds the profile tab's row menu from menu beans, reusing each row's views through a ViewHolder
 * in its tag. Every bind sets all five parts from the bean. The icon shows only for a non-zero
 * resource id and the subtitle only when it has text. The arrow follows the arrow flag and the
 * divider follows the divider flag. Each part is set in both of its cases, so a recycled row
 * carries nothing over from the menu it showed before.
 */
package com.galvadex.show.activity.my;

import android.content.Context;
import android.text.TextUtils;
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
 * Row menu of the profile tab: icon, title, optional subtitle, an arrow unless hasArrow is false,
 * and a divider block below the row when hasDivider is true.
 */
public class MyListAdapter extends BaseAdapter {

    private Context context;
    private List<MenuBean> data;

    public MyListAdapter(Context context, List<MenuBean> data) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.adp_my_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MenuBean bean = getItem(position);
        int iconId = bean.getIconId();
        // A zero id means there is no icon, and the view is hidden instead of showing a stale
        // image.
        if (iconId != 0) {
            holder.iconIv.setImageResource(iconId);
            holder.iconIv.setVisibility(View.VISIBLE);
        } else {
            holder.iconIv.setVisibility(View.GONE);
        }
        holder.titleTv.setText(bean.getTitle());
        // TextUtils.isEmpty is true for both null and "", so either one hides the subtitle.
        if (TextUtils.isEmpty(bean.getSubtitle())) {
            holder.subtitleTv.setVisibility(View.GONE);
        } else {
            holder.subtitleTv.setText(bean.getSubtitle());
            holder.subtitleTv.setVisibility(View.VISIBLE);
        }
        // INVISIBLE keeps the arrow's space, so rows line up whether or not they have an arrow.
        // The divider uses GONE and takes no space when off.
        holder.arrowTv.setVisibility(bean.isHasArrow() ? View.VISIBLE : View.INVISIBLE);
        holder.dividerView.setVisibility(bean.isHasDivider() ? View.VISIBLE : View.GONE);
        return convertView;
    }

    static class ViewHolder {
        ImageView iconIv;
        TextView titleTv;
        TextView subtitleTv;
        TextView arrowTv;
        View dividerView;

        ViewHolder(View view) {
            iconIv = view.findViewById(R.id.iconIv);
            titleTv = view.findViewById(R.id.titleTv);
            subtitleTv = view.findViewById(R.id.subtitleTv);
            arrowTv = view.findViewById(R.id.arrowTv);
            dividerView = view.findViewById(R.id.dividerView);
        }
    }
}
