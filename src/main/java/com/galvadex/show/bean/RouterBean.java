package com.galvadex.show.bean;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Route read from a scheme URI such as {@code show://skill?skill_id=3&title=主持人} or
 * {@code show://openweb?title=About&url=http%3A%2F%2Fexample.com}: the host is the action, and the
 * query gives id, title and url. The id is the "id" parameter, or else "<action>_id" (so
 * "skill_id" for a skill route). Nothing here comes from the server's JSON.
 */
public class RouterBean {
    private transient String action;
    private transient String id;
    private transient String title;
    private transient String url;

    /**
     * Replaces all four values. An empty or non-hierarchical scheme leaves them null.
     */
    public void build(String scheme) {
        action = null;
        id = null;
        title = null;
        url = null;
        if (TextUtils.isEmpty(scheme)) {
            return;
        }
        Uri uri = Uri.parse(scheme);
        if (!uri.isHierarchical()) {
            return;
        }
        action = uri.getHost();
        id = uri.getQueryParameter("id");
        if (id == null && action != null) {
            id = uri.getQueryParameter(action + "_id");
        }
        title = uri.getQueryParameter("title");
        url = uri.getQueryParameter("url");
    }

    /**
     * Never null, so callers can switch on it.
     */
    public String getAction() {
        return action == null ? "" : action;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
