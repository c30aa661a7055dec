/*
 * Receives WeChat callbacks, relying entirely on the inherited WXCallbackActivity behaviour.
 */
package com.galvadex.show.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
