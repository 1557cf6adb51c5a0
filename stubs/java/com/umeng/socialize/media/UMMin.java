// Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves: share and third-party login always report cancel.
package com.umeng.socialize.media;
/** A mini-program link to share (a web link plus the program's path and user name). */
public class UMMin extends UMWeb {
    private String path;
    private String userName;

    public UMMin(String url) {
        super(url);
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
