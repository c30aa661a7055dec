/*
 * Base for the typed responses, holding paging counters, a session and a user id, all readable
 * only through getters.
 */
package com.galvadex.show.net.response;

import java.util.List;

public class Response<T>{
    private int page_size;
    private int page;
    private int total_count;
    private int total_page;
    private int current_page;
    private String session;
    private String u_id;  //用户id


    // Getter Methods

    public int getPage_size() {
        return page_size;
    }

    public int getPage() {
        return page;
    }

    public int getTotal_count() {
        return total_count;
    }

    public int getTotal_page() {
        return total_page;
    }

    public int getCurrent_page() {
        return current_page;
    }

    public String getSession() {
        return session;
    }

    public String getU_id() {
        return u_id;
    }

    /**
     * Returns null here; ApplyArtistResponse and BusinessEventResponse override it with their main
     * list.
     */
    public List<T> getList(){
        return null;
    }

    /**
     * Returns null here, so callers must handle null unless a subclass overrides it.
     */
    public T getBean(){
        return null;
    }




    /**
     * Lists every field by name; session and u_id are wrapped in quotes, so a null one prints as
     * 'null'.
     */
    @Override
    public String toString() {
        return "Response{" +
                "page_size=" + page_size +
                ", page=" + page +
                ", total_count=" + total_count +
                ", total_page=" + total_page +
                ", current_page=" + current_page +
                ", session='" + session + '\'' +
                ", u_id='" + u_id + '\'' +
                '}';
    }
}
