/*
 * Groups profile, state and image_url with a nested Response in data. It does not extend Response
 * itself, so paging and session values come through getData, which may return null.
 */
package com.galvadex.show.net.response;

import com.galvadex.show.bean.UserBean;
import com.galvadex.show.bean.UserStateBean;

//取用户信息的完整响应
public class UserResponse {

    private UserBean profile;  //主要的user信息bean

    private UserStateBean state;  //用户的状态

    private String image_url;

    private Response data;


    public UserBean getProfile() {
        return profile;
    }



    public UserStateBean getState() {
        return state;
    }

    public String getImage_url() {
        return image_url;
    }

    public Response getData() {
        return data;
    }


}
