// Stand-in for the Alibaba OpenIM (Wangxin) SDK (com.alibaba.mobileim), which no public registry
// serves.
package com.alibaba.mobileim;

import com.alibaba.mobileim.channel.event.IWxCallback;

/**
 * Signs a {@link YWIMKit} in to the IM service.
 */
public interface IYWLoginService {

    /**
     * Answers through {@code callback} on the main thread.
     */
    void login(YWLoginParam param, IWxCallback callback);
}
