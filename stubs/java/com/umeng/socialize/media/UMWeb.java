// Stand-in for the UMeng social SDK (com.umeng.socialize), which no public registry serves.
package com.umeng.socialize.media;

/**
 * A web link to share, with the title, description and thumbnail the receiving platform shows.
 */
public class UMWeb {

    private final String url;
    private String title;
    private String description;
    private UMImage thumb;

    public UMWeb(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
