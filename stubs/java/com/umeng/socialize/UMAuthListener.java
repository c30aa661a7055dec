// Stand-in for the UMeng social SDK (com.umeng.socialize), which no public registry serves.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Receives the outcome of {@link UMShareAPI#getPlatformInfo}; every call arrives on the main
 * thread. {@code action} tells which request is answered (2 = read the account's profile).
 */
public interface UMAuthListener {

    void onStart(SHARE_MEDIA platform);

    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
