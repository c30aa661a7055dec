/*
 * Feeds the followed-star list to an AbsListView, one row per NetworkerBean with avatar, gender
 * icon, name, age and subscription expiry. getView reuses the recycled row and its cached
 * ViewHolder when one is offered, and inflates a new row otherwise. It then fills the row from the
 * entry at that position. The list is read as passed, so in-place changes by the owning activity
 * appear on redraw. Each row's subscribe button reports to the listener set through
 * setOnSubscribeClickListener.
 */
package com.galvadex.show.activity.networker.collet;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lib.core.interfaces.IClick;
import com.lib.core.widget.image.RoundImageView;
import com.galvadex.show.R;
import com.galvadex.show.bean.NetworkerBean;

import java.util.List;

public class NetworkerCollectAdapter extends BaseAdapter {
    private Context context;
    /**
     * The owning activity's list. Count and items are read from it live.
     */
    private List<NetworkerBean> data;

    /**
     * While null, subscribe taps are ignored.
     */
    private IClick<NetworkerBean> onSubscribeClickListener;

    public NetworkerCollectAdapter(Context context, List<NetworkerBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public NetworkerBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position and is not stable when rows shift.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Only new rows are inflated and given a holder. Recycled rows keep theirs in the tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.networker_collect_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final NetworkerBean bean = getItem(position);
        holder.avatarIv.setImageUrl(bean.getStar_avatar());
        // Only gender "0" gets the girl icon. Any other value, including null (TextUtils.equals
        // accepts null), gets the boy icon.
        holder.sexIv.setImageResource(TextUtils.equals(bean.getStar_gender(), "0") ? R.mipmap.networker_sex_girl_ic : R.mipmap.networker_sex_boy_ic);
        holder.nameTv.setText(bean.getStar_nickname());
        // The age is followed by the "岁" suffix, e.g. 25 becomes "25岁".
        holder.ageTv.setText(bean.getStar_age() + "岁");
        // The expiry value is shown as returned, after the "订阅到期：" prefix.
        holder.expireTv.setText("订阅到期：" + bean.getExpire());
        // Each bind installs a fresh listener, so the button reports this row's bean and position
        // rather than those of the view's earlier row.
        holder.subscribeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSubscribeClickListener != null) {
                    onSubscribeClickListener.onClick(v, bean, position);
                }
            }
        });
        // Only the last row hides its divider. With 3 items, rows 0 and 1 show it and row 2 hides
        // it. This is set on every bind because recycled rows keep the old state.
        holder.dividerView.setVisibility(position == getCount() -1 ? View.GONE : View.VISIBLE);

        return convertView;
    }

    /**
     * Filled by NetworkerCollectAdapter$ViewHolder_ViewBinding when ButterKnife.bind runs in the
     * constructor.
     */
    static class ViewHolder {
        @BindView(R.id.avatarIv)
        RoundImageView avatarIv;
        @BindView(R.id.sexIv)
        ImageView sexIv;
        @BindView(R.id.nameTv)
        TextView nameTv;
        @BindView(R.id.ageTv)
        TextView ageTv;
        @BindView(R.id.expireTv)
        TextView expireTv;
        @BindView(R.id.dividerView)
        FrameLayout dividerView;
        @BindView(R.id.subscribeBtn)
        Button subscribeBtn;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Can be set after rows are bound, since the field is read only when a button is tapped.
     */
    public void setOnSubscribeClickListener(IClick<NetworkerBean> onSubscribeClickListener) {
        this.onSubscribeClickListener = onSubscribeClickListener;
    }
}
