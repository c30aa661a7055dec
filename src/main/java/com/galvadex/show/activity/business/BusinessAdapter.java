/*
 * Binds each BusinessBean to a merchant row: avatar, nickname, a labelled merchant number, a
 * combined region and event-count line, and a star rating. Rows are reused through a ViewHolder
 * kept as the view tag, and every field is written on each getView call so a recycled row shows
 * the current merchant.
 */
package com.galvadex.show.activity.business;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lib.core.widget.image.RoundImageView;
import com.galvadex.show.R;
import com.galvadex.show.bean.BusinessBean;

import java.util.List;

/**
 * Merchant rows: avatar, name, merchant number, rating, region and how many events it published.
 */
public class BusinessAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list, read live; changes show after notifyDataSetChanged.
     */
    private List<BusinessBean> data;

    public BusinessAdapter(Context context, List<BusinessBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public BusinessBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Only inflated when there is no view to recycle; the holder then caches the five
            // child views.
            convertView = LayoutInflater.from(context).inflate(R.layout.adp_business_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BusinessBean bean = getItem(position);
        holder.avatarIv.setImageUrl(bean.getMerchant_avatar());
        holder.nameTv.setText(bean.getMerchant_nickname());
        // The label and number are joined by concatenation; the full-width colon belongs to the
        // label, so nothing separates it from the number.
        holder.numberTv.setText("商家号：" + bean.getMerchant_num());
        // The same wording as the merchant detail header, e.g. "浙江杭州 · 发布：3场".
        holder.addressTv.setText(bean.getMerchant_province_city_string() + " · "
                + "发布：" + bean.getMerchant_activity_count() + "场");
        // The rating goes straight to RatingBar.setRating; how much of the bar fills depends on
        // the star count and step size set in the layout.
        holder.ratingBar.setRating(bean.getMerchant_rate());
        return convertView;
    }

    static class ViewHolder {
        RoundImageView avatarIv;
        TextView nameTv;
        TextView numberTv;
        TextView addressTv;
        RatingBar ratingBar;

        ViewHolder(View view) {
            avatarIv = view.findViewById(R.id.avatarIv);
            nameTv = view.findViewById(R.id.nameTv);
            numberTv = view.findViewById(R.id.numberTv);
            addressTv = view.findViewById(R.id.addressTv);
            ratingBar = view.findViewById(R.id.ratingBar);
        }
    }
}
