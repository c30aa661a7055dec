/*
 * Binds red packets to rows of title, amount and a selection icon. getView reuses a recycled row
 * through its ViewHolder tag. It prefixes the fee, as formatted by StringUtil.parseMoney, with a
 * yuan sign, and picks the selected or normal icon from the bean's select flag. Selection lives on
 * the beans, so an icon changes only when the list is redrawn after a flag changes.
 */
package com.galvadex.show.activity.notice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.core.util.StringUtil;
import com.galvadex.show.R;
import com.galvadex.show.bean.RedPacketBean;

import java.util.List;

/**
 * The user's red packets to apply toward a fee: title, amount and a mark showing whether the
 * packet is selected (the screen toggles RedPacketBean.isSelect and redraws).
 */
public class NoticeRedPacketAdapter extends BaseAdapter {

    private Context context;
    private List<RedPacketBean> data;

    public NoticeRedPacketAdapter(Context context, List<RedPacketBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // The list must not be null; the adapter keeps the caller's list, not a copy.
        return data.size();
    }

    @Override
    public RedPacketBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adp_red_packet_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RedPacketBean bean = getItem(position);
        holder.titleTv.setText(bean.getRedpacket_title());
        // The fee is stored in cents; getFee gives yuan, e.g. "250" shows as ¥2.50.
        holder.moneyTv.setText("¥" + StringUtil.parseMoney(bean.getFee()));
        // An icon is set in both cases, so a recycled row never keeps the previous packet's mark.
        holder.selectIv.setImageResource(bean.isSelect()
                ? R.mipmap.pay_method_select_ic : R.mipmap.pay_method_normal_ic);
        return convertView;
    }

    static class ViewHolder {
        TextView titleTv;
        TextView moneyTv;
        ImageView selectIv;

        ViewHolder(View view) {
            titleTv = view.findViewById(R.id.titleTv);
            moneyTv = view.findViewById(R.id.moneyTv);
            selectIv = view.findViewById(R.id.selectIv);
        }
    }
}
