/*
 * Renders each EmployBean in a list owned by the caller as one row, reusing row views through a
 * ViewHolder stored as the view's tag. getView fills the avatar, gender icon, name, age, role and
 * fee. It then shows either the action buttons or a status label, depending on the bean's status
 * code. Clicks on the two buttons are forwarded, with the bean and position, to callbacks that
 * EmployActivity sets. Because the list is the activity's own instance, getCount follows whatever
 * the activity has loaded.
 */
package com.galvadex.show.activity.businessevent.employ;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lib.core.interfaces.IClick;
import com.lib.core.widget.image.RoundImageView;
import com.galvadex.show.R;

import java.util.List;

public class EmployAdapter extends BaseAdapter {

    private Context context;
    /**
     * The list is held by reference, not copied. EmployActivity clears it and adds to it.
     */
    private List<EmployBean> data;

    public EmployAdapter(Context context, List<EmployBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public EmployBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with a bean across reloads.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A new row is bound once through the ViewHolder and stored as its tag, so recycled
            // rows skip the view lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.employ_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final EmployBean bean = getItem(position);

        holder.avatarIv.setImageUrl(bean.getEmploy_user_avatar());
        // Gender 0 selects the girl icon and every other value selects the boy icon. A missing
        // gender key parses to 0 and so also shows the girl icon.
        holder.sexIv.setImageResource(bean.getEmploy_user_gender() == 0 ? R.mipmap.networker_sex_girl_ic : R.mipmap.networker_sex_boy_ic);
        holder.nameTv.setText(bean.getEmploy_user_nickname());
        // The age is a String from the response and is shown as received, followed by the unit
        // suffix.
        holder.ageTv.setText(bean.getEmploy_user_age() + "岁");
        holder.typeTv.setText("角色：" + bean.getApply_job_title());
        // getApply_price has already divided by 100, so a stored 1500 shows as 15.00 followed by
        // the unit suffix.
        holder.feeTv.setText("费用：" + bean.getApply_price() + "元");

        // The listeners are replaced on every bind, so a recycled row reports the bean and
        // position it currently shows, not the first ones.
        holder.complaintBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback is checked when the click happens, so a callback set after rows
                // were drawn still receives clicks.
                if (onComplaintClick != null) onComplaintClick.onClick(view, bean, position);
            }
        });
        holder.discussBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onDiscussClick != null) onDiscussClick.onClick(view, bean, position);
            }
        });
        // Only status code 6 shows the complaint and discuss buttons. Both visibilities are set in
        // each branch, so a recycled row never keeps the previous row's state.
        if (bean.getApply_status_code() == 6) {
            holder.btnLl.setVisibility(View.VISIBLE);
            holder.statusLl.setVisibility(View.GONE);
        } else {
            holder.btnLl.setVisibility(View.GONE);
            holder.statusLl.setVisibility(View.VISIBLE);
            holder.statusTv.setText(bean.getApply_status_string());
        }

        return convertView;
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
        @BindView(R.id.btnLl)
        LinearLayout btnLl;
        @BindView(R.id.discussBtn)
        FrameLayout discussBtn;
        @BindView(R.id.complaintBtn)
        FrameLayout complaintBtn;
        @BindView(R.id.statusLl)
        LinearLayout statusLl;
        @BindView(R.id.statusTv)
        TextView statusTv;

        /**
         * ButterKnife.bind uses the generated EmployAdapter$ViewHolder_ViewBinding to fill these
         * fields from the row view.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 配置回调方法
     */
    private IClick<EmployBean> onComplaintClick;

    /**
     * The click listeners read this field at click time, so it can be set before or after rows are
     * rendered.
     */
    public void setOnComplaintClick(IClick<EmployBean> onComplaintClick) {
        this.onComplaintClick = onComplaintClick;
    }

    private IClick<EmployBean> onDiscussClick;

    public void setOnDiscussClick(IClick<EmployBean> onDiscussClick) {
        this.onDiscussClick = onDiscussClick;
    }

}
