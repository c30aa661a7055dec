package com.galvadex.show.bean;

/**
 * Home banner. banner_scheme is opened with ACTION_VIEW and parsed by build().
 */
public class BannerBean extends RouterBean {
    private String banner_id;
    private String banner_image;
    private String banner_scheme;

    public String getBanner_id() {
        return banner_id;
    }

    public String getBanner_image() {
        return banner_image;
    }

    public String getBanner_scheme() {
        return banner_scheme;
    }
}
