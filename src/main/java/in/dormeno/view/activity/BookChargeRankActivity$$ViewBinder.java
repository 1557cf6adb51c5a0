/*
 * ButterKnife binding for the charge ranking screen. bind first lets the base binder bind its own
 * views, then looks up each required view by id, stores it in the matching field of the activity,
 * and wires the sign-in and back views to its click handlers. unbind clears the same three fields
 * after the base class has cleared its own.
 */
package in.dormeno.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class BookChargeRankActivity$$ViewBinder<T extends BookChargeRankActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first, so any views the base activity binds are set before this
    // screen's fields.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails if the id is missing from the layout, and the quoted description
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.ultimate_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.ultimate_recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.sign_in_layout, "field 'signInLayout' and method 'onSignInClick'");
    target.signInLayout = view;
    // The sign-in view is both stored and clickable, so one lookup serves the field and the
    // listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSignInClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.charge_count, "field 'chargeCountText'");
    target.chargeCountText = finder.castView(view, R.id.charge_count, "field 'chargeCountText'");
    view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only the fields are cleared; the click listeners stay on the views themselves.
    target.recyclerView = null;
    target.signInLayout = null;
    target.chargeCountText = null;
  }
}
