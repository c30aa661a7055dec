/*
 * Holds one activity and a list of them; getActivities stores and returns an empty list when none
 * was set, while getActivity may return null.
 */
package com.galvadex.show.net.response;

import com.galvadex.show.bean.AcivitiesBean;

import java.util.ArrayList;
import java.util.List;

//岗位响应
public class JobResponse extends Response {

    private AcivitiesBean activity;

    private List<AcivitiesBean> activities;


    public AcivitiesBean getActivity() {
        return activity;
    }

    public List<AcivitiesBean> getActivities() {

        if( activities == null){
            activities = new ArrayList<>();
        }
        return activities;
    }

}
