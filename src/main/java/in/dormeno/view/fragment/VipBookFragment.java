/*
 * Shows a paged list of VIP books for one location string taken from the arguments, in a
 * pull-to-refresh recycler with load-more. loadBooks resets the offset and replaces the adapter's
 * contents with the first page. The load-more listener advances the offset by pageSize and appends
 * the next page. Both paths keep load-more enabled only while a full page comes back, so a short
 * page or a failure ends paging. reload and setOrder both restart from the first page with the
 * current order.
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

public class VipBookFragment extends BaseFragment {

    /**
     * Location sent with every request; setupViews requires it to be non-empty.
     */
    private String locate;
    VipBookListAdapter bookAdapter;
    @Bind(R.id.rl_comment)
    UltimateRecyclerView rvVipBooks;
    /**
     * Offset of the last requested page: 0 after loadBooks, then 10, 20 and so on as load-more
     * asks for pages.
     */
    private int offset = 0;
    int pageSize = 10;
    private String order="updated_time";

    public VipBookFragment() {
    }

    public static VipBookFragment newInstance(String title, String locate) {
        VipBookFragment fragment = new VipBookFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("locate", locate);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vip_book, container, false);
        UltimateRecyclerView listView = (UltimateRecyclerView) view.findViewById(R.id.rl_comment);
        // Makes the recycler fill its parent frame, whatever its params in the layout.
        listView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    protected final void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);
        locate = getArguments().getString("locate", "");
        // A missing or empty locate stops setup here, before any request goes out.
        if (TextUtils.isEmpty(locate)) throw new IllegalArgumentException("参数异常");
        bookAdapter = new VipBookListAdapter(getActivity());
        rvVipBooks.setLayoutManager(new LinearLayoutManager(getContext()));
        // Spaces items with a 10 dp margin, converted to pixels for the screen density.
        rvVipBooks.mRecyclerView.addItemDecoration(new MarginItemDecoration(DimensionUtils.dpToPx(getContext(), 10.0F)));
        rvVipBooks.reenableLoadmore();
        rvVipBooks.setDefaultSwipeToRefreshColorScheme(R.color.theme, R.color.color_primary_dark);
        rvVipBooks.setOnLoadMoreListener((itemsCount, maxLastVisiblePosition) -> {
            Logger.warn(className, "loadmore itemsCount:" + itemsCount + " maxLastVisiblePosition:" +
                    maxLastVisiblePosition);
            // Load-more requests only once the last visible position reaches pageSize: with
            // pageSize 10, a position of 9 turns load-more off instead of requesting.
            if (maxLastVisiblePosition >= pageSize) {
                // The offset advances before the request is sent, so from 0 the next page asks for
                // offset 10.
                offset += pageSize;
                ApiHelper.getInstance().fetchVipBooks(className, locate, order,
                        offset, pageSize, new BookListHandler() {
                            @Override
                            public final void onLoaded(List<Book> books) {
                                bookAdapter.addBooks(books);
                                // A full page of 10 means more may remain; 7 books mark the end,
                                // so load-more stops.
                                if (books.size() >= pageSize) {
                                    rvVipBooks.enableLoadmore();
                                } else {
                                    rvVipBooks.disableLoadmore();
                                }
                            }

                            @Override
                            public final void onFailure(int errorCode, String msg) {
                                rvVipBooks.disableLoadmore();
                            }
                        });
            } else {
                rvVipBooks.disableLoadmore();
            }
        });
        // The adapter is attached after the listeners are set; loadBooks then fills it with the
        // first page.
        rvVipBooks.setAdapter(bookAdapter);
        loadBooks();
    }

    @Override
    public final void reload() {
        super.reload();
        loadBooks();
    }

    /**
     * A new order restarts from offset 0, so pages from different orders are never mixed.
     */
    public final void setOrder(String order) {
        this.order = order;
        loadBooks();
    }

    private void loadBooks() {
        // Resets paging, so the first page replaces the adapter's contents rather than being
        // appended.
        offset = 0;
        ApiHelper.getInstance().fetchVipBooks(className, locate, order, offset,
                pageSize, new BookListHandler() {
            @Override
            public final void onLoaded(List<Book> books) {
                bookAdapter.setBooks(books);
                if (books.size() >= pageSize) {
                    rvVipBooks.enableLoadmore();
                } else {
                    rvVipBooks.disableLoadmore();
                }
            }

            @Override
            public final void onFailure(int errorCode, String msg) {
                rvVipBooks.disableLoadmore();
            }

            // Leaves the loading view and stops the swipe spinner, which also ends a
            // pull-to-refresh started by reload.
            @Override
            public final void onFinish() {
                super.onFinish();
                showContent();
                rvVipBooks.mSwipeRefreshLayout.setRefreshing(false);
            }

            // First-page loads show the full loading view; the load-more handler does not override
            // this, so the list stays visible while more pages load.
            @Override
            public final void onRequestStart() {
                super.onRequestStart();
                showLoading();
            }
        });
    }
}
