package com.galvadex.show.activity.home;

import android.content.Context;

import com.galvadex.show.activity.job.JobAdapter;
import com.galvadex.show.bean.AcivitiesBean;

import java.util.List;

/**
 * Latest recruiting activities on the home tab, shown as the job list shows them.
 */
public class HomeActivitiesAdapter extends JobAdapter {

    public HomeActivitiesAdapter(Context context, List<AcivitiesBean> data) {
        super(context, data);
    }
}
