/*
 * Parsed reply of "star/detail": posts arrive in the JSON field "status", which getList turns into
 * an empty list when absent, and the star's profile in "star", which may be null.
 */
package com.galvadex.show.activity.networker.trend;

import com.galvadex.show.bean.NetworkerBean;
import com.galvadex.show.net.response.Response;

import java.util.ArrayList;
import java.util.List;

public class NetworkerTrendResponse extends Response<NetworkerTrendBean> {
    
    private List<NetworkerTrendBean> status;
    private NetworkerBean star;
    
    @Override
    public List<NetworkerTrendBean> getList() {
        if(status == null) {
            status = new ArrayList<>();
        }
        return status;
    }

    public NetworkerBean getStar() {
        return star;
    }
}
