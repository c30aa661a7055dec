/*
 * Shows one star's profile header above a paged list of their status posts, both taken from
 * "star/detail" for the id in the "xx_key_id" extra. When that id equals the logged-in id from
 * XAppData, a camera menu opens a two-option picker. The results then run through picker (code
 * 10), either a CAMERA and RECORD_AUDIO check and TrendCameraActivity (code 3) or the photo
 * selector (code 4), and end in TrendAddActivity. A TrendUpdateEvent reloads from page 1, and the
 * adapter's delete button, after a confirm dialog, calls "star/deletestatus" and drops the row.
 */
package com.galvadex.show.activity.networker.trend;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayer;

import com.donkingliang.imageselector.utils.ImageSelectorUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.core.activity.picker.PickerActivity;
import com.lib.core.dialog.DialogManager;
import com.lib.core.interfaces.IClick;
import com.lib.core.util.ToastUtil;
import com.lib.core.widget.image.RoundImageView;
import com.lib.core.widget.toolbar.ToolbarUI;
import com.galvadex.show.R;
import com.galvadex.show.activity.trend.TrendAddActivity;
import com.galvadex.show.activity.trend.TrendCameraActivity;
import com.galvadex.show.app.XActivity;
import com.galvadex.show.app.XAppData;
import com.galvadex.show.bean.NetworkerBean;
import com.galvadex.show.event.TrendUpdateEvent;
import com.galvadex.show.net.Callback;
import com.galvadex.show.net.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NetworkerTrendActivity extends XActivity {

    /**
     * Filled by NetworkerTrendActivity_ViewBinding through direct field assignment, so these must
     * stay non-private; they are null before binding and after unbind.
     */
    @BindView(R.id.headLl)
    LinearLayout headLl;
    @BindView(R.id.avatarIv)
    RoundImageView avatarIv;
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.fansTv)
    TextView fansTv;
    @BindView(R.id.ageTv)
    TextView ageTv;
    @BindView(R.id.heightTv)
    TextView heightTv;
    @BindView(R.id.weightTv)
    TextView weightTv;

    /**
     * Single list shared by reference with the adapter; loadData and delete change it in place and
     * then call finishRefresh.
     */
    private List<NetworkerTrendBean> data = new ArrayList<>();

    @Override
    public int create() {
        return R.layout.networker_detail_activity;
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; without it the default bus would keep a
        // reference to this activity after it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // When backPress reports true the player has handled the key, so the activity is not
        // closed.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops every player when the screen leaves the foreground, so a video started in a row
        // does not keep playing.
        JZVideoPlayer.releaseAllVideos();
    }

    /**
     * Empty body: the view passed in is ignored rather than handed to the base class.
     */
    @Override
    public void setEmptyView(View emptyView) {}

    @Subscribe
    public void updateEvent(TrendUpdateEvent event) {
        // Resetting the page first makes the reply take the page-1 branch in loadData, which
        // clears data before refilling it.
        resetPageNo();
        loadData();
    }
    
    @Override
    public void initToolbar(ToolbarUI toolbar) {
        super.initToolbar(toolbar);
        toolbar.setDividerHeight(0);
        // Only the star's own page gets the camera menu; any other viewer sees just the title.
        if(TextUtils.equals(XAppData.getInstance().getId(), getIntent().getStringExtra("xx_key_id"))) {
            toolbar.addMenu(R.mipmap.menu_camera_ic);
            toolbar.setOnMenuClickListener(new IClick<String>() {
                @Override
                public void onClick(View view, String str, int position) {
                    Intent intent = new Intent();
                    // The picker returns the tapped index as "xx_key_position", which onResultOk
                    // under code 10 maps to 0 for shooting and 1 for the album.
                    intent.putExtra("xx_key_intent", new String[]{"拍摄", "从手机相册选择"});
                    goNextForResult(PickerActivity.class, intent, 10);
                }
            });
            toolbar.setTitle("我的偶像");
        } else {
            toolbar.setTitle("网红动态");
        }
    }

    @Override
    public void initList(AbsListView listView) {
        super.initList(listView);
        setAdapter(new NetworkerTrendAdapter(self(), data));
        // The adapter left set on the list is this one, and only it receives the delete callback;
        // both instances read the same data list.
        final NetworkerTrendAdapter adapter = new NetworkerTrendAdapter(self(), data);
        setAdapter(adapter);
        adapter.setOnDeleteClick(new IClick<NetworkerTrendBean>() {
            @Override
            public void onClick(View view, final NetworkerTrendBean bean, final int position) {
                // The bean and position captured at click time reach delete only when the dialog's
                // positive action is taken.
                DialogManager.buildMessage(self()).setMessage("确定删除动态么？").setPositiveListener(new IClick<String>() {
                    @Override
                    public void onClick(View view, String str, int i) {
                        delete(bean.getQueue_status_id(), position);
                    }
                }).show();
            }
        });
    }

    @Override
    public void init() {
        super.init();
        // Making the header focusable and requesting focus puts the initial focus on the header
        // rather than on a list child.
        headLl.setFocusable(true);
        headLl.setFocusableInTouchMode(true);
        headLl.requestFocus();
    }

    @Override
    public void loadData() {
        super.loadData();
        final Map<String, String> params = new HashMap<>();
        params.put("page", getPageNo() + "");
        // The same extra that initToolbar compares with the logged-in id selects which star is
        // loaded.
        params.put("star_id", getIntent().getStringExtra("xx_key_id"));
        Request request = new Request(self());
        request.request("star/detail", params);
        request.setDelegate(new Callback(self()) {
            @Override
            public void requestSuccess(Request req, String json) {
                super.requestSuccess(req, json);
                NetworkerTrendResponse response = new Gson().fromJson(json, new TypeToken<NetworkerTrendResponse>(){}.getType());
                setDirectionMode(response.getTotal_count(), response.getPage_size());
                if(getPageNo() == 1) {
                    data.clear();
                }
                data.addAll(response.getList());

                // The header is refreshed from every page's reply, not only page 1; a reply
                // without "star" leaves the previous header values in place.
                NetworkerBean networkerBean = response.getStar();
                if(networkerBean != null) {
                    avatarIv.setImageUrl(networkerBean.getStar_avatar());
                    nameTv.setText(networkerBean.getStar_nickname());
                    fansTv.setText("粉丝：" + networkerBean.getStar_fans_count());
                    ageTv.setText("年龄：" + networkerBean.getStar_age());
                    heightTv.setText("身高：" + networkerBean.getStar_body_height() + "cm");
                    weightTv.setText("体重：" + networkerBean.getStar_body_weight() + "kg");
                }
                finishRefresh();
            }

            @Override
            public void requestFail(Request req, String message, int status) {
                super.requestFail(req, message, status);
                finishRefresh();
            }
        });
    }

    //拍摄或者选择图片后跳转到发布页
    @Override
    public void onResultOk(int requestCode, Intent data) {
        super.onResultOk(requestCode, data);
        // All three request codes are set in this class: 10 by the menu's picker, 3 by startCamera
        // and 4 by the photo selector call below. A missing position extra defaults to 0 and so
        // counts as shooting.
        switch (requestCode) {
            case 10:
                int position = data.getIntExtra("xx_key_position", 0);
                switch (position) {
                    case 0: //拍摄
                        checkPermission();
                        break;
                    case 1: //从手机相册选择
                        ImageSelectorUtils.openPhoto(this, 4, false, 9);
                        break;
                }
                break;
            case 3: //拍摄返回
                // Door 0 carries one photo path, wrapped in a one-element list so TrendAddActivity
                // gets the same shape as the album case; door 1 passes the video path as a plain
                // string. Any other door still opens TrendAddActivity, with no extras.
                int door = data.getIntExtra("xx_key_door", 0);
                String url = data.getStringExtra("xx_key_intent");
                Intent nextIntent = new Intent();
                switch (door) {
                    case 0: //拍摄的图片
                        ArrayList<String> imgList = new ArrayList<>();
                        imgList.add(url);
                        nextIntent.putExtra("xx_key_intent", imgList);
                        nextIntent.putExtra("xx_key_door", 0);
                        break;
                    case 1: //拍摄的视频
                        nextIntent.putExtra("xx_key_intent", url);
                        nextIntent.putExtra("xx_key_door", 1);
                        break;
                    default:
                        break;
                }
                goNext(TrendAddActivity.class, nextIntent);
                break;
            case 4: //选择图片
                ArrayList<String> images = data.getStringArrayListExtra("select_result");
                Intent nextIntent2 = new Intent();
                nextIntent2.putExtra("xx_key_intent", images);
                nextIntent2.putExtra("xx_key_door", 0);
                goNext(TrendAddActivity.class, nextIntent2);
                break;
            default:
                break;
        }
    }
    
    private void checkPermission() {
        // The prompt is skipped only when both permissions are already granted; if either is
        // missing, both are requested together under code 10, which is answered in
        // onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            //具有权限
            startCamera();
        } else {
            //不具有获取权限，需要进行权限申请
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, 10);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 10 is checkPermission()'s request: the camera opens once both are granted.
        if (requestCode == 10) {
            // Requiring length > 1 also covers the empty result array Android delivers when the
            // request is interrupted, which ends in the failure toast.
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
        goNextForResult(TrendCameraActivity.class, intent, 3);
    }

    /**
     * Sends the post id to "star/deletestatus"; only success is overridden, so a failed delete
     * leaves data unchanged.
     */
    private void delete(String id, final int position) {
        Map<String, String> params = new HashMap<>();
        params.put("queue_status_id", id);
        Request request = new Request(self());
        request.request("star/deletestatus", params);
        request.setDelegate(new Callback(self()) {
            @Override
            public void requestSuccess(Request request, String json) {
                super.requestSuccess(request, json);
                // Removes by index, using the row position captured when the delete button was
                // bound.
                data.remove(position);
                finishRefresh();
            }
        });
    }
}
