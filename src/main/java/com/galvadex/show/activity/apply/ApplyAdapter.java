/*
 * Fills list rows for application records. Each row shows the item's avatar, role, fee, subsidy,
 * status, theme, time and address, plus a status button whose text, background and visibility
 * depend on the status code. Clicks on that button are passed to a listener set by the owner.
 */
package com.galvadex.show.activity.apply;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lib.core.interfaces.IClick;
import com.lib.core.widget.image.RoundImageView;
import com.galvadex.show.R;
import com.galvadex.show.bean.ApplyBean;

import java.util.List;

/**
 * 申请单适配
 */
public class ApplyAdapter extends BaseAdapter {

    private Context context;
    /**
     * The list is kept by reference, not copied, so changes the owner makes to it appear here once
     * the list view is refreshed.
     */
    private List<ApplyBean> data;

    private IClick<ApplyBean> onStatusClick;

    public ApplyAdapter(Context context, List<ApplyBean> data){
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ApplyBean getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Uses the position as the id, so an item's id changes when rows before it are added or
        // removed.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        ViewHolder holder;

        if (view == null){
            // Rows are inflated once and then recycled. The holder stored in the tag saves
            // repeated view lookups when a row is reused.
            view = LayoutInflater.from(context).inflate(R.layout.apply_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }
        final ApplyBean bean = getItem(position);
        holder.avatarIv.setImageUrl(bean.getAvatarUrl());
        holder.roleNameTv.setText(bean.getRoleName());
        holder.feeTv.setText("费用：" + bean.getFee() + "元/场");
        holder.subsidyTv.setText("补贴" + bean.getSubsidy() + "元");
        // Status 2 shows a pay deposit button and status 3 shows a cancel application button;
        // every other code hides it. All three branches set visibility because a recycled row may
        // still show the button from its previous item.
        if (bean.getStatus() == 2){
            holder.statusBtn.setText("支付定金");
            holder.statusBtn.setBackgroundResource(R.mipmap.apply_pay_btn);
            holder.statusBtn.setVisibility(View.VISIBLE);
        }else if (bean.getStatus() == 3){
            holder.statusBtn.setText("取消申请");
            holder.statusBtn.setBackgroundResource(R.mipmap.apply_cancel_btn);
            holder.statusBtn.setVisibility(View.VISIBLE);
        }else {
            holder.statusBtn.setVisibility(View.GONE);
        }
        holder.statusTv.setText(bean.getStatusStr());
        holder.themeTv.setText(bean.getTheme());
        holder.timeTv.setText(bean.getTime());
        holder.addressTv.setText(bean.getAddress());
        // A new listener is attached on every bind so it captures this row's bean and position,
        // not those of the item the view last showed. While no listener is set, clicks do nothing.
        holder.statusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onStatusClick != null){
                    onStatusClick.onClick(view, bean, position);
                }
            }
        });
        return view;
    }

    public void setOnStatusClick(IClick<ApplyBean> onStatusClick) {
        this.onStatusClick = onStatusClick;
    }

    static class ViewHolder{

        @BindView(R.id.avatarIv)
        RoundImageView avatarIv;
        @BindView(R.id.roleNameTv)
        TextView roleNameTv;
        @BindView(R.id.feeTv)
        TextView feeTv;
        @BindView(R.id.subsidyTv)
        TextView subsidyTv;
        @BindView(R.id.statusTv)
        TextView statusTv;
        @BindView(R.id.statusBtn)
        TextView statusBtn;
        @BindView(R.id.themeTv)
        TextView themeTv;
        @BindView(R.id.timeTv)
        TextView timeTv;
        @BindView(R.id.addressTv)
        TextView addressTv;

        public ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }

}
