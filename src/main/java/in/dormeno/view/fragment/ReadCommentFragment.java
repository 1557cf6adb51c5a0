/*
 * Shows one user's comments in two paged lists, chosen by the send and reply tabs, inside one
 * recycler view with pull-to-refresh and load-more. Each tab handler records currentType,
 * recolours the tabs and loads page one of that list from offset 0 with its own adapter. That
 * adapter is attached to the view when the first page arrives. Load-more and reload read
 * currentType to decide which list to fetch or append to, and both lists share one offset, so
 * switching tabs restarts paging. setupViews ends by clicking the send tab, so the sent list shows
 * first.
 */
package in.dormeno.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.ResultListListener;
import in.dormeno.control.helper.Logger;
import in.dormeno.model.bean.CommentResult;
import in.dormeno.view.adapter.CommentsAdapter;

import java.util.List;

public class ReadCommentFragment extends BaseFragment {
    @Bind(R.id.rl_comment)
    UltimateRecyclerView rvComment;
    @Bind(R.id.ll_sub_tab)
    LinearLayout llSubTab;
    @Bind(R.id.bt_comment_send)
    Button btCommentSend;
    @Bind(R.id.bt_comment_reply)
    Button btCommentReply;

    // comment list types passed to the API
    private static int sendType = 1;
    private static int replyType = 2;
    /**
     * Selects which list refreshList, reload and load-more act on; only the two tab handlers
     * change it.
     */
    int currentType = sendType;

    private int userId;
    /**
     * Each list keeps its own adapter, so switching tabs swaps adapters instead of refilling one.
     */
    private CommentsAdapter sendAdapter;
    private CommentsAdapter replyAdapter;

    /**
     * Shared by both lists: first-page loads reset it to 0, and each load-more adds pageSize
     * before fetching, e.g. 0, then 10, then 20.
     */
    private int offset = 0;
    /**
     * Page size sent to the API and also the threshold for keeping load-more on and for triggering
     * it in setupViews.
     */
    private int pageSize = 10;

    /**
     * Stores the title and userId in the arguments, where setupViews reads userId back.
     */
    public static ReadCommentFragment newInstance(String title, int userId) {
        ReadCommentFragment frag = new ReadCommentFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("userId", userId);
        frag.setArguments(args);
        return frag;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The list's layout params are replaced with FrameLayout params that fill both width and
        // height.
        View v = inflater.inflate(R.layout.fragment_read_comment, container, false);
        ((UltimateRecyclerView) v.findViewById(R.id.rl_comment)).setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return v;
    }

    @Override
    protected final void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);
        // Expects the arguments set by newInstance.
        userId = getArguments().getInt("userId");

        // A refresh listener is set directly on the inner swipe layout here, besides the default
        // one set below, and both are built around this fragment.
        rvComment.mSwipeRefreshLayout.setOnRefreshListener(ReadCommentRefreshListener.create(this));
        // Both adapters exist before any data arrives, but neither is attached to the list until
        // its first page loads.
        sendAdapter = new CommentsAdapter(getActivity());
        replyAdapter = new CommentsAdapter(getActivity());
        rvComment.setLayoutManager(new LinearLayoutManager(getContext()));
        rvComment.reenableLoadmore();
        rvComment.setDefaultSwipeToRefreshColorScheme(R.color.theme, R.color.color_primary_dark);
        rvComment.enableDefaultSwipeRefresh(true);
        // Each adapter gets its own inflated load-more view, because one Android view can have
        // only one parent.
        sendAdapter.setCustomLoadMoreView(View.inflate(getContext(), R.layout.widget_loadmore, null));
        replyAdapter.setCustomLoadMoreView(View.inflate(getContext(), R.layout.widget_loadmore, null));
        rvComment.setDefaultOnRefreshListener(ReadCommentReloadListener.create(this));

        rvComment.setOnLoadMoreListener(
                (itemsCount, maxLastVisiblePosition) -> {
                    Logger.warn(className, "loadmore itemsCount:" + itemsCount +
                            " maxLastVisiblePosition:" + maxLastVisiblePosition);
                    // The next page is requested only when the last visible position reaches
                    // pageSize. With 10 per page, a last visible position of 7 turns load-more off
                    // instead.
                    if (maxLastVisiblePosition >= pageSize) {
                        if (currentType == sendType) {
                            loadMoreSendComments();
                        } else {
                            loadMoreReplyComments();
                        }
                    } else {
                        rvComment.disableLoadmore();
                    }
                }
        );

        // Runs the send tab's click handling, so the fragment opens on the sent list just as if
        // that tab were tapped.
        btCommentSend.performClick();
    }

    /**
     * Marks the send list current, highlights its tab and reloads that list from page one.
     */
    @OnClick(R.id.bt_comment_send)
    public void onComSendClick(View v) {
        currentType = sendType;
        btCommentSend.setTextColor(ContextCompat.getColor(getContext(), R.color.primary_text));
        btCommentReply.setTextColor(ContextCompat.getColor(getContext(), R.color.comment_white));
        loadSendComments();
    }

    /**
     * Reply counterpart of onComSendClick: highlights the reply tab and loads the first page of
     * the reply list.
     */
    @OnClick(R.id.bt_comment_reply)
    public void onComReplyClick(View v) {
        currentType = replyType;
        btCommentSend.setTextColor(ContextCompat.getColor(getContext(), R.color.comment_white));
        btCommentReply.setTextColor(ContextCompat.getColor(getContext(), R.color.primary_text));
        loadReplyComments();
    }

    @Override
    public final void reload() {
        super.reload();
        refreshList();
    }

    /**
     * Picks the first-page loader for whichever tab is current. reload routes here.
     */
    final void refreshList() {
        if (currentType == sendType) {
            loadSendComments();
        } else {
            loadReplyComments();
        }
    }

    private void loadSendComments() {
        // Paging restarts at 0, which also discards any offset left by the other tab's load-more.
        offset = 0;
        // onRequestStart shows loading only for first-page loads. Load-more requests leave the current
        // state on screen.
        ApiHelper.getInstance().fetchSendLog(tag, userId, sendType, offset, pageSize, new ResultListListener() {
            @Override
            public final void onRequestStart() {
                super.onRequestStart();
                showLoading();
            }

            @Override
            public final void onSuccess(List<CommentResult> list) {
                // The adapter is attached only once data arrives, so the view switches lists when
                // the new tab's first page is ready.
                rvComment.setAdapter(sendAdapter);
                sendAdapter.setComments(list);
                // A full page, e.g. 10 of 10, may have more behind it, so load-more is enabled. A
                // page of 6 of 10 means the end was reached.
                if (list.size() >= pageSize) {
                    rvComment.enableLoadmore();
                } else {
                    rvComment.disableLoadmore();
                }
                if (list.size() == 0) {
                    showEmpty();
                } else {
                    showContent();
                }
            }

            // A failed first page shows the empty state and stops paging.
            @Override
            public final void onFailure(int statusCode, String content) {
                rvComment.disableLoadmore();
                showEmpty();
            }

            @Override
            public final void onFinish() {
                super.onFinish();
                // Ends the pull-to-refresh spinner that a swipe may have started.
                rvComment.mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    final void loadMoreSendComments() {
        // The offset moves forward before the request, so with pageSize 10 the second page asks
        // from offset 10.
        offset += pageSize;
        ApiHelper.getInstance().fetchSendLog(tag, userId, sendType, offset, pageSize, new ResultListListener() {
            @Override
            public final void onSuccess(List<CommentResult> list) {
                // Appends to the sent list's adapter, so earlier pages stay on screen.
                sendAdapter.addComments(list);
                if (list.size() >= pageSize) {
                    rvComment.enableLoadmore();
                } else {
                    rvComment.disableLoadmore();
                }
            }

            @Override
            public final void onFailure(int statusCode, String content) {
                rvComment.disableLoadmore();
            }
        });
    }

    private void loadReplyComments() {
        offset = 0;
        // Same endpoint as the sent list, told apart only by passing replyType as the type
        // argument.
        ApiHelper.getInstance().fetchSendLog(tag, userId, replyType, offset, pageSize, new ResultListListener() {
            @Override
            public final void onRequestStart() {
                super.onRequestStart();
                showLoading();
            }

            @Override
            public final void onSuccess(List<CommentResult> list) {
                rvComment.setAdapter(replyAdapter);
                replyAdapter.setComments(list);

                if (list.size() >= pageSize) {
                    rvComment.enableLoadmore();
                } else {
                    rvComment.disableLoadmore();
                }

                if (list.size() == 0) {
                    showEmpty();
                } else {
                    showContent();
                }
            }

            @Override
            public final void onFailure(int statusCode, String content) {
                rvComment.disableLoadmore();
                showEmpty();
            }

            @Override
            public final void onFinish() {
                super.onFinish();
                rvComment.mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    final void loadMoreReplyComments() {
        // Same paging as loadMoreSendComments, but the page is appended to replyAdapter.
        offset += pageSize;
        ApiHelper.getInstance().fetchSendLog(tag, userId, replyType, offset, pageSize, new ResultListListener() {
            @Override
            public final void onSuccess(List<CommentResult> list) {
                replyAdapter.addComments(list);
                if (list.size() >= pageSize) {
                    rvComment.enableLoadmore();
                } else {
                    rvComment.disableLoadmore();
                }
            }

            @Override
            public final void onFailure(int statusCode, String content) {
                rvComment.disableLoadmore();
            }
        });
    }

    // loads the next page of the list that is currently shown
    void loadMore() {
        // The case labels 1 and 2 are the starting values of sendType and replyType, and any other
        // type does nothing.
        switch (currentType) {
            case 1:
                loadMoreSendComments();
                break;
            case 2:
                loadMoreReplyComments();
                break;
            default:
                break;
        }
    }
}
