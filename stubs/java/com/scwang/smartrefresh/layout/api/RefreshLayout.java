// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout.api.RefreshLayout), which no
// registry serves. Only the members the app calls, plus the state queries and the load-more trigger.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * A layout that refreshes its content when pulled down and loads more when pulled up. It is the
 * argument handed to {@link OnRefreshListener} and {@link OnLoadmoreListener}.
 */
public interface RefreshLayout {

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener);

    /** Load-more fires only while this is on. */
    RefreshLayout setEnableLoadmore(boolean enable);

    /** Header height in dp. */
    RefreshLayout setHeaderHeight(float heightDp);

    /** Footer height in dp. */
    RefreshLayout setFooterHeight(float heightDp);

    /** Starts a refresh now, as if pulled down; false if one is already running. */
    boolean autoRefresh();

    /** Starts a refresh after the delay in ms; false if one is already running. */
    boolean autoRefresh(int delayed);

    /** Starts a load-more now, as if pulled up; false if load-more is off or something is running. */
    boolean autoLoadmore();

    /** Ends the refresh state after the delay in ms. */
    RefreshLayout finishRefresh(int delayed);

    /** Ends the load-more state after the delay in ms. */
    RefreshLayout finishLoadmore(int delayed);

    boolean isRefreshing();

    boolean isLoading();

    boolean isEnableLoadmore();
}
