/*
 * Gson target for the "index/index" response. The list getters replace a missing array with an
 * empty list so callers can loop without null checks. Categories and banners also run build with
 * their own scheme each time they are fetched.
 */
package com.galvadex.show.activity.home;

import com.galvadex.show.bean.AcivitiesBean;
import com.galvadex.show.bean.BannerBean;
import com.galvadex.show.bean.CategoryBean;
import com.galvadex.show.bean.HomeNetworkerBean;

import java.util.ArrayList;
import java.util.List;

public class HomeResponse {

    /**
     * Has no default, so it stays null when the response has no star.
     */
    private HomeNetworkerBean star;

    private List<CategoryBean> categories;

    private List<BannerBean> banners;

    private List<AcivitiesBean> acivities;

    public HomeNetworkerBean getStar() {
        return star;
    }


    /**
     * build runs over every item on each call, so calling this twice builds each category twice.
     */
    public List<CategoryBean> getCategories() {
        if (categories == null) {
            categories = new ArrayList<>();
        }
        for (CategoryBean bean : categories) {
            bean.build(bean.getCategory_scheme());
        }
        return categories;
    }

    public List<BannerBean> getBanners() {
        if (banners == null) {
            banners = new ArrayList<>();
        }
        for (BannerBean bean : banners) {
            bean.build(bean.getBanner_scheme());
        }
        return banners;
    }

    /**
     * Unlike categories and banners, activities get no build step.
     */
    public List<AcivitiesBean> getAcivities() {
        if (acivities == null) {
            acivities = new ArrayList<>();
        }

        return acivities;
    }

}
