/*
 * Holds the districts list; its getter stores and returns an empty list in place of null.
 */
package com.galvadex.show.net.response;

import com.galvadex.show.bean.AreaBean;

import java.util.ArrayList;
import java.util.List;

public class AreaResponse extends Response {
    private List<AreaBean> districts;

    public List<AreaBean> getDistricts() {

        if(districts == null){
            districts = new ArrayList<>();
        }
        return districts;
    }
}
