/*
 * Holds the managers list, whose getter stores and returns an empty list in place of null.
 */
package com.galvadex.show.net.response;

import com.galvadex.show.bean.ProxyBean;

import java.util.ArrayList;
import java.util.List;

// 获取经纪人列表响应
public class ProxyResponse extends Response{

    private List<ProxyBean> managers;

    public List<ProxyBean> getManagers() {

        if( managers == null){
            managers = new ArrayList<>();
        }
        return managers;
    }
}
