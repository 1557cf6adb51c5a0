// Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves: share and third-party login always report cancel.
package com.umeng.socialize.weixin.view;
import android.app.Activity;

/** The Weixin callback screen: with no SDK behind it there is nothing to receive. */
public class WXCallbackActivity extends Activity {
}
