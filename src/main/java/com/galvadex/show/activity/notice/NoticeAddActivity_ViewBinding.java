/*
 * Connects NoticeAddActivity's five view fields and its two click handlers to the views of its
 * layout, and undoes all of it in unbind. The two clickable views are kept in fields so that
 * unbind can remove their listeners. Each listener holds the activity through target.
 */
package com.galvadex.show.activity.notice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvadex.show.R;

public class NoticeAddActivity_ViewBinding<T extends NoticeAddActivity> implements Unbinder {
    protected T target;

    private View redPackageLlView;
    private View submitBtnView;

    @UiThread
    public NoticeAddActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.titleEt = Utils.findRequiredViewAsType(source, R.id.titleEt, "field 'titleEt'", EditText.class);
        target.contentEt = Utils.findRequiredViewAsType(source, R.id.contentEt, "field 'contentEt'", EditText.class);
        target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", RecyclerView.class);
        target.redPackageTv = Utils.findRequiredViewAsType(source, R.id.redPackageTv, "field 'redPackageTv'", TextView.class);
        target.tipTv = Utils.findRequiredViewAsType(source, R.id.tipTv, "field 'tipTv'", TextView.class);
        // The text passed here names the handler in the error raised if the id is absent from the
        // layout.
        View redPackageLl = Utils.findRequiredView(source, R.id.redPackageLl, "method 'onredPackageClick'");
        redPackageLlView = redPackageLl;
        // DebouncingOnClickListener filters clicks repeated in quick succession, so a double tap
        // does not run the handler twice. On submit, a second run would send a second publish
        // request.
        redPackageLl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onredPackageClick();
            }
        });
        View submitBtn = Utils.findRequiredView(source, R.id.submitBtn, "method 'onSubmitClick'");
        submitBtnView = submitBtn;
        submitBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmitClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws because target is already null, so the field nulling and
        // listener removal below run at most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleEt = null;
        target.contentEt = null;
        target.rlv = null;
        target.redPackageTv = null;
        target.tipTv = null;

        // Removing the listeners breaks the link from the views back to the activity before the
        // references are dropped.
        redPackageLlView.setOnClickListener(null);
        redPackageLlView = null;
        submitBtnView.setOnClickListener(null);
        submitBtnView = null;

        this.target = null;
    }
}
