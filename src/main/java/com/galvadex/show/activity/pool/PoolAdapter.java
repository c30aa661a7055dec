/*
 * Feeds a list view with one row per PoolBean, showing the two parties' avatars and names plus the
 * title, update time, fee and address. Rows are recycled through the ViewHolder stored in each
 * row's tag. Binding and avatar border styling therefore run once per inflated row, while getView
 * only refills text and images. The adapter holds the caller's list itself, so its count and items
 * follow whatever that list currently contains.
 */
package com.galvadex.show.activity.pool;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lib.core.widget.image.RoundImageView;
import com.galvadex.show.R;
import com.galvadex.show.bean.PoolBean;

import java.util.List;

public class PoolAdapter extends BaseAdapter {

    private Context context;
    private List<PoolBean> data;

    public PoolAdapter(Context context, List<PoolBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public PoolBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id does not stay with an item if the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A fresh row gets its holder created and stored as its tag. A recycled convertView
        // already carries one, so the cast below relies on every row having passed through this
        // branch first.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.pool_item, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        PoolBean pb = getItem(position);
        PoolBean.PoolUserBean fromUser = pb.getPool_from_user();
        // Each user is filled in only when present. When a user is null, that side's avatar and
        // name are cleared.
        if(fromUser!=null){
            vh.avatarAIv.setImageUrl(fromUser.getUser_avatar());
            vh.nameATv.setText(fromUser.getUser_nickname());
        } else {
            vh.avatarAIv.setImageUrl(null);
            vh.nameATv.setText("");
        }
        PoolBean.PoolUserBean toUser = pb.getPool_to_user();
        if (toUser!=null){
            vh.avatarBIv.setImageUrl(toUser.getUser_avatar());
            vh.nameBTv.setText(toUser.getUser_nickname());
        } else {
            vh.avatarBIv.setImageUrl(null);
            vh.nameBTv.setText("");
        }
        vh.themeTv.setText(pb.getPool_title());
        vh.timeTv.setText(pb.getPool_update_time());
        // The fee is placed between a fixed label and a unit suffix, so a fee of 50 shows as the
        // label, then 50, then the suffix. A null fee is printed as the text "null" by string
        // concatenation.
        vh.moneyTv.setText("纠纷金额：" + pb.getPool_fee() + "元");
        vh.addressTv.setText(pb.getAddress());
        return convertView;
    }

    /**
     * Holds one row's eight views, bound by ButterKnife in the constructor. Both avatars get a
     * border of width 10 in two distinct colors, matching the styling in PoolDetailActivity.
     */
    static class ViewHolder {
        @BindView(R.id.avatarAIv)
        RoundImageView avatarAIv;
        @BindView(R.id.avatarBIv)
        RoundImageView avatarBIv;
        @BindView(R.id.nameATv)
        TextView nameATv;
        @BindView(R.id.nameBTv)
        TextView nameBTv;
        @BindView(R.id.themeTv)
        TextView themeTv;
        @BindView(R.id.addressTv)
        TextView addressTv;
        @BindView(R.id.timeTv)
        TextView timeTv;
        @BindView(R.id.moneyTv)
        TextView moneyTv;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            avatarAIv.setStrokeWidth(10);
            avatarBIv.setStrokeWidth(10);
            avatarAIv.setStrokeColor(Color.parseColor("#FFEEE7"));
            avatarBIv.setStrokeColor(Color.parseColor("#D4FCFF"));
        }
    }
}
