/*
 * Read-only holder for payargs, payed and result; it does not extend Response, so it has no paging
 * or session fields.
 */
package com.galvadex.show.net.response;

import com.galvadex.show.bean.WechatPayBean;

public class PayResponse {

    private WechatPayBean payargs;

    private int payed;
    private int result;

    public WechatPayBean getPayargs() {
        return payargs;
    }

    public int getPayed() {
        return payed;
    }

    public int getResult() {
        return result;
    }
}
