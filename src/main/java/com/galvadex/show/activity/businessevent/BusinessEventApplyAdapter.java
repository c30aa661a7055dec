/*
 * Fills the applicant list, one row per ApplyArtistBean, and reuses row views through a tagged
 * ViewHolder. Each row shows the artist's avatar, gender icon, age, role, fee, subsidy and notes,
 * plus a button that dials the activity's contact phone. The status button is active only while
 * the application's employ step is 0. A tap on it is passed to the callback registered with
 * setOnStatusClick.
 */
package com.galvadex.show.activity.businessevent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lib.core.interfaces.IClick;
import com.lib.core.util.DeviceUtil;
import com.lib.core.widget.image.RoundImageView;
import com.galvadex.show.R;
import com.galvadex.show.bean.ApplyArtistBean;

import java.util.List;

public class BusinessEventApplyAdapter extends BaseAdapter {
    private Context context;

    /**
     * The caller's list is stored as given, so changes the caller makes to it show up in getCount
     * and getItem.
     */
    private List<ApplyArtistBean> data;

    private IClick<ApplyArtistBean> onStatusClick;

    public BusinessEventApplyAdapter(Context context, List<ApplyArtistBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ApplyArtistBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            // A new row is inflated only when no recycled view is offered. The holder is stored as
            // the tag so that later reuses skip the view lookups.
            view = LayoutInflater.from(context).inflate(R.layout.business_event_apply_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final ApplyArtistBean bean = getItem(position);
        holder.avatarIv.setImageUrl(bean.getActor_avatar());
        // Gender 0 shows the girl icon. Any other value shows the boy icon.
        holder.sexIv.setImageResource(bean.getActor_gender() == 0 ? R.mipmap.networker_sex_girl_ic : R.mipmap.networker_sex_boy_ic);
        holder.nameTv.setText(bean.getActor_nickname());
        // The texts carry Chinese labels: age in years, then role, fee in yuan and subsidy in
        // yuan.
        holder.ageTv.setText(bean.getActor_age() + "岁");
        holder.typeTv.setText("角色：" + bean.getJob_title());
        holder.feeTv.setText("费用：" + bean.getApply_price() + "元");
        holder.subsidyTv.setText("补贴：" + bean.getApply_extra_price() + "元");
        holder.remarkTv.setText(bean.getJob_description());
        // Each bind replaces this listener, so the dialer always uses the current row's contact
        // phone.
        holder.contactBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeviceUtil.dial(context, bean.getMerchant_activity_contact_phone());
            }
        });
        // Step 0 means the application is still pending. It gets a clickable "approve application"
        // label with an icon. Any other step shows "approved" with no icon.
        if (bean.getApply_employ_step() == 0) {
            holder.statusBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps do nothing until a callback is registered.
                    if (onStatusClick != null) {
                        onStatusClick.onClick(v, bean, position);
                    }
                }
            });
            holder.statusTv.setText("通过申请");
            holder.statusTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.event_status_btn, 0, 0, 0);
        } else {
            // The listener has to be cleared, because a recycled pending row would otherwise keep
            // its old listener and stay clickable.
            holder.statusBtn.setOnClickListener(null);
            holder.statusTv.setText("已通过");
            holder.statusTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        return view;
    }

    public void setOnStatusClick(IClick<ApplyArtistBean> onStatusClick) {
        this.onStatusClick = onStatusClick;
    }

    static class ViewHolder {
        @BindView(R.id.avatarIv)
        RoundImageView avatarIv;
        @BindView(R.id.sexIv)
        ImageView sexIv;
        @BindView(R.id.nameTv)
        TextView nameTv;
        @BindView(R.id.ageTv)
        TextView ageTv;
        @BindView(R.id.typeTv)
        TextView typeTv;
        @BindView(R.id.feeTv)
        TextView feeTv;
        @BindView(R.id.subsidyTv)
        TextView subsidyTv;
        @BindView(R.id.remarkTv)
        TextView remarkTv;
        @BindView(R.id.contactBtn)
        FrameLayout contactBtn;
        @BindView(R.id.statusBtn)
        FrameLayout statusBtn;
        @BindView(R.id.statusTv)
        TextView statusTv;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
