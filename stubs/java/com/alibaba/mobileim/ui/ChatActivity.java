// Stand-in for the chat and conversation-list screens of the Alibaba OpenIM (Wangxin) SDK
// (com.alibaba.mobileim), which no public registry serves. It sends and receives nothing; it only
// shows whose chat was opened. Reached through YWIMKit's intents (implicit action ACTION).
package com.alibaba.mobileim.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Shows "Chat with &lt;peer&gt;" when a peer was given, else "Conversations of &lt;user&gt;",
 * followed by a line saying the user is not signed in when that was the case.
 */
public class ChatActivity extends Activity {

    public static final String ACTION = "com.alibaba.mobileim.action.CHAT";
    public static final String EXTRA_USER_ID = "com.alibaba.mobileim.extra.USER_ID";
    public static final String EXTRA_APP_KEY = "com.alibaba.mobileim.extra.APP_KEY";
    public static final String EXTRA_SIGNED_IN = "com.alibaba.mobileim.extra.SIGNED_IN";
    public static final String EXTRA_PEER_ID = "com.alibaba.mobileim.extra.PEER_ID";
    public static final String EXTRA_PEER_APP_KEY = "com.alibaba.mobileim.extra.PEER_APP_KEY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String peerId = intent.getStringExtra(EXTRA_PEER_ID);
        String userId = intent.getStringExtra(EXTRA_USER_ID);

        String text = TextUtils.isEmpty(peerId)
                ? "Conversations of " + userId
                : "Chat with " + peerId;
        if (!intent.getBooleanExtra(EXTRA_SIGNED_IN, false)) {
            text += "\n(" + userId + " is not signed in)";
        }

        TextView textView = new TextView(this);
        textView.setId(android.R.id.text1);
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        setContentView(textView);
    }
}
