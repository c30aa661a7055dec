package com.galvadex.show.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lib.core.base.BaseActivity;
import com.lib.core.widget.toolbar.Toolbar;
import com.lib.core.widget.toolbar.ToolbarUI;

/**
 * Base of the app's screens. A screen that configures its bar (it overrides initToolbar) gets a
 * lib Toolbar above its layout; the others (splash, full-screen pictures, screens that draw their
 * own header) keep their layout as it is. Either way initToolbar runs once, after ButterKnife.bind
 * and initData, so overrides may read fields that initData set.
 */
public abstract class XActivity extends BaseActivity {
    /**
     * Created by setContentView only for screens that configure a bar, otherwise null.
     */
    private Toolbar toolbarView;

    @Override
    public void setContentView(int layoutResID) {
        if (!hasOwnToolbarSetup()) {
            super.setContentView(layoutResID);
            return;
        }
        // Vertical root: the bar on top, the screen's layout filling the rest.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        toolbarView = new Toolbar(this);
        root.addView(toolbarView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View content = LayoutInflater.from(this).inflate(layoutResID, root, false);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        super.setContentView(root);
    }

    @Override
    public void init() {
        // The bar's back arrow calls onBackPressed() by itself, so back closes the screen unless
        // the screen handles it first; an override may set its own listener.
        initToolbar(new ToolbarUI(toolbarView));
        super.init();
    }

    /**
     * True when this screen, or a class between it and XActivity, overrides initToolbar.
     */
    private boolean hasOwnToolbarSetup() {
        for (Class<?> c = getClass(); c != null && c != XActivity.class; c = c.getSuperclass()) {
            try {
                c.getDeclaredMethod("initToolbar", ToolbarUI.class);
                return true;
            } catch (NoSuchMethodException e) {
                // not declared here, look at the superclass
            }
        }
        return false;
    }
}
