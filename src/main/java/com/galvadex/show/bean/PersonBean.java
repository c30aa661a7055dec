/*
 * Supplies one fixed sample person: every field starts with a preset string and there are no
 * setters, so the getters return those presets unless the fields are written some other way.
 */
package com.galvadex.show.bean;

public class PersonBean {

    /**
     * remark : 希望穿正装，身高1.78以上，瓜子脸
     * money : 12000
     * name : 主持人
     * count : 4
     * trueCount : 1
     */

    private String remark = "希望穿正装，身高1.78以上，瓜子脸";
    private String money = "12000";
    private String name = "主持人";
    private String count = "4";
    private String trueCount = "1";

    public String getRemark() {
        return remark;
    }

    public String getMoney() {
        return money;
    }

    public String getName() {
        return name;
    }

    public String getCount() {
        return count;
    }

    public String getTrueCount() {
        return trueCount;
    }
}
