/*
 * Shows one dispute for the actor. loadData reads apply_id from the xx_key_id extra, posts it to
 * activity/disputedetail, parses the reply into ArtistDisputeResponse and copies its
 * dispute_detail bean into the bound views. The view fields are assigned by
 * ArtistDisputeDetailActivity_ViewBinding, and each one maps to an id in
 * artist_dispute_detail_activity. Only a success reply updates the screen, and a reply with no
 * bean leaves every view as the layout set it.
 */
package com.galvadex.show.activity.artist.dispute;

import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.core.widget.image.RoundImageView;
import com.lib.core.widget.toolbar.ToolbarUI;
import com.galvadex.show.R;
import com.galvadex.show.app.XActivity;
import com.galvadex.show.net.Callback;
import com.galvadex.show.net.Request;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的纠纷详情 [演员]
 */
public class ArtistDisputeDetailActivity extends XActivity {

    /**
     * Each of these fields is bound by id. Renaming a field or an id means the binding class and
     * the layout must be changed to match.
     */
    @BindView(R.id.avatarIv)
    RoundImageView avatarIv;
    @BindView(R.id.roleNameTv)
    TextView roleNameTv;
    @BindView(R.id.roleTypeTv)
    TextView roleTypeTv;
    @BindView(R.id.moneyTv)
    TextView moneyTv;
    @BindView(R.id.themeTv)
    TextView themeTv;
    @BindView(R.id.timeTv)
    TextView timeTv;
    @BindView(R.id.addressTv)
    TextView addressTv;
    @BindView(R.id.disputeContentTv)
    TextView disputeContentTv;
    @BindView(R.id.endTimeTv)
    TextView endTimeTv;
    @BindView(R.id.resultTv)
    TextView resultTv;
    @BindView(R.id.fromNameTv)
    TextView fromNameTv;
    /**
     * The from and to bars each show one user's support count, placed side by side.
     */
    @BindView(R.id.fromProgressBar)
    ProgressBar fromProgressBar;
    @BindView(R.id.fromCountTv)
    TextView fromCountTv;
    @BindView(R.id.toNameTv)
    TextView toNameTv;
    @BindView(R.id.toProgressBar)
    ProgressBar toProgressBar;
    @BindView(R.id.toCountTv)
    TextView toCountTv;

    @Override
    public int create() {
        return R.layout.artist_dispute_detail_activity;
    }

    @Override
    public void initToolbar(ToolbarUI toolbarUI) {
        super.initToolbar(toolbarUI);
        toolbarUI.setTitle("纠纷详情");
    }

    @Override
    public void loadData() {
        super.loadData();

        Map<String, String> map = new HashMap<>();
        // If the extra is missing, null is put into the request map.
        map.put("apply_id", getIntent().getStringExtra("xx_key_id"));

        Request request = new Request(self());
        request.request("activity/disputedetail", map);
        request.setDelegate(new Callback(self()) {
            @Override
            public void requestSuccess(Request request, String result) {
                super.requestSuccess(request, result);

                ArtistDisputeResponse response = new Gson().fromJson(
                        result, new TypeToken<ArtistDisputeResponse>() {
                        }.getType());

                ArtistDisputeBean bean = response.getBean();
                // If the reply has no dispute_detail, nothing on the screen changes.
                if (bean != null) {
                    avatarIv.setImageUrl(bean.getAvatarUrl());
                    roleNameTv.setText(bean.getRoleName());
                    roleTypeTv.setText(bean.getRoleType());

                    moneyTv.setText(bean.getMoney());
                    themeTv.setText(bean.getTheme());
                    timeTv.setText(bean.getTime());
                    addressTv.setText(bean.getAddress());

                    disputeContentTv.setText(bean.getDisputeContent());
                    endTimeTv.setText(bean.getEndTime());
                    resultTv.setText(bean.getResult());

                    ArtistDisputeBean.DisputeUserBean fromBean = bean.getDispute_from_user();
                    if (fromBean != null) {
                        fromNameTv.setText(fromBean.getUser_nickname());
                        // ProgressBar keeps its progress inside its range, so a count above the
                        // bar's max shows as full; for example, 150 shows as full on a bar whose
                        // max is 100.
                        fromProgressBar.setProgress(fromBean.getUser_support_count());
                        // The count is shown with the 人支持 suffix, so 12 becomes "12人支持".
                        fromCountTv.setText(fromBean.getUser_support_count() + "人支持");
                    }

                    ArtistDisputeBean.DisputeUserBean toBean = bean.getDispute_to_user();
                    // Each side is filled on its own. A missing user leaves its name, bar and
                    // count views untouched.
                    if (toBean != null) {
                        toNameTv.setText(toBean.getUser_nickname());
                        toProgressBar.setProgress(toBean.getUser_support_count());
                        toCountTv.setText(toBean.getUser_support_count() + "人支持");
                    }

                }
            }
        });
    }


}
