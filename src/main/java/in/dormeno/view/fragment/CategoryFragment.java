/*
 * Shows the book categories of one channel as a grid, with a latest-update tile first. Tapping a
 * tile opens the matching list activity. setupViews reads the channel, sets up the grid and the
 * swipe refresh, then starts loading. Each load creates a CategoryDataCallback. Its onLoaded
 * stores the categories, and onFinish builds the tiles, switches between content and empty states,
 * and ends a refresh. The refreshing flag, shared by RefreshListener and the callback, decides
 * whether the full loading state is shown.
 */
package in.dormeno.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.CategoryListHandler2;
import in.dormeno.control.adapter.CategoryAdapter;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.model.bean.Brand;
import in.dormeno.model.bean.Category;
import in.dormeno.model.bean.ComplexCategory;
import in.dormeno.view.activity.BattleFrontierActivity;
import in.dormeno.view.activity.CategoryBookListActivity;
import in.dormeno.view.activity.LatestUpdateActivity;
import in.dormeno.view.widget.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragment extends BaseFragment {

    @Bind(R.id.category_recycler)
    RecyclerView categoryRecycler;
    @Bind(R.id.swipe_container)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Defaults to 0 when the argument is missing. It is passed on to both list activities.
     */
    public int channel;

    CategoryAdapter adapter;
    private CategoryAdapter.CategoryListener itemListener;
    CategoryDataCallback loadCallback;
    /**
     * Written only by onLoaded, and only with a non-empty list.
     */
    List<Category> categories;
    /**
     * 是否是刷新操作
     */
    private boolean refreshing;

    public CategoryFragment() {
    }

    public static CategoryFragment newInstance(int channel) {
        CategoryFragment fragment = new CategoryFragment();
        Bundle args = new Bundle();
        args.putInt("channel", channel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        return inflater.inflate(R.layout.fragment_category, null);
    }

    @Override
    protected final void setupViews(Bundle state) {
        super.setupViews(state);

        // Arguments
        Bundle args = getArguments();
        if (args != null) {
            channel = args.getInt("channel", 0);
        }

        // RecyclerView
        adapter = new CategoryAdapter(getContext());
        categoryRecycler.setAdapter(adapter);
        categoryRecycler.setHasFixedSize(true);
        // The same category_column count drives both the layout manager and the spacing
        // decoration, so the grid and its gaps stay aligned.
        categoryRecycler.setLayoutManager(
                new GridLayoutManager(getContext(), getResources().getInteger(R.integer.category_column))
        );
        categoryRecycler.addItemDecoration(new GridSpacingItemDecoration(
                getResources().getInteger(R.integer.category_column),
                getResources().getDimensionPixelSize(R.dimen.category_grid_horizontal_spacing),
                getResources().getDimensionPixelSize(R.dimen.category_grid_vertical_spacing)
        ));
        itemListener = new CategoryItemListener();
        adapter.listener = itemListener;

        // Swipe Refresh
        refreshing = false;
        swipeRefreshLayout.setColorSchemeResources(
                R.color.theme,
                R.color.color_primary_dark
        );
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener());
        loadCategories();
    }

    private void loadCategories() {
        loadCallback = new CategoryDataCallback();
        // A new callback per request, so reload and refresh each get fresh handling.
        ApiHelper.getInstance().fetchAllBooks(tag,loadCallback);
    }

    /**
     * Clears the grid before fetching again. refreshing is not changed here, so unless a swipe
     * refresh is active, the loading state shows.
     */
    @Override
    public final void reload() {
        adapter.categories = null;
        adapter.notifyDataSetChanged();
        loadCategories();
    }

    private final class CategoryItemListener implements CategoryAdapter.CategoryListener {
        @Override
        public final void onLatestUpdateClick() {
            Bundle bundle = new Bundle();
            bundle.putInt("channel", channel);
            // 最近更新
            Navigator.startActivityNoResult(getActivity(), LatestUpdateActivity.class, bundle);
        }

        @Override
        public final void onCategoryClick(Category category) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("category", category);
            bundle.putInt("channel", channel);
            Navigator.startActivityNoResult(getActivity(), CategoryBookListActivity.class, bundle);
        }

        @Override
        public final void onBrandClick(Brand brand) {
            Bundle bundle = new Bundle();

            // The brand's url and name go to BattleFrontierActivity as "bf_url" and "name".
            bundle.putString("bf_url", brand.url);
            bundle.putString("name", brand.name);
            Navigator.openActivityWithExtras(getActivity(), BattleFrontierActivity.class, bundle);
        }
    }

    private final class CategoryDataCallback extends CategoryListHandler2 {
        @Override
        public final void onRequestStart() {
            // During a swipe refresh the spinner already shows progress, so the loading state is
            // skipped.
            if (!refreshing) {
                showLoading();
            }
        }

        @Override
        public final void onLoaded(List<Category> categories) {
            // An empty or null result leaves the earlier list in place, so a refresh that returns
            // nothing keeps the old tiles.
            if (categories != null && categories.size() != 0) {
                CategoryFragment.this.categories = categories;
            }
        }

        @Override
        public final void onFailure(int code, String msg) {
            Logger.warn(className, "load category error code:" + code + " msg:" + msg);
        }

        /**
         * The grid is rebuilt here rather than in onLoaded. Example: categories X and Y give tiles
         * [latest update, X, Y]. No categories gives no tiles at all, not even the latest-update
         * one, and the empty state is shown.
         */
        @Override
        public final void onFinish() {
            List<ComplexCategory> cs = new ArrayList<>();
            if (categories != null && categories.size() > 0) {
                // the latest-update tile leads the grid; CategoryItemListener opens its list
                cs.add(ComplexCategory.LAST_UPDATE_INSTANCE);
                for (Category c : categories) {
                    cs.add(ComplexCategory.parseFrom(c));
                }
            }
            if (cs.size() > 0) {
                adapter.categories = cs;
                adapter.notifyDataSetChanged();
                showContent();

            } else {
                showEmpty();

            }
            // Ends the refresh, resetting the flag so later loads show the loading state again.
            if (refreshing) {
                refreshing = false;
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    private final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public final void onRefresh() {
            // This is set before loading so that onRequestStart skips the loading state.
            refreshing = true;
            loadCategories();
        }
    }
}
