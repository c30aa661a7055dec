package com.galvadex.show.activity.area;

import android.content.Context;

import com.galvadex.show.adapter.SelectAdapter;
import com.galvadex.show.bean.AreaBean;

import java.util.List;

/**
 * One column of the province/city picker. A single row can be chosen; -1 means none.
 */
public class AreaSelectAdapter extends SelectAdapter<AreaBean> {

    public AreaSelectAdapter(Context context, List<AreaBean> data) {
        super(context, data);
    }

    @Override
    protected String getTitle(AreaBean item) {
        return item.getDistrict_name();
    }
}
