/*
 * Plain holder for one fan relation, filled by Gson, which matches each field to the JSON key of
 * the same name, so renaming a field breaks parsing. It has only getters, so an instance is not
 * changed after parsing.
 */
package com.galvadex.show.activity.networker.fans;

public class NetworkerFansBean {

    private String fans_relation_id;
    private String star_user_id;
    private String fans_user_id;
    private String fans_user_name;
    private String fans_user_avatar;
    private long fans_attention_time;
    private long fans_due_time;

    public String getFans_relation_id() {
        return fans_relation_id;
    }

    public String getStar_user_id() {
        return star_user_id;
    }

    public String getFans_user_id() {
        return fans_user_id;
    }

    public String getFans_user_name() {
        return fans_user_name;
    }

    public String getFans_user_avatar() {
        return fans_user_avatar;
    }
    public long getFans_attention_time() {
        return fans_attention_time;
    }

    public long getFans_due_time() {
        return fans_due_time;
    }
}
