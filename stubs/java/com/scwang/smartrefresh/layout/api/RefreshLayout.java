// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout.api.RefreshLayout), which no
// registry serves. The app calls none of its members; it only types the listeners' argument.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * A layout that refreshes its content when pulled down and loads more when pulled up. It is the
 * argument handed to {@link OnRefreshListener} and {@link OnLoadmoreListener}.
 */
public interface RefreshLayout {
}
