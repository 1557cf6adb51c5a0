/*
 * Shows a sheet of actions for one post and reports the chosen action back to the starting
 * activity as a result. Intent extras decide which moderation buttons appear and supply the text
 * that is scanned for links, mentions and book titles, and each of these sets gets its own list
 * only when it is non-empty. Every button, list row or tap on the background sets RESULT_OK with
 * an "operation" code from the constants below, plus the picked link, user name or book name for
 * list rows, then finishes with no exit animation. The back key ends the screen without setting
 * any result.
 */
package in.dormeno.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.adapter.AtSpannableAdapter;
import in.dormeno.control.adapter.NameSpannableAdapter;
import in.dormeno.control.adapter.UrlSpannableAdapter;
import in.dormeno.control.util.CommonUtils;
import in.dormeno.model.bean.CountInfo;
import in.dormeno.model.bean.Pagination;
import in.dormeno.model.bean.Post;
import in.dormeno.model.bean.StatPair;

import java.util.List;

public class PostOperationActivity extends BaseActivity {
    @Bind(R.id.highlight)
    TextView hightLight;
    @Bind(R.id.cancel_diggest)
    TextView cancelDiggest;
    @Bind(R.id.sticky)
    TextView sticky;
    @Bind(R.id.cancel_top)
    TextView cancelTop;
    @Bind(R.id.reply)
    TextView replyTextView;
    @Bind(R.id.copy)
    TextView copy;
    @Bind(R.id.report)
    TextView report;
    @Bind(R.id.cancel)
    TextView cancel;
    @Bind(R.id.url_list)
    ListView urlList;
    /**
     * Stays null unless content yields at least one link; atAdapter and bookAdapter follow the
     * same rule for mentions and book titles.
     */
    UrlSpannableAdapter urlAdapter;
    @Bind(R.id.at_list)
    ListView atList;
    AtSpannableAdapter atAdapter;
    @Bind(R.id.book_list)
    ListView bookList;
    NameSpannableAdapter bookAdapter;

    /**
     * Filled from intent extras in setupStatusBar. Boolean extras default to false when absent,
     * which hides all four moderation buttons.
     */
    private boolean isAuthor;
    private Post post;
    private boolean isTop;
    private boolean isDiggest;
    private boolean isPost;
    private String content;
    /**
     * These lists back the three list views, and the click handlers index them by row position.
     */
    private List<StatPair> urls;
    private List<Pagination> atUsers;
    private List<CountInfo> books;

    /**
     * Values sent back in the "operation" extra. OPERATION_CANCEL is used both by the cancel
     * button and by a tap on the background. The cancel-digest button reports
     * OPERATION_CANCEL_HIGHLIGHT, and the cancel-top button reports OPERATION_CANCEL_STICKY.
     */
    public static final int OPERATION_HIGHLIGHT = 100;
    public static final int OPERATION_STICKY = 101;
    public static final int OPERATION_REPLY = 102;
    public static final int OPERATION_COPY = 103;
    public static final int OPERATION_REPORT = 104;
    public static final int OPERATION_CANCEL = 105;
    public static final int OPERATION_CANCEL_HIGHLIGHT = 106;
    public static final int OPERATION_CANCEL_STICKY = 107;
    public static final int OPERATION_LINK = 108;
    public static final int OPERATION_AT = 109;
    public static final int OPERATION_BOOK = 110;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.post_operation_activity);

    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);
        // All launch extras are read here, and the bound list views and buttons are used right
        // after, so this must run only once the layout is set and bound.
        isAuthor = getIntent().getBooleanExtra("is_author", false);
        post = (Post) getIntent().getSerializableExtra("post");
        isTop = getIntent().getBooleanExtra("is_top", false);
        isDiggest = getIntent().getBooleanExtra("is_diggest", false);
        isPost = getIntent().getBooleanExtra("is_post", false);
        content = getIntent().getStringExtra("content");
        books = CommonUtils.findBookTitles(content);
        atUsers = CommonUtils.findMentions(content);
        urls = CommonUtils.findLinks(content);
        // A list that is null or empty gets no adapter, so its list view stays empty and cannot
        // deliver item clicks. That is why onUrlClick can index urls without a null check, and the
        // two blocks below keep the same rule.
        if (urls != null && urls.size() > 0) {
            urlAdapter = new UrlSpannableAdapter(getApplicationContext());
            urlList.setAdapter(urlAdapter);
            urlAdapter.setItems(urls);
            // The items are set after the adapter is attached, and notifyDataSetChanged makes the
            // list view redraw with them.
            urlAdapter.notifyDataSetChanged();
        }
        if (atUsers != null && atUsers.size() > 0) {
            atAdapter = new AtSpannableAdapter(getApplicationContext());
            atList.setAdapter(atAdapter);
            atAdapter.setItems(atUsers);
            atAdapter.notifyDataSetChanged();
        }
        if (books != null && books.size() > 0) {
            bookAdapter = new NameSpannableAdapter(getApplicationContext());
            bookList.setAdapter(bookAdapter);
            bookAdapter.setItems(books);
            bookAdapter.notifyDataSetChanged();
        }
        // When isPost and isAuthor are both true, each pair (highlight or cancel-digest, sticky or
        // cancel-top) shows exactly one button; otherwise all four are hidden. Example: isPost,
        // isAuthor and isTop true with isDiggest false shows highlight and cancel-top and hides
        // cancel-digest and sticky.
        hightLight.setVisibility(isPost && isAuthor && !isDiggest ? View.VISIBLE : View.GONE);
        cancelDiggest.setVisibility(isPost && isAuthor && isDiggest ? View.VISIBLE : View.GONE);
        sticky.setVisibility(isPost && isAuthor && !isTop ? View.VISIBLE : View.GONE);
        cancelTop.setVisibility(isPost && isAuthor && isTop ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // No result is set on this path, so the caller gets RESULT_CANCELED with no data instead
        // of an operation code. Passing 0 and 0 turns off the exit animation, here and in every
        // handler below.
        finish();
        overridePendingTransition(0, 0);
    }

    @OnClick(R.id.highlight)
    public void onHighLightClick(View view) {
        // Each button handler builds a fresh result intent carrying only its code. It sets that
        // result before finish, because a result set after finishing does not reach the caller,
        // then closes with no animation.
        Intent intent = new Intent();
        intent.putExtra("operation", OPERATION_HIGHLIGHT);
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(0, 0);
    }

    @OnClick(R.id.sticky)
    public void onStickyClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("operation", OPERATION_STICKY);
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(0, 0);
    }

    @OnClick(R.id.reply)
    public void onReplyClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("operation", OPERATION_REPLY);
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(0, 0);
    }

    @OnClick(R.id.copy)
    public void onCopyClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("operation", OPERATION_COPY);
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(0, 0);
    }

    @OnClick(R.id.report)
    public void onReportClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("operation", OPERATION_REPORT);
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(0, 0);
    }

    @OnClick(R.id.cancel)
    public void onCancelClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("operation", OPERATION_CANCEL);
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(0, 0);
    }

    @OnClick(R.id.cancel_diggest)
    public void onCancelDiggestClick(View view) {
        Intent intent = new Intent();
        // The cancel-digest button reports OPERATION_CANCEL_HIGHLIGHT; no code in this class is
        // named after digest.
        intent.putExtra("operation", OPERATION_CANCEL_HIGHLIGHT);
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(0, 0);
    }

    @OnClick(R.id.cancel_top)
    public void onCancelTopClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("operation", OPERATION_CANCEL_STICKY);
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(0, 0);
    }
    @OnClick(R.id.background)
    public void onEmptyClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("operation", OPERATION_CANCEL);
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(0, 0);
    }

    @OnItemClick(R.id.url_list)
    public void onUrlClick(AdapterView<?> parent, View view, int position,
                           long id) {
        // position indexes urls directly; this is the same list given to urlAdapter, and this
        // handler can only fire when that list had items. The row's name goes back as the "url"
        // extra.
        StatPair item = urls.get(position);
        Intent intent = new Intent();
        intent.putExtra("operation", OPERATION_LINK);
        intent.putExtra("url", item.name);
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(0, 0);
    }

    @OnItemClick(R.id.at_list)
    public void onAtClick(AdapterView<?> parent, View view, int position,
                          long id) {
        // Mentions follow the same pattern, and the row's title goes back as "username" with
        // OPERATION_AT.
        Pagination item = atUsers.get(position);
        Intent intent = new Intent();
        intent.putExtra("operation", OPERATION_AT);
        intent.putExtra("username", item.title);
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(0, 0);
    }

    @OnItemClick(R.id.book_list)
    public void onBookClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Book titles follow the same pattern, and the row's name goes back as "book" with
        // OPERATION_BOOK.
        CountInfo item = books.get(position);
        Intent intent = new Intent();
        intent.putExtra("operation", OPERATION_BOOK);
        intent.putExtra("book", item.name);
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(0, 0);
    }
}
