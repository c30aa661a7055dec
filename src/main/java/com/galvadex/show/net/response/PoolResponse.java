/*
 * Holds one pool and a list of pools; getPools stores an empty list on first use and never returns
 * null, while getPool may.
 */
package com.galvadex.show.net.response;

import com.galvadex.show.bean.PoolBean;

import java.util.ArrayList;
import java.util.List;

public class PoolResponse extends Response {

    private List<PoolBean> pools;

    private PoolBean pool;

    public PoolBean getPool() {
        return pool;
    }

    public List<PoolBean> getPools() {

        if( pools == null){
            pools = new ArrayList<>();
        }
        return pools;
    }
}
