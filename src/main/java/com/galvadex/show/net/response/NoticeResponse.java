/*
 * Carries a single announce, a list of announces and a list of types. Both list getters store an
 * empty list on first call if the field is null, so they never return null, while getAnnounce can.
 */
package com.galvadex.show.net.response;

import com.galvadex.show.bean.NoticeBean;
import com.galvadex.show.bean.NoticeTypeBean;

import java.util.ArrayList;
import java.util.List;

public class NoticeResponse extends Response {

    private List<NoticeBean> announces;
    private NoticeBean announce;
    private List<NoticeTypeBean> types;

    public NoticeBean getAnnounce() {
        return announce;
    }

    public List<NoticeBean> getAnnounces() {

        if( announces == null){
            announces = new ArrayList<>();
        }
        return announces;
    }

    public List<NoticeTypeBean> getTypes() {

        if( types == null){
            types = new ArrayList<>();
        }
        return types;
    }


}
