package com.galvadex.show.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lib.core.widget.image.NetworkImageView;
import com.galvadex.show.R;

import java.util.List;

/**
 * Image grid of a post. Entries are web URLs or, while a post is being written, local file paths.
 * In add mode a trailing "+" cell follows the images until MAX_COUNT images are attached; its
 * item is null.
 */
public class ImgGridAdapter extends BaseAdapter {

    /**
     * A post holds at most nine images, the same limit TrendAddActivity gives the picker.
     */
    private static final int MAX_COUNT = 9;

    private Context context;
    private List<String> data;
    private boolean isAdd;

    public ImgGridAdapter(Context context, List<String> data) {
        this(context, data, false);
    }

    public ImgGridAdapter(Context context, List<String> data, boolean isAdd) {
        this.context = context;
        this.data = data;
        this.isAdd = isAdd;
    }

    @Override
    public int getCount() {
        if (isAdd && data.size() < MAX_COUNT) {
            return data.size() + 1;
        }
        return data.size();
    }

    /**
     * The image at this position, or null for the "+" cell.
     */
    @Override
    public String getItem(int position) {
        return position < data.size() ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adp_img_grid_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String path = getItem(position);
        if (path == null) {
            holder.imageIv.setVisibility(View.INVISIBLE);
            holder.addTv.setVisibility(View.VISIBLE);
        } else {
            holder.addTv.setVisibility(View.GONE);
            holder.imageIv.setVisibility(View.VISIBLE);
            // NetworkImageView takes web URLs as well as the local paths of a post being written.
            holder.imageIv.setImageUrl(path);
        }
        return convertView;
    }

    static class ViewHolder {
        NetworkImageView imageIv;
        TextView addTv;

        ViewHolder(View view) {
            imageIv = view.findViewById(R.id.imageIv);
            addTv = view.findViewById(R.id.addTv);
        }
    }
}
