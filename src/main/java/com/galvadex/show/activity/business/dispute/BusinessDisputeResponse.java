/*
 * Holds a list of disputes and one dispute detail behind the generic Response accessors. getBean
 * returns the detail as it is, which may be null. getList never returns null: when no list is set
 * it creates an empty one, stores it and returns it.
 */
package com.galvadex.show.activity.business.dispute;

import com.galvadex.show.net.response.Response;

import java.util.ArrayList;
import java.util.List;

public class BusinessDisputeResponse extends Response<BusinessDisputeBean> {

    private List<BusinessDisputeBean> disputes;

    private BusinessDisputeBean dispute_detail;

    @Override
    public BusinessDisputeBean getBean() {
        return dispute_detail;
    }

    @Override
    public List<BusinessDisputeBean> getList() {
        // The empty list is stored, so later calls return the same instance and callers can add to
        // it.
        if (disputes == null) {
            disputes = new ArrayList<>();
        }
        return disputes;
    }
}
