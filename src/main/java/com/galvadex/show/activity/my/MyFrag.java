/*
 * Shows the signed-in user's profile page: a header with number, name, role, sign, rating, skill
 * labels and gender, a one-row grid of menu entries and a list of further entries, each opening
 * another screen. The user's role type decides both the header fields and the asset JSON files the
 * two menus are read from. init draws from the user cached in XAppData, and loadData fetches the
 * profile from the server, stores it back in XAppData and redraws. A UserUpdateEvent on the
 * EventBus triggers the same refetch. Menu clicks are routed by each item's title text, so the
 * titles in the asset files must match the switch cases exactly.
 */
package com.galvadex.show.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.core.util.StringUtil;
import com.lib.core.widget.FlowLayout;
import com.lib.core.widget.auto.AutoGridView;
import com.lib.core.widget.image.RoundImageView;
import com.lib.core.widget.toolbar.ToolbarUI;
import com.galvadex.show.R;
import com.galvadex.show.activity.apply.ApplyActivity;
import com.galvadex.show.activity.artist.dispute.ArtistDisputeActivity;
import com.galvadex.show.activity.artist.schedule.ArtistScheduleActivity;
import com.galvadex.show.activity.artist.trend.ArtistTrendActivity;
import com.galvadex.show.activity.be.BeIDAuthActivity;
import com.galvadex.show.activity.business.BusinessDetailActivity;
import com.galvadex.show.activity.business.dispute.BusinessDisputeActivity;
import com.galvadex.show.activity.businessevent.BusinessEventActivity;
import com.galvadex.show.activity.discuss.DiscussActivity;
import com.galvadex.show.activity.event.EventActivity;
import com.galvadex.show.activity.invite.InviteActivity;
import com.galvadex.show.activity.label.LabelAdapter;
import com.galvadex.show.activity.label.LabelManageActivity;
import com.galvadex.show.activity.networker.fans.NetworkerFansActivity;
import com.galvadex.show.activity.networker.trend.NetworkerTrendActivity;
import com.galvadex.show.activity.set.AboutActivity;
import com.galvadex.show.activity.set.CustomerServiceActivity;
import com.galvadex.show.activity.set.RedEnvelopeActivity;
import com.galvadex.show.activity.set.SetActivity;
import com.galvadex.show.app.XAppData;
import com.galvadex.show.app.XFragment;
import com.galvadex.show.bean.MenuBean;
import com.galvadex.show.bean.UserBean;
import com.galvadex.show.event.UserUpdateEvent;
import com.galvadex.show.net.Callback;
import com.galvadex.show.net.Request;
import com.galvadex.show.net.response.UserResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyFrag extends XFragment {

    @BindView(R.id.userNumberTv)
    TextView userNumberTv;
    @BindView(R.id.avatarIv)
    RoundImageView avatarIv;
    @BindView(R.id.sexIv)
    ImageView sexIv;
    @BindView(R.id.userNameTv)
    TextView userNameTv;
    @BindView(R.id.userTypeTv)
    TextView userTypeTv;
    @BindView(R.id.userSignTv)
    TextView userSignTv;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.gridView)
    AutoGridView gridView;
    @BindView(R.id.labelFl)
    FlowLayout labelFl;

    /**
     * Local copy of the user last read from XAppData or the server. Grid clicks read its id, so
     * they rely on updateView having set it.
     */
    private UserBean userBean;
    /**
     * Backing lists shared with the adapters. updateView clears and refills them in place, so the
     * adapters keep the same list objects and only need notifyDataSetChanged.
     */
    private List<MenuBean> gridData = new ArrayList<>();
    private List<MenuBean> listData = new ArrayList<>();
    private MyGridAdapter gridAdapter;
    private MyListAdapter listAdapter;

    @Override
    public int create() {
        return R.layout.my_frag;
    }

    @Override
    public void initToolbar(ToolbarUI toolbar) {
        super.initToolbar(toolbar);
        toolbar.setTitle("我的");
        toolbar.setNavigationVisible(false);
    }

    @Override
    public void initList(AbsListView listView) {
        super.initList(listView);
        // The adapters are created here, and updateView calls notifyDataSetChanged on both, so
        // updateView must not run before initList.
        gridAdapter = new MyGridAdapter(self(), gridData);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stays null for any title the switch does not know, and then nothing is started.
                Intent intent = null;
                String title = gridData.get(position).getTitle();
                switch (title) {
                    case "我的动态":
                        intent = new Intent();
                        intent.putExtra("xx_key_id", userBean.getUser_id());
                        // The role is read from XAppData rather than from userBean. Role type 1
                        // opens ArtistTrendActivity and every other role opens
                        // NetworkerTrendActivity.
                        if (XAppData.getUser().getUser_role_type() == 1) {
                            intent.setClass(self(), ArtistTrendActivity.class);
                        } else {
                            intent.setClass(self(), NetworkerTrendActivity.class);
                        }
                        break;
                    case "成为商家":
                        intent = new Intent();
                        // The three entries that open BeIDAuthActivity differ only in the
                        // xx_key_door value: 2 here, then 0 and 1 below.
                        intent.putExtra("xx_key_door", 2);
                        intent.setClass(self(), BeIDAuthActivity.class);
                        break;
                    case "成为网红":
                        intent = new Intent();
                        intent.putExtra("xx_key_door", 0);
                        intent.setClass(self(), BeIDAuthActivity.class);
                        break;
                    case "成为艺人":
                        intent = new Intent();
                        intent.putExtra("xx_key_door", 1);
                        intent.setClass(self(), BeIDAuthActivity.class);
                        break;
                    case "纠纷处理":
                        intent = new Intent();
                        intent.setClass(self(), BusinessDisputeActivity.class);
                        break;
                    case "我的纠纷":
                        intent = new Intent();
                        intent.setClass(self(), ArtistDisputeActivity.class);
                        break;
                    case "我的活动":
                        intent = new Intent();
                        intent.setClass(self(), EventActivity.class);
                        break;
                    case "商家资料":
                        intent = new Intent();
                        intent.putExtra("xx_key_id", userBean.getUser_id());
                        intent.setClass(self(), BusinessDetailActivity.class);
                        break;
                    case "评价":
                        intent = new Intent();
                        intent.setClass(self(), DiscussActivity.class);
                        break;
                    case "我的申请":
                        intent = new Intent();
                        intent.setClass(self(), ApplyActivity.class);
                        break;
                    case "我的粉丝":
                        intent = new Intent();
                        intent.setClass(self(), NetworkerFansActivity.class);
                        break;
                    case "活动":
                        intent = new Intent();
                        intent.setClass(self(), BusinessEventActivity.class);
                        break;
                }
                if (intent != null) {
                    // Every screen started from the grid also gets the clicked menu title under
                    // xx_key_title.
                    intent.putExtra("xx_key_title", title);
                    startActivity(intent);
                }
            }
        });

        listAdapter = new MyListAdapter(self(), listData);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MenuBean bean = listData.get(position);
                String title = bean.getTitle();
                // Unlike the grid, list entries go through goNext with no extras, and titles not
                // listed here are ignored.
                switch (title) {
                    case "邀请":
                        goNext(InviteActivity.class, null);
                        break;
                    case "关于我们":
                        goNext(AboutActivity.class, null);
                        break;
                    case "客服":
                        goNext(CustomerServiceActivity.class, null);
                        break;
                    case "标签管理":
                        goNext(LabelManageActivity.class, null);
                        break;
                    case "我的档期":
                        goNext(ArtistScheduleActivity.class, null);
                        break;
                    case "我的红包":
                        goNext(RedEnvelopeActivity.class, null);
                        break;
                }
            }
        });
    }

    @Override
    public void init() {
        super.init();
        // Draws only from the cached user; fresh data comes from loadData.
        updateView();
    }

    @Override
    public void updateView() {
        super.updateView();
        userBean = XAppData.getUser();
        // With no cached user, the header and both menus are left as they were.
        if (userBean == null) {
            return;
        }
        String gridName;
        String listName;
        // These two views are made visible first because the default branch hides them. Without
        // this step, a redraw after the role changes from tourist would leave them hidden.
        userNumberTv.setVisibility(View.VISIBLE);
        ratingBar.setVisibility(View.VISIBLE);
        // The role type picks the asset names and the header content: 1, 2 and 3 have their own
        // files and number fields, and any other value falls to the tourist files. For example,
        // role 2 reads my_grid_business.json and my_list_business.json and shows the merchant
        // number.
        switch (userBean.getUser_role_type()) {
            case 1:
                gridName = "my_grid_artist";
                listName = "my_list_artist";
                userNumberTv.setText("会员号：" + userBean.getUser_actor_num());
                userTypeTv.setText("艺人");
                userSignTv.setVisibility(View.GONE);
                ratingBar.setRating(userBean.getUser_rate());
                labelFl.setAdapter(new LabelAdapter(self(), userBean.getUser_skills()));
                labelFl.setVisibility(View.VISIBLE);
                break;
            case 2:
                gridName = "my_grid_business";
                listName = "my_list_business";
                userNumberTv.setText("商家号：" + userBean.getUser_merchant_num());
                userTypeTv.setText("商家");
                String introduce = userBean.getUser_introduce();
                if (TextUtils.isEmpty(introduce)) {
                    userSignTv.setVisibility(View.GONE);
                } else {
                    userSignTv.setText(introduce);
                    userSignTv.setVisibility(View.VISIBLE);
                }
                labelFl.setVisibility(View.GONE);
                ratingBar.setRating(userBean.getUser_rate());
                break;
            case 3:
                gridName = "my_grid_networker";
                listName = "my_list_networker";
                userNumberTv.setText("会员号：" + userBean.getUser_star_num());
                userTypeTv.setText("网红");
                userSignTv.setVisibility(View.GONE);
                labelFl.setVisibility(View.GONE);
                break;
            default:
                gridName = "my_grid_tourist";
                listName = "my_list_tourist";
                userTypeTv.setText("游客");
                sexIv.setVisibility(View.GONE);
                labelFl.setVisibility(View.GONE);
                userSignTv.setVisibility(View.GONE);
                ratingBar.setVisibility(View.GONE);
                userNumberTv.setVisibility(View.GONE);
                break;
        }
        // Both lists are rebuilt in full on every call, so a role change replaces the whole menu.
        gridData.clear();
        gridData.addAll(buildMenu(gridName));
        listData.clear();
        listData.addAll(buildMenu(listName));

        // One column per grid item keeps all entries on a single row. For example, five items give
        // five columns.
        gridView.setNumColumns(gridData.size());
        gridAdapter.notifyDataSetChanged();
        listAdapter.notifyDataSetChanged();
        avatarIv.setImageUrl(userBean.getUser_avatar(), R.mipmap.default_girl_ic);
        userNameTv.setText(userBean.getUser_nickname());
        // Gender 0 and 1 each pick an icon, and any other value hides it.
        switch (userBean.getUser_gender()) {
            case 0:
                sexIv.setVisibility(View.VISIBLE);
                sexIv.setImageResource(R.mipmap.networker_sex_girl_ic);
                break;
            case 1:
                sexIv.setVisibility(View.VISIBLE);
                sexIv.setImageResource(R.mipmap.networker_sex_boy_ic);
                break;
            default:
                sexIv.setVisibility(View.GONE);
                break;
        }
    }

    @OnClick(R.id.userInfoLl)
    void onUserInfoClick() {
        goNext(SetActivity.class, null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to the unregister in onDestroy, so the fragment
        // receives UserUpdateEvent for its whole life, not only while it is shown.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void userUpdateEvent(UserUpdateEvent event) {
        loadData();
    }

    @Override
    public void loadData() {
        super.loadData();
        Request request = new Request(self());
        request.request("user/profile");
        request.setDelegate(new Callback(self()) {
            @Override
            public void requestSuccess(Request req, String json) {
                super.requestSuccess(req, json);
                // The parsed profile becomes both the local copy and the stored app user before
                // the redraw. A null profile clears the stored user, and updateView then returns
                // early.
                UserResponse response = new Gson().fromJson(json, new TypeToken<UserResponse>() {
                }.getType());
                userBean = response.getProfile();
                XAppData.setUser(userBean);
                updateView();
            }
        });
    }

    /**
     * Reads the asset named by name plus .json, so my_list_tourist gives my_list_tourist.json, and
     * parses it as a JSON array of MenuBean.
     */
    private List<MenuBean> buildMenu(String name) {
        String json = StringUtil.getAssetsJson(self(), name + ".json");
        return new Gson().fromJson(json, new TypeToken<List<MenuBean>>() {
        }.getType());
    }
}
