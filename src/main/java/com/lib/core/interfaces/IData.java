package com.lib.core.interfaces;

/**
 * Paging state and the caller-supplied "door" of a screen.
 */
public interface IData {

    int getDoor();

    void setDoor(int door);

    /**
     * @return the current page, 1-based
     */
    int getPageNo();

    void plusPageNo();

    void resetPageNo();

    /**
     * @return true when the running load appends a page, false when it replaces the list
     */
    boolean isLoadMore();

    /**
     * Turns load-more on or off from the total count and the page size.
     */
    void setDirectionMode(int totalCount, int pageSize);
}
