/*
 * Two-level picker with a province list and a city list, both fed from "district/list". Picking a
 * province refills the city list from that province's child districts, stamps each city with the
 * province name, and clears any city selection. The confirm menu returns the chosen city with
 * RESULT_OK only when both a province and a city are selected. Otherwise it shows a tip dialog and
 * stays open. Each adapter tracks its own selection by current position, and a negative value
 * means nothing is picked.
 */
package com.galvadex.show.activity.area;

import android.content.Intent;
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
import com.galvadex.show.bean.AreaBean;
import com.galvadex.show.net.Callback;
import com.galvadex.show.net.Request;
import com.galvadex.show.net.response.AreaResponse;

import java.util.ArrayList;
import java.util.List;

public class AreaSelectActivity extends XActivity {

    @BindView(R.id.provinceLv)
    ListView provinceLv;
    @BindView(R.id.cityLv)
    ListView cityLv;
    /**
     * Each adapter holds the selection for its list, with -1 used here to mean none.
     */
    private AreaSelectAdapter provinceAdapter, cityAdapter;
    private List<AreaBean> provinceList = new ArrayList<>();
    private List<AreaBean> cityList = new ArrayList<>();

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
                // The province is checked first, so when neither is chosen the tip asks for a
                // province.
                if (provinceAdapter.getCurrentPosition() < 0) {
                    DialogManager.buildTip(self()).setMessage("请选择省份").show();
                } else if (cityAdapter.getCurrentPosition() < 0) {
                    DialogManager.buildTip(self()).setMessage("请选择城市").show();
                } else {
                    Intent intent = new Intent();
                    // Only the city bean is returned; its province name travels in
                    // district_parent_name, which was set when the province was tapped.
                    intent.putExtra("xx_key_intent", cityAdapter.getCurrentItem());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void initList(AbsListView listView) {
        super.initList(listView);
        provinceAdapter = new AreaSelectAdapter(this, provinceList);
        provinceLv.setAdapter(provinceAdapter);
        provinceLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                provinceAdapter.setCurrentPosition(position);

                // cityList is the instance cityAdapter was built over, so it is refilled in place
                // rather than replaced.
                cityList.clear();
                cityList.addAll(provinceList.get(position).getDistrict_childs());
                for (AreaBean bean : cityList) {
                    // Copies the province name onto every child, so the lone city bean sent back
                    // still names its province. For example, tapping a province with three
                    // children sets the same parent name on all three.
                    bean.setDistrict_parent_name(provinceAdapter.getCurrentItem().getDistrict_name());
                }
                // The old city position would point into the previous province's cities, so the
                // selection is cleared.
                cityAdapter.setCurrentPosition(-1);
            }
        });

        // The province listener above refers to cityAdapter, but it runs only on a tap, after this
        // assignment.
        cityAdapter = new AreaSelectAdapter(this, cityList);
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
        request.request("district/list");
        request.setDelegate(new Callback(self()) {
            @Override
            public void requestSuccess(Request request, String data) {
                super.requestSuccess(request, data);
                AreaResponse response = new Gson().fromJson(data, new TypeToken<AreaResponse>() {
                }.getType());

                // Only provinces are loaded here; city rows appear once a province is tapped.
                provinceList.clear();
                provinceList.addAll(response.getDistricts());

                provinceAdapter.notifyDataSetChanged();
            }
        });
    }
}
