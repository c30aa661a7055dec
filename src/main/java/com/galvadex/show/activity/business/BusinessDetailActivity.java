/*
 * Shows one merchant's profile, its first current activity and its comment list, all fetched from
 * "merchant/detail" with the id passed in the "xx_key_id" extra. The success callback fills the
 * bound header views directly. The comments go into the data list that the adapter from initList
 * already holds. If the response has no merchant, every view stays as laid out and only the
 * refresh is ended.
 */
package com.galvadex.show.activity.business;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.core.widget.image.RoundImageView;
import com.lib.core.widget.toolbar.ToolbarUI;
import com.galvadex.show.R;
import com.galvadex.show.app.XActivity;
import com.galvadex.show.bean.AcivitiesBean;
import com.galvadex.show.bean.BusinessBean;
import com.galvadex.show.bean.DiscussBean;
import com.galvadex.show.net.Callback;
import com.galvadex.show.net.Request;
import com.galvadex.show.net.response.BusinessResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessDetailActivity extends XActivity {

    @BindView(R.id.headLl)
    LinearLayout headLl;

    @BindView(R.id.avatarIv)
    RoundImageView avatarIv;

    @BindView(R.id.sexIv)
    ImageView sexIv;

    @BindView(R.id.nameTv)
    TextView nameTv;

    @BindView(R.id.numberTv)
    TextView numberTv;

    @BindView(R.id.addressTv)
    TextView addressTv;

    @BindView(R.id.ratingBar)
    RatingBar ratingBar;

    @BindView(R.id.eventNameTv)
    TextView eventNameTv;

    @BindView(R.id.eventTimeTv)
    TextView eventTimeTv;

    @BindView(R.id.eventAddressTv)
    TextView eventAddressTv;

    /**
     * BusinessDiscussAdapter holds this list by reference, and each successful load replaces its
     * whole contents.
     */
    private List<DiscussBean> data = new ArrayList<>();

    @Override
    public int create() {
        return R.layout.business_detail_activity;
    }

    @Override
    public void initToolbar(ToolbarUI toolbar) {
        super.initToolbar(toolbar);
        toolbar.setTitle("商家详情");
    }

    @Override
    public void initView() {
        super.initView();
        // The header is made focusable in touch mode and then given focus, so focus starts on it
        // and not on another view in the layout.
        headLl.setFocusable(true);
        headLl.setFocusableInTouchMode(true);
        headLl.requestFocus();
    }

    @Override
    public void initList(AbsListView listView) {
        super.initList(listView);
        setAdapter(new BusinessDiscussAdapter(self(), data));
    }

    /**
     * The body is empty and there is no super call, so the base class's empty-view handling does
     * not run on this screen.
     */
    @Override
    public void setEmptyView(View emptyView) {

    }

    @Override
    public void loadData() {
        super.loadData();
        Request request = new Request(self());
        Map<String, String> params = new HashMap<>();
        // Reads the merchant id that BusinessActivity stored under this same key.
        params.put("merchant_id", getIntent().getStringExtra("xx_key_id"));
        request.request("merchant/detail", params);
        request.setDelegate(new Callback(self()) {
            @Override
            public void requestSuccess(Request req, String json) {
                super.requestSuccess(req, json);
                BusinessResponse response = new Gson().fromJson(json, new TypeToken<BusinessResponse>() {
                }.getType());
                BusinessBean bean = response.getMerchant();
                if (bean != null) {
                    avatarIv.setImageUrl(bean.getMerchant_avatar());
                    nameTv.setText(bean.getMerchant_nickname());
                    numberTv.setText("商家号：" + bean.getMerchant_num());
                    // Joins the region and the activity count: region "R" with 3 activities gives
                    // "R · 发布：3场".
                    addressTv.setText(bean.getMerchant_province_city_string() + " · "
                            + "发布：" + bean.getMerchant_activity_count() + "场");
                    ratingBar.setRating(bean.getMerchant_rate());
                    List<AcivitiesBean> acivitiesList = bean.getCurrent_activities();
                    // Only the first current activity is shown. If the list is empty, the event
                    // views keep their layout text.
                    if (!acivitiesList.isEmpty()) {
                        AcivitiesBean acivitiesBean = acivitiesList.get(0);
                        eventNameTv.setText(acivitiesBean.getMerchant_activity_title());
                        eventTimeTv.setText(acivitiesBean.getMerchant_activity_start_time());
                        eventAddressTv.setText(acivitiesBean.getAddress());
                    }

                    // The list is cleared before adding, so a reload replaces the comments instead
                    // of duplicating them.
                    data.clear();
                    data.addAll(bean.getMerchant_comments());
                }
                // This call sits outside the null check, so the refresh also ends when no merchant
                // comes back.
                finishRefresh();
            }

            @Override
            public void requestFail(Request req, String message, int statusCode) {
                super.requestFail(req, message, statusCode);
                finishRefresh();
            }
        });
    }
}
