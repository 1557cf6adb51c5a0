/*
 * Binds the VIP square screen's twelve views onto the activity's annotated fields and wires seven
 * of them to its click handlers, then clears those fields on unbind. For each id, bind looks the
 * view up in the source, casts it to the field's declared type and assigns it. Clickable views
 * also get a debounced listener that forwards to the target method. Every field assigned in bind
 * is nulled in unbind, so the two lists must be kept in step.
 */
package in.dormeno.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

// Generated code from Butter Knife. Do not modify!
public class VipSquareActivity$$ViewBinder<T extends in.dormeno.view.activity.VipSquareActivity> extends in.dormeno.base.BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first, so the parent's bound fields are set before this class's own.
    super.bind(finder, target, source);

    // One local is reused for every lookup, and for clickable views the same reference then
    // receives the listener.
    View view;
    // findRequiredView throws if the id is absent from the inflated layout, and the quoted
    // description names the field in that error.
    view = finder.findRequiredView(source, R.id.tv_square_tips, "field 'tvSquareTips'");
    target.tvSquareTips = finder.castView(view, R.id.tv_square_tips, "field 'tvSquareTips'");
    view = finder.findRequiredView(source, R.id.vp_slide, "field 'vpSlide'");
    target.vpSlide = finder.castView(view, R.id.vp_slide, "field 'vpSlide'");
    view = finder.findRequiredView(source, R.id.vp_vip_book, "field 'vpVipBook'");
    target.vpVipBook = finder.castView(view, R.id.vp_vip_book, "field 'vpVipBook'");
    view = finder.findRequiredView(source, R.id.indicators, "field 'linearIndicators'");
    target.linearIndicators = finder.castView(view, R.id.indicators, "field 'linearIndicators'");
    // The description names both field and handler because this one view serves as both the bound
    // field and the click source.
    view = finder.findRequiredView(source, R.id.bt_original, "field 'btOriginal' and method 'onOriginalClick'");
    target.btOriginal = finder.castView(view, R.id.bt_original, "field 'btOriginal'");
    // DebouncingOnClickListener forwards to doClick but ignores clicks arriving in quick
    // succession, so a rapid double tap reaches onOriginalClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // p0 is the clicked view, passed straight through to the handler.
          target.onOriginalClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus' and method 'onVipStatusClick'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onVipStatusClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bt_lib, "field 'btLib' and method 'onLibClick'");
    target.btLib = finder.castView(view, R.id.bt_lib, "field 'btLib'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onLibClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.bt_update, "field 'btUpdate' and method 'onUpdateClick'");
    target.btUpdate = finder.castView(view, R.id.bt_update, "field 'btUpdate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onUpdateClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bt_belief, "field 'btBelief' and method 'onBeliefClick'");
    target.btBelief = finder.castView(view, R.id.bt_belief, "field 'btBelief'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onBeliefClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bt_combat, "field 'btCombat' and method 'onCombatClick'");
    target.btCombat = finder.castView(view, R.id.bt_combat, "field 'btCombat'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onCombatClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bt_follow, "field 'btFollow' and method 'onFollowClick'");
    target.btFollow = finder.castView(view, R.id.bt_follow, "field 'btFollow'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onFollowClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    // Base fields are cleared first, mirroring the order in bind.
    super.unbind(target);

    // Nulling drops the activity's references to the views; the click listeners set in bind stay
    // attached to the views themselves.
    target.tvSquareTips = null;
    target.vpSlide = null;
    target.vpVipBook = null;
    target.linearIndicators = null;
    target.btOriginal = null;
    target.tvStatus = null;
    target.btLib = null;
    target.toolbar = null;
    target.btUpdate = null;
    target.btBelief = null;
    target.btCombat = null;
    target.btFollow = null;
  }
}
