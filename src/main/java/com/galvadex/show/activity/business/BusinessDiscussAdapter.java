package com.galvadex.show.activity.business;

import android.content.Context;

import com.galvadex.show.activity.discuss.DiscussAdapter;
import com.galvadex.show.bean.DiscussBean;

import java.util.List;

/**
 * Comments on the merchant detail screen, shown as the received reviews are.
 */
public class BusinessDiscussAdapter extends DiscussAdapter {

    public BusinessDiscussAdapter(Context context, List<DiscussBean> data) {
        super(context, data);
    }
}
