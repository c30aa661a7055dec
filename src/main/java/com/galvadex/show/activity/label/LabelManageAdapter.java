/*
 * Lists the user's labels, each row holding a title and a delete button. A flag set through
 * setDelete decides on each bind whether the button shows. When it shows, a new click listener
 * captures that row's label and position and passes them to the delete listener, if one is set.
 * setDelete redraws the list itself. The delete listener is read only when a button is tapped, so
 * it can be set before or after the list appears.
 */
package com.galvadex.show.activity.label;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lib.core.interfaces.IClick;
import com.galvadex.show.R;
import com.galvadex.show.bean.LabelBean;

import java.util.List;

/**
 * The actor's own labels. In delete mode each row shows a delete button that reports its label
 * and position to the delete listener.
 */
public class LabelManageAdapter extends BaseAdapter {

    private Context context;
    private List<LabelBean> data;
    /**
     * False until setDelete is called, so the buttons start hidden.
     */
    private boolean isDelete;
    private IClick<LabelBean> onDeleteClick;

    public LabelManageAdapter(Context context, List<LabelBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public LabelBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adp_label_manage_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final LabelBean bean = getItem(position);
        holder.titleTv.setText(bean.getSkill_title());
        if (isDelete) {
            holder.deleteBtn.setVisibility(View.VISIBLE);
            // Set again on every bind, so a recycled row reports its current label and position.
            holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked at click time, so a tap made before any listener is set does
                    // nothing.
                    if (onDeleteClick != null) {
                        onDeleteClick.onClick(v, bean, position);
                    }
                }
            });
        } else {
            holder.deleteBtn.setVisibility(View.GONE);
            // The listener is removed as well as the button hidden, so a recycled row keeps no
            // handler tied to an earlier label.
            holder.deleteBtn.setOnClickListener(null);
        }
        return convertView;
    }

    /**
     * Shows or hides the delete buttons and redraws the list.
     */
    public void setDelete(boolean delete) {
        isDelete = delete;
        // The redraw is needed because the flag is read only inside getView.
        notifyDataSetChanged();
    }

    public void setOnDeleteClick(IClick<LabelBean> onDeleteClick) {
        this.onDeleteClick = onDeleteClick;
    }

    static class ViewHolder {
        TextView titleTv;
        TextView deleteBtn;

        ViewHolder(View view) {
            titleTv = view.findViewById(R.id.titleTv);
            deleteBtn = view.findViewById(R.id.deleteBtn);
        }
    }
}
