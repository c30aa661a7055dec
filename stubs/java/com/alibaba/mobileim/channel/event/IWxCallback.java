// Stand-in for the Alibaba OpenIM (Wangxin) SDK (com.alibaba.mobileim), which no public registry
// serves.
package com.alibaba.mobileim.channel.event;

/**
 * Outcome of an IM request; the stand-in calls it on the main thread.
 */
public interface IWxCallback {

    void onSuccess(Object... result);

    void onProgress(int progress);

    void onError(int code, String info);
}
