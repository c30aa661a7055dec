package com.galvadex.show.activity.label;

import android.content.Context;

import com.galvadex.show.adapter.SelectAdapter;
import com.galvadex.show.bean.LabelBean;

import java.util.List;

/**
 * One column of the two-level label picker (top-level labels, then their children). A single row
 * can be chosen; -1 means none.
 */
public class LabelSelectAdapter extends SelectAdapter<LabelBean> {

    public LabelSelectAdapter(Context context, List<LabelBean> data) {
        super(context, data);
    }

    @Override
    protected String getTitle(LabelBean item) {
        return item.getSkill_title();
    }
}
