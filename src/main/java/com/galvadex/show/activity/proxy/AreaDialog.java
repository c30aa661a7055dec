/*
 * Dialog fragment showing one proxy record's district, agent name and agent phone. setData stores
 * the record. onCreateView inflates the layout, binds the annotated views and copies the record
 * into them, and onDestroyView releases the binding. Submit passes the stored phone to
 * DeviceUtil.dial and then closes; cancel only closes.
 */
package com.galvadex.show.activity.proxy;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lib.core.util.DeviceUtil;
import com.galvadex.show.R;
import com.galvadex.show.bean.ProxyBean;

/**
 * Shows a proxied district with its agent's name and mobile. Submit opens the dialler with the
 * agent's mobile; cancel closes the dialog.
 */
public class AreaDialog extends DialogFragment {
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.agentNameTv)
    TextView agentNameTv;
    @BindView(R.id.agentMobileTv)
    TextView agentMobileTv;

    private ProxyBean data;
    private Unbinder unbinder;

    /**
     * Must be called before the dialog is shown.
     */
    public void setData(ProxyBean data) {
        // The record is read in onCreateView and onSubmitClick, so it must be set before the view
        // is created. With no record, the texts keep their layout defaults.
        this.data = data;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.area_dialog, container, false);
        // The unbinder is kept for onDestroyView; the bound fields are valid only between these
        // two points.
        unbinder = ButterKnife.bind(this, view);
        if (data != null) {
            nameTv.setText(data.getProxy_district());
            agentNameTv.setText(data.getProxy_manager_user_name());
            agentMobileTv.setText(data.getProxy_manager_user_phone());
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Relies on onCreateView having run, since that is the only place unbinder is assigned.
        unbinder.unbind();
    }

    @OnClick(R.id.cancelBtn)
    void onCancelClick() {
        dismiss();
    }

    @OnClick(R.id.submitBtn)
    void onSubmitClick() {
        // With no record the dialog just closes, without dialling.
        if (data != null) {
            DeviceUtil.dial(getActivity(), data.getProxy_manager_user_phone());
        }
        dismiss();
    }
}
