/*
 * Shows a payment screen for publishing a notice and hands the payment to the WeChat SDK. The pay
 * parameters arrive as a parcelable intent extra and the per-item price as a string extra.
 * initView displays them, initList offers WeChat as the single payment method, and the submit
 * button turns the stored parameters into a PayReq. The outcome comes back as a WXPayEvent on the
 * default EventBus, which the activity subscribes to from onCreate until onDestroy.
 */
package com.galvadex.show.activity.notice;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lib.core.interfaces.IClick;
import com.lib.core.util.ToastUtil;
import com.lib.core.widget.toolbar.ToolbarUI;
import com.galvadex.show.R;
import com.galvadex.show.adapter.PayMethodAdapter;
import com.galvadex.show.app.XActivity;
import com.galvadex.show.bean.MenuBean;
import com.galvadex.show.bean.WechatPayBean;
import com.galvadex.show.event.WXPayEvent;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NoticePayActivity extends XActivity {

    @BindView(R.id.moneyTv)
    TextView moneyTv;
    @BindView(R.id.tipsTv)
    TextView tipsTv;

    /**
     * Null when the intent carried no pay parameters; both uses check for it, so the amount is
     * left unset and submit does nothing.
     */
    private WechatPayBean wechatPayBean;

    @Override
    public int create() {
        return R.layout.notice_pay_activity;
    }

    @Override
    public void initToolbar(ToolbarUI ui) {
        super.initToolbar(ui);
        ui.setTitle("支付");
        ui.setDividerHeight(0);
    }

    @Override
    public void initData() {
        super.initData();
        wechatPayBean = getIntent().getParcelableExtra("xx_key_intent");//支付参数
    }

    @Override
    public void initView() {
        super.initView();
        if(wechatPayBean!=null)
            moneyTv.setText(wechatPayBean.getPay_fee());
        // A missing price extra is concatenated as the text "null".
        tipsTv.setText("公共发布价格"+getIntent().getStringExtra("xx_key_value")+"／条");
    }

    @Override
    public void initList(AbsListView listView) {
        super.initList(listView);
        List<MenuBean> list=new ArrayList<>();
        MenuBean wechatBean=new MenuBean();
        wechatBean.setIconId(R.mipmap.pay_method_wechat_ic);
        wechatBean.setTitle("微信支付");
        list.add(wechatBean);

        PayMethodAdapter adapter=new PayMethodAdapter(this,list);
        setAdapter(adapter);
        setOnItemClickListener(new IClick<MenuBean>() {
            @Override
            public void onClick(View view, MenuBean menuBean, int position) {
                // Only the highlight moves; submit does not read the position and always pays
                // through WeChat.
                adapter.setCurrentPosition(position);
            }
        });
    }

    @OnClick(R.id.submitBtn)
    void onSubmitClick() {
        if(wechatPayBean!=null) {
            String id = wechatPayBean.getAppid();   // 将该app注册到微信
            IWXAPI wxapi = WXAPIFactory.createWXAPI(this, id);
            wxapi.registerApp(id);
            PayReq request = new PayReq();
            request.appId = id;
            request.partnerId = wechatPayBean.getMch_id();
            request.prepayId = wechatPayBean.getPrepay_id();
            // Fixed value the WeChat pay request expects; the other fields are copied unchanged
            // from the pay bean.
            request.packageValue = "Sign=WXPay";
            request.nonceStr = wechatPayBean.getNonce_str();
            request.timeStamp = wechatPayBean.getTimestamp();
            request.sign = wechatPayBean.getPay_sign();
            // The result is not returned here; it arrives later as a WXPayEvent handled by
            // payUpdateEvent.
            wxapi.sendReq(request);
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

    /**
     * With no thread mode given, EventBus calls this on the posting thread. Only success closes
     * the screen, so after a failure the user can submit again.
     */
    @Subscribe
    public void payUpdateEvent(WXPayEvent event){
        ToastUtil.show(event.isSuccess?"支付成功":"支付失败，请重试");
        if(event.isSuccess) {
            finish();
        }
    }

}
