/*
 * Renewal payment screen. It reads a WechatPayBean from the intent, shows its fee, and builds the
 * title from the star name. When the pay button is tapped, it builds a WeChat PayReq from the
 * bean's fields and sends it through the WeChat open SDK. The outcome arrives later as a
 * WXPayEvent over the default EventBus, which the activity registers with in onCreate and leaves
 * in onDestroy. Success shows a toast and closes the screen; failure shows a toast and stays open
 * for another try.
 */
package com.galvadex.show.activity.networker;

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

public class NetworkerSubscribeActivity extends XActivity {

    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.amountTv)
    TextView amountTv;
    /**
     * Null when the intent lacks the extra. The fee is then left unset and the pay button does
     * nothing.
     */
    private WechatPayBean wechatPayBean;

    @Override
    public int create() {
        return R.layout.networker_subscribe_activity;
    }

    @Override
    public void initToolbar(ToolbarUI toolbar) {
        super.initToolbar(toolbar);

        toolbar.setTitle("续订");
    }

    @Override
    public void initData() {
        super.initData();

        // NetworkerCollectActivity puts the pay arguments under this same "xx_key_intent" key.
        wechatPayBean = getIntent().getParcelableExtra("xx_key_intent");
    }

    @Override
    public void initView() {
        super.initView();

        if (wechatPayBean != null) {
            amountTv.setText(wechatPayBean.getPay_fee());
        }
        // String concatenation turns a missing name into "null". For example, name "Amy" gives
        // "续订Amy20个月".
        titleTv.setText("续订" + getIntent().getStringExtra("xx_key_name") + "20个月");
    }

    @OnClick(R.id.payBtn)
    void onPayClick() {
        if (wechatPayBean != null) {
            // The app id comes from the server's pay arguments and is used both to register and to
            // fill the request.
            final String APP_ID = wechatPayBean.getAppid();
            IWXAPI api = WXAPIFactory.createWXAPI(this, APP_ID);
            // The app is registered with WeChat before any request is sent through this api
            // instance.
            api.registerApp(APP_ID);
            PayReq request = new PayReq();
            request.appId = APP_ID;
            request.partnerId = wechatPayBean.getMch_id();
            request.prepayId = wechatPayBean.getPrepay_id();
            // A fixed package value the WeChat SDK expects for app payments; it is not taken from
            // the bean.
            request.packageValue = "Sign=WXPay";
            request.nonceStr = wechatPayBean.getNonce_str();
            request.timeStamp = wechatPayBean.getTimestamp();
            request.sign = wechatPayBean.getPay_sign();
            // sendReq only hands the order to WeChat. The payment result comes back as a
            // WXPayEvent.
            api.sendReq(request);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration here is paired with unregister in onDestroy, so the bus does not keep
        // delivering to a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * With no thread mode given, EventBus calls this on the thread that posted the event.
     */
    @Subscribe
    public void payUpdateEvent(WXPayEvent event) {
        ToastUtil.show(event.isSuccess ? "支付成功" : "支付失败，请重试");
        if (event.isSuccess) {
            finish();
        }
    }
}
