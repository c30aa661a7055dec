/*
 * Response whose rows come from the JSON field "fans_List"; getList swaps a missing field for an
 * empty list, so callers can addAll without a null check.
 */
package com.galvadex.show.activity.networker.fans;

import com.galvadex.show.net.response.Response;

import java.util.ArrayList;
import java.util.List;

public class NetworkerFansResponse extends Response<NetworkerFansBean> {

    private List<NetworkerFansBean> fans_List;
    
    @Override
    public List<NetworkerFansBean> getList() {
        if(fans_List == null) {
            fans_List = new ArrayList<>();
        }
        return fans_List;
    }
}
