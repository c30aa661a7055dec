/*
 * Gson target for the comment list reply. getList reads the comments field and returns an empty
 * list instead of null when the reply lacks it.
 */
package com.galvadex.show.activity.discuss;

import com.galvadex.show.bean.DiscussBean;
import com.galvadex.show.net.response.Response;

import java.util.ArrayList;
import java.util.List;

public class DiscussResponse extends Response<DiscussBean> {

    private List<DiscussBean> comments;

    @Override
    public List<DiscussBean> getList() {
        if (comments == null)
            comments = new ArrayList<>();
        return comments;
    }
}
