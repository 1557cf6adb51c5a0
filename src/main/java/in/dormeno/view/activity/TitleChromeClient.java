/*
 * Mirrors each page title reported by the WebView into WebActivity's toolbar title view, which
 * must already be bound when a title arrives.
 */
package in.dormeno.view.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class TitleChromeClient extends WebChromeClient
{
    final WebActivity activity;

    TitleChromeClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        activity.titleTextView.setText(title);
    }
}
