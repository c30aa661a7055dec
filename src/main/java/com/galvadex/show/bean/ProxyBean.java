/*
 * Holds one proxy entry: its id, district, district id, level and the managing user's id, name and
 * phone, all as strings with a getter and a setter each.
 */
package com.galvadex.show.bean;

public class ProxyBean {
    private String proxy_id;
    private String proxy_district;
    private String proxy_ditrict_id;
    private String proxy_level;
    private String proxy_manager_user_id;
    private String proxy_manager_user_name;
    private String proxy_manager_user_phone;

    public String getProxy_id() {
        return proxy_id;
    }

    /**
     * Setters store the argument unchanged with no check for null, empty or format, so each getter
     * returns exactly what was last set.
     */
    public void setProxy_id(String proxy_id) {
        this.proxy_id = proxy_id;
    }

    public String getProxy_district() {
        return proxy_district;
    }

    public void setProxy_district(String proxy_district) {
        this.proxy_district = proxy_district;
    }

    public String getProxy_ditrict_id() {
        return proxy_ditrict_id;
    }

    public void setProxy_ditrict_id(String proxy_ditrict_id) {
        this.proxy_ditrict_id = proxy_ditrict_id;
    }

    public String getProxy_manager_user_id() {
        return proxy_manager_user_id;
    }

    public void setProxy_manager_user_id(String proxy_manager_user_id) {
        this.proxy_manager_user_id = proxy_manager_user_id;
    }

    public String getProxy_manager_user_name() {
        return proxy_manager_user_name;
    }

    public void setProxy_manager_user_name(String proxy_manager_user_name) {
        this.proxy_manager_user_name = proxy_manager_user_name;
    }

    public String getProxy_manager_user_phone() {
        return proxy_manager_user_phone;
    }

    public void setProxy_manager_user_phone(String proxy_manager_user_phone) {
        this.proxy_manager_user_phone = proxy_manager_user_phone;
    }

    /**
     * The level is kept as a string, so any ordering or comparison of levels must be done by the
     * caller after parsing it.
     */
    public String getProxy_level() {
        return proxy_level;
    }

    public void setProxy_level(String proxy_level) {
        this.proxy_level = proxy_level;
    }
}
