package in.dormeno.view.activity;

import android.support.v4.view.ViewPager;

final class FreeSquareActivity$4 implements ViewPager.OnPageChangeListener {
  final FreeSquareActivity activity;

  FreeSquareActivity$4(FreeSquareActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onPageScrolled(int arg0, float arg1, int arg2) {
  }

  @Override
  public final void onPageScrollStateChanged(int arg0) {
  }

  @Override
  public final void onPageSelected(int arg0) {
    // Keeps the tab colours in step when the list pager is swiped, not only when a tab is tapped.
    activity.highlightTab(arg0);
  }
}
