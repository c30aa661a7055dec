/*
 * Response type for the skill endpoints. Gson fills skills from the JSON "skills" key, and getList
 * returns an empty list instead of null when that key is absent.
 */
package com.galvadex.show.activity.label;

import com.galvadex.show.bean.LabelBean;
import com.galvadex.show.net.response.Response;

import java.util.ArrayList;
import java.util.List;

public class LabelResponse extends Response<LabelBean> {
    private List<LabelBean> skills;

    @Override
    public List<LabelBean> getList() {
        if (skills == null) skills = new ArrayList<>();
        return skills;
    }

}
