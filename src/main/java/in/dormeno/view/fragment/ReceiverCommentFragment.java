/*
 * Shows the comments received by one user as a paged list with pull-to-refresh and load-more.
 * setupViews configures the list, attaches the load-more handler and starts the first load.
 * loadComments fetches page one from offset 0 and replaces the adapter's contents, while each
 * load-more request advances the offset by pageSize and appends. The size of the last response
 * decides whether load-more stays enabled, and reload restarts from the first page.
 */
package in.dormeno.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.ResultListListener;
import in.dormeno.control.helper.Logger;
import in.dormeno.model.bean.CommentResult;
import in.dormeno.view.adapter.CommentsAdapter;

import java.util.List;

public class ReceiverCommentFragment extends BaseFragment {

    @Bind(R.id.rl_comment)
    UltimateRecyclerView rvComment;
    /**
     * One adapter serves the list throughout: first-page loads replace its items and later pages
     * append to them.
     */
    CommentsAdapter adapter;
    private int userId;

    /**
     * Start of the next page to request. loadComments resets it to 0, and it moves forward by
     * pageSize before each load-more, e.g. 0, 10, 20.
     */
    private int offset = 0;
    int pageSize = 10;

    public static ReceiverCommentFragment newInstance(String title, int userId) {
        ReceiverCommentFragment frag = new ReceiverCommentFragment();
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
        View v = inflater.inflate(R.layout.fragment_receiver_comment, container, false);
        ((UltimateRecyclerView) v.findViewById(R.id.rl_comment)).setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return v;
    }

    @Override
    protected final void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);
        // Expects the arguments set by newInstance.
        userId = getArguments().getInt("userId");
        adapter = new CommentsAdapter(getActivity());
        rvComment.setLayoutManager(new LinearLayoutManager(getContext()));
        rvComment.setAdapter(adapter);
        rvComment.reenableLoadmore();
        rvComment.setDefaultSwipeToRefreshColorScheme(R.color.theme, R.color.color_primary_dark);
        rvComment.enableDefaultSwipeRefresh(true);
        rvComment.setDefaultOnRefreshListener(ReceiverCommentRefreshListener.create(this));

        rvComment.setOnLoadMoreListener(
                (itemsCount, maxLastVisiblePosition) -> {
                    Logger.warn(className, "loadmore itemsCount:" + itemsCount +
                            " maxLastVisiblePosition:" + maxLastVisiblePosition);
                    // Load-more is requested only once the last visible position reaches pageSize.
                    // With pageSize 10 and position 9, the list is treated as having no more pages
                    // and load-more is turned off.
                    if (maxLastVisiblePosition >= pageSize) {
                        offset += pageSize;
                        ApiHelper.getInstance().fetchReceiveLog(tag, userId, offset, pageSize, new ResultListListener() {
                            @Override
                            public final void onSuccess(List<CommentResult> list) {
                                // Appends rather than replaces, so earlier pages stay on screen.
                                adapter.addComments(list);
                                // A full page (10 of 10) suggests more may follow, so load-more
                                // stays on. A short page such as 4 ends paging.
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
                    } else {
                        rvComment.disableLoadmore();
                    }
                }
        );

        // Starts the first page as soon as the views are set up.
        loadComments();
    }

    @Override
    public final void reload() {
        super.reload();
        loadComments();
    }

    /**
     * Resets offset to 0 before the request, so a refresh always fetches the first page however
     * far load-more had gone.
     */
    final void loadComments() {
        offset = 0;
        ApiHelper.getInstance().fetchReceiveLog(tag, userId, offset, pageSize, new ResultListListener() {
            @Override
            public final void onRequestStart() {
                super.onRequestStart();
                showLoading();
            }

            @Override
            public final void onSuccess(List<CommentResult> list) {
                rvComment.setAdapter(adapter);
                // setComments replaces the items, dropping any pages appended earlier.
                adapter.setComments(list);
                if (list.size() >= pageSize) {
                    rvComment.enableLoadmore();
                } else {
                    rvComment.disableLoadmore();
                }
                // An empty first page shows the empty state instead of a blank list.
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
                // Stops the pull-to-refresh spinner once the request finishes.
                rvComment.mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }
}
