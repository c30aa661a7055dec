// Stand-in for the UMeng social SDK (com.umeng.socialize), which no public registry serves.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Receives the outcome of {@link ShareAction#share()}; every call arrives on the main thread.
 */
public interface UMShareListener {

    void onStart(SHARE_MEDIA platform);

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
