package in.dormeno.view.activity;

import in.dormeno.control.api.callback.RecommendListHandler;
import in.dormeno.model.bean.Recommend;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Handles the recommend request: fills the slideshow and its indicators, then starts
 * auto-advancing.
 */
final class FreeSquareActivity$1 extends RecommendListHandler {
  final FreeSquareActivity activity;

  FreeSquareActivity$1(final FreeSquareActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onRecommends(List<Recommend> adList) {
    activity.showContent();
    activity.vipSquareAdapter.setRecommends(adList);
    // FreeSquareActivity$3 takes the selected page modulo recommendCount, so this must be set
    // before any slideshow page change reaches it.
    activity.recommendCount = adList.size();
    // 0 is View.VISIBLE.
    activity.linearIndicators.setVisibility(0);
    activity.linearIndicators.setIndicatorCount(adList.size());
    // The first advance runs at once (zero delay), then every 5 seconds on the main thread. The
    // Disposable is kept so onDestroy can stop it.
    activity.autoScrollDisposable = AndroidSchedulers.mainThread().schedulePeriodicallyDirect(new FreeSquareActivity$2(activity), 0, 5, TimeUnit.SECONDS);
    if (adList.size() > 2) {
      activity.vpSlide.setCurrentItem(1);
    }
  }

  @Override
  public final void onFailure(int statusCode, String errorResponse) {
    activity.showEmpty();
  }


  @Override
  public final void onStart2() {
    super.onStart2();
    activity.showLoading();
  }
}
