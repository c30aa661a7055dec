/*
 * Holds a list of merchants and a single merchant; getMerchants stores an empty list on first call
 * if none was set, while getMerchant may return null.
 */
package com.galvadex.show.net.response;

import com.galvadex.show.bean.BusinessBean;

import java.util.ArrayList;
import java.util.List;

public class BusinessResponse extends Response {

    private List<BusinessBean> merchants;

    private BusinessBean merchant;

    public List<BusinessBean> getMerchants() {

        if( merchants == null){
            merchants = new ArrayList<>();
        }
        return merchants;
    }

    public BusinessBean getMerchant() {
        return merchant;
    }
}
