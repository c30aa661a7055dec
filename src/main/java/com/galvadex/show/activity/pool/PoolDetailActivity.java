/*
 * Shows one pool entry, fetched by the id in the launching intent, and lets the user back one of
 * its two parties before submitting that choice. loadData posts a detail request; on success it
 * parses the JSON into a PoolResponse and fills the header views, the description and the two vote
 * labels. The two vote labels share one click handler, which records the pick in supportType and
 * swaps their check icons. The submit button sends the pool id with that pick and closes the
 * screen once the server accepts it.
 */
package com.galvadex.show.activity.pool;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.core.util.ToastUtil;
import com.lib.core.widget.image.RoundImageView;
import com.lib.core.widget.toolbar.ToolbarUI;
import com.galvadex.show.R;
import com.galvadex.show.app.XActivity;
import com.galvadex.show.bean.PoolBean;
import com.galvadex.show.net.Callback;
import com.galvadex.show.net.Request;
import com.galvadex.show.net.response.PoolResponse;

import java.util.HashMap;
import java.util.Map;

public class PoolDetailActivity extends XActivity {

    @BindView(R.id.avatarAIv)
    RoundImageView avatarAIv;
    @BindView(R.id.avatarBIv)
    RoundImageView avatarBIv;
    @BindView(R.id.nameATv)
    TextView nameATv;
    @BindView(R.id.nameBTv)
    TextView nameBTv;
    @BindView(R.id.themeTv)
    TextView themeTv;
    @BindView(R.id.addressTv)
    TextView addressTv;
    @BindView(R.id.timeTv)
    TextView timeTv;
    @BindView(R.id.moneyTv)
    TextView moneyTv;
    @BindView(R.id.contentTv)
    TextView contentTv;
    @BindView(R.id.voteATv)
    TextView voteATv;
    @BindView(R.id.voteBTv)
    TextView voteBTv;

    /**
     * Submitting without tapping either vote label still sends the default value 1.
     */
    private int supportType=1;//1支持A 2支持B

    @Override
    public int create() {
        return R.layout.pool_detail_activity;
    }


    @Override
    public void initToolbar(ToolbarUI toolbarUI) {
        super.initToolbar(toolbarUI);
        toolbarUI.setTitle("纠纷详情");
        toolbarUI.setDividerHeight(0);
    }

    @Override
    public void initView() {
        super.initView();
        // Uses the same border width and the same two colors as the list rows, so both screens
        // frame party A and party B alike.
        avatarAIv.setStrokeWidth(10);
        avatarBIv.setStrokeWidth(10);
        avatarAIv.setStrokeColor(Color.parseColor("#FFEEE7"));
        avatarBIv.setStrokeColor(Color.parseColor("#D4FCFF"));
    }

    @Override
    public void loadData() {
        super.loadData();
        //填充数据
        Map<String, String> params = new HashMap<>();
        // The id comes from the extra that PoolFrag sets when a row is tapped. The same extra is
        // read again on submit.
        params.put("pool_id", getIntent().getStringExtra("xx_key_id"));
        Request request = new Request(self());
        request.request("penguinpool/detail", params);
        request.setDelegate(new Callback(self()) {
            @Override
            public void requestSuccess(Request req, String data) {
                super.requestSuccess(req, data);
                Gson gson = new Gson();
                // The whole response is parsed with Gson, but only its pool field is used. A null
                // pool leaves every view as it already was.
                PoolResponse response = gson.fromJson(data, new TypeToken<PoolResponse>() {
                }.getType());
                PoolBean pb = response.getPool();
                if (pb != null) {
                    PoolBean.PoolUserBean fromUser = pb.getPool_from_user();
                    // Unlike the list rows, a missing party leaves its avatar, name and vote label
                    // untouched rather than blanked.
                    if (fromUser != null) {
                        avatarAIv.setImageUrl(fromUser.getUser_avatar());
                        nameATv.setText(fromUser.getUser_nickname());
                        // The vote labels reuse the party nicknames, so each choice reads as the
                        // name of the side being backed.
                        voteATv.setText(fromUser.getUser_nickname());
                    }
                    PoolBean.PoolUserBean toUser = pb.getPool_to_user();
                    if (toUser != null) {
                        avatarBIv.setImageUrl(toUser.getUser_avatar());
                        nameBTv.setText(toUser.getUser_nickname());
                        voteBTv.setText(toUser.getUser_nickname());
                    }
                    themeTv.setText(pb.getPool_title());
                    timeTv.setText(pb.getPool_update_time());
                    moneyTv.setText("纠纷金额：" + pb.getPool_fee() + "元");

                    addressTv.setText(pb.getAddress());
                    contentTv.setText(pb.getPool_description());
                }
            }
        });

    }

    @OnClick({R.id.voteATv, R.id.voteBTv})
    void onSubmitClick(View view) {
        // Which label was tapped is read from its view tag, not its id. The tag must read as 0 for
        // the A label or 1 for the B label. Any other number leaves supportType and both icons
        // unchanged, and a non-numeric tag makes parseInt throw.
        int index = Integer.parseInt(String.valueOf(view.getTag()));
        switch (index) {
            case 0:
                supportType=1;
                // Only the chosen label shows the selected icon at its right edge, and the other
                // is reset to the normal one. After any valid tap, exactly one label appears
                // chosen.
                voteATv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.pay_method_select_ic, 0);
                voteBTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.pay_method_normal_ic, 0);
                break;
            case 1:
                supportType=2;
                voteATv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.pay_method_normal_ic, 0);
                voteBTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.pay_method_select_ic, 0);
                break;
        }
    }

    @OnClick(R.id.submitBtn)
    void onSubmitClick() {
        Map<String, String> params = new HashMap<>();
        params.put("pool_id", getIntent().getStringExtra("xx_key_id"));
        // The pick is sent as its number in string form, for example "2" after tapping the B
        // label.
        params.put("support_type", String.valueOf(supportType));
        Request request = new Request(self());
        request.request("penguinpool/support", params);
        request.setDelegate(new Callback(self()) {
            @Override
            public void requestSuccess(Request req, String data) {
                super.requestSuccess(req, data);
                ToastUtil.show("投票成功");
                // The screen closes only on success. Since only requestSuccess is overridden here,
                // a failed request leaves the screen open with the current pick.
                PoolDetailActivity.this.finish();
            }
        });
    }
}
