// Stand-in for the UMeng social SDK's WeChat callback screen
// (com.umeng.socialize.weixin.view.WXCallbackActivity), which no public registry serves.
// WeChat starts <package>.wxapi.WXEntryActivity / WXPayEntryActivity with the answer to a request
// packed into the intent extras (as the served WeChat OpenSDK's BaseResp.toBundle writes them).
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * Screen without a layout that unpacks WeChat's answer from its intent and hands it to
 * {@link #onResp(BaseResp)}. Unless a subclass overrides them, onResp and onReq just close the
 * screen, and an intent carrying no answer closes it at once.
 */
public class WXCallbackActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Extra in which WeChat names the command an answer belongs to.
     */
    private static final String KEY_COMMAND_TYPE = "_wxapi_command_type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        finish();
    }

    private void handleIntent(Intent intent) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null || !extras.containsKey(KEY_COMMAND_TYPE)) {
            finish();
            return;
        }
        switch (extras.getInt(KEY_COMMAND_TYPE)) {
            case ConstantsAPI.COMMAND_PAY_BY_WX:
                onResp(new PayResp(extras));
                break;
            case ConstantsAPI.COMMAND_SENDAUTH:
                onResp(new SendAuth.Resp(extras));
                break;
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                onResp(new SendMessageToWX.Resp(extras));
                break;
            default:
                // An answer to a command this app never sends.
                finish();
                break;
        }
    }
}
