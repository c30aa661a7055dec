/*
 * Keeps two independent lists of the same bean type, stars and fans_List. Each getter replaces its
 * own null field with an empty list that it keeps.
 */
package com.galvadex.show.net.response;

import com.galvadex.show.bean.NetworkerBean;

import java.util.ArrayList;
import java.util.List;

public class NetworkerResponse extends Response {
    //关注列表
    private List<NetworkerBean> stars;
    //粉丝列表
    private List<NetworkerBean> fans_List;

    public List<NetworkerBean> getStars() {

        if( stars == null){
            stars = new ArrayList<>();
        }
        return stars;
    }

    public List<NetworkerBean> getFans_List() {

        if( fans_List == null){
            fans_List = new ArrayList<>();
        }
        return fans_List;
    }
}
