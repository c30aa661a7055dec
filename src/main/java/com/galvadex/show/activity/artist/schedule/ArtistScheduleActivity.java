/*
 * Shows a month calendar and, beneath it, a list of the artist's schedule entries fetched from
 * "actor/calendar". The params map is the shared state. initData seeds it with a very wide time
 * range. The calendar's range listener overwrites it with the picked range in seconds and calls
 * loadData, which sends whatever params holds. Each successful response replaces the whole list.
 * The arrow buttons page the calendar, and the pager listener keeps the month label in step with
 * the visible page.
 */
package com.galvadex.show.activity.artist.schedule;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.core.interfaces.IClick;
import com.lib.core.util.TimeUtil;
import com.lib.core.widget.toolbar.ToolbarUI;
import com.othershe.calendarview.listener.OnMultiChooseListener;
import com.othershe.calendarview.listener.OnPagerChangeListener;
import com.othershe.calendarview.utils.CalendarUtil;
import com.othershe.calendarview.weiget.CalendarView;
import com.galvadex.show.R;
import com.galvadex.show.app.XActivity;
import com.galvadex.show.net.Callback;
import com.galvadex.show.net.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArtistScheduleActivity extends XActivity {

    @BindView(R.id.selectMonthTv)
    TextView selectMonthTv;
    @BindView(R.id.calendarView)
    CalendarView calendarView;

    /**
     * Read by index in initView as year (0), month (1) and day (2) to label and position the
     * calendar on today.
     */
    private int[] cDate = CalendarUtil.getCurrentDate();

    /**
     * Values are strings of seconds. Written by initData and the range listener, and read on every
     * loadData call.
     */
    private Map<String, String> params = new HashMap<>();
    private List<ArtistScheduleBean> data = new ArrayList<>();

    @Override
    public int create() {
        return R.layout.schedule_activity;
    }

    @Override
    public void initToolbar(ToolbarUI toolbarUI) {
        super.initToolbar(toolbarUI);
        toolbarUI.setTitle("我的档期");
    }

    @Override
    public void initData() {
        super.initData();
        // A load that runs before any range is picked asks for everything from 0 up to the upper
        // bound here.
        params.put("starttime", "0");
        params.put("endtime", "999999999999");
    }

    @Override
    public void initList(AbsListView listView) {
        super.initList(listView);
        setAdapter(new ArtistScheduleAdapter(this, data));
        setOnItemClickListener(new IClick<ArtistScheduleBean>() {
            @Override
            public void onClick(View view, ArtistScheduleBean bean, int position) {
                Intent intent = new Intent();
                intent.putExtra("xx_key_id", bean.getMerchant_activity_id());
            }
        });
    }

    @Override
    public void setEmptyView(View emptyView) {

    }

    @Override
    public void initView() {
        super.initView();
        // Tab characters spread the year and month apart in the label. The pager listener builds
        // the same format for later pages.
        selectMonthTv.setText(cDate[0] + "年\t\t\t\t" + cDate[1] + "月");

        // Dates are dot-joined ints with no zero padding, so a cDate of {2024, 3, 5} gives an init
        // date of "2024.3" and a single date of "2024.3.5".
        calendarView.setStartEndDate("2016.1", "2028.12")
                .setDisableStartEndDate("2016.10.10", "2028.10.10")
                .setInitDate(cDate[0] + "." + cDate[1])
                .setSingleDate(cDate[0] + "." + cDate[1] + "." + cDate[2]).init();
        calendarView.setOnPagerChangeListener(new OnPagerChangeListener() {
            @Override
            public void onPagerChanged(int[] date) {
                selectMonthTv.setText(date[0] + "年\t\t\t\t" + date[1] + "月");
            }
        });
        calendarView.setOnMultiChooseListener(new OnMultiChooseListener() {
            @Override
            public void onMultiChoose(View view, int[] startDate, int[] endDate) {
                // A selection without both ends returns here and leaves params and the list
                // unchanged.
                if (startDate == null || endDate == null) {
                    return;
                }
                // Dash-joined, also unpadded, e.g. "2024-3-5". The value TimeUtil returns is
                // divided by 1000 below.
                String start = startDate[0] + "-" + startDate[1] + "-" + startDate[2];
                long starttime = TimeUtil.toYYYYMMdd(start);
                String end = endDate[0] + "-" + endDate[1] + "-" + endDate[2];
                long endtime = TimeUtil.toYYYYMMdd(end);
                // Integer division drops the remainder, e.g. 1709596800123 / 1000 = 1709596800, so
                // whole seconds are sent.
                params.put("starttime", starttime / 1000 + "");
                params.put("endtime", endtime / 1000 + "");
                loadData();
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();
        Request request = new Request(self());
        request.request("actor/calendar", params);
        request.setDelegate(new Callback(self()) {
            @Override
            public void requestSuccess(Request request, String result) {
                super.requestSuccess(request, result);
                // getList returns an empty list when the JSON has no calendars array, so addAll
                // always gets a list.
                ArtistScheduleResponse response = new Gson().fromJson(result, new TypeToken<ArtistScheduleResponse>() {
                }.getType());
                // Clearing before adding makes each load replace the list outright. This screen
                // does no paging.
                data.clear();
                data.addAll(response.getList());
                // Called on both success and failure so the refresh state always ends.
                finishRefresh();
            }

            @Override
            public void requestFail(Request request, String result, int code) {
                super.requestFail(request, result, code);
                finishRefresh();
            }
        });
    }

    @OnClick(R.id.lastMonthIv)
    public void onLastMonthClick(View view) {
        // Apart from initView, the month label is changed only by the pager listener, not here.
        calendarView.lastMonth();
    }

    @OnClick(R.id.nextMonthIv)
    public void onNextMonthClick(View view) {
        calendarView.nextMonth();
    }


}
