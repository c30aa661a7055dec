/*
 * Lets the user pick red packets to offset a fee, then returns the picks to the caller as an
 * activity result. The fee comes in as a double extra, and the packet list is loaded from the
 * "redpacket/list" request into data. Each row click toggles a packet under a cap and recomputes
 * the total shown on the submit button. Submit collects the selected packets and the total into
 * the result intent with RESULT_OK and finishes.
 */
package com.galvadex.show.activity.notice;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.core.interfaces.IClick;
import com.lib.core.util.DeviceUtil;
import com.lib.core.util.StringUtil;
import com.galvadex.show.R;
import com.galvadex.show.app.XActivity;
import com.galvadex.show.bean.RedPacketBean;
import com.galvadex.show.net.Callback;
import com.galvadex.show.net.Request;
import com.galvadex.show.net.response.ListResponse;
import com.galvadex.show.view.AccentButton;

import java.util.ArrayList;
import java.util.List;

public class NoticeRedPacketActivity extends XActivity {
    @BindView(R.id.submitBtn)
    AccentButton submitBtn;

    /**
     * Shared by the adapter and the click handler; selection state lives on each bean rather than
     * in the adapter.
     */
    private List<RedPacketBean> data=new ArrayList<>();
    /**
     * Defaults to 0.0 when the extra is missing, in which case no packet can be selected.
     */
    private double fee;
    /**
     * Sum of the selected packets' fees, recomputed after every click and returned on submit.
     */
    private double money;
    @Override
    public int create() {
        return R.layout.notice_red_packet_activity;
    }

    @Override
    public void initData() {
        super.initData();
        fee=getIntent().getDoubleExtra("xx_key_value",0.0);
    }

    @Override
    public void initView() {
        super.initView();
        Window window = getWindow();
        // 获取window的LayoutParams
        WindowManager.LayoutParams wl = window.getAttributes();
        // Anchored to the bottom and stretched to the screen width, so the screen appears as a
        // bottom panel.
        window.setGravity(Gravity.BOTTOM);
        //设置窗口宽度为充满全屏
        wl.width = DeviceUtil.getWidthPixels(this);
        window.setAttributes(wl);
        setTitle(null);
    }

    @Override
    public void initList(AbsListView listView) {
        super.initList(listView);
        setAdapter(new NoticeRedPacketAdapter(this,data));
        setOnItemClickListener(new IClick<RedPacketBean>() {
            @Override
            public void onClick(View v, RedPacketBean bean, int position) {
                if(bean.isSelect()) {
                    bean.setSelect(false);
                    notifyDataSetChanged();
                }else {
                    double temp=0.0;
                    for(RedPacketBean b:data){
                        if(b.isSelect()){
                            temp+=b.getFee();
                        }
                    }
                    // A new pick is allowed only while the already selected total is below the
                    // fee, so the last pick can overshoot. For example, with a fee of 10 and 6
                    // already selected, a packet worth 5 is still accepted and money becomes 11,
                    // after which nothing more can be added. Deselecting is always allowed.
                    if(temp<fee) {
                        bean.setSelect(true);
                        notifyDataSetChanged();
                    }
                }
                money=0.0;
                for(RedPacketBean b:data){
                    if(b.isSelect()){
                       money+=b.getFee();
                    }
                }
                // The label shows the total only when something is selected; otherwise it falls
                // back to the plain confirm text.
                if(money>0) {
                    submitBtn.setText("确认（¥" + StringUtil.parseMoney(money) + "）");
                }else{
                    submitBtn.setText("确认");
                }
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();
        Request request=new Request(self());
        request.request("redpacket/list");
        request.setDelegate(new Callback(self()){
            @Override
            public void requestSuccess(Request request, String result) {
                super.requestSuccess(request, result);
                ListResponse response=new Gson().fromJson(result,new TypeToken<ListResponse>(){}.getType());
                // Results are appended to the same list the adapter was given.
                data.addAll(response.getRedpackets());
                finishRefresh();
            }

            @Override
            public void requestFail(Request request, String result, int code) {
                super.requestFail(request, result, code);
                finishRefresh();
            }
        });

    }

    @OnClick(R.id.submitBtn)
    void onSubmitClick(){
        ArrayList<RedPacketBean> list=new ArrayList<>();
        for(RedPacketBean bean:data){
            if(bean.isSelect()){
                list.add(bean);
            }
        }
        Intent intent=new Intent();
        intent.putExtra("xx_key_intent",list);
        intent.putExtra("xx_key_value",money);
        setResult(RESULT_OK,intent);
        finish();
    }
}
