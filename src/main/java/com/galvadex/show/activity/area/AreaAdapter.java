/*
 * Adapts a list of AreaBean to list rows that each show only the district name, and recycles rows
 * through a ViewHolder kept as the view tag.
 */
package com.galvadex.show.activity.area;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvadex.show.R;
import com.galvadex.show.bean.AreaBean;

import java.util.List;

/**
 * Rows of the district-proxy province list: one district name per row.
 */
public class AreaAdapter extends BaseAdapter {

    private Context context;
    /**
     * Read on every getCount and getView call, so edits to the caller's list appear after
     * notifyDataSetChanged; a null list would throw at getCount.
     */
    private List<AreaBean> data;

    /**
     * The list is not copied; the screen clears and refills it, then calls notifyDataSetChanged.
     */
    public AreaAdapter(Context context, List<AreaBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public AreaBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row index, so it does not follow an item when the list is reordered or
        // refilled.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row is offered for reuse: inflate one and attach its holder
        // as the tag, so later reuses skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adp_area_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A reused row keeps its old text until this line overwrites it, which is why the name is
        // set on every call.
        holder.nameTv.setText(getItem(position).getDistrict_name());
        return convertView;
    }

    static class ViewHolder {
        TextView nameTv;

        ViewHolder(View view) {
            nameTv = view.findViewById(R.id.nameTv);
        }
    }
}
