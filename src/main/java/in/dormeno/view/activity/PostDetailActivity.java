/*
 * Shows a single post with its replies and a reply composer. Startup reads the post, or a URL to
 * fetch it from, out of the intent. Once a post is known, LoadReplyCallback rebuilds the header
 * and reply list. Its onFinish works out the top and tag flags and, when logged in with a board
 * URL, waits for an author check before showing content. Tapping the post or a reply records it in
 * replyTarget, replyId, replyType and replyContent, then opens PostOperationActivity.
 * onActivityResult turns the returned operation code into a server request or a local action that
 * reads that state. The composer switches between an emotion panel, the keyboard and an image
 * panel through inputMode. Event-bus handlers receive events only between onResume and onPause.
 */
package in.dormeno.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.util.IOUtils;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.squareup.otto.Subscribe;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.CodeListener;
import in.dormeno.control.api.callback.ItemInfoHandler;
import in.dormeno.control.api.callback.JsonObjectResponseHandler;
import in.dormeno.control.api.callback.PostHandler;
import in.dormeno.control.api.callback.ReplyListCallback;
import in.dormeno.control.adapter.EmotionPagerAdapter;
import in.dormeno.control.adapter.PostTagAdapter;
import in.dormeno.control.adapter.ReplyAdapter;
import in.dormeno.control.adapter.SelectImagePanelAdapter;
import in.dormeno.control.adapter.StarterViewIllustrationAdapter;
import in.dormeno.control.helper.EventBusHelper;
import in.dormeno.control.helper.ImageLoader;
import in.dormeno.control.helper.ImageUrls;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.CommonUtils;
import in.dormeno.control.util.DisplayFormatter;
import in.dormeno.control.util.EmoticonMap;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.bean.AuthorStatus;
import in.dormeno.model.bean.Book;
import in.dormeno.model.bean.CountInfo;
import in.dormeno.model.bean.Friend;
import in.dormeno.model.bean.IntPairInfo;
import in.dormeno.model.bean.Media;
import in.dormeno.model.bean.OperationResult;
import in.dormeno.model.bean.Pagination;
import in.dormeno.model.bean.Post;
import in.dormeno.model.bean.PostRequest;
import in.dormeno.model.bean.PostTag;
import in.dormeno.model.bean.Reply;
import in.dormeno.model.bean.StatPair;
import in.dormeno.model.bean.User;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.model.prefs.SettingsPrefs;
import in.dormeno.module.image.PathList;
import in.dormeno.view.widget.DormeNoEmotionPanel;
import in.dormeno.view.widget.PostImagePanel;
import in.dormeno.view.widget.TouchyGridView;

import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class PostDetailActivity extends BaseActivity {
    /**
     * Comes from the "post" extra, or is filled in by PostLoadCallback when only a URL was given.
     * Every reply load and operation reads it.
     */
    Post post;
    /**
     * Set to 2 when the post itself was picked for operations and 1 when a reply was picked. The
     * report dialog sends this value as "type".
     */
    int replyType;
    private ViewHolder viewHolder;
    /**
     * The id of whichever post or reply was last opened for operations. The report request sends
     * it as "uuid".
     */
    String replyId;
    /**
     * Text of the last item opened for operations. Operation 103 copies it to the clipboard.
     */
    private String replyContent;
    private boolean isAuthor;
    private boolean isDiggest;
    private boolean isTop;
    /**
     * Used only when the intent carries no Post; loadPostByUrl requests it.
     */
    String postUrl;
    private ProgressDialog progressDialog;
    private List<Media> selectedMedia;

    @Bind(R.id.view_all)
    TextView viewAll;

    @Bind(R.id.view_starter)
    TextView viewStarter;

    @Bind(R.id.reply_list)
    UltimateRecyclerView replyRecycler;

    @Bind(R.id.post_input)
    EditText replyInput;

    @Bind(R.id.input_layout)
    View inputLayout;

    @Bind(R.id.insert_guide)
    View insertGuide;

    @Bind(R.id.emotion_input_panel)
    DormeNoEmotionPanel emotionInputPanel;

    @Bind(R.id.emotion_keyboard)
    public ImageView switchEmotionToKeyboardButton;

    @Bind(R.id.emotion)
    public ImageView emotionButton;

    @Bind(R.id.image_keyboard)
    public ImageView switchImageToKeyboardButton;

    @Bind(R.id.select_image_panel)
    PostImagePanel postImagePanel;

    @Bind(R.id.insert_pic)
    View insertPicButton;

    ReplyAdapter replyAdapter;
    private ReplyListCallback replyCallback;
    private ReplyListCallback loadMoreCallback;
    /**
     * Replies are fetched 10 per page. page starts at 1, goes up in LoadMoreListener and goes back
     * down when a load-more returns nothing or fails.
     */
    private int pageSize = 10;
    private int page = 1;
    /**
     * When it is empty, or the user is logged out, the author check is skipped and isAuthor stays
     * false.
     */
    private String bfUrl;
    /**
     * The reply chosen in the operations screen. A send uses its order as the "refer" value and
     * then clears it. Choosing the post clears it too.
     */
    private Reply replyTarget;
    /**
     * Passed to every fetchThreads call. The view_starter and view_all buttons toggle it.
     */
    private boolean showAllReplies = false;
    /**
     * Becomes true after a reply is sent. The back button and onBackPressed then return RESULT_OK
     * to the caller.
     */
    private boolean dataChanged;
    /**
     * 1 means the emotion panel is open, 2 the keyboard, and 3 the image panel.
     */
    private int inputMode;
    /**
     * Read from the "from" extra with a default of 1. Any other value makes finish open
     * BattleFrontierActivity.
     */
    private int fromSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_detail);
    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);
        // Starts false on each setup, so RESULT_OK is returned only after a send in this session.
        dataChanged = false;

        post = (Post) getIntent().getSerializableExtra("post");
        postUrl = getIntent().getStringExtra("post_url");
        bfUrl = getIntent().getStringExtra("bf_url");
        fromSource = getIntent().getIntExtra("from", 1);

        replyCallback = new LoadReplyCallback();
        loadMoreCallback = new LoadMoreReplyCallback();

        // The upload tag is ownerKey, the same key the API requests use.
        postImagePanel.setItemClickListener(new SelectImageListener());
        postImagePanel.setUploadTag(ownerKey);

        // With a Post in hand, replies load straight away. Otherwise the post is fetched first,
        // and PostLoadCallback.onFinish continues to loadReplies.
        if (post != null) {
            loadReplies();
        } else {
            loadPostByUrl();
        }
    }

    @Override
    public final void reload() {
        // Repeats the startup choice, so a retry after failure either refetches the post or only
        // its replies.
        super.reload();
        if (post != null) {
            loadReplies();
        } else {
            loadPostByUrl();
        }
    }

    /**
     * Builds a SpannableString over the text from four scans. Book titles get a click span that
     * opens search plus a color, mentions get a color plus a click span that opens the profile,
     * emoticon codes are replaced by asset images, and links are colored. CountInfo, IntPairInfo
     * and StatPair hold the match range in first and second, and Pagination holds it in pageNumber
     * and pageCount. Each range is used as [start, end).
     */
    private void setRichText(String text, TextView textView) {
        List<CountInfo> bookNames = CommonUtils.findBookTitles(text);
        List<IntPairInfo> emotionCodes = CommonUtils.findEmoticons(text);
        List<Pagination> atUsers = CommonUtils.findMentions(text);
        List<StatPair> links = CommonUtils.findLinks(text);

        // Links are only colored inside the span branch, so text whose only matches are links is
        // set as plain text.
        if (bookNames.size() == 0 && emotionCodes.size() == 0 && atUsers.size() == 0) {
            textView.setText(text);
        } else {
            SpannableString ss = new SpannableString(text);
            if (bookNames.size() > 0) {
                for (CountInfo book : bookNames) {
                    int matchStart = book.first;
                    int matchEnd = book.second;
                    KeywordSpan span = new KeywordSpan(book.name);
                    ss.setSpan(span, matchStart, matchEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                            getResources().getColor(R.color.book_link));
                    ss.setSpan(colorSpan, matchStart, matchEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // Without LinkMovementMethod the TextView does not pass taps to ClickableSpans,
                // and KeywordSpan and AtUserSpan would never fire.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }

            if (atUsers.size() > 0) {
                for (Pagination users : atUsers) {
                    int matchStart = users.pageNumber;
                    int matchEnd = users.pageCount;
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                            getResources().getColor(R.color.dormeno_red_lv2));
                    ss.setSpan(colorSpan, matchStart, matchEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    AtUserSpan span = new AtUserSpan(users.title);
                    ss.setSpan(span, matchStart, matchEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }

            if (emotionCodes.size() > 0) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Treats every emoticon PNG as a 480 dpi source, so decoding scales it to the
                // screen density. For example, on a 240 dpi screen a 96 px image comes out at 48
                // px.
                options.inDensity = 480;

                for (IntPairInfo i : emotionCodes) {
                    String emoticon = EmoticonMap.getCodeForText(i.name);
                    // Maps the matched text to a code and opens emotion/<code>.png from assets.
                    // Any failure for one emoticon is printed and skipped, and its text stays as
                    // it was.
                    String fileName = "emotion/" + emoticon + ".png";
                    InputStream inputStream = null;
                    try {
                        inputStream = getAssets().open(fileName);
                        Drawable bitmap = Drawable.createFromResourceStream(getResources(), null,
                                inputStream, fileName, options);
                        // Without bounds the drawable has zero size and the ImageSpan draws
                        // nothing.
                        bitmap.setBounds(0, 0, bitmap.getIntrinsicWidth(), bitmap.getIntrinsicHeight());
                        ss.setSpan(new ImageSpan(bitmap, DynamicDrawableSpan.ALIGN_BOTTOM),
                                i.first, i.second, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Closes the stream in finally, whether decoding succeeded or threw.
                        IOUtils.close(inputStream);
                    }
                }
            }

            if (links.size() > 0) {
                for (StatPair i : links) {
                    int matchStart = i.first;
                    int matchEnd = i.second;
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                            getResources().getColor(R.color.hyper_link));
                    ss.setSpan(colorSpan, matchStart, matchEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            textView.setText(ss);
        }
    }

    /**
     * A tap opens search for the book name taken from the match. updateDrawState removes the
     * underline but keeps the color from the separate ForegroundColorSpan.
     */
    final class KeywordSpan extends ClickableSpan {
        String keyword;

        public KeywordSpan(String keyword) {
            this.keyword = keyword;
        }

        @Override
        public void onClick(View widget) {
            openSearch(keyword);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false); // 去掉下划线
        }
    }

    /**
     * A tap opens the profile page for the mentioned name. openUserProfile strips the "@" before
     * the lookup.
     */
    final class AtUserSpan extends ClickableSpan {
        String userName;

        public AtUserSpan(String userName) {
            this.userName = userName;
        }

        @Override
        public void onClick(View widget) {
            openUserProfile(userName);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false); // 去掉下划线
        }
    }

    /**
     * Always restarts at page 1 with replyCallback, so each call rebuilds the header and replaces
     * the whole reply list.
     */
    private void loadReplies() {
        page = 1;
        ApiHelper.getInstance().fetchThreads(ownerKey, post, pageSize, page, replyCallback, showAllReplies);
    }

    /**
     * The result arrives in PostLoadCallback, which decides between loading replies and the empty
     * state.
     */
    private void loadPostByUrl() {
        ApiHelper.getInstance().requestGet(ownerKey, postUrl, new PostLoadCallback());
    }

    /**
     * onPost only stores the post. onFinish then decides: if no post arrived, because of a failure
     * or an empty result, the empty view is shown; otherwise replies are loaded.
     */
    private final class PostLoadCallback extends PostHandler {
        @Override
        public void onRequestStart() {
            showLoading();
        }

        @Override
        public void onPost(Post p) {
            post = p;
        }

        @Override
        public void onFailure(int i, String s) {
        }

        @Override
        public void onFinish() {
            if (post == null) {
                showEmpty();
            } else {
                loadReplies();
            }
        }
    }

    /**
     * Handles the first page of replies. onReplies rebuilds the header and adapter from scratch.
     * onFinish, which runs after success or failure, computes the operation flags and finally
     * reveals the content.
     */
    private final class LoadReplyCallback extends ReplyListCallback {
        @Override
        public void onRequestStart() {
            showLoading();
        }

        @Override
        public void onReplies(List<Reply> replies) {
            // A fresh header is inflated on every load, so a reload never leaves stale views from
            // the previous post state.
            viewHolder = new ViewHolder(View.inflate(PostDetailActivity.this, R.layout.widget_post, null));

            if (post.getUser() != null) {
                if (!TextUtils.isEmpty(post.getUser().getAvatar())) {
                    String avatarUrl = ImageUrls.avatarUrl(post.getUser().getAvatar());
                    ImageLoader.getInstance(PostDetailActivity.this);
                    ImageLoader.load(avatarUrl, viewHolder.starterAvatar, null);
                }
                viewHolder.starterName.setText(post.getUser().getUsername());
                in.dormeno.view.manager.ImageLoader.getInstance(PostDetailActivity.this);
                in.dormeno.view.manager.ImageLoader.loadImage(post.getUser().getAdornMedal(), viewHolder.medalImage);
            }

            viewHolder.postTime.setText(DisplayFormatter.formatRelativeTime(post.getCreateTime()));

            viewHolder.titleText.setText(post.getTitle());
            // With a non-empty title, the trimmed title and the content are joined by a newline
            // before rich-text formatting. The title is also set on titleText.
            if (!TextUtils.isEmpty(post.getTitle())) {
                setRichText(post.getTitle().trim() + "\n" + post.getContent(), viewHolder.contentText);
            } else {
                setRichText(post.getContent(), viewHolder.contentText);
            }

            if (post.getIllustration() != null && post.getIllustration().size() != 0) {
                if (post.getIllustration().size() > 0) {
                    int rowHeight = viewHolder.illustrationAdapter.itemHeight;
                    int totalHeight;
                    // Fewer than 4 images fit in one row. From 4 up the grid is two rows plus one
                    // spacing, so an itemHeight of 200 and a spacing of 8 give 408 px.
                    if (post.getIllustration().size() < 4) {
                        totalHeight = rowHeight;
                    } else {
                        int itemSpacing = getResources().getDimensionPixelSize(R.dimen.illustration_spacing);
                        totalHeight = rowHeight * 2 + itemSpacing;
                    }
                    ViewGroup.LayoutParams params = viewHolder.illustrationGrid.getLayoutParams();
                    params.height = totalHeight;
                    viewHolder.illustrationGrid.setLayoutParams(params);
                    viewHolder.illustrationGrid.setVisibility(View.VISIBLE);
                    viewHolder.illustrationAdapter.setItems(post.getIllustration());
                    viewHolder.illustrationAdapter.notifyDataSetChanged();
                }
            } else {
                viewHolder.illustrationGrid.setVisibility(View.GONE);
            }

            viewHolder.tagAdapter.setItems(post.getTags());
            viewHolder.tagAdapter.notifyDataSetChanged();
            viewHolder.topImage.setVisibility(post.isTop() ? View.VISIBLE : View.GONE);

            // A new adapter and layout manager are made on each load, and load-more is turned back
            // on. It may have been turned off by an earlier empty page.
            replyAdapter = new ReplyAdapter(getApplicationContext());
            replyRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            replyRecycler.setAdapter(replyAdapter);
            replyRecycler.reenableLoadmore();
            replyRecycler.setOnLoadMoreListener(new LoadMoreListener());
            replyAdapter.setCustomLoadMoreView(View.inflate(getApplicationContext(), R.layout.widget_loadmore, null));
            // With pageSize 10 this sets the library's showLoadMoreItemNum to 12.
            replyRecycler.showLoadMoreItemNum = pageSize + 2;

            replyAdapter.listener = new ReplyClickListener();
            // The post header becomes the recycler's parallax header, so it scrolls together with
            // the replies.
            replyRecycler.setParallaxHeader(viewHolder.itemView);

            // Both reply collections are cleared under the adapter's replies lock before the new
            // page is added, so a reload replaces the list instead of appending to it.
            synchronized (replyAdapter.replies) {
                replyAdapter.replies.clear();
                replyAdapter.repliesByOrder.clear();
            }
            if (replies != null && replies.size() > 0) {
                replyAdapter.addReplies(replies);
            }
            replyAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailure(int i, String s) {
            Logger.warn(className, "load reply fail code:" + i + " msg:" + s);
        }

        @Override
        public void onFinish() {
            isTop = post.isTop();
            if (post.getTags() != null) {
                for (PostTag tag : post.getTags()) {
                    // The post counts as flagged once any of its tags has this exact id. If there
                    // are no tags, the flag is reset to false.
                    if ("5693513f08c9d53e3326d877".equals(tag.getId())) {
                        isDiggest = true;
                    }
                }
            } else {
                isDiggest = false;
            }

            // When logged in with a board URL, content stays hidden until
            // IsAuthorCallback.onFinish shows it. Otherwise it is shown at once. Both paths update
            // the insert guide in the same way.
            if (AccountPrefs.isLoggedIn() && !TextUtils.isEmpty(bfUrl)) {
                HashMap<String, String> map = new HashMap<>();
                map.put("token", AccountPrefs.getToken());
                ApiHelper.getInstance().requestPost(ownerKey, bfUrl + "is_author/",
                        map, new IsAuthorCallback());
            } else {
                showContent();
                insertGuide.setVisibility(SettingsPrefs.getInstance().isInsertNotice() ? View.VISIBLE : View.GONE);
            }
        }
    }

    private final class LoadMoreReplyCallback extends ReplyListCallback {
        @Override
        public void onReplies(List<Reply> replies) {
            if (replies != null && replies.size() > 0) {
                replyAdapter.addReplies(replies);
                replyAdapter.notifyDataSetChanged();
                Logger.warn(className, "load more success");
            } else {
                Logger.warn(className, "load more success, no more data");
                page--;
                replyRecycler.disableLoadmore();
                replyAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFailure(int i, String s) {
            Logger.warn(className, "load more reply fail code:" + i + " msg:" + s);
            page--;
            replyRecycler.disableLoadmore();
            replyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Holds the post header views. The constructor binds them with ButterKnife, attaches the tag
     * and illustration adapters, and routes taps on the illustration grid to the same handler as
     * taps on the post layout.
     */
    class ViewHolder {
        View itemView;
        @Bind(R.id.avatar)
        ImageView starterAvatar;

        @Bind(R.id.username_text)
        TextView starterName;

        @Bind(R.id.time_text)
        TextView postTime;

        @Bind(R.id.title_text)
        TextView titleText;

        @Bind(R.id.content_text)
        TextView contentText;

        @Bind(R.id.illustration_grid)
        TouchyGridView illustrationGrid;

        @Bind(R.id.medal_image)
        ImageView medalImage;

        @Bind(R.id.is_top)
        ImageView topImage;

        @Bind(R.id.tag_grid)
        GridView tagGrid;

        PostTagAdapter tagAdapter;
        StarterViewIllustrationAdapter illustrationAdapter;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);

            itemView = view;
            tagAdapter = new PostTagAdapter(getApplicationContext());
            tagGrid.setAdapter(tagAdapter);

            illustrationAdapter = new StarterViewIllustrationAdapter(getApplicationContext());
            illustrationGrid.setAdapter(illustrationAdapter);
            illustrationGrid.listener = new TouchyGridView.OnTapListener() {
                @Override
                public void onTap() {
                    openOperations();
                }
            };
        }

        @OnClick(R.id.post_layout)
        public void onPostLayoutClick(View v) {
            openOperations();
        }

        /**
         * A logged-out user is sent to login with request code 1005. Otherwise the post becomes
         * the operation target, with replyType 2 and replyTarget cleared so a following reply does
         * not refer to an earlier one. PostOperationActivity then opens with request code 1004 and
         * the current author, top and tag flags.
         */
        private void openOperations() {
            if (!AccountPrefs.isLoggedIn()) {
                Navigator.openActivityForResultAnim(PostDetailActivity.this, LoginActivity.class, 1005);
            } else {
                replyTarget = null;
                replyContent = post.getContent();
                replyId = post.getId();
                replyType = 2;

                Bundle bundle = new Bundle();
                bundle.putSerializable("post", post);
                bundle.putBoolean("is_author", isAuthor);
                bundle.putBoolean("is_diggest", isDiggest);
                bundle.putBoolean("is_top", isTop);
                bundle.putBoolean("is_post", true);
                bundle.putString("content", replyContent);
                Navigator.openActivityForResultNoAnim(PostDetailActivity.this, PostOperationActivity.class,
                        bundle, 1004);
            }
        }

        @OnClick(R.id.avatar)
        public void onAvatarClick(View v) {
            // Passes the whole starter User to the profile screen. In contrast, mention spans pass
            // only a user name.
            Bundle bundle = new Bundle();
            bundle.putSerializable("user", post.getUser());
            Navigator.openActivityWithExtras(PostDetailActivity.this, OtherUserActivity.class, bundle);
        }
    }

    /**
     * A send goes ahead only when the user is logged in, the input is not empty, and the input is
     * not made up entirely of emoticon codes. The emoticon check adds up the lengths of all
     * emoticon matches and compares the sum with the input length.
     */
    @OnClick(R.id.send)
    public void onSendClick(View v) {
        if (!AccountPrefs.isLoggedIn()) {
            Navigator.openActivity(PostDetailActivity.this, LoginActivity.class);
        } else {
            String inputValue = replyInput.getText().toString();

            if (TextUtils.isEmpty(inputValue)) {
                ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_post_detail_no_input);
            } else {
                List<IntPairInfo> emotionList = CommonUtils.findEmoticons(inputValue);
                int emotionLength = 0;
                if (emotionList.size() > 0) {
                    for (IntPairInfo i : emotionList) {
                        emotionLength += (i.second - i.first);
                    }
                }

                // For example, input "[a][b]" whose two matches cover all 6 characters is
                // rejected. "[a] ok" is 6 characters against 3 matched, so it is sent.
                if (emotionLength == inputValue.length()) {
                    ToastUtils.showCenteredToastResource(PostDetailActivity.this,
                            R.string.activity_post_detail_emotion_only);
                } else {
                    PostRequest payload = new PostRequest();
                    payload.content = inputValue;
                    payload.neta = false;
                    payload.token = AccountPrefs.getToken();

                    // The refer value is taken from the chosen reply, which is cleared at once so
                    // the next send is a plain reply.
                    if (replyTarget != null) {
                        payload.refer = replyTarget.getOrder();
                        replyTarget = null;
                    }

                    // Only images the panel reports as uploaded go with the reply.
                    List image = postImagePanel.getUploadedUrls();
                    Logger.warn(className, "image:" + image);

                    ApiHelper.getInstance().addThread(ownerKey, post.getUrl(), payload, image, new SendPostCallback());
                }
            }
        }
    }

    /**
     * onEmpty is where this handler shows the progress dialog, and onFinish dismisses it. After
     * any JSON response the reply list reloads from page 1 and the composer is cleared, whatever
     * the result code.
     */
    private final class SendPostCallback extends JsonObjectResponseHandler {
        @Override
        public void onEmpty() {
            progressDialog = ProgressDialog.show(PostDetailActivity.this,
                    null, getString(R.string.activity_send_post_in_progress), true, true);
        }

        @Override
        public void onResponseJson(JSONObject jsonObject) {
            Logger.warn(className, "post success:" + jsonObject);
            try {
                OperationResult result = JSON.parseObject(jsonObject.toString(), OperationResult.class);
                // A code of 0 means success. Any other code shows the server's msg text.
                if (result != null && result.code == 0) {
                    ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_send_post_success);
                } else {
                    ToastUtils.showCenteredToast(getApplicationContext(), result.msg);
                }
            } catch (Exception ignored) {
            }
            replyRecycler.reenableLoadmore();
            loadReplies();
            replyInput.setText("");
            // Both selectedMedia and the panel are cleared, so the next reply starts without
            // images.
            if (selectedMedia != null) selectedMedia.clear();
            postImagePanel.setMedia((List<Media>) null);
            hideKeyboard();
            // Marks the caller's data as stale, so leaving with back returns RESULT_OK.
            dataChanged = true;
        }

        @Override
        public void onFailure(int i, String s) {
            Logger.warn(className, "post fail code:" + i + " msg:" + s);
            // Failure code 600 has its own message. Every other code shows the generic send
            // failure.
            switch (i) {
                case 600:
                    ToastUtils.showCenteredToastResource(getApplicationContext(),
                            R.string.activity_send_post_brand_locked);
                    break;
                default:
                    ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_send_post_fail);
                    break;
            }
        }

        @Override
        public void onFinish() {
            if (progressDialog != null) progressDialog.dismiss();
        }
    }

    @OnClick(R.id.view_starter)
    public void onViewStarterClick(View v) {
        // Switches which of the two buttons is visible, turns showAllReplies on and reloads from
        // page 1. onViewAllClick is the reverse.
        viewStarter.setVisibility(View.GONE);
        viewAll.setVisibility(View.VISIBLE);
        showAllReplies = true;
        loadReplies();
    }

    @OnClick(R.id.view_all)
    public void onViewAllClick(View v) {
        viewStarter.setVisibility(View.VISIBLE);
        viewAll.setVisibility(View.GONE);
        showAllReplies = false;
        loadReplies();
    }

    @OnClick(R.id.insert)
    public void onInsertClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_select_book", true);
        // Opens search in book-picking mode. A book returned under request code 1001 is appended
        // to the input as 《title》.
        Navigator.openActivityForResult(this, SearchActivity.class, bundle, 1001);
    }

    @OnClick(R.id.emotion)
    public void onEmotionImageClick(View v) {
        hideKeyboard();
        // Mode 1: the keyboard is hidden, the emotion panel is shown and the image panel is
        // closed. Each panel's toggle buttons swap so the open panel offers a way back to the
        // keyboard.
        inputMode = 1;
        emotionInputPanel.setVisibility(View.VISIBLE);
        switchEmotionToKeyboardButton.setVisibility(View.VISIBLE);
        emotionButton.setVisibility(View.GONE);

        postImagePanel.setVisibility(View.GONE);
        insertPicButton.setVisibility(View.VISIBLE);
        switchImageToKeyboardButton.setVisibility(View.GONE);
    }

    @OnClick(R.id.emotion_keyboard)
    public void onKeyboardImageClick(View v) {
        showKeyboardInput();
    }

    @OnClick(R.id.image_keyboard)
    public void onOtherKeyboardImageClick(View v) {
        showKeyboardInput();
    }

    @OnClick(R.id.insert_pic)
    public void onInsertPicClick(View v) {
        hideKeyboard();
        // Mode 3 mirrors mode 1 for the image panel and closes the emotion panel.
        inputMode = 3;
        emotionInputPanel.setVisibility(View.GONE);
        switchEmotionToKeyboardButton.setVisibility(View.GONE);
        emotionButton.setVisibility(View.VISIBLE);

        postImagePanel.setVisibility(View.VISIBLE);
        insertPicButton.setVisibility(View.GONE);
        switchImageToKeyboardButton.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.post_input)
    public void onTitleClick(View v) {
        // Tapping the input while either panel is open returns to keyboard mode.
        if (inputMode == 1 || inputMode == 3) {
            onKeyboardImageClick(v);
        }
    }

    private void showKeyboardInput() {
        // Mode 2 closes both panels, restores both panel buttons and forces the soft keyboard up
        // on replyInput.
        inputMode = 2;
        emotionInputPanel.setVisibility(View.GONE);
        switchEmotionToKeyboardButton.setVisibility(View.GONE);
        emotionButton.setVisibility(View.VISIBLE);

        postImagePanel.setVisibility(View.GONE);
        insertPicButton.setVisibility(View.VISIBLE);
        switchImageToKeyboardButton.setVisibility(View.GONE);
        showKeyboard();
    }

    @OnFocusChange(R.id.post_input)
    public void onInputFocusChange(View v, boolean hasFocus) {
        // Only focus gained in emotion mode switches to the keyboard. Focus gained in image mode
        // leaves the image panel open.
        if (hasFocus && inputMode == 1) {
            onKeyboardImageClick(v);
        }
    }

    @OnClick(R.id.at)
    public void onAtClick(View v) {
        if (AccountPrefs.isLoggedIn()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_select_person", true);
            // A logged-out user is sent to login instead. A friend picked under request code 1002
            // is appended as "@name ".
            Navigator.openActivityForResult(this, MySubscribeActivity.class, bundle, 1002);
        } else {
            Navigator.openActivity(this, LoginActivity.class);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses any progress dialog and unregisters from the event bus, so the @Subscribe
        // handlers below run only while the activity is resumed.
        if (progressDialog != null) progressDialog.dismiss();
        EventBusHelper.getInstance().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBusHelper.getInstance().register(this);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    final void showKeyboard() {
        InputMethodManager im = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, for example by
        // hideKeyboard.
        im.showSoftInput(replyInput, InputMethodManager.SHOW_FORCED);
    }

    @OnClick(R.id.back)
    public void onBackClick(View v) {
        // The result is set only when a reply was sent. Otherwise the caller receives the default
        // result.
        if (dataChanged) setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (dataChanged) setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void finish() {
        // When the screen was opened from anywhere other than source 1 and a post is loaded, the
        // post's brand page opens as this screen closes. A brand "b" gives ApiUrls.getBfUrl() +
        // "/v3/brand/b/" with from set to 2. This local bfUrl shadows the field.
        if (fromSource != 1 && post != null) {
            String bfUrl = ApiUrls.getBfUrl() + "/v3/brand/" + post.getBrand() + "/";
            Bundle bundle = new Bundle();
            bundle.putString("bf_url", bfUrl);
            bundle.putInt("from", 2);
            Navigator.openActivityWithExtras(this, BattleFrontierActivity.class, bundle);
        }
        super.finish();
    }

    /**
     * 举报帖子、回复确认框
     */
    @SuppressLint("ValidFragment")
    final class ReportConfirmDialog extends DialogFragment {
        /**
         * Holds the activity so the positive button can read its replyId, replyType and ownerKey,
         * and build a ReportCallback on it.
         */
        final PostDetailActivity activity;

        ReportConfirmDialog(PostDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new AlertDialog.Builder(getActivity())
                    .setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {
                                    // Reports whatever was last opened for operations, using
                                    // replyId and replyType (2 for the post, 1 for a reply). The
                                    // URL comes from the "bf-report" config entry, with a default
                                    // on the "bf" server.
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("token", AccountPrefs.getToken());
                                    map.put("uuid", activity.replyId);
                                    map.put("type", String.valueOf(activity.replyType));
                                    ApiHelper.getInstance().requestPost(activity.ownerKey,
                                            ApiUrls.getPrefs().getString("bf-report", ApiUrls.getBfUrl() + "/brand/report/"),
                                            map, activity.new ReportCallback());
                                }
                            }
                    )
                    .setNegativeButton(R.string.common_cancel,
                            new DialogInterface.OnClickListener() {
                                // Cancel does nothing beyond the dialog's own dismissal, so
                                // nothing is sent.
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {
                                }
                            }
                    )
                    .setMessage(R.string.activity_post_detail_report_confirm)
                    .create();
        }
    }

    /**
     * The progress dialog opens when the request starts and closes in onFinish. A result code of 0
     * shows success and any other code shows failure.
     */
    private final class ReportCallback extends CodeListener {
        @Override
        public void onRequestStart() {
            progressDialog = ProgressDialog.show(PostDetailActivity.this,
                    null, getString(R.string.activity_send_post_in_progress), true, true);
        }

        @Override
        public void onSuccess(int i) {
            if (i == 0) {
                ToastUtils.showCenteredToastResource(getApplicationContext(),
                        R.string.activity_post_detail_report_success);
            } else {
                ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_post_detail_report_fail);
            }
        }

        @Override
        public void onFailure(int i, String s) {
            ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_post_detail_report_fail);
        }

        @Override
        public void onFinish() {
            if (progressDialog != null) progressDialog.dismiss();
        }
    }

    private final class CancelTopCallback extends CodeListener {
        @Override
        public void onRequestStart() {
            progressDialog = ProgressDialog.show(PostDetailActivity.this,
                    null, getString(R.string.activity_send_post_in_progress), true, true);
        }

        /**
         * A code of 0 clears isTop, so the next operations screen gets the updated flag.
         */
        @Override
        public void onSuccess(int i) {
            if (i == 0) {
                isTop = false;
                ToastUtils.showCenteredToastResource(getApplicationContext(),
                        R.string.activity_post_detail_cancel_success);
            } else {
                ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_post_detail_cancel_fail);
            }
        }

        @Override
        public void onFailure(int i, String s) {
            ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_post_detail_cancel_fail);
        }

        @Override
        public void onFinish() {
            if (progressDialog != null) progressDialog.dismiss();
        }
    }

    private final class SetTopCallback extends CodeListener {
        @Override
        public void onRequestStart() {
            progressDialog = ProgressDialog.show(PostDetailActivity.this,
                    null, getString(R.string.activity_send_post_in_progress), true, true);
        }

        @Override
        public void onSuccess(int i) {
            // A code of 0 sets isTop. Any other code shows the set_top_once message rather than
            // the generic failure.
            if (i == 0) {
                isTop = true;
                ToastUtils.showCenteredToastResource(getApplicationContext(),
                        R.string.activity_post_detail_set_top_success);
            } else {
                ToastUtils.showCenteredToastResource(getApplicationContext(),
                        R.string.activity_post_detail_set_top_once);
            }
        }

        @Override
        public void onFailure(int i, String s) {
            ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_post_detail_set_top_fail);
        }

        @Override
        public void onFinish() {
            if (progressDialog != null) progressDialog.dismiss();
        }
    }

    private final class CancelDiggestCallback extends CodeListener {
        @Override
        public void onRequestStart() {
            progressDialog = ProgressDialog.show(PostDetailActivity.this,
                    null, getString(R.string.activity_send_post_in_progress), true, true);
        }

        @Override
        public void onSuccess(int i) {
            // A code of 0 clears isDiggest, so later operation bundles carry the new state.
            if (i == 0) {
                isDiggest = false;
                ToastUtils.showCenteredToastResource(getApplicationContext(),
                        R.string.activity_post_detail_cancel_success);
            } else {
                ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_post_detail_cancel_fail);
            }
        }

        @Override
        public void onFailure(int i, String s) {
            ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_post_detail_cancel_fail);
        }

        @Override
        public void onFinish() {
            if (progressDialog != null) progressDialog.dismiss();
        }
    }

    private final class DiggestCallback extends CodeListener {
        @Override
        public void onRequestStart() {
            progressDialog = ProgressDialog.show(PostDetailActivity.this,
                    null, getString(R.string.activity_send_post_in_progress), true, true);
        }

        @Override
        public void onSuccess(int i) {
            // A code of 0 sets isDiggest, the same flag that onFinish derives from the post's
            // tags.
            if (i == 0) {
                isDiggest = true;
                ToastUtils.showCenteredToastResource(getApplicationContext(),
                        R.string.activity_post_detail_diggest_success);
            } else {
                ToastUtils.showCenteredToastResource(getApplicationContext(),
                        R.string.activity_post_detail_diggest_fail);
            }
        }

        @Override
        public void onFailure(int i, String s) {
            ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_post_detail_diggest_fail);
        }

        @Override
        public void onFinish() {
            if (progressDialog != null) progressDialog.dismiss();
        }
    }

    /**
     * Stores the author flag, which is false on failure. onFinish shows the content whatever the
     * outcome, completing the path started in LoadReplyCallback.onFinish.
     */
    private final class IsAuthorCallback extends ItemInfoHandler {
        @Override
        public void onItem(AuthorStatus data) {
            Logger.warn(className, "isAuthor:" + data);
            isAuthor = data.author;
        }

        @Override
        public void onFailure(int i, String s) {
            Logger.warn(className, "isAuthor fail:" + i + " msg:" + s);
            isAuthor = false;
        }

        @Override
        public void onFinish() {
            showContent();
            insertGuide.setVisibility(SettingsPrefs.getInstance().isInsertNotice() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Handles actions from the reply list. Selecting a reply mirrors openOperations, but sets
     * replyType 1 and makes the reply the refer target. Link taps open search, and tag taps open a
     * profile by that string.
     */
    private final class ReplyClickListener implements ReplyAdapter.OnReplyActionListener {
        @Override
        public void onReplySelected(Reply reply) {
            if (!AccountPrefs.isLoggedIn()) {
                Navigator.openActivityForResultAnim(PostDetailActivity.this, LoginActivity.class, 1005);
            } else {
                replyTarget = reply;
                replyContent = reply.getContent();
                replyId = reply.getId();
                replyType = 1;

                Bundle bundle = new Bundle();
                bundle.putSerializable("post", post);
                bundle.putBoolean("is_author", isAuthor);
                bundle.putBoolean("is_diggest", isDiggest);
                bundle.putBoolean("is_top", isTop);
                bundle.putBoolean("is_post", false);
                bundle.putString("content", reply.getContent());
                Navigator.openActivityForResultNoAnim(PostDetailActivity.this, PostOperationActivity.class,
                        bundle, 1004);
            }
        }

        @Override
        public void onUserClick(User user) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("user", user);
            Navigator.openActivityWithExtras(PostDetailActivity.this, OtherUserActivity.class, bundle);
        }

        @Override
        public void onLinkClick(String link) {
            openSearch(link);
        }

        @Override
        public void onTagClick(String tag) {
            openUserProfile(tag);
        }
    }

    /**
     * 1004 carries an operation code from PostOperationActivity and is read only when data is
     * present. 1001 to 1003 are used only on RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1004:
                if (data != null) {
                    // A missing extra gives 105, which matches no case, so nothing happens.
                    int operation = data.getIntExtra("operation", 105);
                    switch (operation) {
                        // 100, 101, 106 and 107 post the token to set_diggest, set_top,
                        // cancel_diggest and cancel_top under the post's URL. Each callback
                        // updates the matching local flag on a code of 0.
                        case 100: {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("token", AccountPrefs.getToken());
                            ApiHelper.getInstance().requestPost(ownerKey,
                                    ApiUrls.getBfPostUrl() + post.getId() + "/set_diggest/",
                                    map, new DiggestCallback());
                            break;
                        }
                        case 110:
                            openSearch(data.getStringExtra("book"));
                            break;
                        case 101: {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("token", AccountPrefs.getToken());
                            ApiHelper.getInstance().requestPost(ownerKey,
                                    ApiUrls.getBfPostUrl() + post.getId() + "/set_top/",
                                    map, new SetTopCallback());
                            break;
                        }
                        case 102:
                            // Shows the input bar with a hint naming the reply's order when a
                            // reply is the target, and no hint for the post.
                            inputLayout.setVisibility(View.VISIBLE);
                            if (replyTarget != null) {
                                replyInput.setHint(getString(R.string.activity_post_detail_refer_hint,
                                        String.valueOf(replyTarget.getOrder())));
                            } else {
                                replyInput.setHint("");
                            }
                            // Posting to the input's queue delays showKeyboard until after the
                            // input bar, just made visible, has been laid out.
                            replyInput.post(new Runnable() {
                                @Override
                                public void run() {
                                    showKeyboard();
                                }
                            });
                            break;
                        case 103:
                            CommonUtils.copyToClipboard(replyContent, getApplicationContext());
                            ToastUtils.showCenteredToastResource(getApplicationContext(),
                                    R.string.activity_post_detail_has_copy);
                            break;
                        case 104:
                            // The dialog tag comes from Math.random(), so each report opens a new
                            // fragment instead of looking up an existing one.
                            new ReportConfirmDialog(PostDetailActivity.this)
                                    .show(getFragmentManager(), String.valueOf(Math.random()));
                            break;
                        case 108:
                            String url = data.getStringExtra("url");
                            Bundle bundle = new Bundle();
                            bundle.putString("url", url);
                            Navigator.openActivityWithExtras(PostDetailActivity.this, IntentActivity.class, bundle);
                            break;
                        case 106: {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("token", AccountPrefs.getToken());
                            ApiHelper.getInstance().requestPost(ownerKey,
                                    ApiUrls.getBfPostUrl() + post.getId() + "/cancel_diggest/",
                                    map, new CancelDiggestCallback());
                            break;
                        }
                        case 107: {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("token", AccountPrefs.getToken());
                            ApiHelper.getInstance().requestPost(ownerKey,
                                    ApiUrls.getBfPostUrl() + post.getId() + "/cancel_top/",
                                    map, new CancelTopCallback());
                            break;
                        }
                        case 109:
                            openUserProfile(data.getStringExtra("username"));
                            break;
                    }
                }
                break;
            case 1001:
                if (resultCode == Activity.RESULT_OK) {
                    Book book = (Book) data.getSerializableExtra("book");
                    if (book != null) {
                        String text = "《" + book.getTitle() + "》";
                        replyInput.append(text);
                    }
                }
                break;
            case 1002:
                if (resultCode == Activity.RESULT_OK) {
                    Friend friend = (Friend) data.getSerializableExtra("friend");
                    if (friend != null && friend.getUser() != null) {
                        replyInput.append("@" + friend.getUser().getUsername() + " ");
                    }
                }
                break;
            case 1003:
                if (resultCode == Activity.RESULT_OK) {
                    // Replaces the whole selection with the gallery's media set and shows it in
                    // the panel.
                    selectedMedia = (List<Media>) data.getSerializableExtra("media_set");
                    Logger.warn(className, "media set:" + selectedMedia.toString());
                    postImagePanel.setMedia(selectedMedia);
                }
                break;
        }
    }

    @Subscribe
    public void onEmotionClick(EmotionPagerAdapter.EmotionSelectedEvent evt) {
        InputStream inputStream = null;
        if (!TextUtils.isEmpty(evt.emotion)) {
            if (evt.emotion.contains("delete")) {
                KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                replyInput.onKeyDown(KeyEvent.KEYCODE_DEL, event);
            } else {
                String code = evt.emotion.substring(evt.emotion.indexOf("/") + 1, evt.emotion.indexOf("."));
                Logger.warn(className, "click emotion:" + code);
                String emoticon = "emotion/" + code + ".png";
                try {
                    String text = " [" + EmoticonMap.getTextForCode(code) + "] ";
                    // Trimming drops the padding spaces, so the span runs from 0 to the length of
                    // "[text]".
                    SpannableString ss = new SpannableString(text.trim());
                    inputStream = getAssets().open(emoticon);
                    Drawable bitmap = Drawable.createFromResourceStream(getResources(), null,
                            inputStream, emoticon);
                    // Draws at half the intrinsic size, for example 96x96 as 48x48. This decode
                    // has no density options, unlike setRichText.
                    bitmap.setBounds(0, 0, bitmap.getIntrinsicWidth() / 2, bitmap.getIntrinsicHeight() / 2);
                    ss.setSpan(new ImageSpan(bitmap, DynamicDrawableSpan.ALIGN_BOTTOM),
                            0, text.trim().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    replyInput.append(ss);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    IOUtils.close(inputStream);
                }
            }
        }
    }

    @OnClick(R.id.insert_guide)
    public void onInsertGuideClick(View v) {
        // Writes false under "insert_notice" and hides the guide straight away.
        SettingsPrefs.getInstance().prefs.edit().putBoolean("insert_notice", false).apply();
        insertGuide.setVisibility(View.GONE);
    }

    private final class LoadMoreListener implements UltimateRecyclerView.OnLoadMoreListener {

        @Override
        public void loadMore(int itemsCount, int maxLastVisiblePosition) {
            Logger.warn(className, "loadmore itemsCount:" + itemsCount + " maxLastVisiblePosition:" + maxLastVisiblePosition);
            if (maxLastVisiblePosition >= pageSize) {
                page++;
                ApiHelper.getInstance().fetchThreads(ownerKey, post, pageSize, page, loadMoreCallback, showAllReplies);
            } else {
                replyRecycler.disableLoadmore();
            }
        }
    }

    private final class SelectImageListener implements SelectImagePanelAdapter.ItemActionListener {

        @Override
        public void onAddClick2() {
            if (!AccountPrefs.isLoggedIn()) {
                Navigator.openActivity(PostDetailActivity.this, LoginActivity.class);
            } else {
                if (selectedMedia == null || selectedMedia.size() == 0) {
                    Navigator.openActivityForResultAnim(PostDetailActivity.this,
                            GalleryActivity.class, 1003);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("media_list", (Serializable) selectedMedia);
                    Navigator.openActivityForResult(PostDetailActivity.this, GalleryActivity.class,
                            bundle, 1003);
                }
            }
        }

        @Override
        public void onRemoveClick2(int position) {
            if (selectedMedia != null) {
                // Removes by position from the local list and gives the panel the shortened list.
                selectedMedia.remove(position);
                postImagePanel.setMedia(selectedMedia);
            }
        }

        @Override
        public void onRetryClick2(String tag) {
            postImagePanel.removeImage(tag);
        }
    }

    @Subscribe
    public void onPreviewClick(PathList pathList) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("urls", (ArrayList<String>) pathList.items);
        Navigator.openActivityWithExtras(PostDetailActivity.this, IllustrationActivity.class, bundle);
    }

    private void openSearch(String keyword) {
        Bundle bundle = new Bundle();
        // Strips the book-title brackets, so "《Dune》" searches for "Dune".
        keyword = keyword.replace("《", "").replace("》", "");
        bundle.putSerializable("keyword", keyword);
        Navigator.openActivityWithExtras(PostDetailActivity.this, NewSearchActivity2.class, bundle);
    }

    private void openUserProfile(String userName) {
        Bundle bundle = new Bundle();
        // Strips every "@" from the name before it is matched as a user name.
        userName = userName.replace("@", "");
        bundle.putSerializable("match_user_name", userName);
        Navigator.openActivityWithExtras(PostDetailActivity.this, OtherUserActivity.class, bundle);
    }
}
