package com.galvadex.show.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lib.core.base.BaseFragment;
import com.lib.core.widget.toolbar.Toolbar;
import com.lib.core.widget.toolbar.ToolbarUI;

/**
 * Base of the app's fragments. Like XActivity, a fragment that configures its bar (it overrides
 * initToolbar) is shown below a lib Toolbar; fragments hosted in another screen's tabs keep their
 * layout as it is. initToolbar runs once, after ButterKnife.bind and initData.
 */
public abstract class XFragment extends BaseFragment {
    /**
     * Created in init() for fragments that configure a bar, otherwise null.
     */
    private Toolbar toolbarView;
    /**
     * Bar plus content, built on the first onCreateView and reused afterwards.
     */
    private LinearLayout frameView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base inflates the content and runs init() the first time; it also detaches the
        // content from any old parent, which is frameView on later calls.
        View content = super.onCreateView(inflater, container, savedInstanceState);
        if (toolbarView == null) {
            return content;
        }
        if (frameView == null) {
            frameView = new LinearLayout(inflater.getContext());
            frameView.setOrientation(LinearLayout.VERTICAL);
            frameView.addView(toolbarView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        ViewGroup parent = (ViewGroup) frameView.getParent();
        if (parent != null) {
            parent.removeView(frameView);
        }
        if (content.getParent() == null) {
            frameView.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        return frameView;
    }

    @Override
    public void init() {
        if (toolbarView == null && hasOwnToolbarSetup()) {
            toolbarView = new Toolbar(self());
        }
        // The bar's back arrow calls the hosting screen's onBackPressed() by itself.
        initToolbar(new ToolbarUI(toolbarView));
        super.init();
    }

    /**
     * True when this fragment, or a class between it and XFragment, overrides initToolbar.
     */
    private boolean hasOwnToolbarSetup() {
        for (Class<?> c = getClass(); c != null && c != XFragment.class; c = c.getSuperclass()) {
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
