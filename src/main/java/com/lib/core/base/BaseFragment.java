/*
 * Provides a base fragment that inflates its layout once from create(), keeps that view in
 * rootView and reattaches it on later onCreateView calls. The first creation runs initData() and
 * then init(), which calls the banner, view and custom-view hooks before wiring an optional list
 * (R.id.listView), an optional web view (R.id.webView) and the refresh layout, and finally calls
 * loadData(). Pull-to-refresh and load-more share the pageNo and scrollDirection fields: each
 * changes them before calling loadData() again. Subclasses read them through getPageNo() and
 * isLoadMore(), then call setDirectionMode and finishRefresh to end the cycle. The arguments
 * bundle can supply door, title and url.
 */
package com.lib.core.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lib.core.R;
import com.lib.core.dialog.DialogProgress;
import com.lib.core.interfaces.IAction;
import com.lib.core.interfaces.IClick;
import com.lib.core.interfaces.IClickLong;
import com.lib.core.interfaces.IData;
import com.lib.core.interfaces.IList;
import com.lib.core.interfaces.IProgress;
import com.lib.core.interfaces.IView;
import com.lib.core.interfaces.IWeb;
import com.lib.core.util.DeviceUtil;
import com.lib.core.util.LogUtil;
import com.lib.core.util.ResourceUtil;
import com.lib.core.widget.toolbar.ToolbarUI;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Fragment基类。继承于v4
 */
public abstract class BaseFragment extends Fragment implements IView, IList, IWeb, IProgress, IAction, IData, BaseConstant, OnRefreshListener, OnLoadmoreListener {
    private View rootView;
    private Unbinder unbinder;
    /**
     * Read from "xx_key_door" in initData(); stays 0 when there are no arguments or the key is
     * absent, because getInt falls back to 0.
     */
    private int door;
    /**
     * The page number to request next: onRefresh sets it back to 1 and onLoadmore raises it by
     * one, each before calling loadData().
     */
    private int pageNo = 1;
    private int scrollDirection = 0; //0 刷新，1 加载更多
    /**
     * Set only when initList receives a non-null view, so every list helper below first checks it
     * for null.
     */
    private AbsListView listView;
    private BaseAdapter adapter;
    private WebView webView;
    private ToolbarUI toolbar;
    private SmartRefreshLayout refreshView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating, binding, initData() and init() run only on the first call; later calls reuse
        // the cached tree, so the adapter, web content and page state survive view recreation.
        if (rootView == null) {
            rootView = inflater.inflate(create(), container, false);
            unbinder = ButterKnife.bind(this, rootView);
            initData();
            init();
        }
        // A cached root can still be attached to the previous container, and adding a view that
        // already has a parent throws, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Binding on every call pairs with the unbind in onDestroyView, so injected views are live
        // again whenever the fragment's view is recreated.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is assigned in onCreateView, so this relies on onCreateView having run for this
        // view.
        unbinder.unbind();
    }

    @Override
    public Activity self() {
        return getActivity();
    }


    @Override
    public void show() {
        DialogProgress.show(self());
    }

    @Override
    public void dismiss() {
        DialogProgress.dismiss();
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            door = bundle.getInt("xx_key_door");
        }

    }

    @Override
    public void init() {
        initBanner();
        initView();


        initCustomView();
        // findViewById returns null when the layout has no R.id.listView; initList still sets up
        // the refresh layout and skips only the list part.
        AbsListView listView = getRootView().findViewById(R.id.listView);
        initList(listView);
        WebView webView = getRootView().findViewById(R.id.webView);
        initWeb(webView);
        // Runs last so the first request in a subclass sees the list, adapter and web view already
        // wired.
        loadData();

    }

    @Override
    public void initToolbar(ToolbarUI toolbar) {
        // A null toolbar is replaced with ToolbarUI(null), so after this call getToolbar() returns
        // a non-null toolbar; the title comes from the "xx_key_title" argument.
        this.toolbar = toolbar == null ? new ToolbarUI(null) : toolbar;
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.toolbar.setTitle(bundle.getString("xx_key_title"));
        }
    }

    @Override
    public ToolbarUI getToolbar() {
        return toolbar;
    }

    @Override
    public void initBanner() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initCustomView() {

    }


    @Override
    public void initList(AbsListView listView) {

        // The refresh layout is looked up by its own id, independent of the list argument, so
        // pull-to-refresh also works around a web view or a custom layout.
        refreshView = getRootView().findViewById(R.id.refreshView);
        if (refreshView != null) {
            ClassicsHeader classicsHeader = new ClassicsHeader(self());
            classicsHeader.setPrimaryColor(ResourceUtil.getColor(android.R.color.transparent));
            classicsHeader.setAccentColor(ResourceUtil.getColor(android.R.color.black));
            refreshView.setRefreshHeader(classicsHeader);
            ClassicsFooter classicsFooter = new ClassicsFooter(self());
            classicsFooter.setPrimaryColor(ResourceUtil.getColor(android.R.color.transparent));
            classicsFooter.setAccentColor(ResourceUtil.getColor(android.R.color.black));
            refreshView.setRefreshFooter(classicsFooter);
            refreshView.setHeaderHeight(50);
            refreshView.setFooterHeight(50);
            refreshView.setOnRefreshListener(this);
            refreshView.setOnLoadmoreListener(this);
            // Load-more starts disabled; setDirectionMode enables it once a page of results shows
            // that more data may exist.
            refreshView.setEnableLoadmore(false);//默认关闭加载更多
        }

        if (listView != null) {
            this.listView = listView;
            if (listView instanceof ListView) {
                addListHeader(null);
                setEmptyView(null);
            }
        }
    }


    @Override
    public void addListHeader(View view) {
        if (listView != null && view != null && listView instanceof ListView) {
            ((ListView) listView).addHeaderView(view);
        }
    }

    /**
     * The view must be added to the list's parent before its layout params are changed, because
     * getLayoutParams() has params to set only after addView.
     */
    @Override
    public void setEmptyView(View view) {
        if (listView != null && view != null && listView instanceof ListView) {
            ((ViewGroup) listView.getParent()).addView(view);
            view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            view.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            listView.setEmptyView(view);
        }
    }

    @Override
    public void setListDivider(int height, Drawable drawable) {
        if (listView != null && listView instanceof ListView) {
            ((ListView) listView).setDivider(drawable);
            ((ListView) listView).setDividerHeight(height);
        }
    }

    /**
     * A null drawable removes the divider by setting height 0; otherwise the list keeps its
     * current divider height and only the drawable changes.
     */
    public void setListDivider(Drawable drawable) {
        if (listView != null && listView instanceof ListView) {
            if (drawable == null) {
                setListDivider(0, null);
            } else {
                setListDivider(((ListView) listView).getDividerHeight(), drawable);
            }
        }
    }

    @Override
    public void setSpacing(int val) {
        if (listView != null) {
            // val is taken in dp and converted to pixels; for a GridView, setSpacing(8) sets both
            // vertical and horizontal spacing to dp2px(8).
            val = DeviceUtil.dp2px(val);
            if (listView instanceof ListView) {
                ListView list = (ListView) listView;
                // For a ListView, zero removes the divider drawable instead of setting height 0;
                // any other value changes only the height and keeps the current drawable.
                if (val == 0) {
                    list.setDivider(null);
                } else {
                    list.setDividerHeight(val);
                }
            } else if (listView instanceof GridView) {
                GridView grid = (GridView) listView;
                grid.setVerticalSpacing(val);
                grid.setHorizontalSpacing(val);
            }
        }
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        if (listView != null) {
            listView.setPadding(DeviceUtil.dp2px(left), DeviceUtil.dp2px(top), DeviceUtil.dp2px(right), DeviceUtil.dp2px(bottom));
        }
    }

    /**
     * Needs both a list and an adapter; otherwise it logs a warning and returns, leaving any
     * previous adapter in place. The stored adapter is used later by the click listeners and by
     * notifyDataSetChanged.
     */
    @Override
    public void setAdapter(BaseAdapter adapter) {
        if (listView == null) {
            LogUtil.e("------------>>>警告，列表不能为空");
            return;
        }
        if (adapter == null) {
            LogUtil.e("------------>>>警告，列表适配器不能为空");
            return;
        }
        this.adapter = adapter;
        listView.setAdapter(adapter);
    }

    @Override
    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            LogUtil.e("------------>>>警告，列表适配器不能为空");
        }

    }

    @Override
    public void setOnItemClickListener(final IClick listener) {
        // Does nothing unless setAdapter has already succeeded, because the callback looks items
        // up in the stored adapter.
        if (listView == null || adapter == null) {
            return;
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (listener == null) {
                    return;
                }

                if (listView instanceof ListView) {
                    // ListView positions count header rows, so the header count is subtracted to
                    // get the adapter index: with one header, tapping position 3 gives item 2, and
                    // tapping the header gives -1, which the check below ignores.
                    position = position - ((ListView) listView).getHeaderViewsCount();
                }

                if (position >= 0) {
                    listener.onClick(view, adapter.getItem(position), position);
                }
            }
        });
    }

    @Override
    public void setOnItemLongClickListener(final IClickLong listener) {
        if (listView == null || adapter == null) {
            return;
        }
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (listener == null) {
                    // Returns true even without a listener, so each long press counts as handled.
                    return true;
                }
                if (listView instanceof ListView) {
                    position = position - ((ListView) listView).getHeaderViewsCount();
                }

                if (position >= 0) {
                    listener.onClickLong(view, adapter.getItem(position), position);
                }
                return true;
            }
        });
    }

    @Override
    public void initWeb(WebView webView) {
        if (webView != null) {
            this.webView = webView;
            WebSettings webSettings = webView.getSettings();
            // Turns on JavaScript, DOM storage and script-opened windows, and routes console
            // output and alerts through BaseWebChromeClient.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webView.setWebChromeClient(new BaseWebChromeClient());
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // When a page finishes loading, the refresh or load-more indicator is closed
                    // and the progress dialog is dismissed, so a pull-to-refresh that calls
                    // reload() ends here.
                    finishRefresh();
                    dismiss();
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Every navigation is loaded in this same WebView, and returning true stops
                    // the default handling.
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                    // Any SSL error cancels that load.
                    sslErrorHandler.cancel();
                }
            });

            Bundle bundle = getArguments();
            if (bundle != null) {
                // The URL comes from the "xx_key_url" argument and is loaded only when non-empty;
                // loadUrl works here because this.webView was set above.
                String url = bundle.getString("xx_key_url");
                if (!TextUtils.isEmpty(url)) {
                    loadUrl(url);
                }
            }
        }
    }

    @Override
    public void loadUrl(String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void reload() {
        if (webView != null) {
            webView.reload();
        }
    }


    @Override
    public void updateView() {

    }

    public View getRootView() {
        return rootView;
    }


    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Page number and direction change before loadData(), so loadData() sees getPageNo() == 1
        // and isLoadMore() == false.
        resetPageNo();
        scrollDirection = 0;
        loadData();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The page number is raised before loading, so after one load-more from page 1 loadData()
        // sees page 2 with isLoadMore() true.
        plusPageNo();
        scrollDirection = 1;
        loadData();
    }

    public void loadData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result codes other than these three reach no hook; super is called afterwards in every
        // case.
        switch (resultCode) {
            case Activity.RESULT_OK:
                onResultOk(requestCode, data);
                break;
            case Activity.RESULT_CANCELED:
                onResultCanceled(requestCode, data);
                break;
            case Activity.RESULT_FIRST_USER:
                onResultFirstUser(requestCode, data);
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onResultOk(int requestCode, Intent data) {

    }

    @Override
    public void onResultCanceled(int requestCode, Intent data) {

    }

    @Override
    public void onResultFirstUser(int requestCode, Intent data) {

    }

    @Override
    public void hideSoftInput() {
        InputMethodManager manager = (InputMethodManager) self().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            View focusedView = self().getCurrentFocus();
            // The input method is hidden against the focused view's window token, so there must be
            // a focused view to supply it.
            if (focusedView != null) {
                // Nothing happens if no view has focus.
                manager.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void showSoftInput(final View view) {
        InputMethodManager inputManager = (InputMethodManager) self().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        // Focus is requested only when the input method reports that it is active.
        if (inputManager.isActive()) {
            view.requestFocus();
        }
    }

    @Override
    public void goNext(Class<?> cls, Intent intent) {
        // A caller's intent is reused as given and has its target class overwritten; a null intent
        // becomes a new empty one.
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(self(), cls);
        startActivity(intent);
    }

    @Override
    public void goNextForResult(Class<?> cls, Intent intent, int requestCode) {
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(self(), cls);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public int getDoor() {
        return door;
    }

    @Override
    public void setDoor(int door) {
        this.door = door;
    }

    @Override
    public int getPageNo() {
        return pageNo;
    }

    @Override
    public void plusPageNo() {
        pageNo++;
    }

    @Override
    public void resetPageNo() {
        pageNo = 1;
    }

    @Override
    public boolean isLoadMore() {
        return scrollDirection == 1;

    }

    @Override
    public void setDirectionMode(int maxCount, int pageSize) {
        boolean isLoadMode = true;
        // Load-more stays on while the pages fetched so far do not pass the total: with maxCount
        // 45 and pageSize 20, page 2 gives 40 <= 45 (on) and page 3 gives 60 > 45 (off). A total
        // of zero or less turns it off.
        if (maxCount <= 0) {
            isLoadMode = false;
        } else {
            isLoadMode = (pageNo) * pageSize <= maxCount;
        }
        if (refreshView != null) {
            refreshView.setEnableLoadmore(isLoadMode);
        }
    }

    public void setDirectionMode(int pageSize) {
        if (refreshView != null) {//判断是否允许加载更多
            // Load-more is enabled only when the given page size equals exactly 20.
            refreshView.setEnableLoadmore(pageSize == 20);
        }
    }

    public void finishRefresh(int delayed) {
        if (refreshView != null) {
            // Both the refresh and the load-more indicator are finished, because only one of them
            // may be active and the caller need not know which.
            refreshView.finishRefresh(delayed);
            refreshView.finishLoadmore(delayed);
        }
        // Also refreshes the adapter; with no adapter, as on web-only screens, this only logs a
        // warning.
        notifyDataSetChanged();
    }

    public void finishRefresh() {
        finishRefresh(0);
    }

    @Override
    public void autoRefresh() {
        if (refreshView != null) {
            // Starts the refresh animation after a delay of 100, and the layout then calls
            // onRefresh, which loads page 1.
            refreshView.autoRefresh(100);
        }
    }
}
