/*
 * Maps the response's calendars array onto the list type that the shared Response base exposes.
 */
package com.galvadex.show.activity.artist.schedule;

import com.galvadex.show.net.response.Response;

import java.util.ArrayList;
import java.util.List;

public class ArtistScheduleResponse extends Response<ArtistScheduleBean>{
    private List<ArtistScheduleBean> calendars;

    @Override
    public List<ArtistScheduleBean> getList() {
        // Creates an empty list when the field is absent, so callers never get null.
        if (calendars == null) {
            calendars = new ArrayList<>();
        }
        return calendars;
    }
}
