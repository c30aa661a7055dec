/*
 * Holds one category's id, title, image and scheme as read-only strings on top of RouterBean.
 * toString lists only these four fields, not anything inherited.
 */
package com.galvadex.show.bean;

public class CategoryBean extends RouterBean {
    private String category_id;
    private String category_title;
    private String category_image;
    private String category_scheme;

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_title() {
        return category_title;
    }

    public String getCategory_image() {
        return category_image;
    }

    public String getCategory_scheme() {
        return category_scheme;
    }

    @Override
    public String toString() {
        return "CategoryBean{" +
                "category_id='" + category_id + '\'' +
                ", category_title='" + category_title + '\'' +
                ", category_image='" + category_image + '\'' +
                ", category_scheme='" + category_scheme + '\'' +
                '}';
    }
}
