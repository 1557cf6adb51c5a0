/*
 * Connects AnimationActivity's fields to the inflated layout after the base binder runs, and
 * clears them on unbind. Text and layout views are looked up as required views and cast to their
 * field types, while three container views are stored as plain View objects without a cast. The
 * cancel image and a separate "no" view both forward clicks to onCancelClick. The share view, held
 * in tripleCoin, forwards to onShareClick. All click listeners are debounced, so rapid repeated
 * taps are dropped.
 */
package in.dormeno.view.activity;

import android.view.View;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
public class AnimationActivity$$ViewBinder<T extends in.dormeno.view.activity.AnimationActivity> extends in.dormeno.base.BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, in.dormeno.app.R.id.tv_check_top, "field 'tvCheckTop'");
    target.tvCheckTop = finder.castView(view, in.dormeno.app.R.id.tv_check_top, "field 'tvCheckTop'");
    view = finder.findRequiredView(source, in.dormeno.app.R.id.checkin_dialog, "field 'checkinDialog'");
    target.checkinDialog = finder.castView(view, in.dormeno.app.R.id.checkin_dialog, "field 'checkinDialog'");
    // One lookup serves both the cancel field and its click handler, so the same view is cast and
    // given a listener.
    view = finder.findRequiredView(source, in.dormeno.app.R.id.cancel, "field 'cancel' and method 'onCancelClick'");
    target.cancel = finder.castView(view, in.dormeno.app.R.id.cancel, "field 'cancel'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onCancelClick(p0);
      }
    });
    view = finder.findRequiredView(source, in.dormeno.app.R.id.tv_checkin_mid, "field 'tvCheckinMid'");
    target.tvCheckinMid = finder.castView(view, in.dormeno.app.R.id.tv_checkin_mid, "field 'tvCheckinMid'");
    view = finder.findRequiredView(source, in.dormeno.app.R.id.coin_count, "field 'coinText'");
    target.coinText = finder.castView(view, in.dormeno.app.R.id.coin_count, "field 'coinText'");
    view = finder.findRequiredView(source, in.dormeno.app.R.id.share, "field 'tripleCoin' and method 'onShareClick'");
    target.tripleCoin = finder.castView(view, in.dormeno.app.R.id.share, "field 'tripleCoin'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onShareClick(p0);
      }
    });
    view = finder.findRequiredView(source, in.dormeno.app.R.id.checkin_layout, "field 'checkinLayout'");
    target.checkinLayout = view;
    view = finder.findRequiredView(source, in.dormeno.app.R.id.coin_count_layout, "field 'coinCountLayout'");
    target.coinCountLayout = view;
    view = finder.findRequiredView(source, in.dormeno.app.R.id.voucher_layout, "field 'voucherLayout'");
    target.voucherLayout = view;
    // The "no" view has no field of its own. It only shares the cancel behaviour, which finishes
    // the screen without a transition.
    view = finder.findRequiredView(source, in.dormeno.app.R.id.no, "method 'onCancelClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onCancelClick(p0);
      }
    });
  }

  /**
   * Every field set in bind is nulled here, so the activity keeps no view references after unbind.
   * The handler-only "no" view needs nothing cleared.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.tvCheckTop = null;
    target.checkinDialog = null;
    target.cancel = null;
    target.tvCheckinMid = null;
    target.coinText = null;
    target.tripleCoin = null;
    target.checkinLayout = null;
    target.coinCountLayout = null;
    target.voucherLayout = null;
  }
}
