/*
 * Intercepts link navigation inside WebActivity's WebView. Each URL is classified by
 * CommonUtils.parseSiteUrl. Recognised site links close the web screen and reopen in
 * IntentActivity, while all other URLs fall through to normal WebView loading.
 */
package in.dormeno.view.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.CommonUtils;
import in.dormeno.model.bean.InnerType;

final class InnerLinkViewClient extends WebViewClient
{
    final WebActivity activity;

    InnerLinkViewClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {

        boolean result;

        InnerType innerType = CommonUtils.parseSiteUrl(url);
        // Returning true stops the WebView from loading the inner link itself.
        if (!innerType.type.equals(InnerType.Type.NONE)) {//如果是内部链接，启动中间页
            Bundle bundle = new Bundle();
            bundle.putSerializable("url", url);
            activity.finish();
            Navigator.openActivityWithExtras(activity, IntentActivity.class, bundle);
            result = true;
        } else {
            result = super.shouldOverrideUrlLoading(view, url);
        }
        return result;
    }
}
