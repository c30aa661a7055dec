/*
 * Shows one artist's header (avatar, name, skill labels) and a paged list of their posts from
 * "actor/detail", keyed by the "xx_key_id" extra. When that id matches the signed-in user, the
 * toolbar gets a camera menu for posting and the contact button is hidden. Otherwise the contact
 * button opens an IM chat, signing in first if needed. Posting goes through request codes: picker
 * 10, then camera 3 after a permission check or album selector 4, then TrendAddActivity. A
 * TrendUpdateEvent reloads from page 1, and a confirmed delete removes a post through
 * "actor/deletestatus".
 */
package com.galvadex.show.activity.artist.trend;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;

import com.alibaba.mobileim.IYWLoginService;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.donkingliang.imageselector.utils.ImageSelectorUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.core.activity.picker.PickerActivity;
import com.lib.core.dialog.DialogManager;
import com.lib.core.interfaces.IClick;
import com.lib.core.util.LogUtil;
import com.lib.core.util.MD5Util;
import com.lib.core.util.ToastUtil;
import com.lib.core.widget.FlowLayout;
import com.lib.core.widget.image.RoundImageView;
import com.lib.core.widget.toolbar.ToolbarUI;
import com.galvadex.show.R;
import com.galvadex.show.activity.label.LabelAdapter;
import com.galvadex.show.activity.set.UserInfoActivity;
import com.galvadex.show.activity.trend.TrendAddActivity;
import com.galvadex.show.activity.trend.TrendCameraActivity;
import com.galvadex.show.app.XActivity;
import com.galvadex.show.app.XAppData;
import com.galvadex.show.bean.ArtistBean;
import com.galvadex.show.bean.LabelBean;
import com.galvadex.show.event.TrendUpdateEvent;
import com.galvadex.show.global.GlobalData;
import com.galvadex.show.net.Callback;
import com.galvadex.show.net.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ArtistTrendActivity extends XActivity {
    @BindView(R.id.headFl)
    FrameLayout headFl;
    @BindView(R.id.avatarIv)
    RoundImageView avatarIv;
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.mobileTv)
    TextView mobileTv;
    @BindView(R.id.labelFl)
    FlowLayout labelFl;
    @BindView(R.id.contactBtn)
    Button contactBtn;

    /**
     * Replaced by every successful load, including later pages. It stays null until the first
     * load, and the contact and info taps both read it.
     */
    private ArtistBean user;
    /**
     * Shared with the adapter. Page 1 replaces its contents and later pages append.
     */
    private List<ArtistTrendBean> data = new ArrayList<>();

    @Override
    public int create() {
        return R.layout.artist_trend_activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so updateEvent only runs while the activity
        // exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // The video player gets the first chance at Back, and the activity closes only when the
        // player does not consume it.
        if (!JZVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playing video whenever the screen leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    @Subscribe
    public void updateEvent(TrendUpdateEvent event) {
        // Returning to page 1 makes the success handler clear the list instead of appending.
        resetPageNo();
        loadData();
    }

    @Override
    public void initToolbar(ToolbarUI toolbarUI) {
        super.initToolbar(toolbarUI);
        toolbarUI.setDividerHeight(0);

        // Compares the signed-in user's id with the viewed artist's id. TextUtils.equals also
        // treats two nulls as equal.
        if (TextUtils.equals(XAppData.getInstance().getId(), getIntent().getStringExtra("xx_key_id"))) {
            toolbarUI.addMenu(R.mipmap.menu_camera_ic);
            toolbarUI.setOnMenuClickListener(new IClick<String>() {
                @Override
                public void onClick(View view, String s, int position) {
                    Intent intent = new Intent();
                    // The picker returns the chosen row index as "xx_key_position", which
                    // onResultOk case 10 reads: 0 is take a picture, 1 is pick from the album.
                    intent.putExtra("xx_key_intent", new String[]{"拍摄", "从手机相册选择"});
                    goNextForResult(PickerActivity.class, intent, 10);
                }
            });
            contactBtn.setVisibility(View.GONE);
            toolbarUI.setTitle("我的动态");
        } else {
            toolbarUI.setTitle("艺人动态");
        }
    }

    @Override
    public void initList(AbsListView listView) {
        super.initList(listView);
        final ArtistTrendAdapter adapter = new ArtistTrendAdapter(self(), data);
        setAdapter(adapter);
        adapter.setOnDeleteClick(new IClick<ArtistTrendBean>() {
            @Override
            public void onClick(View view, final ArtistTrendBean artistTrendBean, final int position) {
                // The row position is captured now and used later by delete to remove the row
                // locally.
                DialogManager.buildMessage(self())
                        .setMessage("确定删除动态么？")
                        .setPositiveListener(new IClick<String>() {
                            @Override
                            public void onClick(View view, String s, int index) {
                                delete(artistTrendBean.getQueue_status_id(), position);
                            }
                        })
                        .show();
            }
        });
    }

    @Override
    public void init() {
        super.init();
        headFl.setFocusable(true);
        headFl.setFocusableInTouchMode(true);
        headFl.requestFocus();
    }

    @Override
    public void updateView() {
        super.updateView();

        mobileTv.setText("联系方式：13000000000");
    }

    @OnClick(R.id.contactBtn)
    void onContactClick() {
        // Does nothing until a load has filled user.
        if (user != null) {
            // The cached login flag decides whether to chat directly or sign in first. A
            // successful sign-in then opens the chat.
            if (XAppData.isYWLogin()) {
                goChatting();
            } else {
                ywLogin();
            }
        }
    }

    private void goChatting() {
        // Opens a chat with the viewed artist's actor_id.
        Intent intent = GlobalData.initYWIMKit().getChattingActivityIntent(user.getActor_id(), "YOUR_YW_APP_KEY");
        startActivity(intent);
    }

    private void ywLogin() {
        String userid = XAppData.getInstance().getId();
        // The IM password is an MD5 of the user id wrapped in a fixed prefix and suffix, so it can
        // be rebuilt from the id alone.
        String password = MD5Util.encode("YOUR_SALT_PREFIX_" + userid + "_YOUR_SALT_SUFFIX");
        IYWLoginService loginService = GlobalData.initYWIMKit().getLoginService();
        YWLoginParam loginParam = YWLoginParam.createLoginParam(userid, password);
        loginService.login(loginParam, new IWxCallback() {

            @Override
            public void onSuccess(Object... result) {
                // Later contact taps skip the sign-in once this flag is set.
                XAppData.setYWLogin(true);
                goChatting();
            }

            @Override
            public void onProgress(int progress) {

            }

            // Clearing the flag makes the next contact tap try the sign-in again. The error
            // description is both logged and shown.
            @Override
            public void onError(int errCode, String description) {
                //如果登录失败，errCode为错误码,description是错误的具体描述信息
                XAppData.setYWLogin(false);
                LogUtil.e("errCode=" + errCode + ",description=" + description);
                DialogManager.buildTip(self()).setMessage(description).show();
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();
        // Each load sends the current page number and the viewed artist's id.
        Map<String, String> params = new HashMap<>();
        params.put("page", getPageNo() + "");
        params.put("actor_id", getIntent().getStringExtra("xx_key_id"));
        Request request = new Request(self());
        request.request("actor/detail", params);
        request.setDelegate(new Callback(self()) {
            @Override
            public void requestSuccess(Request request, String result) {
                super.requestSuccess(request, result);
                ArtistTrendResponse response = new Gson().fromJson(result, new TypeToken<ArtistTrendResponse>() {
                }.getType());
                // The base list uses the total count and page size for its paging behaviour.
                setDirectionMode(response.getTotal_count(), response.getPage_size());
                // Only the first page clears, so paging appends onto earlier results.
                if (getPageNo() == 1) {
                    data.clear();
                }
                data.addAll(response.getList());

                user = response.getActor();

                if (user != null) {
                    avatarIv.setImageUrl(user.getActor_avatar());
                    nameTv.setText(user.getActor_nickname());
                    // The label row becomes visible only when the list has entries. Otherwise it
                    // keeps its current visibility.
                    List<LabelBean> labels = user.getActor_skills();
                    if (!labels.isEmpty()) {
                        labelFl.setVisibility(View.VISIBLE);
                        labelFl.setAdapter(new LabelAdapter(self(), labels));
                    }
                }

                // Called on both success and failure so the refresh state always ends.
                finishRefresh();
            }

            @Override
            public void requestFail(Request request, String result, int code) {
                super.requestFail(request, result, code);
                finishRefresh();
            }
        });
    }

    @Override
    public void onResultOk(int requestCode, Intent data) {
        super.onResultOk(requestCode, data);
        switch (requestCode) {
            case 10: {
                // A missing position defaults to 0, the camera path.
                int position = data.getIntExtra("xx_key_position", 0);
                switch (position) {
                    case 0: {
                        checkPermission();
                        break;
                    }
                    case 1: {
                        // Request code 4 brings the selection back to the case 4 branch below.
                        ImageSelectorUtils.openPhoto(this, 4, false, 9);
                        break;
                    }
                }
                break;
            }
            case 3: {
                // A missing door defaults to 0. Door 0 wraps the single path into a list so
                // TrendAddActivity receives the same shape as an album pick, and door 1 passes the
                // result as a plain string.
                int door = data.getIntExtra("xx_key_door", 0);
                String result = data.getStringExtra("xx_key_intent");
                Intent intent = new Intent();
                switch (door) {
                    case 0: {
                        ArrayList<String> images = new ArrayList<>();
                        images.add(result);
                        intent.putExtra("xx_key_intent", images);
                        intent.putExtra("xx_key_door", 0);
                        break;
                    }
                    case 1: {
                        intent.putExtra("xx_key_intent", result);
                        intent.putExtra("xx_key_door", 1);
                        break;
                    }
                }
                goNext(TrendAddActivity.class, intent);
                break;
            }
            case 4: {
                // The selector's "select_result" list is forwarded as door 0, the same as a camera
                // photo.
                ArrayList<String> images = data.getStringArrayListExtra("select_result");
                Intent intent = new Intent();
                intent.putExtra("xx_key_intent", images);
                intent.putExtra("xx_key_door", 0);
                goNext(TrendAddActivity.class, intent);
                break;
            }
        }
    }

    private void checkPermission() {
        // The camera opens directly only when both permissions are already granted. Otherwise both
        // are requested under code 10, and the answer arrives in onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, 10);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 10 is checkPermission()'s request: the camera opens once both are granted.
        if (requestCode == 10) {
            // The length check covers the empty result array Android returns when the request is
            // interrupted.
            if (grantResults.length > 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                startCamera();
            } else {
                ToastUtil.show("获取相机权限失败");
            }
        }
    }

    private void startCamera() {
        Intent intent = new Intent();
        intent.putExtra("xx_key_door", 0);
        // Request code 3 brings the camera's result back to case 3 in onResultOk.
        goNextForResult(TrendCameraActivity.class, intent, 3);
    }

    private void delete(String queue_status_id, final int position) {
        Map<String, String> params = new HashMap<>();
        params.put("queue_status_id", queue_status_id);
        Request request = new Request(self());
        request.request("actor/deletestatus", params);
        request.setDelegate(new Callback(self()) {
            @Override
            public void requestSuccess(Request request, String result) {
                super.requestSuccess(request, result);
                // Removes by the index captured when the delete dialog was opened, then ends the
                // refresh.
                data.remove(position);
                finishRefresh();
            }
        });
    }

    @OnClick(R.id.infoTv)
    void onInfoClick() {
        Intent intent = new Intent();
        // Passes the artist from the latest load to the profile screen.
        intent.putExtra("xx_key_intent", user);
        goNext(UserInfoActivity.class, intent);
    }
}
