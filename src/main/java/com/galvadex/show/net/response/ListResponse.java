/*
 * Holds the redpackets list; getRedpackets substitutes a stored empty list for null, so it always
 * returns a list.
 */
package com.galvadex.show.net.response;

import com.galvadex.show.bean.RedPacketBean;

import java.util.ArrayList;
import java.util.List;

//红包列表
public class ListResponse extends Response {
    private List<RedPacketBean> redpackets;

    public List<RedPacketBean> getRedpackets() {

        if( redpackets == null){
            redpackets = new ArrayList<>();
        }
        return redpackets;
    }
}
