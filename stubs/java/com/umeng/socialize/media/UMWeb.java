// Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves: share and third-party login always report cancel.
package com.umeng.socialize.media;
/** A link to share: its address, title, description and thumbnail. */
public class UMWeb {
    protected final String url;
    protected String title;
    protected String description;
    protected UMImage thumb;

    public UMWeb(String url) {
        this.url = url;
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
