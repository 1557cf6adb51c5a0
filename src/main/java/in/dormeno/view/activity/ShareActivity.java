/*
 * Shows a share panel and sends the content chosen by the caller through the Umeng share SDK to
 * WeChat, WeChat Moments, Weibo or QQ. setupStatusBar reads the intent extras into fields, and it
 * must run before any share button is tapped, since each share builds its media from those fields.
 * The WeChat button sends a mini-program card when miniType is "play" or "book", and a web link
 * otherwise; the other buttons always send a web link. SDK errors, SDK cancels and taps on cancel
 * or the background close the panel at once. A success closes it only once the task-report call
 * returns a response body.
 */
package in.dormeno.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.StringResponseHandler;
import in.dormeno.control.helper.EventBusHelper;
import in.dormeno.control.helper.event.ShareSuccessEvent;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.bean.RequestResult;

/**
 * 分享对话框
 */
public class ShareActivity extends BaseActivity {

    /**
     * Taken from the "id" extra and 0 when it is absent; it is used only to build the mini-program
     * page paths.
     */
    private int shareId;

    private String title;

    private String content;

    private String targetUrl;

    private String imageUrl;

    /**
     * Never null after setupStatusBar, because a missing extra becomes "". That matters: a switch
     * on a null String throws NullPointerException.
     */
    private String miniType;

    private UMShareListener shareListener;

    public ShareActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
    }

    /**
     * Extras are read here rather than in onCreate. title, content, target_url and image stay null
     * when the caller leaves them out.
     */
    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);

        final String miniType_ = getIntent().getStringExtra("miniType");
        if (miniType_ == null) {
            miniType = "";
        }
        else {
            this.miniType = miniType_;
        }

        shareId = getIntent().getIntExtra("id", 0);
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        targetUrl = getIntent().getStringExtra("target_url");
        imageUrl = getIntent().getStringExtra("image");

        shareListener = new ShareResultListener();
    }

    @OnClick(R.id.cancel_share)
    public void onCancelShareClick(View view) {
        closeWithoutAnimation();
    }

    /**
     * Runs the default back handling first, then closes without an exit transition.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closeWithoutAnimation();
    }

    @OnClick(R.id.background)
    public void onBackgroundClick(View view) {
        closeWithoutAnimation();
    }

    /**
     * Passing 0 for both animations right after finish suppresses the window transition, so the
     * panel disappears at once.
     */
    final void closeWithoutAnimation() {
        finish();
        overridePendingTransition(0, 0);
    }

    @OnClick(R.id.share_to_weixin)
    public void onShareToWeixinClick(View view) {
        final SHARE_MEDIA share_media = SHARE_MEDIA.WEIXIN;
        // Example: miniType "book" with shareId 12 shares the path "pages/book?id=12". An empty or
        // unknown value falls back to a WeChat web-page share.
        switch (miniType) {
            case "play":{
                shareMiniProgram(share_media,"pages/game?id="+shareId);
                break;
            }
            case "book":{
                shareMiniProgram(share_media,"pages/book?id="+shareId);
                break;
            }
            default:{
                shareWebPage(SHARE_MEDIA.WEIXIN);
                break;
            }
        }


    }

    @OnClick(R.id.share_to_weibo)
    public void onShareToWeiboClick(View view) {
        shareWebPage(SHARE_MEDIA.SINA);
    }

    @OnClick(R.id.share_to_friend)
    public void onShareToFriendClick(View view) {
        shareWebPage(SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    @OnClick(R.id.share_to_qq)
    public void onShareToQQClick(View view) {
        shareWebPage(SHARE_MEDIA.QQ);
    }

    /**
     * Builds a mini-program card with targetUrl passed to the UMMin constructor and a thumbnail
     * made with the application context. Unlike shareWebPage, it sets title and description
     * without checking them for emptiness.
     */
    private void shareMiniProgram(SHARE_MEDIA share_media,String path){
        UMMin umMin = new UMMin(targetUrl);
        umMin.setThumb(new UMImage(getApplicationContext(),imageUrl));
        umMin.setTitle(title);
        umMin.setDescription(content);
        umMin.setPath(path);
        umMin.setUserName("MINI_PROGRAM_USER_NAME");
        new ShareAction(this).withMedia(umMin).setPlatform(share_media).setCallback(shareListener).share();
    }
    /**
     * Builds a link card for targetUrl. Title, description and thumbnail are set only when
     * non-empty, so extras that are missing leave those parts unset. withFollow also passes a
     * Weibo account to follow along with the share.
     */
    private void shareWebPage(SHARE_MEDIA share_media) {
        ShareAction shareAction = new ShareAction(this);
        UMWeb umWeb = new UMWeb(targetUrl);
        if (!TextUtils.isEmpty(title)) {
            umWeb.setTitle(title);
        }
        if (!TextUtils.isEmpty(content)) {
            umWeb.setDescription(content);
        }
        if (!TextUtils.isEmpty(content)) {
            umWeb.setDescription(content);
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            umWeb.setThumb(new UMImage(this, imageUrl));
        }
        shareAction.withMedia(umWeb);
        shareAction.withFollow("WEIBO_FOLLOW_UID");
        shareAction.setPlatform(share_media).setCallback(shareListener).share();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Umeng SDK learns the outcome of shares that went through another app's screen from
        // this forwarded result. Without it, shareListener may never be called for those
        // platforms.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    	Log.d("result","onActivityResult");
    }

    /**
     * Receives the share outcome from the SDK. onStart does nothing, so the panel stays open while
     * a share is in progress.
     */
    private final class ShareResultListener implements UMShareListener {

        @Override
        public final void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public final void onResult(SHARE_MEDIA share_media) {
            ToastUtils.showCenteredToastResource(ShareActivity.this, R.string.activity_book_share_success);
            //分享成功的通知
            EventBusHelper.getInstance().post(new ShareSuccessEvent());
            // Reports a finished task to the server with className and 4. The panel closes only
            // when a response body arrives; on failure it stays open and only a log line is
            // written.
            ApiHelper.getInstance().fetchTaskFinished(className, 4, new StringResponseHandler() {
                @Override
                public final void onResponseBody(String responseString) {
                    RequestResult result = JSON.parseObject(responseString, RequestResult.class);
                    // A code of 0 also shows the server's message as a second toast after the
                    // success toast.
                    if (result.getCode() == 0) {
                        ToastUtils.showCenteredToast(ShareActivity.this, result.getMsg());
                    }
                    ShareActivity.this.closeWithoutAnimation();
                }

                @Override
                public final void onFailure(int statusCode, String error_msg) {
                    Log.e(className, statusCode + error_msg);
                }
            });



        }

        @Override
        public final void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // Errors and cancels each show their own toast and close straight away, with no server
            // call.
            ToastUtils.showCenteredToastResource(ShareActivity.this, R.string.activity_book_share_fail);
            ShareActivity.this.closeWithoutAnimation();
        }

        @Override
        public final void onCancel(SHARE_MEDIA share_media) {
            ToastUtils.showCenteredToastResource(ShareActivity.this, R.string.activity_book_share_cancel);
            ShareActivity.this.closeWithoutAnimation();
        }
    }
}
