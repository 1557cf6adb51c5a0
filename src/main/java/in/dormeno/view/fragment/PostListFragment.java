/*
 * Shows a feed of posts with pull-to-refresh and paged loading, fetching through ApiHelper. The
 * default chain first requests url plus top/ into topCallback, whose onFinish then fetches regular
 * page 1 into commonCallback. Both callbacks add to the shared posts list, which commonCallback
 * finally puts into the adapter. When useAlternateFeed is set, pull-to-refresh loads the digest
 * feed through refreshCallback instead, and load-more follows the same feed. The refreshing flag,
 * set by a pull, keeps the loading and empty states from replacing the visible list, and it is
 * cleared together with the spinner when a chain finishes.
 */
package in.dormeno.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.PostListHandler;
import in.dormeno.control.api.callback.StringResponseListener;
import in.dormeno.control.adapter.PostAdapter;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.bean.Post;
import in.dormeno.model.bean.User;
import in.dormeno.model.data.UniqueList;
import in.dormeno.view.activity.OtherUserActivity;
import in.dormeno.view.activity.PostDetailActivity;
import in.dormeno.view.widget.BottomSpacingItemDecoration;

import java.util.List;

public class PostListFragment extends BaseFragment {
    // views
    @Bind(R.id.post_list)
    UltimateRecyclerView postRecycler;

    // callbacks
    private PostListHandler topCallback;
    private PostListHandler commonCallback;
    private PostListHandler loadMoreCallback;
    private PostListHandler refreshCallback;

    // states
    private int pageSize = 10;
    /**
     * 1-based page of the last regular or digest request; the top request does not use it.
     */
    private int page = 1;
    /**
     * Selects the digest feed for pull-to-refresh and load-more. reload and the detail-screen
     * result still go through the top-post chain.
     */
    public boolean useAlternateFeed;
    /**
     * True from a pull-to-refresh until the onFinish of the chain it started.
     */
    private boolean refreshing;

    // data
    String url;
    /**
     * Collects the first page of a chain (top posts plus regular page 1, or the digest page)
     * before it replaces the adapter contents. It is created in setupViews.
     */
    private List<Post> posts;
    PostAdapter adapter;

    public static PostListFragment newInstance(String url) {
        PostListFragment fragment = new PostListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bf_url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_post_list, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // newInstance always sets the arguments, but url may still be null or empty, which
        // loadTopPosts treats as nothing to show.
        url = getArguments().getString("bf_url");
    }

    @Override
    protected final void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);

        setEmptyView(View.inflate(getContext(), R.layout.widget_empty_post, null));

        // Created here, before any callback can add to it.
        posts = new UniqueList<>();
        topCallback = new PostTopCallback();
        commonCallback = new PostCommonCallback();
        loadMoreCallback = new PostLoadMoreCallback();
        refreshCallback = new PostRefreshCallback();

        adapter = new PostAdapter(getContext());

        postRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        postRecycler.setAdapter(adapter);
        postRecycler.reenableLoadmore();
        postRecycler.setDefaultSwipeToRefreshColorScheme(R.color.theme, R.color.color_primary_dark);
        postRecycler.enableDefaultSwipeRefresh(true);
        postRecycler.setDefaultOnRefreshListener(new PostPullRefreshListener());
        postRecycler.setOnLoadMoreListener(new PostLoadMoreListener());

        View loadMoreView = View.inflate(getContext(), R.layout.widget_loadmore, null);
        adapter.setCustomLoadMoreView(loadMoreView);

        postRecycler.addItemDecoration(new BottomSpacingItemDecoration(getResources().getDimensionPixelOffset(R.dimen.feed_divider)));
        // Two more than a page: 12 with pageSize 10.
        postRecycler.showLoadMoreItemNum = pageSize + 2;

        adapter.listener = new PostItemListener();

        // Every setup starts the top-post chain, which also loads regular page 1.
        loadTopPosts();
    }

    public final void refreshPosts() {
        posts.clear();
        // Digest paging restarts at 1, so load-more next asks for page 2.
        page = 1;
        ApiHelper.getInstance().fetchDigestPosts(tag, url, pageSize, page, refreshCallback);
    }

    public final void loadTopPosts() {
        // Without a url no request is made and the empty state is shown.
        if (TextUtils.isEmpty(url)) {
            Logger.warn(className, "no post");
            showEmpty();
            return;
        }
        // The top posts live under url plus top/. The handler is passed as a
        // StringResponseListener for the generic GET.
        ApiHelper.getInstance().requestGet((Object) tag, url +
                "top/", (StringResponseListener) topCallback);
    }

    public final void refresh() {
        // Set before the request so its callbacks skip the loading view and keep the current rows
        // if the result is empty.
        refreshing = true;
        // Re-enabled because an earlier short or failed page may have disabled load-more.
        postRecycler.reenableLoadmore();
        if (useAlternateFeed) {
            refreshPosts();
        } else {
            loadTopPosts();
        }
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 1001 is the request code used when this list opens PostDetailActivity. Only an OK
            // result reloads.
            case 1001:
                if (resultCode != Activity.RESULT_OK) {
                    break;
                }
                postRecycler.reenableLoadmore();
                loadTopPosts();
                break;
            default:
                break;
        }
    }

    @Override
    public final void reload() {
        // Always reloads through the top-post chain, whichever feed is selected.
        postRecycler.reenableLoadmore();
        loadTopPosts();
    }

    private final class PostItemListener implements PostAdapter.OnPostActionListener {
        @Override
        public final void onPostClick(Post post) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("post", post);
            bundle.putString("bf_url", url);
            bundle.putBoolean("is_from_post_list", true);
            // Request code 1001 routes the result back to onActivityResult.
            Navigator.openFromFragmentForResultAnim(PostListFragment.this, PostDetailActivity.class, bundle, 1001);
        }

        @Override
        public final void onUserClick(User user) {
            // A null user opens nothing.
            if (user != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("user", user);
                Navigator.openFromFragmentWithExtras(PostListFragment.this, OtherUserActivity.class, bundle);
            }
        }

        @Override
        public final void onIllustrationTouch(Post post) {
            // A touch on the illustration opens the same detail screen as a click on the post.
            Bundle bundle = new Bundle();
            bundle.putSerializable("post", post);
            bundle.putString("bf_url", url);
            bundle.putBoolean("is_from_post_list", true);
            Navigator.openFromFragmentForResultAnim(PostListFragment.this, PostDetailActivity.class, bundle, 1001);
        }
    }

    private final class PostTopCallback extends PostListHandler {
        @Override
        public final void onRequestStart() {
            // During a pull the current rows stay visible instead of the loading view.
            if (!refreshing) {
                showLoading();
            }
            // Emptied when the request starts, so the top posts come first in the collected list.
            posts.clear();
        }

        @Override
        public final void onPosts(List<Post> posts1) {
            if (posts1 != null && posts1.size() > 0) {
                posts.addAll(posts1);
            }
        }

        @Override
        public final void onFailure(int httpStatusCode, String error) {
            // Only logged; no state changes here.
            Logger.warn(className, "load top post fail code:" + httpStatusCode + " msg:" + error);
        }

        @Override
        public final void onFinish() {
            // Regular paging restarts at 1 after the top request, so load-more then asks for page
            // 2.
            page = 1;
            // Regular posts are collected in posts after the top posts, and commonCallback shows
            // them all together.
            ApiHelper.getInstance().fetchPosts(tag, url, pageSize, page, commonCallback);
        }
    }

    private final class PostCommonCallback extends PostListHandler {
        @Override
        public final void onPosts(List<Post> posts1) {
            if (posts1 != null && posts1.size() > 0) {
                posts.addAll(posts1);
            }
        }

        @Override
        public final void onFailure(int httpStatusCode, String error) {
            Logger.warn(className, "load common post fail code:" + httpStatusCode + " msg:" + error);
        }

        @Override
        public final void onFinish() {
            // The empty state appears only outside a pull, so a refresh that returns nothing
            // leaves the old rows in place.
            if (posts.size() == 0) {
                if (!refreshing) {
                    showEmpty();
                }
            } else {
                // The adapter is cleared and refilled from posts, replacing any rows that
                // load-more appended.
                adapter.clear();
                adapter.addPosts(posts);
                adapter.notifyDataSetChanged();
                showContent();
            }
            // Ends the pull by clearing the flag and hiding the swipe spinner, whether or not
            // posts came back.
            if (refreshing) {
                refreshing = false;
                postRecycler.setRefreshing(false);
            }
        }
    }

    private final class PostLoadMoreListener implements UltimateRecyclerView.OnLoadMoreListener {
        @Override
        public final void loadMore(int itemsCount, int maxLastVisiblePosition) {
            Logger.warn(className, "loadmore itemsCount:" + itemsCount + " maxLastVisiblePosition:" + maxLastVisiblePosition);
            // With pageSize 10, a last visible position of 10 or more moves page from 1 to 2 and
            // requests it from the feed that useAlternateFeed selects. A lower position disables
            // load-more without a request.
            if (maxLastVisiblePosition >= pageSize) {
                page++;
                if (useAlternateFeed) {
                    ApiHelper.getInstance().fetchDigestPosts(tag, url, pageSize, page, loadMoreCallback);
                } else {
                    ApiHelper.getInstance().fetchPosts(tag, url, pageSize, page, loadMoreCallback);
                }
            } else {
                postRecycler.disableLoadmore();
            }
        }
    }

    private final class PostLoadMoreCallback extends PostListHandler {
        @Override
        public final void onFailure(int httpStatusCode, String error) {
            // A failed page is reported as no more data and ends load-more until reload or refresh
            // re-enables it.
            ToastUtils.showCenteredToastResource(getContext(), R.string.common_no_more_data);
            postRecycler.disableLoadmore();
        }

        @Override
        public final void onPosts(List<Post> posts1) {
            if (posts1 == null || posts1.size() == 0) {
                ToastUtils.showCenteredToastResource(getContext(), R.string.common_no_more_data);
                postRecycler.disableLoadmore();
            } else {
                // Appends to the adapter only; posts is left as it was.
                adapter.addPosts(posts1);
            }
            // Runs on both branches.
            adapter.notifyDataSetChanged();
        }
    }

    private final class PostPullRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public final void onRefresh() {
            // A pull goes through refresh, which sets the refreshing flag before any request.
            refresh();
        }
    }

    private final class PostRefreshCallback extends PostListHandler {
        @Override
        public final void onRequestStart() {
            // Same as the top callback: no loading view during a pull, and the collected list is
            // emptied when the request starts.
            if (!refreshing) {
                showLoading();
            }
            posts.clear();
        }

        @Override
        public final void onPosts(List<Post> posts1) {
            if (posts1 != null && posts1.size() > 0) {
                posts.addAll(posts1);
            }
        }

        @Override
        public final void onFailure(int httpStatusCode, String error) {
            Logger.warn(className, "load common post fail code:" + httpStatusCode + " msg:" + error);
        }

        @Override
        public final void onFinish() {
            // Same ending as commonCallback, applied to the digest page alone.
            if (posts.size() == 0) {
                if (!refreshing) {
                    showEmpty();
                }
            } else {
                adapter.clear();
                adapter.addPosts(posts);
                adapter.notifyDataSetChanged();
                showContent();
            }
            if (refreshing) {
                refreshing = false;
                postRecycler.setRefreshing(false);
            }
        }
    }
}
