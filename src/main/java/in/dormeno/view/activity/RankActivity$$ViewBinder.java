/*
 * Connects a RankActivity to its layout: bind fills the pager, the tab layout, three radio groups
 * and seven radio buttons by id, casting each to its declared type, and wires the back and help
 * views to onBackClick and onHelpClick; unbind clears those twelve view fields.
 */
package in.dormeno.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import in.dormeno.app.R;

// Generated code from Butter Knife. Do not modify!
public class RankActivity$$ViewBinder<T extends in.dormeno.view.activity.RankActivity> extends in.dormeno.base.BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Delegates to the BaseActivity binder first, then binds this class's own views.
    super.bind(finder, target, source);

    View view;
    // Each findRequiredView call throws if the id is missing from the layout, and castView fails
    // when the view's class does not match the field, so a layout change must keep these ids and
    // widget types.
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.sliding_tabs, "field 'slidingTabs'");
    target.slidingTabs = finder.castView(view, R.id.sliding_tabs, "field 'slidingTabs'");
    view = finder.findRequiredView(source, R.id.radio_type, "field 'radioType'");
    target.radioType = finder.castView(view, R.id.radio_type, "field 'radioType'");
    view = finder.findRequiredView(source, R.id.radio_combat, "field 'radioCombat'");
    target.radioCombat = finder.castView(view, R.id.radio_combat, "field 'radioCombat'");
    view = finder.findRequiredView(source, R.id.radio_belief, "field 'radioBelief'");
    target.radioBelief = finder.castView(view, R.id.radio_belief, "field 'radioBelief'");
    view = finder.findRequiredView(source, R.id.radio_category, "field 'radioCategory'");
    target.radioCategory = finder.castView(view, R.id.radio_category, "field 'radioCategory'");
    view = finder.findRequiredView(source, R.id.radio_all, "field 'radioAll'");
    target.radioAll = finder.castView(view, R.id.radio_all, "field 'radioAll'");
    view = finder.findRequiredView(source, R.id.radio_new, "field 'radioNew'");
    target.radioNew = finder.castView(view, R.id.radio_new, "field 'radioNew'");
    view = finder.findRequiredView(source, R.id.radio_period, "field 'radioPeriod'");
    target.radioPeriod = finder.castView(view, R.id.radio_period, "field 'radioPeriod'");
    view = finder.findRequiredView(source, R.id.radio_day, "field 'radioDay'");
    target.radioDay = finder.castView(view, R.id.radio_day, "field 'radioDay'");
    view = finder.findRequiredView(source, R.id.radio_week, "field 'radioWeek'");
    target.radioWeek = finder.castView(view, R.id.radio_week, "field 'radioWeek'");
    view = finder.findRequiredView(source, R.id.radio_month, "field 'radioMonth'");
    target.radioMonth = finder.castView(view, R.id.radio_month, "field 'radioMonth'");
    view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
    // DebouncingOnClickListener drops clicks that follow another too closely, so a double tap on
    // back reaches onBackClick once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onBackClick(p0);
        }
      });
    // Help gets its own listener instance in the same way, forwarding to onHelpClick.
    view = finder.findRequiredView(source, R.id.help, "method 'onHelpClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onHelpClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind remain on their
    // views.
    super.unbind(target);

    target.pager = null;
    target.slidingTabs = null;
    target.radioType = null;
    target.radioCombat = null;
    target.radioBelief = null;
    target.radioCategory = null;
    target.radioAll = null;
    target.radioNew = null;
    target.radioPeriod = null;
    target.radioDay = null;
    target.radioWeek = null;
    target.radioMonth = null;
  }
}
