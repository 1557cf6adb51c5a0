/*
 * Binds FreeSquareActivity's views and click handlers, then clears the same fields on unbind. bind
 * first lets the base binder handle inherited fields. It then looks up each view by id, casts it
 * to the field's declared type and stores it on the target. For the clickable views it also
 * installs a DebouncingOnClickListener that forwards the click to the matching target method.
 * unbind calls the base first, then nulls every field set here and leaves the listeners on the
 * views.
 */
package in.dormeno.view.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;
import in.dormeno.view.widget.LinearIndicators;

public class FreeSquareActivity$$ViewBinder<T extends FreeSquareActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first, so inherited fields are already bound before any field of this
    // class is assigned.
    super.bind(finder, target, source);
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // every id used here must exist in the inflated view tree; castView then converts the view to
    // the field's type.
    target.tvSquareTips = finder.castView((View) finder.findRequiredView(source, R.id.tv_square_tips, "field 'tvSquareTips'"), R.id.tv_square_tips, "field 'tvSquareTips'");
    target.vpSlide = finder.castView((View) finder.findRequiredView(source, R.id.vp_slide, "field 'vpSlide'"), R.id.vp_slide, "field 'vpSlide'");
    target.vpVipBook = finder.castView((View) finder.findRequiredView(source, R.id.vp_vip_book, "field 'vpVipBook'"), R.id.vp_vip_book, "field 'vpVipBook'");
    target.linearIndicators = finder.castView((View) finder.findRequiredView(source, R.id.indicators, "field 'linearIndicators'"), R.id.indicators, "field 'linearIndicators'");
    View view;
    // One lookup serves both the field and the click listener, so the found view is kept in view
    // and reused for both.
    view = finder.findRequiredView(source, R.id.bt_original, "field 'btOriginal' and method 'onOriginalClick'");
    target.btOriginal = finder.castView(view, R.id.bt_original, "field 'btOriginal'");
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, then calls the target method with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOriginalClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus' and method 'onFreeStatusClick'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFreeStatusClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_lib, "field 'btLib' and method 'onLibClick'");
    target.btLib = finder.castView(view, R.id.bt_lib, "field 'btLib'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLibClick(p0);
      }
    });
    // toolbar is bound as a field only and gets no click handler.
    target.toolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.bt_update, "field 'btUpdate' and method 'onUpdateClick'");
    target.btUpdate = finder.castView(view, R.id.bt_update, "field 'btUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_belief, "field 'btBelief' and method 'onBeliefClick'");
    target.btBelief = finder.castView(view, R.id.bt_belief, "field 'btBelief'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBeliefClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_combat, "field 'btCombat' and method 'onCombatClick'");
    target.btCombat = finder.castView(view, R.id.bt_combat, "field 'btCombat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCombatClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_follow, "field 'btFollow' and method 'onFollowClick'");
    target.btFollow = finder.castView(view, R.id.bt_follow, "field 'btFollow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only fields are cleared here; the click listeners set in bind stay attached to the views and
    // keep their reference to target.
    super.unbind(target);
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
