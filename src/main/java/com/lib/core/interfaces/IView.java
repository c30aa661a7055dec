package com.lib.core.interfaces;

import android.app.Activity;

import com.lib.core.widget.toolbar.ToolbarUI;

/**
 * Life cycle of a screen (activity or fragment). The hooks run in this order: create, initData,
 * init (initBanner, initView, initCustomView, list, web, loadData); initToolbar is called by the
 * app base class once the toolbar exists.
 */
public interface IView {

    /**
     * @return the layout resource of the screen
     */
    int create();

    Activity self();

    void initData();

    void init();

    void initToolbar(ToolbarUI toolbar);

    ToolbarUI getToolbar();

    void initBanner();

    void initView();

    void initCustomView();

    /**
     * Refreshes the views from the data already loaded.
     */
    void updateView();
}
