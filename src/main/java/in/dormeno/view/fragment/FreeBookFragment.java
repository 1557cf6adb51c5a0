/*
 * Shows a paged list of free books for one location, fetched through ApiHelper by offset with a
 * page size of 10. The first page is loaded on setup, on reload and on a new sort field; it resets
 * the offset to 0 and replaces the adapter's books. Each load-more request advances the offset by
 * one page and appends. Both paths judge from the size of the returned page whether the list may
 * ask for more, and a failure stops paging too.
 */
package in.dormeno.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.BookListHandler;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.util.DimensionUtils;
import in.dormeno.model.bean.Book;
import in.dormeno.view.adapter.VipBookListAdapter;
import in.dormeno.view.widget.MarginItemDecoration;

import java.util.List;

public class FreeBookFragment extends BaseFragment {
    @Bind(R.id.rl_comment)
    UltimateRecyclerView rvVipBooks;

    VipBookListAdapter bookAdapter;
    /**
     * Index of the first book asked for by the latest fetch: 0 for the first page, then 10, 20 and
     * so on as each load-more adds pageSize.
     */
    private int pageOffset = 0;
    int pageSize = 10;
    private String locate;
    /**
     * Sort key sent with every fetch; setSortField replaces it and reloads from the first page.
     */
    private String sortField = "updated_time";

    /**
     * Packs title and locate into the arguments; setupViews reads locate back, so a fragment whose
     * arguments lack a non-empty locate fails there.
     */
    public static FreeBookFragment newInstance(String title, String locate) {
        FreeBookFragment fragment = new FreeBookFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("locate", locate);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_vip_book, container, false);
        UltimateRecyclerView recyclerView = (UltimateRecyclerView) v.findViewById(R.id.rl_comment);
        // Gives the recycler view frame-layout params that fill the parent in both directions,
        // replacing whatever the layout file set.
        recyclerView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return v;
    }

    @Override
    protected final void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);

        // A missing or empty locate throws IllegalArgumentException, since every fetch is keyed by
        // it.
        locate = getArguments().getString("locate", "");
        if (TextUtils.isEmpty(locate)) {
            throw new IllegalArgumentException("参数异常");
        }

        bookAdapter = new VipBookListAdapter(getActivity());
        rvVipBooks.setLayoutManager(new LinearLayoutManager(getContext()));

        MarginItemDecoration dividerDecoration = new MarginItemDecoration(DimensionUtils.dpToPx(getContext(), 10.0F));
        // The 10 dp margin decoration goes on the inner RecyclerView that UltimateRecyclerView
        // wraps.
        rvVipBooks.mRecyclerView.addItemDecoration(dividerDecoration);

        rvVipBooks.reenableLoadmore();
        rvVipBooks.setDefaultSwipeToRefreshColorScheme(R.color.theme, R.color.color_primary_dark);
        // Otherwise the next page starts one page further on, e.g. offset 10 becomes 20, and its
        // books are appended.
        rvVipBooks.setOnLoadMoreListener((itemsCount, maxLastVisiblePosition) -> {
            Logger.warn(className, "loadmore itemsCount:" + itemsCount + " maxLastVisiblePosition:" + maxLastVisiblePosition);
            // A short first page means there is nothing more to load
            if (maxLastVisiblePosition < pageSize) {
                rvVipBooks.disableLoadmore();
            } else {
                pageOffset += pageSize;
                ApiHelper.getInstance().fetchFreeBooks(className, locate, sortField, pageOffset, pageSize, new BookListHandler() {
                    @Override
                    public void onLoaded(List<Book> data) {
                        bookAdapter.addBooks(data);
                        // A short page, e.g. 4 books when pageSize is 10, is taken as the last
                        // one.
                        if (data.size() < pageSize) {
                            rvVipBooks.disableLoadmore();
                        } else {
                            rvVipBooks.enableLoadmore();
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        rvVipBooks.disableLoadmore();
                    }
                });
            }
        });
        rvVipBooks.setAdapter(bookAdapter);
        loadBooks();
    }

    @Override
    public final void reload() {
        super.reload();
        loadBooks();
    }

    /**
     * Changing the sort restarts from the first page, replacing rather than merging the loaded
     * books.
     */
    public final void setSortField(String sortField) {
        this.sortField = sortField;
        loadBooks();
    }

    /**
     * Fetches the first page: it resets pageOffset so later load-more requests count on from 0,
     * swaps in the returned books with setBooks, turns load-more on or off from the page size, and
     * wraps the request in the loading view.
     */
    private void loadBooks() {
        pageOffset = 0;
        ApiHelper.getInstance().fetchFreeBooks(className, locate, sortField, pageOffset, pageSize, new BookListHandler() {
            @Override
            public void onLoaded(List<Book> data) {
                bookAdapter.setBooks(data);
                if (data.size() < pageSize) {
                    rvVipBooks.disableLoadmore();
                } else {
                    rvVipBooks.enableLoadmore();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                rvVipBooks.disableLoadmore();
            }

            @Override
            public void onRequestStart() {
                super.onRequestStart();
                showLoading();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                showContent();
                rvVipBooks.mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }
}
