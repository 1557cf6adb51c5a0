/*
 * Shows three short book rankings (gold, coin and subscribe) for one channel and period, and opens
 * a book or a full ranking screen on tap. setupViews reads period and channel from the arguments
 * and creates one adapter and one load callback per list. loadData and reload both go through
 * requestBooks, which clears three loaded flags and sends three BookRepository requests that
 * differ only in type code and callback. Each callback stores its list, or null on failure, then
 * sets its flag and calls checkAllLoaded. Only the call that finds all three flags set redraws the
 * screen.
 */
package in.dormeno.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment;
import in.dormeno.control.api.BookRepository;
import in.dormeno.control.api.callback.BookListHandler;
import in.dormeno.control.adapter.BookRankAdapter;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.model.bean.Book;
import in.dormeno.view.activity.BookActivity;
import in.dormeno.view.activity.DetailBookRankActivity;
import in.dormeno.view.widget.NoScrollListView;

import java.util.List;

public class BookRankFragment extends BaseFragment {

    /**
     * Sent with each request and passed on to the full ranking screen.
     */
    public int period = 0;
    /**
     * requestBooks clears these under lock and allLoaded reads them under lock. Each callback's
     * onFinish sets its own flag without taking the lock.
     */
    boolean goldLoaded;
    boolean coinLoaded;
    boolean subscribeLoaded;
    /**
     * The load callbacks write these lists, and they are null after a failure. The item click
     * handlers index straight into them.
     */
    List<Book> goldBooks;
    List<Book> coinBooks;
    List<Book> subscribeBooks;
    @Bind(R.id.gold_rank_list)

    NoScrollListView goldRankList;
    @Bind(R.id.gold_rank_layout)
    View             goldRankLayout;
    @Bind(R.id.coin_rank_list)
    NoScrollListView coinRankList;
    @Bind(R.id.coin_rank_layout)
    View             coinRankLayout;
    @Bind(R.id.subscribe_rank_list)
    NoScrollListView subscribeRankList;
    @Bind(R.id.subscribe_rank_layout)
    View             subscribeRankLayout;
    /**
     * The int given to each adapter matches its list's request type code: gold 2, coin 1,
     * subscribe 3.
     */
    BookRankAdapter  goldAdapter;
    BookRankAdapter  coinAdapter;
    BookRankAdapter  subscribeAdapter;
    private int               channel;
    private BookListHandler  goldCallback;
    private BookListHandler  coinCallback;
    private BookListHandler  subscribeCallback;
    /**
     * requestBooks and allLoaded synchronize on this around the loaded flags.
     */
    private Object            lock = new Object();

    /**
     * 根据传入的title和渠道生成fragment
     * @return fragment
     */
    public static BookRankFragment newInstance(final String title, final int channel) {
        BookRankFragment fragment = new BookRankFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("title", title);
        // This factory always starts period at 0. Only channel comes from the caller.
        bundle.putInt("period", 0);
        bundle.putInt("channel", channel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so the root element's layout params from
        // fragment_rank are not applied.
        return inflater.inflate(R.layout.fragment_rank, null);
    }

    @Override
    protected final void setupViews(final Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            period = arguments.getInt("period", 0);
            // channel falls back to 10 when the key is missing, but without any arguments it keeps
            // the field default of 0.
            channel = arguments.getInt("channel", 10);
        }
        goldAdapter = new BookRankAdapter(getActivity().getApplicationContext(), 2);
        goldRankList.setAdapter(goldAdapter);
        goldCallback = new GoldLoadCallback();

        coinAdapter = new BookRankAdapter(getActivity().getApplicationContext(), 1);
        coinRankList.setAdapter(coinAdapter);
        coinCallback = new CoinLoadCallback();

        subscribeAdapter = new BookRankAdapter(getActivity().getApplicationContext(), 3);
        subscribeRankList.setAdapter(subscribeAdapter);
        subscribeCallback = new SubscribeLoadCallback();
    }

    @Override
    protected final void loadData(final Bundle savedInstanceState) {
        super.loadData(savedInstanceState);
        requestBooks();
    }

    private void requestBooks() {
        // Without this reset, the first callback of a reload would find the other two flags still
        // true and draw stale lists.
        synchronized (lock) {
            goldLoaded = false;
            coinLoaded = false;
            subscribeLoaded = false;
        }

        // The three calls share every argument except the type code (2 gold, 1 coin, 3 subscribe)
        // and the callback.
        BookRepository.getInstance().loadBookRank(tag, 3, 1, channel,
                              period, 2, 1, goldCallback);
        BookRepository.getInstance().loadBookRank(tag, 3, 1, channel,
                              period, 1, 1, coinCallback);
        BookRepository.getInstance().loadBookRank(tag, 3, 1, channel,
                              period, 3, 1, subscribeCallback);
    }

    @Override
    public final void reload() {
        // The adapters are emptied at once, but goldBooks, coinBooks and subscribeBooks keep the
        // old lists until the new callbacks replace them.
        goldAdapter.clearItems();
        coinAdapter.clearItems();
        subscribeAdapter.clearItems();
        requestBooks();
    }

    private boolean allLoaded() {
        synchronized (lock) {
            return goldLoaded && coinLoaded && subscribeLoaded;
        }
    }

    // 三个榜单都加载完成后才刷新界面
    final void checkAllLoaded() {
        // Each round makes three calls here. The earlier ones return at this point, and the call
        // that finds all three flags set goes on to draw.
        if (!allLoaded()) {
            Logger.warn(tag, "not all load finish");
            return;
        }
        Logger.warn(tag, "on all load finish");
        // The empty state is shown only when every list is null or empty; otherwise each section
        // is shown or hidden on its own. Example: gold returns 3 books, coin fails (null) and
        // subscribe returns an empty list. Gold shows, coin and subscribe are GONE, and then
        // showContent runs.
        if ((goldBooks == null || goldBooks.size() == 0) &&
             (coinBooks == null || coinBooks.size() == 0) &&
             (subscribeBooks == null || subscribeBooks.size() == 0)) {
            showEmpty();
            return;
        }
        if (goldBooks != null && goldBooks.size() != 0) {
            goldRankLayout.setVisibility(View.VISIBLE);
            goldAdapter.setItems(goldBooks);
            goldAdapter.notifyDataSetChanged();
        } else {
            goldRankLayout.setVisibility(View.GONE);
        }

        if (coinBooks != null && coinBooks.size() != 0) {
            coinRankLayout.setVisibility(View.VISIBLE);
            coinAdapter.setItems(coinBooks);
            coinAdapter.notifyDataSetChanged();
        } else {
            coinRankLayout.setVisibility(View.GONE);
        }
        if (subscribeBooks != null && subscribeBooks.size() != 0) {
            subscribeRankLayout.setVisibility(View.VISIBLE);
            subscribeAdapter.setItems(subscribeBooks);
            subscribeAdapter.notifyDataSetChanged();
        } else {
            subscribeRankLayout.setVisibility(View.GONE);
        }
        showContent();
    }

    private void openBook(final Book book) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("book", book);
        Navigator.openActivityWithExtras(getActivity(), BookActivity.class, bundle);
    }

    @OnItemClick(R.id.gold_rank_list)
    public void onGoldRankListClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        // position indexes goldBooks directly, which relies on the adapter showing that same list
        // in the same order.
        openBook(goldBooks.get(position));
    }

    @OnItemClick(R.id.coin_rank_list)
    public void onCoinRankListClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        openBook(coinBooks.get(position));
    }

    @OnItemClick(R.id.subscribe_rank_list)
    public void onSubscribeRankListClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        openBook(subscribeBooks.get(position));
    }

    @OnClick(R.id.go_gold_rank_layout)
    public void onGoGoldRankClick(final View view) {
        // Opens the full ranking with this fragment's channel and period, type 2 (the gold request
        // code) and category 1.
        Bundle bundle = new Bundle();
        bundle.putInt("channel", channel);
        bundle.putInt("period", period);
        bundle.putInt("type", 2);
        bundle.putInt("category", 1);
        Navigator.openFromFragmentWithExtras(this, DetailBookRankActivity.class, bundle);
    }

    @OnClick(R.id.go_coin_rank_layout)
    public void onGoCoinRankClick(final View view) {
        // Same as the gold handler but with type 1, the coin request code.
        Bundle bundle = new Bundle();
        bundle.putInt("channel", channel);
        bundle.putInt("period", period);
        bundle.putInt("type", 1);
        bundle.putInt("category", 1);
        Navigator.openFromFragmentWithExtras(this, DetailBookRankActivity.class, bundle);
    }

    @OnClick(R.id.go_subscribe_rank_layout)
    public void onGoSubscribeRankClick(final View view) {
        // Same as the gold handler but with type 3, the subscribe request code.
        Bundle bundle = new Bundle();
        bundle.putInt("channel", channel);
        bundle.putInt("period", period);
        bundle.putInt("type", 3);
        bundle.putInt("category", 1);
        Navigator.openFromFragmentWithExtras(this, DetailBookRankActivity.class, bundle);
    }

    private final class GoldLoadCallback extends BookListHandler {

        @Override
        public final void onRequestStart() {
            // Only this callback overrides onRequestStart to show loading.
            showLoading();
        }

        @Override
        public final void onLoaded(List<Book> books) {
            goldBooks = books;
        }

        @Override
        public final void onFailure(int code, String msg) {
            Logger.warn(tag, "load gold rank fail code:" + code + " msg:" + msg);
            // A null list counts as empty in checkAllLoaded, so the gold section is hidden.
            goldBooks = null;
        }

        @Override
        public final void onFinish() {
            // The flag is set before the check so that this list counts as done. The stored list
            // is the one drawn only if onLoaded or onFailure ran before onFinish.
            goldLoaded = true;
            checkAllLoaded();
        }
    }

    private final class CoinLoadCallback extends BookListHandler {

        @Override
        public final void onLoaded(List<Book> books) {
            coinBooks = books;
        }

        @Override
        public final void onFailure(int code, String msg) {
            Logger.warn(tag, "load gold rank fail code:" + code + " msg:" + msg);
            // A null list hides the coin section in checkAllLoaded.
            coinBooks = null;
        }

        @Override
        public final void onFinish() {
            coinLoaded = true;
            checkAllLoaded();
        }
    }

    private final class SubscribeLoadCallback extends BookListHandler {

        @Override
        public final void onLoaded(List<Book> books) {
            subscribeBooks = books;
        }

        @Override
        public final void onFailure(int code, String msg) {
            Logger.warn(tag, "load gold rank fail code:" + code + " msg:" + msg);
            // A null list hides the subscribe section in checkAllLoaded.
            subscribeBooks = null;
        }

        @Override
        public final void onFinish() {
            subscribeLoaded = true;
            checkAllLoaded();
        }
    }

}
