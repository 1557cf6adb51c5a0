package in.dormeno.app.weibo;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * 支持微博客户端分享的Activity.
 */
public class WBShareActivity extends WBShareCallBackActivity {
}
