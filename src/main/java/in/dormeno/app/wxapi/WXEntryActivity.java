/*
 * Declares an activity that only inherits Umeng's WeChat callback behaviour unchanged.
 */
package in.dormeno.app.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
