package com.lib.core.interfaces;

import android.view.View;

/**
 * Long click on an item: the view, the item's data and its position.
 */
public interface IClickLong<T> {

    void onClickLong(View v, T data, int position);
}
