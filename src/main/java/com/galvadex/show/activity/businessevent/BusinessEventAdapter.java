/*
 * Fills a list view with the merchant's activities, one row per BusinessEventBean, and reuses row
 * views through a tagged ViewHolder. For each row, getView sets the texts, rebuilds the stack of
 * performer avatars, and shows a pay button only for status 0. A tap on that button is passed to
 * the callback registered with setOnPayClick.
 */
package com.galvadex.show.activity.businessevent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lib.core.interfaces.IClick;
import com.lib.core.util.DeviceUtil;
import com.lib.core.widget.PileLayout;
import com.lib.core.widget.image.RoundImageView;
import com.galvadex.show.R;
import com.galvadex.show.bean.BusinessEventBean;
import com.galvadex.show.bean.UserBean;

import java.util.List;

public class BusinessEventAdapter extends BaseAdapter {

    private Context context;

    /**
     * The caller's list is stored as given, so getCount and getItem reflect any later changes the
     * caller makes to that list.
     */
    private List<BusinessEventBean> data;

    private IClick<BusinessEventBean> onPayClick;

    public BusinessEventAdapter(Context context, List<BusinessEventBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public BusinessEventBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable when rows are added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            // A new row is inflated only when no recycled view is offered. The holder is stored as
            // the tag so that later reuses skip the view lookups.
            view = LayoutInflater.from(context).inflate(R.layout.business_event_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final BusinessEventBean bean = getItem(position);
        holder.themeTv.setText(bean.getTheme());
        // The amounts are shown with a yuan suffix. The second text adds "deposit included".
        holder.feeTotalTv.setText(bean.getDeposit() + "元");
        holder.depositTv.setText(bean.getPayment() + "元（含押金）");
        holder.timeTv.setText(bean.getTime());
        holder.addressTv.setText(bean.getAddress());

        // A recycled row still holds the previous row's avatars, so they are cleared before the
        // current ones are added.
        holder.artistPl.removeAllViews();
        List<UserBean> avatars = bean.getMerchant_activity_employ_actors();
        // The performer list must not be null, or this loop throws. An empty list leaves the stack
        // empty.
        for (UserBean userBean : avatars) {
            RoundImageView imageView = new RoundImageView(context);
            // Each avatar is a 38 dp square, converted to pixels for the current screen density.
            imageView.setLayoutParams(new LinearLayout.LayoutParams(DeviceUtil.dp2px(38.0F), DeviceUtil.dp2px(38.0F)));
            imageView.setImageUrl(userBean.getUser_avatar());
            holder.artistPl.addView(imageView);
        }

        holder.statusTv.setText(bean.getStatusStr());
        // Status 0 is the only case that shows the pay button. Every other status hides it.
        switch (bean.getStatus()) {
            case 0:
                holder.payBtn.setVisibility(View.VISIBLE);
                // The listener is replaced on every bind so it captures this row's bean and
                // position. A recycled row would otherwise report the earlier item.
                holder.payBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps do nothing until a callback is registered.
                        if (onPayClick != null) {
                            onPayClick.onClick(v, bean, position);
                        }
                    }
                });
                break;
            default:
                holder.payBtn.setVisibility(View.GONE);
                break;
        }

        return view;
    }

    public void setOnPayClick(IClick<BusinessEventBean> onPayClick) {
        this.onPayClick = onPayClick;
    }

    static class ViewHolder {
        @BindView(R.id.themeTv)
        TextView themeTv;
        @BindView(R.id.feeTotalTv)
        TextView feeTotalTv;
        @BindView(R.id.depositTv)
        TextView depositTv;
        @BindView(R.id.artistPl)
        PileLayout artistPl;
        @BindView(R.id.statusTv)
        TextView statusTv;
        @BindView(R.id.timeTv)
        TextView timeTv;
        @BindView(R.id.addressTv)
        TextView addressTv;
        @BindView(R.id.payBtn)
        Button payBtn;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
