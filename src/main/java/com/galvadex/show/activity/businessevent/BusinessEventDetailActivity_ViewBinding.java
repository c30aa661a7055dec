/*
 * Connects BusinessEventDetailActivity's bound fields and click methods to views inside a source
 * view, and disconnects them again. The constructor looks up each required view by id and assigns
 * it to the target, then gives the three buttons debouncing listeners that call the target's click
 * methods. It keeps the button views so that unbind can detach those listeners later. unbind
 * clears everything and works only once, because a second call finds target null and throws.
 */
package com.galvadex.show.activity.businessevent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvadex.show.R;

public class BusinessEventDetailActivity_ViewBinding<T extends BusinessEventDetailActivity> implements Unbinder {
    protected T target;

    /**
     * These are kept only so unbind can remove their listeners. The text views are stored on the
     * target instead.
     */
    private View modifyBtnView;
    private View deleteBtnView;
    private View cancelBtnView;

    @UiThread
    public BusinessEventDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The description string names the field in the exception thrown when the view is missing
        // or has a different type.
        target.themeTv = Utils.findRequiredViewAsType(source, R.id.themeTv, "field 'themeTv'", TextView.class);
        target.prepayTv = Utils.findRequiredViewAsType(source, R.id.prepayTv, "field 'prepayTv'", TextView.class);
        target.depositTv = Utils.findRequiredViewAsType(source, R.id.depositTv, "field 'depositTv'", TextView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
        target.addressTv = Utils.findRequiredViewAsType(source, R.id.addressTv, "field 'addressTv'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.modifyBtn, "method 'onModifyClick'");
        modifyBtnView = view;
        // DebouncingOnClickListener ignores repeat clicks until the next frame, so a quick double
        // tap runs onModifyClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onModifyClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.deleteBtn, "method 'onDeleteClick'");
        deleteBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDeleteClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.cancelBtn, "method 'onCancelClick'");
        cancelBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // This guard makes a repeated unbind fail loudly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.themeTv = null;
        target.prepayTv = null;
        target.depositTv = null;
        target.timeTv = null;
        target.addressTv = null;

        // Detaching the listeners stops the anonymous classes, which capture target, from keeping
        // the activity reachable through its views.
        modifyBtnView.setOnClickListener(null);
        modifyBtnView = null;
        deleteBtnView.setOnClickListener(null);
        deleteBtnView = null;
        cancelBtnView.setOnClickListener(null);
        cancelBtnView = null;

        this.target = null;
    }
}
