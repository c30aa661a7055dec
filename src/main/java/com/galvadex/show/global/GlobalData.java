/*
 * Lazily creates one IM kit from the app's id on the first call, caches it in a static field and
 * returns that cached instance afterwards.
 */
package com.galvadex.show.global;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.galvadex.show.app.XAppData;

public class GlobalData {

    private static YWIMKit mIMKit;

    public static YWIMKit initYWIMKit() {
        if (mIMKit == null) {
            mIMKit = YWAPI.getIMKitInstance(XAppData.getInstance().getId(), "YOUR_APP_KEY");
        }
        return mIMKit;
    }
}
