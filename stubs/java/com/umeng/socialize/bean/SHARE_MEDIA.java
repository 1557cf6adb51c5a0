// Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves: share and third-party login always report cancel.
package com.umeng.socialize.bean;
/** The platforms the app offers. */
public enum SHARE_MEDIA {
    /**
     * Umeng's enum holds many more platforms; only these four exist here.
     */
    QQ, SINA, WEIXIN, WEIXIN_CIRCLE
}
