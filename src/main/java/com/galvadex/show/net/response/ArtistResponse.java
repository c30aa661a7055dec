/*
 * Carries actor and skill lists side by side. Each getter stores an empty list when its field is
 * null, so repeated calls return the same list and additions persist.
 */
package com.galvadex.show.net.response;

import com.galvadex.show.bean.ArtistBean;
import com.galvadex.show.bean.LabelBean;

import java.util.ArrayList;
import java.util.List;

public class ArtistResponse extends Response {
    private List<ArtistBean> actors;

    private List<LabelBean> skills;

    public List<ArtistBean> getActors() {

        if( actors == null){
            actors = new ArrayList<>();
        }
        return actors;
    }

    public List<LabelBean> getSkills() {

        if( skills == null){
            skills = new ArrayList<>();
        }
        return skills;
    }
}
