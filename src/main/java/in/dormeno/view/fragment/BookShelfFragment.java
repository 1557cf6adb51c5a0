/*
 * Builds a two-page pager of SubscribeBookFragment and SubscribePlayFragment with tabs linked to
 * it, and opens ClearHistoryDialogFragment from the clear button. The pager adapter reports every
 * page as POSITION_NONE. So when ClearHistoryClickListener calls notifyDataSetChanged after
 * history is cleared, the pager drops and re-instantiates its pages rather than keeping them in
 * place.
 */
package in.dormeno.view.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment;
import in.dormeno.control.adapter.SimpleFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BookShelfFragment extends BaseFragment {

  @Bind(R.id.sliding_tabs) TabLayout slidingTabs;
  @Bind(R.id.book_shelf_pager) ViewPager pager;
  @Bind(R.id.clear) ImageView clearHistory;

  /**
   * Package-visible so ClearHistoryClickListener can reach it through the dialog and refresh the
   * pages.
   */
  BookShelfPagerAdapter pagerAdapter;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle extras) {
    return inflater.inflate(R.layout.fragment_book_shelf, null);
  }

  @Override protected final void setupViews(Bundle savedInstanceState) {
    super.setupViews(savedInstanceState);
    pagerAdapter = new BookShelfPagerAdapter(getChildFragmentManager());
    List<Fragment> fragments = new ArrayList<>();
    fragments.add(SubscribeBookFragment.newInstance(getString(R.string.fragment_book_shelf_subscribe)));
    fragments.add(SubscribePlayFragment.newInstance(getString(R.string.fragment_book_shelf_play)));
    pagerAdapter.fragments = fragments;
    pager.setAdapter(pagerAdapter);
    slidingTabs.setupWithViewPager(pager);
    slidingTabs.setTabsFromPagerAdapter(pagerAdapter);
    pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override public final void onPageSelected(int position) {
        clearHistory.setVisibility(position == 2 ? View.VISIBLE : View.INVISIBLE);
      }
    });
    // Keeps pages up to two away alive off screen instead of recreating them on each swipe.
    pager.setOffscreenPageLimit(2);
  }

  @OnClick(R.id.clear)
  public void onClearClick(View v) {
    // A random tag gives each dialog its own tag in the child fragment manager; passing this
    // fragment lets the confirm button refresh the pager.
    new ClearHistoryDialogFragment(this).show(getChildFragmentManager(), String.valueOf(Math.random()));
  }

  final class BookShelfPagerAdapter extends SimpleFragmentPagerAdapter {
    public BookShelfPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override public final int getItemPosition(Object object) {
      return POSITION_NONE;
    }
  }
}
