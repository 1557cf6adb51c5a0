/*
 * Parses a string response body with fastjson into an AdChapter and passes it to the
 * AdChapterListener given at construction. On failure, the status code and message go to that
 * listener's onLoadError instead.
 */
package in.dormeno.module.content;

import com.alibaba.fastjson.JSON;

import in.dormeno.control.api.callback.StringResponseHandler;
import in.dormeno.model.bean.AdChapter;

final class AdChapterHandler extends StringResponseHandler {
    final ParagraphLoader loader;
    final ParagraphLoader.AdChapterListener listener;

    AdChapterHandler(ParagraphLoader loader, ParagraphLoader.AdChapterListener listener) {
        this.loader = loader;
        this.listener = listener;
    }

    final @Override public void onResponseBody(String content) {
        AdChapter adChapter = JSON.parseObject(content, AdChapter.class);
        listener.onAdChapterLoaded(adChapter);
    }

    final @Override public void onFinish() {
        // Only forwards to the base handler; the listener is not called when the request finishes.
        super.onFinish();
    }

    @Override public void onFailure(int statusCode, String message) {
        listener.onLoadError(statusCode, message);
    }
}
