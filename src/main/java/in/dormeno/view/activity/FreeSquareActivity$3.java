package in.dormeno.view.activity;

import android.support.v4.view.ViewPager;

final class FreeSquareActivity$3 implements ViewPager.OnPageChangeListener {
  final FreeSquareActivity activity;

  FreeSquareActivity$3(FreeSquareActivity activity) {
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
    // Maps an ever-growing page position onto the indicator dots. With 4 recommends, page 5
    // selects indicator 1.
    activity.linearIndicators.setSelectedIndex(arg0 % activity.recommendCount);
  }
}
