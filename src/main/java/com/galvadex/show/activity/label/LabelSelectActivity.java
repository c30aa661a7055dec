/*
 * Two-level label picker. The left list holds top-level skills with parent id "1", and the right
 * list holds the children of the picked one. loadData fills provinceList. Tapping a left item
 * replaces cityList with that item's children and clears the right selection. The toolbar menu
 * requires a selection in both lists, then returns the chosen child under "xx_key_intent" with
 * RESULT_OK and finishes.
 */
package com.galvadex.show.activity.label;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.core.dialog.DialogManager;
import com.lib.core.interfaces.IClick;
import com.lib.core.widget.toolbar.ToolbarUI;
import com.galvadex.show.R;
import com.galvadex.show.app.XActivity;
import com.galvadex.show.bean.LabelBean;
import com.galvadex.show.net.Callback;
import com.galvadex.show.net.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签选择
 */
public class LabelSelectActivity extends XActivity {
    @BindView(R.id.provinceLv)
    ListView provinceLv;
    @BindView(R.id.cityLv)
    ListView cityLv;

    private LabelSelectAdapter provinceAdapter;
    private LabelSelectAdapter cityAdapter;

    private List<LabelBean> provinceList = new ArrayList<>();
    private List<LabelBean> cityList = new ArrayList<>();

    @Override
    public int create() {
        return R.layout.area_select_activity;
    }

    @Override
    public void initToolbar(ToolbarUI toolbar) {
        super.initToolbar(toolbar);
        toolbar.setTitle("选择地区");
        toolbar.addMenu("确定");
        toolbar.setOnMenuClickListener(new IClick<String>() {
            @Override
            public void onClick(View view, String data, int position) {
                // A position below zero means nothing is selected; -1 is also what a new left pick
                // resets the right list to.
                if (provinceAdapter.getCurrentPosition() < 0) {
                    DialogManager.buildTip(self())
                            .setMessage("请选择标签")
                            .show();
                } else if (cityAdapter.getCurrentPosition() < 0) {
                    DialogManager.buildTip(self())
                            .setMessage("请选择标签")
                            .show();
                } else {
                    Intent intent = new Intent();
                    // Only the child item is returned, not its parent.
                    intent.putExtra("xx_key_intent", cityAdapter.getCurrentItem());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void initList(AbsListView listView) {
        // The two bound list views are set up here; the listView argument is only passed to super.
        super.initList(listView);
        provinceAdapter = new LabelSelectAdapter(this, provinceList);
        provinceLv.setAdapter(provinceAdapter);
        provinceLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                provinceAdapter.setCurrentPosition(position);
                // Clearing and refilling keeps the same list object that cityAdapter holds.
                cityList.clear();
                cityList.addAll(provinceList.get(position).getSkill_childs());
                // Resetting stops a child position chosen under a previous parent from selecting a
                // different item in the new child list.
                cityAdapter.setCurrentPosition(-1);
            }
        });

        // cityAdapter is created after the left listener is registered. That listener only runs on
        // a tap, by which time cityAdapter exists.
        cityAdapter = new LabelSelectAdapter(this, cityList);
        cityLv.setAdapter(cityAdapter);
        cityLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cityAdapter.setCurrentPosition(position);
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();
        Request request = new Request(self());
        request.request("skill/skills");
        request.setDelegate(new Callback(self()) {
            @Override
            public void requestSuccess(Request request, String data) {
                super.requestSuccess(request, data);
                LabelResponse response = new Gson().fromJson(data, new TypeToken<LabelResponse>() {}.getType());
                List<LabelBean> list = response.getList();
                provinceList.clear();
                for (LabelBean bean : list) {
                    if (TextUtils.equals(bean.getSkill_parent_id(), "1")) {
                        provinceList.add(bean);
                    }
                }
                // Only the left adapter is notified, since the child list stays empty until a left
                // pick.
                provinceAdapter.notifyDataSetChanged();
            }
        });

    }
}
