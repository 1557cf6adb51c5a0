/*
 * Shows a paged list of assembly works in an UltimateRecyclerView, using the assembly, order and
 * subject flag from the fragment arguments. setupViews wires the adapter and listeners, then
 * requests page 1 through the subclass's loadWorks. RefreshCallback fills the cleared adapter,
 * LoadMoreCallback appends to it, and LoadMoreListener advances the page. Unlike the play rank
 * list, the works are held only in the adapter, with no separate list. A tap opens a book screen
 * or a play screen depending on the work's type.
 */
package in.dormeno.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment;
import in.dormeno.control.api.callback.AssemblyWorkListHandler;
import in.dormeno.control.adapter.WorkCombatAdapter;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.bean.Assembly;
import in.dormeno.model.bean.AssemblyWork;
import in.dormeno.view.activity.BookActivity;
import in.dormeno.view.activity.PlayDetailActivity;
import in.dormeno.view.widget.BottomSpacingItemDecoration;

import java.util.List;

public abstract class BaseWorkFragment extends BaseFragment {

    @Bind(R.id.ultimate_recycler_view)
    UltimateRecyclerView recyclerView;

    private AssemblyWorkListHandler refreshCallback, loadMoreCallback;
    private View loadMoreView;  //load more view

    private WorkCombatAdapter adapter;
    /**
     * assembly, order and isSubject come from the arguments and are passed unchanged to every
     * loadWorks call; a missing argument leaves them null or false.
     */
    private Assembly assembly;
    String order;
    private boolean isSubject;

    /**
     * Page length for every request and the short-page threshold; page is 1-based and is reset by
     * loadFirstPage.
     */
    private int pageSize = 10;
    private int page=1;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_list, null);
        return view;
    }

    @Override
    protected final void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
           assembly = (Assembly) arguments.getSerializable("assembly");
            order = arguments.getString("order");
            isSubject=arguments.getBoolean("is_subject");
        }
        refreshCallback = new RefreshCallback();
        loadMoreCallback = new LoadMoreCallback();
        adapter = new WorkCombatAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.reenableLoadmore();
        recyclerView.setOnLoadMoreListener(new LoadMoreListener());

        loadMoreView = View.inflate(getContext(), R.layout.widget_loadmore, null);
        adapter.setCustomLoadMoreView(loadMoreView);
        recyclerView.addItemDecoration(new BottomSpacingItemDecoration(getResources().getDimensionPixelOffset(R.dimen.feed_divider)));
        recyclerView.showLoadMoreItemNum = pageSize + 1;

        adapter.listener = new WorkItemClickListener();

        loadFirstPage();
    }

    @Override
    public final void reload() {
        adapter.clearWorks();
        adapter.notifyDataSetChanged();
        recyclerView.reenableLoadmore();
        loadFirstPage();
    }

    private void loadFirstPage() {
        page = 1;
        loadWorks(isSubject,pageSize, page,assembly,order, refreshCallback);
    }

    /**
     * Package-private, so only subclasses in this package can implement it; they fetch one page
     * and report it to handler.
     */
    abstract void loadWorks(boolean isSubject,int pageSize,int page,Assembly assembly,String order,AssemblyWorkListHandler handler);


    final class LoadMoreCallback extends AssemblyWorkListHandler {
        @Override
        public void onFailure(int statusCode, String content) {
            ToastUtils.showCenteredToastResource(getContext(), R.string.common_no_more_data);
            recyclerView.disableLoadmore();
        }

        @Override
        public void onLoaded(List<AssemblyWork> assemblyWorks) {
            if (assemblyWorks == null || assemblyWorks.size() == 0) {
                ToastUtils.showCenteredToastResource(getContext(), R.string.common_no_more_data);
                recyclerView.disableLoadmore();
            }else{
                adapter.addWorks(assemblyWorks);
            }
            // Hard cap: once the adapter holds 99999 items or more, load more stops whatever the
            // server returns.
            if (adapter.getItemCount() >= 99999) {
                recyclerView.disableLoadmore();
                Logger.warn(className,"rank list max:"+adapter.getItemCount());
            }
            adapter.notifyDataSetChanged();
        }
    }


    final class LoadMoreListener implements UltimateRecyclerView.OnLoadMoreListener {
        @Override
        public void loadMore(int itemsBeforeMore, int maxLastVisiblePosition) {
            Logger.warn(className,"loadmore itemsCount:"+itemsBeforeMore+" maxLastVisiblePosition:"+maxLastVisiblePosition);
            // Requests the next page only once the last visible position reaches pageSize (10);
            // otherwise load more is turned off.
            if (maxLastVisiblePosition >= pageSize) {
                page ++;
                loadWorks(isSubject,pageSize,page,assembly,order,loadMoreCallback);
            } else {
                recyclerView.disableLoadmore();
            }
        }
    }


    final class RefreshCallback extends AssemblyWorkListHandler {
        @Override
        public void onRequestStart() {
            showLoading();
            adapter.clearWorks();
        }

        @Override
        public void onFailure(int statusCode, String content) {
            showEmpty();
        }

        @Override
        public void onLoaded(List<AssemblyWork> assemblyWorks) {
            // Unlike the load-more path, an empty first page shows the empty state. A page shorter
            // than pageSize, for example 4 items, also disables load more, because no later page
            // is expected.
            if (assemblyWorks == null || assemblyWorks.size() == 0) {
                showEmpty();
            } else {
                if (assemblyWorks.size() < pageSize) {
                    recyclerView.disableLoadmore();
                }

                showContent();

                adapter.addWorks(assemblyWorks);
                adapter.notifyDataSetChanged();

                recyclerView.scrollVerticallyToPosition(0);
            }
        }
    }


   final class WorkItemClickListener implements WorkCombatAdapter.OnWorkClickListener {

        @Override
        public void onWorkClick(AssemblyWork work) {
           Bundle bundle=new Bundle();
            // Work type 1 opens BookActivity with book_url, and any other type opens
            // PlayDetailActivity with play_url; both carry the work's URL.
            if(work.getWorkType()==1){
                bundle.putSerializable("book_url",work.getUrl());
                Navigator.openActivityWithExtras(getActivity(), BookActivity.class, bundle);
            }else{
                bundle.putSerializable("play_url",work.getUrl());
                Navigator.openActivityWithExtras(getActivity(), PlayDetailActivity.class, bundle);
            }
        }
    }

}
