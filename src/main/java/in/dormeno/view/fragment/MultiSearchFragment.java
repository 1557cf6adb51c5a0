/*
 * Searches books and plays for the same keyword at the same time and shows a short result section
 * for each. loadData starts both requests. Each callback stores its list, or null on failure, and
 * when its request finishes it marks its side as loaded and calls refreshLists. refreshLists draws
 * nothing until both sides are marked; then it shows the empty state if both lists are empty, or
 * otherwise hides only the empty section. Row taps open the book or play at the tapped position of
 * the stored lists.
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
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.BookListHandler;
import in.dormeno.control.api.callback.PlayListHandler;
import in.dormeno.control.adapter.BookRankAdapter;
import in.dormeno.control.adapter.PlayRankAdapter;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.model.bean.Book;
import in.dormeno.model.bean.Play;
import in.dormeno.view.activity.BookActivity;
import in.dormeno.view.activity.PlayDetailActivity;
import in.dormeno.view.widget.NoScrollListView;

import java.util.List;

public class MultiSearchFragment extends BaseFragment {
    @Bind(R.id.search_novel_list)
    NoScrollListView searchNovelList;
    BookRankAdapter novelAdapter;
    private BookListHandler novelCallback;
    @Bind(R.id.search_novel_layout)
    View searchNovelLayout;

    @Bind(R.id.search_play_list)
    NoScrollListView searchPlayList;
    PlayRankAdapter playAdapter;
    private PlayListHandler playCallback;
    @Bind(R.id.search_play_layout)
    View searchPlayLayout;

    /**
     * Guards the two loaded flags while they are reset and read together.
     */
    private Object lock = new Object();
    /**
     * loadResults reads this, so the host must set it before loadData or reload runs.
     */
    public String keyword = "";
    List<Book> novels;
    List<Play> plays;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_multi_search, null);
    }

    @Override
    protected final void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);
        novelAdapter = new BookRankAdapter(getContext(), 2);
        novelAdapter.showRankImage = false;
        searchNovelList.setAdapter(novelAdapter);
        // The callbacks are created once here and reused by every loadResults call.
        novelCallback = new NovelCallback();
        playAdapter = new PlayRankAdapter(getContext());
        playAdapter.rankVisible = false;
        searchPlayList.setAdapter(playAdapter);
        playCallback = new PlayCallback();
    }

    @Override
    protected final void loadData(Bundle savedState) {
        super.loadData(savedState);
        loadResults();
    }

    private void loadResults() {
        synchronized (lock) {
            // Both flags go false before the requests start, so refreshLists waits for both new
            // searches to finish before it draws.
            novelLoaded = false;
            playLoaded = false;
        }
        // Both searches take the same 3 and 1 arguments and run side by side, so their callbacks
        // can finish in either order.
        ApiHelper.getInstance().searchBooks(tag, keyword, 3, 1, novelCallback);
        ApiHelper.getInstance().searchPlay(tag, keyword, 3, 1, playCallback);
    }

    @Override
    public final void reload() {
        // The adapters are cleared before the new round; refreshLists fills them again once both
        // searches finish.
        novelAdapter.clearItems();
        playAdapter.clearItems();
        loadResults();
    }

    boolean novelLoaded;
    boolean playLoaded;

    private boolean isAllLoaded() {
        synchronized (lock) {
            return novelLoaded && playLoaded;
        }
    }

    final void refreshLists() {
        // The first search to finish only reaches this log; the second one draws both sections.
        if (!isAllLoaded()) {
            Logger.warn(className, "not all load finish");
        } else {
            Logger.warn(className, "on all load finish");
            // Example: if novels holds 2 books and plays is null after a failure, the play section
            // is hidden, the novel section shows 2 rows and the content state is shown.
            if ((novels == null || novels.size() == 0) && (plays == null || plays.size() == 0)) {
                showEmpty();
            } else {
                if (novels == null || novels.size() == 0) {
                    searchNovelLayout.setVisibility(View.GONE);
                } else {
                    searchNovelLayout.setVisibility(View.VISIBLE);
                    novelAdapter.clearItems();
                    novelAdapter.setItems(novels);
                    novelAdapter.notifyDataSetChanged();
                }
                if (plays == null || plays.size() == 0) {
                    searchPlayLayout.setVisibility(View.GONE);
                } else {
                    searchPlayLayout.setVisibility(View.VISIBLE);
                    playAdapter.clearItems();
                    playAdapter.setItems(plays);
                    playAdapter.notifyDataSetChanged();
                }
                showContent();
            }
        }
    }

    @OnItemClick(R.id.search_novel_list)
    public void onGoldRankListClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes novels, the list that refreshLists last handed to the novel
        // adapter.
        Book novel = novels.get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("book", novel);
        Navigator.openActivityWithExtras(getActivity(), BookActivity.class, bundle);
    }

    @OnItemClick(R.id.search_play_list)
    public void onCoinRankListClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes plays, the list that refreshLists last handed to the play adapter.
        Play play = plays.get(position);
        Bundle bundle = new Bundle();
        bundle.putInt("play_id", play.getId());
        Navigator.openFromFragmentWithExtras(this, PlayDetailActivity.class, bundle);
    }

    @OnClick(R.id.go_search_novel_layout)
    public void onGoSearchNovelClick(View view) {
    }

    @OnClick(R.id.go_search_play_layout)
    public void onGoSearchPlayClick(View view) {
    }

    private final class NovelCallback extends BookListHandler {

        /**
         * Only the book search shows the loading state; the play callback has no start hook.
         */
        @Override
        public final void onRequestStart() {
            showLoading();
        }

        @Override
        public final void onLoaded(List<Book> books) {
            novels = books;
        }

        @Override
        public final void onFailure(int statusCode, String message) {
            Logger.warn(className, "load gold rank fail code:" + statusCode + " msg:" + message);
            // Null makes refreshLists treat the book side as empty and hide its section.
            novels = null;
        }

        @Override
        public final void onFinish() {
            // This side is marked done before refreshLists runs so the check sees it; whichever
            // callback finishes second triggers the draw.
            novelLoaded = true;
            refreshLists();
        }
    }

    private final class PlayCallback extends PlayListHandler {
        @Override
        public final void onPlays(List<Play> playList) {
            plays = playList;
        }

        @Override
        public final void onFailure(int statusCode, String message) {
            Logger.warn(className, "load gold rank fail code:" + statusCode + " msg:" + message);
            // A failed play search counts as no results and hides the play section.
            plays = null;
        }

        @Override
        public final void onFinish() {
            playLoaded = true;
            refreshLists();
        }
    }
}
