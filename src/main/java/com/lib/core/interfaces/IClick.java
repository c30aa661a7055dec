package com.lib.core.interfaces;

import android.view.View;

/**
 * Click on an item: the view clicked, the item's data and its position.
 */
public interface IClick<T> {

    void onClick(View v, T data, int position);
}
