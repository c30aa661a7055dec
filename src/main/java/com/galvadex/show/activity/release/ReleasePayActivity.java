/*
 * Shows a deposit amount taken from a parcelable in the launching intent, and on the pay button
 * builds a WeChat Pay request from that same parcelable and hands it to the WeChat SDK. The result
 * comes back later as a WXPayEvent over the default EventBus. The activity registers in onCreate
 * and unregisters in onDestroy, so it only receives those events while it exists. A success toast
 * closes the screen, while a failure toast leaves it open for another attempt.
 */
package com.galvadex.show.activity.release;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lib.core.util.ToastUtil;
import com.lib.core.widget.toolbar.ToolbarUI;
import com.galvadex.show.R;
import com.galvadex.show.app.XActivity;
import com.galvadex.show.bean.WechatPayBean;
import com.galvadex.show.event.WXPayEvent;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ReleasePayActivity extends XActivity {
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.amountTv)
    TextView amountTv;

    private WechatPayBean wechatPayBean;

    @Override
    public int create() {
        return R.layout.release_pay_activity;
    }

    @Override
    public void initToolbar(ToolbarUI toolbarUI) {
        super.initToolbar(toolbarUI);
        toolbarUI.setTitle("支付定金");
    }

    @Override
    public void initData() {
        super.initData();
        // Stays null when the intent has no such extra; initView then leaves the amount blank and
        // the pay button does nothing.
        wechatPayBean = getIntent().getParcelableExtra("xx_key_intent");
    }

    @Override
    public void initView() {
        super.initView();
        titleTv.setText("活动总费用");
        if (wechatPayBean != null) {
            amountTv.setText(wechatPayBean.getPay_fee());
        }
    }

    @OnClick(R.id.payBtn)
    void onPayClick() {
        if (wechatPayBean != null) {
            String appID = wechatPayBean.getAppid();
            // The app id comes from the bean, so the API handle is created and registered with
            // that id on every tap before the request is sent.
            IWXAPI api = WXAPIFactory.createWXAPI(this, appID);
            api.registerApp(appID);
            PayReq request = new PayReq();
            request.appId = appID;
            request.partnerId = wechatPayBean.getMch_id();
            request.prepayId = wechatPayBean.getPrepay_id();
            // Fixed package value used by WeChat app payments; every other field is copied as-is
            // from the bean, including the signature, which is not computed here.
            request.packageValue = "Sign=WXPay";
            request.nonceStr = wechatPayBean.getNonce_str();
            request.timeStamp = wechatPayBean.getTimestamp();
            request.sign = wechatPayBean.getPay_sign();
            api.sendReq(request);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void payUpdateEvent(WXPayEvent event) {
        // The toast text is chosen from isSuccess; only a success finishes the activity.
        ToastUtil.show(event.isSuccess ? "支付成功" : "支付失败，请重试");
        if (event.isSuccess) finish();
    }
}
