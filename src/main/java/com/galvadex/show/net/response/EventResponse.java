/*
 * Wraps a single activity bean, which getActivity returns as is, possibly null.
 */
package com.galvadex.show.net.response;

import com.galvadex.show.bean.EventBean;

public class EventResponse extends Response {

    private EventBean activity;

    public EventBean getActivity() {
        return activity;
    }
}
