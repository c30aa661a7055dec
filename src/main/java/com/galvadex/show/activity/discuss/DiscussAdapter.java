/*
 * Turns each DiscussBean into a review row of author avatar and nickname, star rating, score text,
 * review text and creation time. Rows are recycled through a ViewHolder kept as the view tag, and
 * all six fields are written on every getView call. BusinessDiscussAdapter extends it without
 * overriding anything, so both screens draw reviews the same way.
 */
package com.galvadex.show.activity.discuss;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lib.core.widget.image.RoundImageView;
import com.galvadex.show.R;
import com.galvadex.show.bean.DiscussBean;

import java.util.List;

/**
 * Reviews the user received: who wrote each one, its stars and grade, the text and the date.
 */
public class DiscussAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list, read on every call; an empty list shows no rows.
     */
    private List<DiscussBean> data;

    public DiscussAdapter(Context context, List<DiscussBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public DiscussBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated only when no recycled view is offered; the holder caches the six child
            // lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.adp_discuss_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DiscussBean bean = getItem(position);
        holder.avatarIv.setImageUrl(bean.getComment_from_user_avatar());
        holder.nameTv.setText(bean.getComment_from_user_nickname());
        // The rate goes straight to the RatingBar; how much of the bar fills depends on its star
        // count and step size.
        holder.ratingBar.setRating(bean.getComment_rate());
        holder.scoreTv.setText(bean.getScore());
        // comment_content is the text; comment is the fallback when the content is empty.
        String content = bean.getComment_content();
        // TextUtils.isEmpty treats both null and "" as empty, so either one falls back to
        // getComment.
        holder.contentTv.setText(TextUtils.isEmpty(content) ? bean.getComment() : content);
        // The creation time is shown as the bean returns it, with no formatting here.
        holder.timeTv.setText(bean.getComment_create_time());
        return convertView;
    }

    static class ViewHolder {
        RoundImageView avatarIv;
        TextView nameTv;
        RatingBar ratingBar;
        TextView scoreTv;
        TextView contentTv;
        TextView timeTv;

        ViewHolder(View view) {
            avatarIv = view.findViewById(R.id.avatarIv);
            nameTv = view.findViewById(R.id.nameTv);
            ratingBar = view.findViewById(R.id.ratingBar);
            scoreTv = view.findViewById(R.id.scoreTv);
            contentTv = view.findViewById(R.id.contentTv);
            timeTv = view.findViewById(R.id.timeTv);
        }
    }
}
