/*
 * Shows a paged list of artists from "actor/list", optionally filtered by a skill, and opens an
 * artist trend screen for the tapped row. The starting skill id and the header title come from the
 * "skill_id" and "title" query parameters of the launching Intent's data Uri. init fetches
 * "skill/skills" and builds the filter popup from the skills whose parent id is "1". Choosing a
 * filter resets paging and reloads the list. When a skill is chosen, its title replaces the header
 * text.
 */
package com.galvadex.show.activity.artist;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.core.interfaces.IClick;
import com.galvadex.show.R;
import com.galvadex.show.activity.artist.trend.ArtistTrendActivity;
import com.galvadex.show.activity.label.LabelResponse;
import com.galvadex.show.app.XActivity;
import com.galvadex.show.bean.ArtistBean;
import com.galvadex.show.bean.LabelBean;
import com.galvadex.show.net.Callback;
import com.galvadex.show.net.Request;
import com.galvadex.show.net.response.ArtistResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArtistActivity extends XActivity {

    @BindView(R.id.backBtn)
    TextView backBtn;

    private ArtistPopup popup;
    /**
     * Skill filter used by the no-argument loadData; it is set only from the launch Uri and stays
     * null when there is no Uri.
     */
    private String skillId;

    /**
     * Backing list for ArtistAdapter; page 1 refills it in place and later pages append to it.
     */
    private List<ArtistBean> data = new ArrayList<>();

    @Override
    public int create() {
        return R.layout.artist_activity;
    }

    @Override
    public void initData() {
        super.initData();

        // With no data Uri, skillId stays null and the header keeps the text it already has.
        Uri uri = getIntent().getData();
        if (uri != null) {
            skillId = uri.getQueryParameter("skill_id");
            backBtn.setText(uri.getQueryParameter("title"));
        }
    }

    @Override
    public void initList(AbsListView listView) {
        super.initList(listView);
        setAdapter(new ArtistAdapter(self(), data));
        setOnItemClickListener(new IClick<ArtistBean>() {
            @Override
            public void onClick(View view, ArtistBean bean, int position) {
                Intent intent = new Intent();
                // Only the actor id is passed on, under "xx_key_id", not the whole bean.
                intent.putExtra("xx_key_id", bean.getActor_id());
                goNext(ArtistTrendActivity.class, intent);
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
    }

    @OnClick(R.id.backBtn)
    void onBackClick() {
        finish();
    }

    @OnClick(R.id.addressBtn)
    void onAddressClick() {

    }

    @OnClick(R.id.filterBtn)
    void onFilterClick(View v) {
        // popup is created only after the skills request succeeds, so taps before then do nothing.
        if (popup != null) {
            popup.show(v);
        }
    }

    @Override
    public void init() {
        super.init();
        getSkills();
    }

    @Override
    public void loadData() {
        super.loadData();
        // The default load sends no keyword and uses the skill id from the launch Uri.
        loadData("", skillId);
    }

    private void loadData(String keyword, String skill_id) {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(keyword)) {
        }
        // An empty or null skill id leaves the skill filter out of the request.
        if (!TextUtils.isEmpty(skill_id)) {
            params.put("skill_id", skill_id);
        }

        // The page number goes out as a string; page 2, for example, is sent as "2".
        params.put("page", getPageNo() + "");

        Request request = new Request(self());
        request.request("actor/list", params);
        request.setDelegate(new Callback(self()) {
            @Override
            public void requestSuccess(Request request, String data) {
                super.requestSuccess(request, data);
                ArtistResponse response = new Gson().fromJson(data, new TypeToken<ArtistResponse>() {
                }.getType());
                setDirectionMode(response.getTotal_count(), response.getPage_size());

                // Page 1 replaces the rows while later pages append, so the page number must be
                // reset before a new search or the old results would stay.
                if (getPageNo() == 1) {
                    ArtistActivity.this.data.clear();
                }
                ArtistActivity.this.data.addAll(response.getActors());

                finishRefresh();
            }

            @Override
            public void requestFail(Request request, String message, int statusCode) {
                super.requestFail(request, message, statusCode);
                finishRefresh();
            }
        });
    }

    private void getSkills() {
        Request request = new Request(self());
        request.request("skill/skills");
        request.setDelegate(new Callback(self()) {
            @Override
            public void requestSuccess(Request request, String data) {
                super.requestSuccess(request, data);

                LabelResponse response = new Gson().fromJson(data, new TypeToken<LabelResponse>() {
                }.getType());
                List<LabelBean> allLabels = response.getList();

                // Only skills under parent "1" are offered in the filter
                List<LabelBean> labels = new ArrayList<>();
                for (LabelBean label : allLabels) {
                    if (TextUtils.equals(label.getSkill_parent_id(), "1")) {
                        labels.add(label);
                    }
                }

                // A new popup replaces any earlier one each time the skills request succeeds.
                popup = new ArtistPopup(self(), labels);
                popup.setOnSearchListener(new ArtistPopup.onSearchListener() {
                    @Override
                    public void onClick(String keyword, LabelBean label) {
                        // Paging is reset first so the reload below starts at page 1 and clears
                        // the old rows.
                        resetPageNo();
                        // The popup's reset sends both values as null, which falls back to the
                        // default load using the launch skill id.
                        if (TextUtils.isEmpty(keyword) && label == null) {
                            loadData();
                        } else if (!TextUtils.isEmpty(keyword) && label != null) {
                            loadData(keyword, label.getSkill_id());
                        } else if (!TextUtils.isEmpty(keyword)) {
                            loadData(keyword, null);
                        } else if (label != null) {
                            loadData(null, label.getSkill_id());
                        }

                        // The header changes only when a skill is chosen; clearing the filter
                        // keeps the last title shown.
                        if (label != null) {
                            backBtn.setText(label.getSkill_title());
                        }
                    }
                });
            }
        });
    }
}
