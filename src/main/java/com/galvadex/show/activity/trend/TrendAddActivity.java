/*
 * Composes and publishes a status post with either images or a video. The entry door picks the
 * mode: door 0 starts from a list of image paths, and any other door starts from one video path,
 * with door 1 also showing the player. The grid's trailing cell opens an option picker that leads
 * to the camera, after a permission check, or to the image selector, and their results come back
 * through onResultOk. Publishing uploads each attachment first and collects the returned URLs into
 * reqParams; add() sends the post once the uploads succeed, then notifies subscribers and closes
 * the screen.
 */
package com.galvadex.show.activity.trend;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.donkingliang.imageselector.utils.ImageSelectorUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.core.activity.picker.PickerActivity;
import com.lib.core.interfaces.IClick;
import com.lib.core.util.FileUtil;
import com.lib.core.util.ToastUtil;
import com.lib.core.widget.toolbar.ToolbarUI;
import com.galvadex.show.R;
import com.galvadex.show.adapter.ImgGridAdapter;
import com.galvadex.show.app.XActivity;
import com.galvadex.show.app.XAppData;
import com.galvadex.show.bean.UserBean;
import com.galvadex.show.event.TrendUpdateEvent;
import com.galvadex.show.net.Callback;
import com.galvadex.show.net.Request;
import com.galvadex.show.net.response.UserResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class TrendAddActivity extends XActivity {
    @BindView(R.id.contentEt)
    EditText contentEt;
    @BindView(R.id.videoPlayer)
    JZVideoPlayerStandard videoPlayer;

    /**
     * Local path of the video to attach, set from the intent or from a camera result.
     */
    private String videoUrl;
    /**
     * Local image paths; this same list backs the grid adapter, so changes must be followed by
     * notifyDataSetChanged.
     */
    private ArrayList<String> imgList = new ArrayList<>();
    /**
     * Server URLs returned by image uploads, filled in completion order and compared with
     * imgList's size to tell when all have arrived.
     */
    private List<String> imgUrlList = new ArrayList<>();
    /**
     * Form sent by add(): content comes from the menu tap, and images or video come from the
     * upload callbacks.
     */
    private Map<String, String> reqParams = new HashMap<>();

    @Override
    public int create() {
        return R.layout.trend_add_activity;
    }

    @Override
    public void initData() {
        super.initData();
        if (getDoor() == 0) {
            imgList.clear();
            imgList.addAll(getIntent().getStringArrayListExtra("xx_key_intent"));
        } else {
            videoUrl = getIntent().getStringExtra("xx_key_intent");
        }
    }

    @Override
    public void initToolbar(ToolbarUI toolbar) {
        super.initToolbar(toolbar);
        toolbar.setDividerHeight(0);
        toolbar.addMenu("发表");
        toolbar.setOnMenuClickListener(new IClick<String>() {
            @Override
            public void onClick(View v, String msg, int index) {
                reqParams.put("content", contentEt.getText().toString().trim());
                // show() opens the progress state that add()'s success callback later dismisses.
                show();
                // Upload the attached images or video first; the post is sent once uploads finish
                if (!imgList.isEmpty()) {
                    // Cleared so URLs from an earlier publish attempt do not count toward the size
                    // check in uploadImgs.
                    imgUrlList.clear();
                    // Each path is uploaded in its own request; for example, with 3 images, 3
                    // requests run and the third success triggers add().
                    for (String url : imgList) {
                        uploadImgs(url);
                    }
                } else if (!TextUtils.isEmpty(videoUrl)) {
                    uploadVideo();
                } else {
                    add();
                }
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        if (getDoor() == 1) {
            videoPlayer.setVisibility(View.VISIBLE);
            videoPlayer.changeUiToNormal();
            videoPlayer.setUp(videoUrl, JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
        }
    }

    @Override
    public void initList(AbsListView list) {
        super.initList(list);
        if (getDoor() == 0) {
            list.setVisibility(View.VISIBLE);
        }
        setAdapter(new ImgGridAdapter(this, imgList, true));
        setOnItemClickListener(new IClick<String>() {
            @Override
            public void onClick(View v, String msg, int index) {
                // Reacts only to the cell one past the last image while fewer than 9 are chosen.
                // For example, with 3 images, tapping index 3 opens the two-option picker, which
                // answers under request code 10.
                if (imgList.size() != 9 && imgList.size() == index) {
                    Intent intent = new Intent();
                    intent.putExtra("xx_key_intent", new String[]{"拍照", "从手机相册选择"});
                    goNextForResult(PickerActivity.class, intent, 10);
                }
            }
        });
    }

    @Override
    public void onResultOk(int requestCode, Intent data) {
        super.onResultOk(requestCode, data);
        if (data != null) {
            // Request codes: 10 is the option picker, 3 the camera and 4 the image selector.
            switch (requestCode) {
                case 3: {
                    // The camera reports through its door whether it produced a photo (0, appended
                    // to the grid) or a video (1, loaded into the player).
                    int door = data.getIntExtra("xx_key_door", 0);
                    String result = data.getStringExtra("xx_key_intent");
                    switch (door) {
                        case 0:
                            imgList.add(result);
                            notifyDataSetChanged();
                            break;
                        case 1:
                            videoUrl = result;
                            videoPlayer.setUp(result, JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
                            break;
                    }
                }
                break;
                case 4: {
                    // The selector returns the full selection, so it replaces imgList rather than
                    // appending to it.
                    ArrayList<String> results = data.getStringArrayListExtra("select_result");
                    imgList.clear();
                    imgList.addAll(results);
                    notifyDataSetChanged();
                }
                break;
                case 10: {
                    // Option 0 goes to the camera through the permission check; option 1 opens the
                    // selector with request code 4, a limit of 9 and the current list.
                    int index = data.getIntExtra("xx_key_position", 0);
                    switch (index) {
                        case 0:
                            checkPermission();
                            break;
                        case 1:
                            ImageSelectorUtils.openPhoto(this, 4, false, 9, imgList);
                            break;
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 10:
                // Both results must be granted, in the CAMERA then RECORD_AUDIO order used by
                // checkPermission; an array shorter than two counts as denied.
                if (grantResults.length > 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    startCamera();
                } else {
                    ToastUtil.show("获取相机权限失败");
                }
                break;
        }
    }

    private void checkPermission() {
        // The camera needs both camera and microphone access. If either is missing, both are
        // requested under code 10 and answered in onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        } else {
            ActivityCompat.requestPermissions(this, new String[]
                    {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, 10);
        }
    }

    private void startCamera() {
        Intent intent = new Intent();
        // Door 1 is passed to the camera screen, whose result comes back under request code 3.
        intent.putExtra("xx_key_door", 1);
        goNextForResult(TrendCameraActivity.class, intent, 3);
    }

    @Override
    public void onBackPressed() {
        // The player gets the back press first; the activity closes only if the player did not
        // consume it.
        if (!JZVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playback when the screen leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    private void uploadImgs(String filePath) {
        Request request = new Request(this);
        // Images and video use the same upload endpoint and differ only in the extension passed.
        request.request("upload/uploadimage", null, FileUtil.getBytes(filePath), "jpg");
        request.setDelegate(new Callback(this) {
            @Override
            public void requestSuccess(Request r, String json) {
                super.requestSuccess(r, json);
                Gson gson = new Gson();
                Type type = new TypeToken<UserResponse>() {
                }.getType();
                UserResponse response = gson.fromJson(json, type);
                imgUrlList.add(response.getImage_url());
                // The post goes out when the count of returned URLs reaches the number of images,
                // with the URLs stored as a JSON array under images.
                if (imgUrlList.size() == imgList.size()) {
                    reqParams.put("images", new Gson().toJson(imgUrlList));
                    TrendAddActivity.this.add();
                }
            }
        });
    }

    private void uploadVideo() {
        Request request = new Request(this);
        request.request("upload/uploadimage", null, FileUtil.getBytes(videoUrl), "mp4");
        request.setDelegate(new Callback(this) {
            @Override
            public void requestSuccess(Request r, String json) {
                super.requestSuccess(r, json);
                Gson gson = new Gson();
                Type type = new TypeToken<UserResponse>() {
                }.getType();
                UserResponse response = gson.fromJson(json, type);
                // The video's returned URL is read through the same response field as images and
                // sent as video.
                reqParams.put("video", response.getImage_url());
                TrendAddActivity.this.add();
            }
        });
    }

    private void add() {
        String url = "";
        UserBean userBean = XAppData.getUser();
        if (userBean != null) {
            // The publish endpoint depends on the logged-in user's role, and only roles 1 and 3
            // select one.
            switch (userBean.getUser_role_type()) {
                case 1:
                    url = "actor/publishstatus";
                    break;
                case 3:
                    url = "star/publishstatus";
                    break;
            }
        }

        Request request = new Request(this);
        request.request(url, reqParams);
        request.setDelegate(new Callback(this) {
            @Override
            public void requestSuccess(Request r, String json) {
                super.requestSuccess(r, json);
                // Closes the progress opened by the menu tap, then posts TrendUpdateEvent(0) so
                // subscribers can refresh before this screen finishes.
                TrendAddActivity.this.dismiss();
                ToastUtil.show("发表成功");
                EventBus.getDefault().post(new TrendUpdateEvent(0));
                TrendAddActivity.this.finish();
            }
        });
    }
}
