/*
 * Binds proxy records to rows showing district name, agent line and agent phone. getView reuses a
 * recycled row through its ViewHolder tag. It builds the agent line from whether the record's
 * manager name is empty. The caller's list is used directly and must not be null.
 */
package com.galvadex.show.activity.proxy;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvadex.show.R;
import com.galvadex.show.bean.ProxyBean;

import java.util.List;

/**
 * Districts of one province in the proxy screen: the district name and, when it has one, its
 * proxy manager's name and phone.
 */
public class ProxyAdapter extends BaseAdapter {

    private Context context;
    private List<ProxyBean> data;

    public ProxyAdapter(Context context, List<ProxyBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list throws here.
        return data.size();
    }

    @Override
    public ProxyBean getItem(int position) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.adp_proxy_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ProxyBean bean = getItem(position);
        holder.nameTv.setText(bean.getProxy_district());
        // Districts without a manager (the unproxied tab) show "暂无代理" and no phone.
        if (TextUtils.isEmpty(bean.getProxy_manager_user_name())) {
            holder.agentNameTv.setText("暂无代理");
            holder.agentMobileTv.setVisibility(View.GONE);
        } else {
            // The name gets a fixed prefix, while the phone is shown exactly as stored.
            holder.agentNameTv.setText("代理：" + bean.getProxy_manager_user_name());
            holder.agentMobileTv.setText(bean.getProxy_manager_user_phone());
            // Made visible again because a recycled row may have been hidden for a record without
            // a manager.
            holder.agentMobileTv.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView nameTv;
        TextView agentNameTv;
        TextView agentMobileTv;

        ViewHolder(View view) {
            nameTv = view.findViewById(R.id.nameTv);
            agentNameTv = view.findViewById(R.id.agentNameTv);
            agentMobileTv = view.findViewById(R.id.agentMobileTv);
        }
    }
}
