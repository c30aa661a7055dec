/*
 * Pairs one merchant with its activities; the activities come out through the overridden getList,
 * never null, while getMerchant may return null.
 */
package com.galvadex.show.net.response;

import com.galvadex.show.bean.BusinessEventBean;

import java.util.ArrayList;
import java.util.List;

// 商家活动响应
public class BusinessEventResponse extends Response {

    private List<BusinessEventBean> activities;

    private BusinessEventBean merchant;

    @Override
    public List<BusinessEventBean> getList() {

        if( activities == null){
            activities = new ArrayList<>();
        }
        return activities;
    }

    public BusinessEventBean getMerchant() {
        return merchant;
    }
}
