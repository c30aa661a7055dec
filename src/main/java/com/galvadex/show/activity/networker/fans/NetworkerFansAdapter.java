/*
 * Binds follower records to rows of avatar, name, follow date and expiry date. getView reuses a
 * recycled row through its ViewHolder tag and loads the avatar from its URL. Both timestamps go
 * through formatDate before their fixed labels are added. The adapter reads the caller's list
 * directly, so that list must not be null.
 */
package com.galvadex.show.activity.networker.fans;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lib.core.util.TimeUtil;
import com.lib.core.widget.image.RoundImageView;
import com.galvadex.show.R;

import java.util.List;

/**
 * Followers of the user's star profile: avatar, name, when they followed and until when.
 */
public class NetworkerFansAdapter extends BaseAdapter {

    private Context context;
    private List<NetworkerFansBean> data;

    public NetworkerFansAdapter(Context context, List<NetworkerFansBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public NetworkerFansBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adp_fans_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NetworkerFansBean bean = getItem(position);
        holder.avatarIv.setImageUrl(bean.getFans_user_avatar());
        holder.nameTv.setText(bean.getFans_user_name());
        // The label is added even when formatDate returns an empty string, so a row with no time
        // shows only the label.
        holder.timeTv.setText("关注时间：" + formatDate(bean.getFans_attention_time()));
        holder.expireTv.setText("到期时间：" + formatDate(bean.getFans_due_time()));
        return convertView;
    }

    /**
     * The times arrive in seconds; 0 (a missing key) shows as an empty date.
     */
    private String formatDate(long seconds) {
        // The value is multiplied by 1000, from seconds to milliseconds, before formatting; for
        // example 1500000000 becomes 1500000000000. Zero and negative values skip formatting and
        // yield an empty string.
        return seconds > 0 ? TimeUtil.getYYYYMMdd(seconds * 1000) : "";
    }

    static class ViewHolder {
        RoundImageView avatarIv;
        TextView nameTv;
        TextView timeTv;
        TextView expireTv;

        ViewHolder(View view) {
            avatarIv = view.findViewById(R.id.avatarIv);
            nameTv = view.findViewById(R.id.nameTv);
            timeTv = view.findViewById(R.id.timeTv);
            expireTv = view.findViewById(R.id.expireTv);
        }
    }
}
