/*
 * Holds one apply bean and a list of them; getApply may return null, while getApplys replaces a
 * null list with a stored empty one.
 */
package com.galvadex.show.net.response;

import com.galvadex.show.bean.ApplyBean;

import java.util.ArrayList;
import java.util.List;

public class ApplyResponse extends Response {

    private List<ApplyBean> applys;

    private ApplyBean apply;

    public ApplyBean getApply() {
        return apply;
    }

    public List<ApplyBean> getApplys() {
        if( applys == null){
            applys = new ArrayList<>();
        }
        return applys;
    }
}
