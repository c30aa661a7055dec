/*
 * Wraps the employ list reply and overrides getList to return employList, creating an empty list
 * when the key was absent so that callers can addAll without a null check.
 */
package com.galvadex.show.activity.businessevent.employ;

import com.galvadex.show.net.response.Response;

import java.util.ArrayList;
import java.util.List;

public class EmployResponse extends Response<EmployBean> {

    private List<EmployBean> employList;

    @Override
    public List<EmployBean> getList() {
        if (employList == null) employList = new ArrayList<>();
        return employList;
    }

}
