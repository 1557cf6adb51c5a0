/*
 * Binds the award-rank screen's list, sign-in area and charge-count label to the activity, and
 * routes clicks on the sign-in area and on the back button to the activity's handlers. The sign-in
 * view is both stored and given a listener, so one lookup serves both. unbind clears the three
 * stored fields after the base unbind.
 */
package in.dormeno.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class PlayAwardRankActivity$$ViewBinder<T extends PlayAwardRankActivity> extends BaseActivity$$ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.ultimate_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.ultimate_recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.sign_in_layout, "field 'signInLayout' and method 'onSignInClick'");
    // Stored without a cast, because the field is a plain View.
    target.signInLayout = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onSignInClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.charge_count, "field 'chargeCountText'");
    target.chargeCountText = finder.castView(view, R.id.charge_count, "field 'chargeCountText'");
    // The back button is only a click target, so no field holds it.
    view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onBackClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.recyclerView = null;
    target.signInLayout = null;
    target.chargeCountText = null;
  }
}
