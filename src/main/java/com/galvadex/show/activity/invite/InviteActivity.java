/*
 * Shows an invite screen that fetches the user's invite link from "user/inviteurl" and shares it
 * as a web card to the WEIXIN or WEIXIN_CIRCLE platform. loadData stores the parsed InviteBean,
 * and both click handlers read that field. A click therefore does nothing until the request has
 * succeeded. The lifecycle overrides forward save-state, activity results and destroy to
 * UMShareAPI so the share library can follow the activity it was started from.
 */
package com.galvadex.show.activity.invite;

import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.core.util.ToastUtil;
import com.lib.core.widget.toolbar.ToolbarUI;
import com.galvadex.show.R;
import com.galvadex.show.app.XActivity;
import com.galvadex.show.bean.InviteBean;
import com.galvadex.show.net.Callback;
import com.galvadex.show.net.Request;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class InviteActivity extends XActivity {

    private InviteBean inviteBean;

    /**
     * Shared by both share buttons; only a successful share gives feedback (a toast), while start,
     * error and cancel are ignored.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtil.show("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };

    @Override
    public int create() {
        return R.layout.invite_activity;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the share library keep its own state across recreation, alongside the activity's
        // saved state.
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees what UMShareAPI holds for this activity; it is called after super.onDestroy, once
        // the screen is finished.
        UMShareAPI.get(this).release();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The target platform's app returns its result through this activity, so it must be passed
        // on or the listener's callbacks would not fire.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initToolbar(ToolbarUI toolbar) {
        super.initToolbar(toolbar);
        toolbar.setTitle("邀请好友");
        toolbar.setDividerHeight(0);
    }

    @Override
    public void loadData() {
        super.loadData();

        Request request = new Request(self());
        request.request("user/inviteurl");

        request.setDelegate(new Callback(self()) {
            @Override
            public void requestSuccess(Request request, String json) {
                super.requestSuccess(request, json);

                // Parsed on success only; if the request fails, inviteBean stays null and both
                // share buttons stay inert.
                inviteBean = new Gson().fromJson(json, new TypeToken<InviteBean>() {
                }.getType());
            }
        });
    }

    @OnClick({R.id.wechatBtn})
    void onShareWechatClick() {
        // Guards against clicks before the invite link has loaded; the click is dropped silently.
        if (inviteBean != null) {
            ShareAction shareAction = new ShareAction(this);
            shareAction.setCallback(shareListener);
            shareAction.setPlatform(SHARE_MEDIA.WEIXIN);

            UMWeb web = new UMWeb(inviteBean.getUrl());
            web.setTitle(getString(R.string.app_name));
            web.setThumb(new UMImage(this, R.mipmap.ic_launcher));
            web.setDescription("快来领取红包吧！");

            shareAction.withMedia(web);
            shareAction.share();
        }
    }

    /**
     * Same card as the WEIXIN handler (app name as title, launcher icon as thumb, fixed
     * description); only the platform differs.
     */
    @OnClick({R.id.pyqBtn})
    void onSharePyqClick() {
        if (inviteBean != null) {
            ShareAction shareAction = new ShareAction(this);
            shareAction.setCallback(shareListener);
            shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);

            UMWeb web = new UMWeb(inviteBean.getUrl());
            web.setTitle(getString(R.string.app_name));
            web.setThumb(new UMImage(this, R.mipmap.ic_launcher));
            web.setDescription("快来领取红包吧！");

            shareAction.withMedia(web);
            shareAction.share();
        }
    }
}
