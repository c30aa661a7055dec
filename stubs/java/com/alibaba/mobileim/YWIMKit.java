// Stand-in for the Alibaba OpenIM (Wangxin) SDK (com.alibaba.mobileim.YWIMKit), which no public
// registry serves. Sign-in reaches no server: any non-empty account and password are accepted.
// The chat screens are one plain stand-in, com.alibaba.mobileim.ui.ChatActivity, reached through
// the implicit action ChatActivity.ACTION (the app's manifest must declare it with that action).
package com.alibaba.mobileim;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.ui.ChatActivity;

/**
 * The IM client of one user of one app: signs in and builds the intents of the chat screens.
 */
public class YWIMKit {

    /**
     * Error code reported when the account or password is missing.
     */
    private static final int ERROR_BAD_PARAM = 1;

    private final String userId;
    private final String appKey;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile String signedInUser;

    private final IYWLoginService loginService = new IYWLoginService() {
        @Override
        public void login(final YWLoginParam param, final IWxCallback callback) {
            final boolean valid = param != null
                    && !TextUtils.isEmpty(param.getUserId())
                    && !TextUtils.isEmpty(param.getPassword());
            if (valid) {
                signedInUser = param.getUserId();
            }
            if (callback == null) {
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (valid) {
                        callback.onSuccess();
                    } else {
                        callback.onError(ERROR_BAD_PARAM, "account or password is empty");
                    }
                }
            });
        }
    };

    YWIMKit(String userId, String appKey) {
        this.userId = userId;
        this.appKey = appKey;
    }

    public IYWLoginService getLoginService() {
        return loginService;
    }

    /**
     * The list of this user's conversations.
     */
    public Intent getConversationActivityIntent() {
        return baseIntent();
    }

    /**
     * The chat with {@code peerId}, a user of the app identified by {@code peerAppKey}.
     */
    public Intent getChattingActivityIntent(String peerId, String peerAppKey) {
        Intent intent = baseIntent();
        intent.putExtra(ChatActivity.EXTRA_PEER_ID, peerId);
        intent.putExtra(ChatActivity.EXTRA_PEER_APP_KEY, peerAppKey);
        return intent;
    }

    private Intent baseIntent() {
        Intent intent = new Intent(ChatActivity.ACTION);
        intent.putExtra(ChatActivity.EXTRA_USER_ID, signedInUser != null ? signedInUser : userId);
        intent.putExtra(ChatActivity.EXTRA_APP_KEY, appKey);
        intent.putExtra(ChatActivity.EXTRA_SIGNED_IN, signedInUser != null);
        return intent;
    }
}
