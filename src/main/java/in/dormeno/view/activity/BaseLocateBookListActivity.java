/*
 * Hosts two pages of location-filtered book lists under a tab strip. onCreate inflates the layout
 * and builds two LocateBookListFragment instances that share one listener. It hands them to a
 * pager adapter, links the tabs to the pager, and then handles the starting intent; onNewIntent
 * runs handleIntent again. Subclasses decide what intent data matters and how books are fetched:
 * each fragment's page request flows through LocateBooksListener into the abstract loadBooks.
 */
package in.dormeno.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.adapter.SimpleFragmentPagerAdapter;
import in.dormeno.control.api.callback.BookListHandler;
import in.dormeno.view.fragment.LocateBookListFragment;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseLocateBookListActivity extends BaseActivity {

    @Bind(R.id.title_text)
    TextView title;

    @Bind(R.id.sliding_tabs)
    TabLayout tabLayout;

    @Bind(R.id.book_list_pager)
    ViewPager locatePager;

    private List<Fragment> fragments;
    SimpleFragmentPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locate_book_list);

        // Both fragments share one listener, so the locate code each one passes is the only thing
        // that tells loadBooks which tab asked.
        LocateBooksListener listener = new LocateBooksListener();

        fragments = new ArrayList<Fragment>();
        // locate codes: 10 = China, 11 = Japan
        LocateBookListFragment fragment = LocateBookListFragment.newInstance(10, getString(R.string.locate_china));
        fragment.listener2 = listener;
        fragments.add(fragment);

        fragment = LocateBookListFragment.newInstance(11, getString(R.string.locate_japan));
        fragment.listener2 = listener;
        fragments.add(fragment);

        // The fragments list is filled before it reaches the adapter, and the adapter is set
        // before setupWithViewPager, which creates one tab per page the adapter reports.
        pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager());
        pagerAdapter.fragments = fragments;
        locatePager.setAdapter(pagerAdapter);

        tabLayout.setupWithViewPager(locatePager);
        // This runs last so that a subclass's handleIntent can rely on bound views such as title.
        onInitialized(savedInstanceState);
    }

    @OnClick(R.id.back)
    public void onBackClick(View view) {
        finish();
    }

    /**
     * savedInstanceState is ignored, so the starting intent is handled again after recreation too.
     */
    private void onInitialized(Bundle savedInstanceState) {
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        handleIntent(intent);
    }

    protected abstract void handleIntent(Intent intent);
    protected abstract void loadBooks(int locate, int limit, int page, BookListHandler callback);

    private final class LocateBooksListener implements LocateBookListFragment.OnBookSelectListener {
        private LocateBooksListener(){}

        @Override
        public final void onLocateBooks(int locate, int limit, int page, BookListHandler callback) {
            loadBooks(locate, limit, page, callback);
        }
    }
}
