/*
 * Shows the signed-in user's subscribed works in a list, or a login prompt, or an empty state.
 * setupViews builds the adapter, comparator and callback and starts the request when logged in.
 * SubscribeCallback sorts the returned works and marks books updated since they were last opened,
 * using open history from the database. onResume reloads after a login that happened elsewhere and
 * re-sorts when UpdateState reports a subscribe or history change newer than the last sort.
 */
package in.dormeno.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment;
import in.dormeno.control.adapter.WorkAdapter;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.WorkListCallback;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.bean.Book;
import in.dormeno.model.bean.OpenBookHistory;
import in.dormeno.model.bean.Play;
import in.dormeno.model.bean.Work;
import in.dormeno.model.data.UpdateState;
import in.dormeno.model.data.WorkHistoryComparator;
import in.dormeno.model.db.DbHelper;
import in.dormeno.view.activity.BookActivity;
import in.dormeno.view.activity.LoginActivity;
import in.dormeno.view.activity.NewSearchActivity;
import in.dormeno.view.activity.PlayDetailActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 新版的订阅列表
 */
public class NewSubscribeFragment extends BaseFragment {

    /**
     * Shared by the first sort in onWorks and the later re-sorts in onResume, so any setting made
     * in onWorks also applies to the re-sorts.
     */
    WorkHistoryComparator    workComparator;
    /**
     * The larger of the two UpdateState change times as of the last sort; it starts at 0. Example:
     * after a sort with subscribe time 500 and history time 800 it holds 800, and a later
     * subscribe change at 900 makes onResume re-sort.
     */
    private long      lastUpdateTime;
    WorkAdapter       workAdapter;
    /**
     * Login state as last seen, so onResume can tell that the user logged in while away and load
     * the list then.
     */
    boolean           loggedIn;
    SubscribeCallback callback;

    /**
     * The three views below are switched so that exactly one of them is visible, by the show
     * methods.
     */
    @Bind(R.id.empty_subscribe) View    emptySubscribeView;
    @Bind(R.id.request_login) View      requestLoginView;
    @Bind(R.id.common_list) View        commonListView;
    @Bind(R.id.subscribe_list) ListView subscribeList;

    public static NewSubscribeFragment newInstance() {
        NewSubscribeFragment fragment = new NewSubscribeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes null instead of container, so the root's layout parameters from XML are ignored
        // and the view is not attached here.
        return inflater.inflate(R.layout.fragment_new_subscribe, null);
    }

    /**
     * Uses the bound subscribeList, so it must run after view binding.
     */
    @Override protected final void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);

        callback = new SubscribeCallback();
        workAdapter = new WorkAdapter(this.getContext());
        subscribeList.setAdapter(workAdapter);
        workComparator = new WorkHistoryComparator();
        // Recorded here so that the first onResume does not treat an existing login as new and
        // load a second time.
        loggedIn = AccountPrefs.isLoggedIn();

        // 如果已经登录，显示内容，加载订阅列表
        if (AccountPrefs.isLoggedIn()) {
            showContent();
            loadSubscribeList();
        }
        else {
            // 请求登录
            showLoginRequired();
        }
    }

    private void loadSubscribeList() {
        // Fetches at most 300 subscribed works in one request. The result arrives in
        // SubscribeCallback under tag.
        ApiHelper.getInstance().requestGet(tag, AccountPrefs.getBookShelfUrl() + "?new=1&limit=300", callback);
    }

    @Override public void onResume() {
        super.onResume();
        // A login since the last check gets a fresh load, which already reflects every change, so
        // both UpdateState flags are reset.
        if (!loggedIn && AccountPrefs.isLoggedIn()) {
            showContent();
            loadSubscribeList();
            UpdateState.getInstance().subscribeChanged = false;
            UpdateState.getInstance().historyChanged = false;
        }
        else if (!AccountPrefs.isLoggedIn()) showLoginRequired();
        // Example: with lastUpdateTime 800 and a history change at 950, the list is re-sorted and
        // lastUpdateTime becomes 950, provided the subscribe time is not higher.
        if (lastUpdateTime < UpdateState.getInstance().subscribeChangedTime || lastUpdateTime < UpdateState.getInstance().historyChangedTime) {
            Logger.warn(tag, "update sort");
            List<Work> list = workAdapter.getItems();
            // The sort is skipped for a null or empty list, but setItems still receives it
            // unchanged.
            if (list != null && list.size() > 0) Collections.sort(list, workComparator);
            workAdapter.setItems(list);
            workAdapter.clearUpdatedIds();
            // findUpdatedBookIds returns null for a null or empty list, so null is what gets set
            // in that case.
            workAdapter.setUpdatedIds(findUpdatedBookIds(list));
            workAdapter.notifyDataSetChanged();
            lastUpdateTime = Math.max(UpdateState.getInstance().subscribeChangedTime, UpdateState.getInstance().historyChangedTime);
        }
        // Updated last, so the next onResume compares against the current state.
        loggedIn = AccountPrefs.isLoggedIn();
    }

    private void showLoginRequired() {
        // Calls the base showContent, not this class's override, then hides the list and empty
        // views so that only the login prompt remains visible.
        super.showContent();
        emptySubscribeView.setVisibility(View.GONE);
        requestLoginView.setVisibility(View.VISIBLE);
        commonListView.setVisibility(View.GONE);
    }

    @Override protected final void showEmpty() {
        // The empty state is this fragment's own view, so the base content is shown and only the
        // three local views are switched.
        super.showContent();
        emptySubscribeView.setVisibility(View.VISIBLE);
        requestLoginView.setVisibility(View.GONE);
        commonListView.setVisibility(View.GONE);
    }

    @Override protected final void showContent() {
        super.showContent();
        emptySubscribeView.setVisibility(View.GONE);
        requestLoginView.setVisibility(View.GONE);
        commonListView.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.request_login) public void onRequestLoginClick(View view) {
        Navigator.openFromFragment(this, LoginActivity.class);
    }

    @OnClick(R.id.search_image) public void onSearchClick(View view) {
        Navigator.openActivity(getActivity(), NewSearchActivity.class);
    }

    @OnItemClick(R.id.subscribe_list) public void onSubscribeClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position is used directly as the adapter index.
        Work work = workAdapter.getItem(position);
        // 判断点击的work是book还是play.
        if (work.getBook() != null) {
            // A book is passed whole as a Serializable under "book"; a play passes only its id
            // under "play_id".
            Book book = work.getBook();
            Bundle bundle = new Bundle();
            bundle.putSerializable("book", book);
            Navigator.openActivityWithExtras(getActivity(), BookActivity.class, bundle);
        }
        else {
            // A work without a book is treated as a play, so getPlay is expected to be non-null
            // here.
            Play play = work.getPlay();
            Bundle bundle = new Bundle();
            bundle.putInt("play_id", play.getId());
            Navigator.openFromFragmentWithExtras(this, PlayDetailActivity.class, bundle);
        }
    }

    private final class SubscribeCallback extends WorkListCallback {

        /**
         * Shows the loading state while the subscribe request is running.
         */
        @Override public final void onRequestStart() {
            showLoading();
        }

        @Override public final void onWorks(List<Work> works) {
            if (works != null && works.size() > 0) {
                // 添加到list中.
                workComparator.unreadFirst = true;
                Collections.sort(works, workComparator);
                workAdapter.setItems(works);
                workAdapter.clearUpdatedIds();
                workAdapter.setUpdatedIds(findUpdatedBookIds(works));
                workAdapter.notifyDataSetChanged();
                // Matches the times just sorted against, so the next onResume does not repeat the
                // same sort.
                lastUpdateTime = Math.max(UpdateState.getInstance().subscribeChangedTime, UpdateState.getInstance().historyChangedTime);
                // 显示
                showContent();
            }
            else {
                showEmpty();
            }
        }

        @Override public final void onFailure(int code, String msg) {
            // A failed request falls back to the empty view, the same as an empty result.
            Logger.warn(NewSubscribeFragment.this.tag, "load subscribe fail code:" + code + " msg:" + msg);
            showEmpty();
        }
    }

    /**
     * 找到那些已经更新过的book.
     */
    private static Set<Integer> findUpdatedBookIds(List<Work> works) {
        // Returns null rather than an empty set for a missing or empty list.
        if (works == null || works.size() == 0) return null;
        Set<Integer> idSet = new HashSet<>();
        List<OpenBookHistory> openHistories = DbHelper.getInstance().findOpenBookHistories();
        Map<Integer, OpenBookHistory> historyMap = new HashMap<>();
        if (openHistories != null && openHistories.size() > 0) {
            for (OpenBookHistory history : openHistories) {
                // If the history holds several entries for one book id, the last one read replaces
                // the earlier ones.
                historyMap.put(history.getBookId(), history);
            }
        }

        for (Work work : works) {
            // Works of type 2 are skipped; every other work is expected to carry a book.
            if (work.getWorkType() == 2) continue;
            Book book = work.getBook();
            // Example: a book opened at time 100 and updated at 150 is marked; a book with no
            // history entry is always marked.
            OpenBookHistory history = historyMap.get(book.getId());
            // 没有打开过这本书,或者打开时间小于book的更新时间，说明这本书更新过了．
            if (history == null) idSet.add(book.getId());
            else if (history.getTime() < book.getUpdatedTime()) idSet.add(book.getId());
        }
        return idSet;
    }
}
