/*
 * Supplies the screen lifecycle, list, paging, web view, keyboard and navigation helpers that
 * concrete screens build on. onCreate sets the layout returned by create(), binds views, then
 * calls initData and init. init runs the overridable hooks in a fixed order, wires any views with
 * the list and web ids, and ends with loadData. Pull-to-refresh and load-more share pageNo and
 * scrollDirection: each resets or advances them and calls loadData again, where a subclass reads
 * getPageNo and isLoadMore. A finished web page ends the refresh state and the progress dialog,
 * and activity results are routed by result code to three overridable handlers.
 */
package com.lib.core.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;

import butterknife.ButterKnife;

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

public abstract class BaseActivity extends AppCompatActivity implements IView,
        IList, IWeb, IAction, IProgress, IData, BaseConstant,
        OnRefreshListener, OnLoadmoreListener {
    private ToolbarUI toolbar;

    private SmartRefreshLayout refreshView;
    private AbsListView listView;
    private BaseAdapter adapter;
    private WebView webView;


    /**
     * Entry value read from the "xx_key_door" extra in initData, 0 when absent; subclasses read or
     * replace it through getDoor and setDoor.
     */
    private int door;

    /**
     * Page for paged loads, starting at 1; onRefresh resets it and onLoadmore advances it before
     * each loadData.
     */
    private int pageNo = 1;
    /**
     * 0 after a pull-to-refresh and 1 after a load-more; isLoadMore reports whether it is 1, so
     * loadData can tell the two apart.
     */
    private int scrollDirection = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // create() must supply the layout before ButterKnife binds, because binding looks views up
        // in that content. initData runs before init, so intent values such as the door exist
        // while views are set up.
        setContentView(create());
        ButterKnife.bind(this);
        initData();
        init();
    }

    @Override
    public Activity self() {
        return this;
    }


    @Override
    public void show() {
        DialogProgress.show(this);
    }

    @Override
    public void dismiss() {
        DialogProgress.dismiss();
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (null != intent) {
            door = intent.getIntExtra("xx_key_door", 0);
        }
    }

    @Override
    public void init() {
        initBanner();

        initView();

        initCustomView();

        // When the layout has no view with these ids the lookups return null, and initList and
        // initWeb skip the parts that need the view.
        initList((AbsListView) findViewById(R.id.listView));

        initWeb((WebView) findViewById(R.id.webView));

        // Runs last so the list, adapter and web view are in place when a subclass loads its first
        // page.
        loadData();
    }

    @Override
    public void initToolbar(ToolbarUI toolbar) {
        // A null argument gets a ToolbarUI built with null, so getToolbar is non-null after this
        // call. Before any call it returns null, because init never calls this method.
        this.toolbar = null == toolbar ? new ToolbarUI(null) : toolbar;
        Intent intent = getIntent();
        if (null != intent) {
            this.toolbar.setTitle(intent.getStringExtra("xx_key_title"));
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
        // Refresh wiring depends only on a view with the id refreshView in the layout, not on the
        // list argument.
        refreshView = findViewById(R.id.refreshView);

        if (null != refreshView) {
            ClassicsHeader header = new ClassicsHeader(self());
            header.setPrimaryColor(ResourceUtil.getColor(android.R.color.transparent));
            header.setAccentColor(ResourceUtil.getColor(android.R.color.black));
            refreshView.setRefreshHeader(header);

            ClassicsFooter footer = new ClassicsFooter(self());
            footer.setPrimaryColor(ResourceUtil.getColor(android.R.color.transparent));
            footer.setAccentColor(ResourceUtil.getColor(android.R.color.black));
            refreshView.setRefreshFooter(footer);

            refreshView.setHeaderHeight(50);
            refreshView.setFooterHeight(50);

            refreshView.setOnRefreshListener(this);
            refreshView.setOnLoadmoreListener(this);

            // Load-more starts disabled; setDirectionMode or setEnableLoadmore turn it on once a
            // page result shows that more data may follow.
            refreshView.setEnableLoadmore(false);
        }

        if (null != listView) {
            // A null argument keeps any list stored before, so the list helpers below do nothing
            // until a list is set.
            this.listView = listView;
            if (this.listView instanceof ListView) {
                addListHeader(null);
            }
        }
    }

    @Override
    public void addListHeader(View view) {
        if (null != listView && null != view && listView instanceof ListView) {
            ((ListView) listView).addHeaderView(view);
        }
    }

    @Override
    public void setEmptyView(View view) {
        // The list's parent must be a ViewGroup. The view is added to that parent, made to fill
        // it, and shown by the list while the adapter has no items.
        if (null != listView && null != view && listView instanceof ListView) {
            ((ViewGroup) listView.getParent()).addView(view);
            view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            view.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            listView.setEmptyView(view);
        }
    }

    @Override
    public void setListDivider(int height, Drawable divider) {
        if (null != listView && listView instanceof ListView) {
            ((ListView) listView).setDivider(divider);
            ((ListView) listView).setDividerHeight(height);
        }
    }

    /**
     * Changing only the drawable keeps the current divider height; a null drawable clears both the
     * divider and its height.
     */
    public void setListDivider(Drawable drawable) {
        if (null != listView && listView instanceof ListView) {
            if (null == drawable) {
                setListDivider(0, null);
            } else {
                setListDivider(((ListView) listView).getDividerHeight(), drawable);
            }
        }
    }

    @Override
    public void setSpacing(int spacing) {
        if (null != listView) {
            // Spacing is given in dp and converted to pixels before use.
            int pxSpacing = DeviceUtil.dp2px(spacing);
            if (listView instanceof ListView) {
                // For a ListView, zero removes the divider drawable instead of setting a zero
                // height; a GridView gets the same spacing in both directions.
                if (0 == pxSpacing) {
                    ((ListView) listView).setDivider(null);
                } else {
                    ((ListView) listView).setDividerHeight(pxSpacing);
                }
            } else if (listView instanceof GridView) {
                ((GridView) listView).setVerticalSpacing(pxSpacing);
                ((GridView) listView).setHorizontalSpacing(pxSpacing);
            }
        }
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        if (null != listView) {
            listView.setPadding(
                    DeviceUtil.dp2px(left),
                    DeviceUtil.dp2px(top),
                    DeviceUtil.dp2px(right),
                    DeviceUtil.dp2px(bottom));
        }
    }

    @Override
    public void setAdapter(BaseAdapter adapter) {
        // With a missing list or adapter only a warning is logged and nothing is stored, so
        // notifyDataSetChanged and the item listeners stay inactive.
        if (null == listView) {
            LogUtil.e("------------>>>警告，列表不能为空");
        } else if (null == adapter) {
            LogUtil.e("------------>>>警告，列表适配器不能为空");
        } else {
            this.adapter = adapter;
            listView.setAdapter(this.adapter);
            setEmptyView(null);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        } else {
            LogUtil.e("------------>>>警告，列表适配器不能为空");
        }
    }

    @Override
    public void setOnItemClickListener(final IClick listener) {
        // Nothing is registered unless both the list and the adapter are already set, so
        // setAdapter must come first.
        if (null != listView && null != adapter) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (null != listener) {
                        if (listView instanceof ListView) {
                            // Header rows count in the list position, so they are subtracted. With
                            // one header, the first data row arrives as 1 and is reported as 0,
                            // while the header itself gives -1 and is ignored.
                            position -= ((ListView) listView).getHeaderViewsCount();
                        }
                        if (position >= 0) {
                            // The item is looked up in the adapter stored at click time, not the
                            // one stored at registration.
                            listener.onClick(view, adapter.getItem(position), position);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void setOnItemLongClickListener(final IClickLong listener) {
        if (null != listView && null != adapter) {
            listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    if (null != listener) {
                        if (listView instanceof ListView) {
                            position -= ((ListView) listView).getHeaderViewsCount();
                        }
                        if (position >= 0) {
                            listener.onClickLong(view, adapter.getItem(position), position);
                        }
                    }
                    // Returning true consumes every long press, including presses on header rows
                    // that reach no listener, so no plain click follows.
                    return true;
                }
            });
        }
    }

    @Override
    public void initWeb(WebView webView) {
        if (null != webView) {
            this.webView = webView;

            WebSettings settings = this.webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);

            this.webView.setWebChromeClient(new BaseWebChromeClient());
            this.webView.setWebViewClient(new WebViewClient(){
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Finishing a page load ends both the refresh and load-more animations and
                    // notifies the adapter through finishRefresh, then closes the progress dialog
                    // opened by show().
                    finishRefresh(0);
                    dismiss();
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Every link is loaded in this same web view rather than handed elsewhere.
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // 证书无效时不继续加载
                    handler.cancel();
                }
            });

            Intent intent = getIntent();
            if (null != intent) {
                // A non-empty "xx_key_url" extra loads at once, so a screen can open a page just
                // by passing the extra.
                String url = intent.getStringExtra("xx_key_url");
                if (!TextUtils.isEmpty(url)) {
                    loadUrl(url);
                }
            }
        }
    }

    @Override
    public void loadUrl(String url) {
        // Does nothing until initWeb has stored a web view.
        if (null != webView) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void reload() {
        if (null != webView) {
            webView.reload();
        }
    }

    @Override
    public void updateView() {
    }

    public void loadData() {
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Pull-to-refresh restarts at page 1 and marks the load as a refresh before asking the
        // subclass for data.
        resetPageNo();
        scrollDirection = 0;
        loadData();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Load-more advances the page first, so loadData sees the next number; for example, 2
        // after the first load-more.
        plusPageNo();
        scrollDirection = 1;
        loadData();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the three standard result codes are dispatched to the handlers; the superclass
        // still receives every result below.
        switch (resultCode) {
            case RESULT_OK:
                onResultOk(requestCode, data);
                break;
            case RESULT_CANCELED:
                onResultCanceled(requestCode, data);
                break;
            case RESULT_FIRST_USER:
                onResultFirstUser(requestCode, data);
                break;
            default:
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
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The keyboard is hidden through the focused view's window token; when no view has
            // focus, nothing happens.
            View v = getCurrentFocus();
            if (v != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void showSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view takes focus only when isActive reports the input method as active.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        if (imm.isActive()) {
            view.requestFocus();
        }
    }

    @Override
    public void goNext(Class<?> clazz, Intent intent) {
        if (null == intent) {
            intent = new Intent();
        }
        // setClass replaces any component already set on a passed intent, and its extras are kept.
        intent.setClass(this, clazz);
        startActivity(intent);
    }

    @Override
    public void goNextForResult(Class<?> clazz, Intent intent, int requestCode) {
        if (null == intent) {
            intent = new Intent();
        }
        intent.setClass(this, clazz);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent runs only for touches that no view consumed, so tapping empty
        // space hides the keyboard.
        hideSoftInput();
        return super.onTouchEvent(event);
    }

    @Override
    protected void onPause() {
        // Hides the keyboard before the screen loses the foreground.
        hideSoftInput();
        super.onPause();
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
    public void setDirectionMode(int totalCount, int pageSize) {
        if (refreshView != null) {
            // Load-more stays on while the rows loaded so far do not exceed the total. With pageNo
            // 2 and pageSize 20, a total of 45 gives 40 <= 45 and enables it, and a total of 40
            // gives 40 <= 40 and also enables it. A total of 0 or less disables it.
            boolean mode = totalCount <= 0 ? false : (pageNo * pageSize) <= totalCount;
            refreshView.setEnableLoadmore(mode);
        }
    }

    public void setDirectionMode(int pageSize) {
        if (refreshView != null) {
            // Enables load-more only when the given size equals 20: 20 enables it and 19 disables
            // it.
            refreshView.setEnableLoadmore(pageSize == 20);
        }
    }

    public void setEnableLoadmore(int currentSize, int pageSize) {
        if (refreshView != null) {
            // A full page suggests that more may follow: currentSize 20 with pageSize 20 enables
            // load-more, while 12 with 20 disables it.
            refreshView.setEnableLoadmore(currentSize >= pageSize);
        }
    }

    public void finishRefresh(int delayed) {
        if (refreshView != null) {
            // Both states are ended because the caller need not know which one is running. The
            // adapter is notified even without a refresh layout, and a warning is logged when no
            // adapter is set.
            refreshView.finishRefresh(delayed);
            refreshView.finishLoadmore(delayed);
        }
        notifyDataSetChanged();
    }

    public void finishRefresh() {
        finishRefresh(0);
    }

    @Override
    public void autoRefresh() {
        if (refreshView != null) {
            // Starts a refresh from code, passing 100 as the delay; the layout then calls
            // onRefresh, which resets paging and runs loadData.
            refreshView.autoRefresh(100);
        }
    }
}
