/*
 * Wraps a WeChat SDK payment response with a success flag; the one-argument constructor sets that
 * flag to true.
 */
package com.galvadex.show.event;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class WXPayEvent {

    public final BaseResp resp;
    public final boolean isSuccess;

    public WXPayEvent(BaseResp resp) {
        this(resp, true);
    }

    public WXPayEvent(BaseResp resp, boolean isSuccess) {
        this.resp = resp;
        this.isSuccess = isSuccess;
    }
}
