// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout.listener.OnRefreshListener),
// which no registry serves.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Called when the layout starts a refresh. The receiver loads its data and then calls
 * {@link com.scwang.smartrefresh.layout.SmartRefreshLayout#finishRefresh(int)}.
 */
public interface OnRefreshListener {

    void onRefresh(RefreshLayout refreshlayout);
}
