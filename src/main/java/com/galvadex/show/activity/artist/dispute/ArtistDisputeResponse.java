/*
 * A single response type serves both dispute requests: the list screen reads disputes through
 * getList, and the detail screen reads dispute_detail through getBean.
 */
package com.galvadex.show.activity.artist.dispute;

import com.galvadex.show.net.response.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 纠纷列表与详情
 */
public class ArtistDisputeResponse extends Response<ArtistDisputeBean> {

    private List<ArtistDisputeBean> disputes;
    private ArtistDisputeBean dispute_detail;

    @Override
    public ArtistDisputeBean getBean() {
        return dispute_detail;
    }

    @Override
    public List<ArtistDisputeBean> getList() {
        // A missing list is replaced with an empty one and kept, so callers such as addAll never
        // receive null.
        if (disputes == null) disputes = new ArrayList<>();
        return disputes;
    }
}
