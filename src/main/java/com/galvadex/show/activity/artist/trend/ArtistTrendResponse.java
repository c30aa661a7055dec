/*
 * Response for an artist's trend page: the list of posts under status, plus the artist under
 * actor.
 */
package com.galvadex.show.activity.artist.trend;

import com.galvadex.show.bean.ArtistBean;
import com.galvadex.show.net.response.Response;

import java.util.ArrayList;
import java.util.List;

public class ArtistTrendResponse extends Response<ArtistTrendBean> {

    private List<ArtistTrendBean> status;
    private ArtistBean actor;

    @Override
    public List<ArtistTrendBean> getList() {
        // Never returns null: a missing status field becomes an empty list, which is kept for
        // later calls.
        if (status == null) {
            status = new ArrayList<>();
        }
        return status;
    }

    public ArtistBean getActor() {
        return actor;
    }
}
