/*
 * Builds the home screen from a single "index/index" request: a banner carousel, a category grid,
 * a featured person card and an activities list. initView wires banner taps and the search box.
 * initList attaches adapters to categoryList and acivitiesList. The loadData callback refills
 * those lists in place, stores the banners and star, then calls updateView, which pushes
 * everything into the widgets and ends the refresh. updateView loops over bannerList, so it relies
 * on loadData having set that list first. The buttons bound with ButterKnife each open another
 * screen.
 */
package com.galvadex.show.activity.home;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.core.dialog.DialogManager;
import com.lib.core.interfaces.IClick;
import com.lib.core.widget.auto.AutoListView;
import com.lib.core.widget.banner.Banner;
import com.lib.core.widget.image.NetworkImageView;
import com.lib.core.widget.image.RoundImageView;
import com.galvadex.show.R;
import com.galvadex.show.activity.area.AreaActivity;
import com.galvadex.show.activity.business.BusinessDetailActivity;
import com.galvadex.show.activity.invite.InviteActivity;
import com.galvadex.show.activity.job.JobActivity;
import com.galvadex.show.activity.job.JobSearchActivity;
import com.galvadex.show.activity.release.ReleaseActivity;
import com.galvadex.show.app.XFragment;
import com.galvadex.show.bean.AcivitiesBean;
import com.galvadex.show.bean.BannerBean;
import com.galvadex.show.bean.CategoryBean;
import com.galvadex.show.bean.HomeNetworkerBean;
import com.galvadex.show.global.GlobalData;
import com.galvadex.show.net.Callback;
import com.galvadex.show.net.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页
 */
public class HomeFrag extends XFragment {
    @BindView(R.id.searchEt)
    EditText searchEt;
    @BindView(R.id.messageBtn)
    ImageButton messageBtn;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.networkerAvatarIv)
    RoundImageView networkerAvatarIv;
    @BindView(R.id.networkerNameTv)
    TextView networkerNameTv;
    @BindView(R.id.networkerAgeTv)
    TextView networkerAgeTv;
    @BindView(R.id.networkerFansTv)
    TextView networkerFansTv;
    @BindView(R.id.networkerNewsIv)
    NetworkImageView networkerNewsIv;
    @BindView(R.id.networkerNewsTitleTv)
    TextView networkerNewsTitleTv;
    @BindView(R.id.networkerNewsTimeTv)
    TextView networkerNewsTimeTv;
    @BindView(R.id.activitiesLv)
    AutoListView activitiesLv;

    /**
     * This list is shared with HomeGridAdapter and is refilled in place on every load.
     */
    private List<CategoryBean> categoryList = new ArrayList<>();
    /**
     * Stays null until the first successful load and is replaced by reference each time. Its order
     * matches the image URLs given to the banner, so a tapped position indexes it directly.
     */
    private List<BannerBean> bannerList;
    /**
     * May be null when the response has no star. updateView then leaves the card untouched.
     */
    private HomeNetworkerBean networkerBean;
    private List<AcivitiesBean> acivitiesList = new ArrayList<>();
    /**
     * Kept as a field so updateView can call notifyDataSetChanged after acivitiesList is refilled.
     */
    HomeActivitiesAdapter activitiesAdapter;
    @Override
    public int create() {
        return R.layout.home_frag;
    }

    @Override
    public void initView() {
        super.initView();
        banner.setScaleType(ImageView.ScaleType.CENTER_CROP);
        banner.setOnItemListener(new IClick<String>() {
            @Override
            public void onClick(View v, String data, int position) {
                // The position maps to bannerList because updateView builds the URL list in the
                // same order.
                BannerBean bannerBean = bannerList.get(position);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(bannerBean.getBanner_scheme()));
                startActivity(intent);
                // After the banner's scheme is opened, the tap is reported to "ad/click" with the
                // banner id.
                clickBanner(bannerBean.getBanner_id());
            }
        });
        searchEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of ENTER is handled. Handling just one of the two events keeps a
                // single press from searching twice.
                if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP){
                    // The check uses the raw length, so "  " (length 2) passes and sends an empty
                    // trimmed string. An empty field shows a tip and returns false, which leaves
                    // the event unconsumed.
                    if(searchEt.length() > 0) {
                        Intent intent = new Intent();
                        intent.putExtra("xx_key_value",searchEt.getText().toString().trim());
                        goNext(JobSearchActivity.class, intent);
                        return true;
                    }else {
                        DialogManager.buildTip(self()).setMessage("请输入搜索关键字").show();
                        return false;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void initList(AbsListView lv) {
        super.initList(lv);
        // The category grid goes through the base class's list, while the activities list below
        // gets its own adapter.
        setAdapter(new HomeGridAdapter(self(), categoryList));
        setOnItemClickListener(new IClick<CategoryBean>() {
            @Override
            public void onClick(View v, CategoryBean bean, int position) {
                // Each category's scheme string is parsed as a URI and opened with ACTION_VIEW.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(bean.getCategory_scheme()));
                startActivity(intent);
            }
        });

        activitiesAdapter = new HomeActivitiesAdapter(self(), acivitiesList);
        activitiesLv.setAdapter(activitiesAdapter);
        activitiesLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The business detail screen gets the activity's merchant id under the same
                // "xx_key_id" extra used elsewhere.
                intent.putExtra("xx_key_id", acivitiesList.get(position).getMerchant_id());
                goNext(BusinessDetailActivity.class, intent);
            }
        });


    }

    /**
     * 商家发布
     */
    @OnClick(R.id.businessReleaseBtn)
    void onBusinessReleaseClick() {
        goNext(ReleaseActivity.class, null);
    }

    /**
     * 消息
     */
    @OnClick(R.id.messageBtn)
    void onMessageClick(){
        // The conversation screen's intent comes from the object that GlobalData.initYWIMKit()
        // returns.
        Intent intent = GlobalData.initYWIMKit().getConversationActivityIntent();
        startActivity(intent);
    }

    /**
     * 网工直播间
     */
    @OnClick(R.id.artistLiveBtn)
    void onArtistLiveClick() {
        goNext(JobActivity.class, null);
    }

    /**
     * 邀请好友
     */
    @OnClick(R.id.inviteFriendBtn)
    void onInviteFriendClick() {
        goNext(InviteActivity.class, null);
    }

    /**
     * 区域代理
     */
    @OnClick(R.id.regionalAgentBtn)
    void onRegionalAgentClick() {
        goNext(AreaActivity.class, null);
    }

    @Override
    public void loadData(){
        // The request carries no page parameter. All home sections arrive in one response.
        Request request = new Request(self());
        request.request("index/index");
        request.setDelegate(new Callback(self()){
            @Override
            public void requestSuccess(Request request, String result) {
                super.requestSuccess(request, result);
                // Lists held by adapters are cleared and refilled in place. Banners and the star
                // are swapped by reference, since only updateView reads them.
                HomeResponse response = new Gson().fromJson(result, new TypeToken<HomeResponse>() {}.getType());
                categoryList.clear();
                categoryList.addAll(response.getCategories());
                bannerList = response.getBanners();
                networkerBean = response.getStar();
                acivitiesList.clear();
                acivitiesList.addAll(response.getAcivities());
                // updateView itself calls finishRefresh, so the success path does not call it
                // here.
                updateView();
            }

            @Override
            public void requestFail(Request request, String message, int statusCode) {
                super.requestFail(request, message, statusCode);
                finishRefresh();
            }
        });
    }

    @Override
    public void updateView() {
        super.updateView();
        List<String> bannerUrlList = new ArrayList<>();
        // Only the image URLs go to the banner widget, in bannerList order.
        for (BannerBean bean : bannerList) {
            bannerUrlList.add(bean.getBanner_image());
        }
        banner.show(bannerUrlList);
        if (networkerBean != null) {
            networkerAvatarIv.setImageUrl(networkerBean.getStar_avatar());
            networkerNameTv.setText(networkerBean.getStar_nickname());
            // With an age of 20 this shows "年龄：20岁".
            networkerAgeTv.setText("年龄：" + networkerBean.getStar_age() + "岁");
            networkerFansTv.setText("关注: " + networkerBean.getStar_fans_count());
            HomeNetworkerBean.StarStatusNewestBean statusBean = networkerBean.getStar_status_newest();
            // The newest status is optional. Without it, the news views keep whatever they showed
            // before.
            if (statusBean != null) {
                networkerNewsIv.setImageUrl(statusBean.getStatus_imgs());
                networkerNewsTitleTv.setText(statusBean.getStatus_text());
                networkerNewsTimeTv.setText(statusBean.getStatus_time());
            }
        }

        activitiesAdapter.notifyDataSetChanged();
        finishRefresh();
    }

    /**
     * Sends the banner click without setting a delegate, so the response is not read.
     */
    private void clickBanner(String bannerId) {
        Map<String, String> params = new HashMap<>();
        params.put("ad_id", bannerId);
        Request request = new Request(self());
        request.request("ad/click", params);
    }

}
