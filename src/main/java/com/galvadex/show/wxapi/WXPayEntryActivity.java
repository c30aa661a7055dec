package com.galvadex.show.wxapi;

import com.galvadex.show.event.WXPayEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends WXCallbackActivity {

    @Override
    public void onResp(BaseResp baseResp) {
        // Every response is posted; the flag is true only for a pay command that succeeded.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new WXPayEvent(baseResp,true));
        } else {
            EventBus.getDefault().post(new WXPayEvent(baseResp,false));
        }
        // Always closes once the event is posted.
        finish();
    }
}
