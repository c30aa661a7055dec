package com.lib.core.interfaces;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

/**
 * List part of a screen: the list view (id listView) and its adapter.
 */
public interface IList {

    void initList(AbsListView listView);

    void addListHeader(View view);

    void setEmptyView(View view);

    /**
     * @param height in px, as ListView's divider height
     */
    void setListDivider(int height, Drawable divider);

    /**
     * @param spacing in dp
     */
    void setSpacing(int spacing);

    /**
     * Values in dp.
     */
    void setPadding(int left, int top, int right, int bottom);

    void setAdapter(BaseAdapter adapter);

    void notifyDataSetChanged();

    void setOnItemClickListener(IClick listener);

    void setOnItemLongClickListener(IClickLong listener);

    void autoRefresh();
}
