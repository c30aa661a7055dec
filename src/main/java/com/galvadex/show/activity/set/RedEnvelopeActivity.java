/*
 * Shows the user's red packet count and remaining cash-out chances from "redpacket/info" when data
 * loads, and sends a cash-out of the entered count to "redpacket/cashout". The view fields are
 * filled by the matching binding class before any of this runs. The loaded cash-out chance count
 * also becomes the input's maximum, so the limit on the submit path comes from the last successful
 * load. A successful cash-out shows a toast and closes the screen.
 */
package com.galvadex.show.activity.set;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.core.util.ToastUtil;
import com.lib.core.widget.MoneyEditText;
import com.lib.core.widget.toolbar.ToolbarUI;
import com.galvadex.show.R;
import com.galvadex.show.app.XActivity;
import com.galvadex.show.bean.RedPacketBean;
import com.galvadex.show.net.Callback;
import com.galvadex.show.net.Request;

import java.util.HashMap;
import java.util.Map;

public class RedEnvelopeActivity extends XActivity {


    @BindView(R.id.countTv)
    TextView countTv;
    @BindView(R.id.canCountTv)
    TextView canCountTv;
    @BindView(R.id.countEt)
    MoneyEditText countEt;

    @Override
    public int create() {
        return R.layout.red_envelope_activity;
    }

    @Override
    public void initToolbar(ToolbarUI toolbar) {
        super.initToolbar(toolbar);
        toolbar.setTitle("我的红包");
    }

    @Override
    public void loadData() {
        super.loadData();

        Request request = new Request(self());
        request.request("redpacket/info");
        request.setDelegate(new Callback(self()) {
            @Override
            public void requestSuccess(Request request, String body) {
                super.requestSuccess(request, body);
                Gson gson = new Gson();
                RedPacketBean response = gson.fromJson(body, new TypeToken<RedPacketBean>() {
                }.getType());
                // The empty-string concatenation makes the argument a String, so the CharSequence
                // overload of setText is used.
                countTv.setText("" + response.getRedpacket_count());
                canCountTv.setText("可提现次数：" + response.getCashout_chance() + "次");
                countEt.setMaxMoney(response.getCashout_chance());

            }
        });
    }

    @OnClick(R.id.submitBtn)
    void onSubmitClick() {
        // A zero or negative amount returns silently, with no message and no request.
        if (countEt.getMoney() <= 0) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("count", countEt.getMoney() + "");
        Request request = new Request(self());
        request.request("redpacket/cashout", params);
        request.setDelegate(new Callback(self()) {
            @Override
            public void requestSuccess(Request request, String body) {
                super.requestSuccess(request, body);
                ToastUtil.show("提现成功");
                finish();
            }
        });

    }
}
