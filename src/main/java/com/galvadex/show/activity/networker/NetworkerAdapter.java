/*
 * Feeds a list of NetworkerBean entries to an AbsListView, turning each entry into a card row with
 * avatar, nickname, fan count and age. getView inflates a row only when no recycled view is
 * offered, and keeps that row's ViewHolder in the view's tag. It then refills the holder from the
 * entry at the given position. The list is kept as passed, so in-place changes by the caller show
 * up when the list is redrawn. Card taps go to the listener set through setOnItemClickListener.
 */
package com.galvadex.show.activity.networker;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lib.core.interfaces.IClick;
import com.lib.core.widget.image.NetworkImageView;
import com.galvadex.show.R;
import com.galvadex.show.bean.NetworkerBean;

import java.util.List;

public class NetworkerAdapter extends BaseAdapter {
    private Context context;
    /**
     * Same list object the owning screen clears and appends to. Counts and items are read from it
     * on every call.
     */
    private List<NetworkerBean> data;

    /**
     * Stays null until setOnItemClickListener runs. While null, card taps do nothing.
     */
    private IClick<NetworkerBean> onItemClickListener;

    public NetworkerAdapter(Context context, List<NetworkerBean> data) {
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
        // The id is just the position, so it changes whenever the list contents shift.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Only new rows are inflated and bound to a holder. Recycled rows reuse the holder
            // stored in their tag below.
            convertView = LayoutInflater.from(context).inflate(R.layout.networker_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final NetworkerBean bean = getItem(position);
        // Only positions 0 and 1 show the divider. It must be set on every bind, because a
        // recycled view may come from row 0 and still have it visible.
        holder.dividerView.setVisibility(position == 0 || position == 1 ? View.VISIBLE : View.GONE);
        holder.imageIv.setImageUrl(bean.getStar_avatar());
        holder.nameTv.setText(bean.getStar_nickname());
        holder.collectCountTv.setText(bean.getStar_fans_count());
        // The age gets the "岁" suffix, e.g. age 23 is shown as "23岁".
        holder.ageTv.setText(bean.getStar_age() + "岁");
        // A new listener is set on each bind. It captures this row's bean and position, replacing
        // the listener left from the view's previous row.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so a listener set after rows were bound still
                // receives clicks.
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(v, bean, position);
                }
            }
        });

        return convertView;
    }

    /**
     * Fields are filled by the generated NetworkerAdapter$ViewHolder_ViewBinding when
     * ButterKnife.bind runs in the constructor.
     */
    static class ViewHolder {
        @BindView(R.id.dividerView)
        View dividerView;
        @BindView(R.id.cardView)
        CardView cardView;
        @BindView(R.id.imageIv)
        NetworkImageView imageIv;
        @BindView(R.id.nameTv)
        TextView nameTv;
        @BindView(R.id.collectCountTv)
        TextView collectCountTv;
        @BindView(R.id.ageTv)
        TextView ageTv;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public void setOnItemClickListener(IClick<NetworkerBean> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
