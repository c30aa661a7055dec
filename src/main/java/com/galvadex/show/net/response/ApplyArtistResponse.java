/*
 * Holds apply_actors and exposes it through the overridden getList, which swaps a null list for a
 * stored empty one and so never returns null.
 */
package com.galvadex.show.net.response;

import com.galvadex.show.bean.ApplyArtistBean;

import java.util.ArrayList;
import java.util.List;

public class ApplyArtistResponse extends Response<ApplyArtistBean> {


    private List<ApplyArtistBean> apply_actors;

    @Override
    public List<ApplyArtistBean> getList() {

        if( apply_actors == null){
            apply_actors = new ArrayList<>();
        }
        return apply_actors;
    }
}
