/*
 * Lets the user manage three account roles: business, artist and networker. loadData fetches the
 * current role state into stateBean and labels each row from it. A tap on a row either switches to
 * a role the user already holds or opens identity verification with a door code. A successful
 * switch stores the new session, posts UserUpdateEvent and finishes. The activity also subscribes
 * to UserUpdateEvent itself and closes on any such event, including ones posted from elsewhere.
 */
package com.galvadex.show.activity.set;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.core.util.ToastUtil;
import com.lib.core.widget.toolbar.ToolbarUI;
import com.galvadex.show.R;
import com.galvadex.show.activity.be.BeIDAuthActivity;
import com.galvadex.show.app.XActivity;
import com.galvadex.show.app.XAppData;
import com.galvadex.show.bean.UserStateBean;
import com.galvadex.show.event.UserUpdateEvent;
import com.galvadex.show.net.Callback;
import com.galvadex.show.net.Request;
import com.galvadex.show.net.response.UserResponse;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AccountActivity extends XActivity {
    @BindView(R.id.businessTv)
    TextView businessTv;
    @BindView(R.id.artistTv)
    TextView artistTv;
    @BindView(R.id.networkerTv)
    TextView networkerTv;

    /**
     * Shared between the load callback and the three click handlers; it stays null until the
     * registstate response has been parsed.
     */
    private UserStateBean stateBean;

    @Override
    public int create() {
        return R.layout.account_activity;
    }

    @Override
    public void initToolbar(ToolbarUI toolbarUI) {
        super.initToolbar(toolbarUI);
        toolbarUI.setTitle("账号管理");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void userUpdateEvent(UserUpdateEvent event) {
        // Finishes on every UserUpdateEvent, whatever it carries; this also fires for the event
        // that switchRole posts.
        finish();
    }

    @Override
    public void loadData() {
        super.loadData();
        Request request = new Request(this);
        request.request("user/registstate");
        request.setDelegate(new Callback(this) {
            @Override
            public void requestSuccess(Request request, String responseStr) {
                super.requestSuccess(request, responseStr);
                UserResponse response = new Gson().fromJson(responseStr, new TypeToken<UserResponse>() {
                }.getType());
                // The click handlers read stateBean and do nothing until this response has arrived.
                stateBean = response.getState();
                // Each label shows the "already is" text when the role is held and the "become"
                // text otherwise.
                businessTv.setText(stateBean.isBusiness() ? "已是商家" : "成为商家");
                artistTv.setText(stateBean.isArtist() ? "已是艺人" : "成为艺人");
                networkerTv.setText(stateBean.isNetworker() ? "已是网红" : "成为网红");
            }
        });
    }

    @OnClick(R.id.businessLl)
    void onBusinessClick() {
        if (stateBean == null) {
            return;
        }
        if (stateBean.isBusiness()) {
            // Business maps to role code 2 for switching and door code 2 for verification.
            switchRole(2);
        } else {
            Intent intent = new Intent();
            intent.putExtra("xx_key_door", 2);
            goNext(BeIDAuthActivity.class, intent);
        }
    }

    @OnClick(R.id.artistLl)
    void onArtistClick() {
        if (stateBean == null) {
            return;
        }
        if (stateBean.isArtist()) {
            // Artist uses 1 both as its role code and as its door code.
            switchRole(1);
        } else {
            Intent intent = new Intent();
            intent.putExtra("xx_key_door", 1);
            goNext(BeIDAuthActivity.class, intent);
        }
    }

    @OnClick(R.id.networkerLl)
    void onNetworkerClick() {
        if (stateBean == null) {
            return;
        }
        if (stateBean.isNetworker()) {
            switchRole(3);
        } else {
            Intent intent = new Intent();
            // Networker passes door code 0 while its switchRole code is 3, so the two numberings
            // do not line up; both must be kept in step with what the server and BeIDAuthActivity
            // expect.
            intent.putExtra("xx_key_door", 0);
            goNext(BeIDAuthActivity.class, intent);
        }
    }

    /**
     * Sends the role as a string parameter, for example 3 becomes "3". Only the success callback
     * acts on the result: it stores the returned session, shows a toast, posts the update and
     * closes the screen.
     */
    private void switchRole(int role) {
        Map<String, String> params = new HashMap<>();
        params.put("role", role + "");
        Request request = new Request(this);
        request.request("user/switchrole", params);
        request.setDelegate(new Callback(this) {
            @Override
            public void requestSuccess(Request request, String responseStr) {
                super.requestSuccess(request, responseStr);
                UserResponse response = new Gson().fromJson(responseStr, new TypeToken<UserResponse>() {
                }.getType());
                // The session is stored before the event is posted, so subscribers that receive it
                // synchronously already see the new session.
                XAppData.getInstance().setSession(response.getData().getSession());
                ToastUtil.show("角色切换成功");
                EventBus.getDefault().post(new UserUpdateEvent(0));
                // The qualifier points at the activity rather than at the anonymous Callback.
                AccountActivity.this.finish();
            }
        });
    }
}
