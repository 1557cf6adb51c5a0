/*
 * Binds the rank screen's four radio groups and their seven radio buttons to the target's fields,
 * running the base binder first so its views are in place. Each view is found by id through
 * findRequiredView, which fails with the quoted field description when the layout lacks that id.
 * castView then casts it to the field's declared type. unbind calls the base unbind and then nulls
 * every field bound here, so the fragment holds no view references afterwards.
 */
package in.dormeno.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment$$ViewBinder;

public class RankFragment$$ViewBinder<T extends in.dormeno.view.fragment.RankFragment> extends BaseFragment$$ViewBinder<T> {
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // radioType, radioCategory and radioPeriod are groups whose checked buttons the fragment sets,
    // while radioChannel picks which child list is shown.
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
    view = finder.findRequiredView(source, R.id.radio_channel, "field 'radioChannel'");
    target.radioChannel = finder.castView(view, R.id.radio_channel, "field 'radioChannel'");
  }

  public void unbind(T target) {
    super.unbind(target);

    // This nulls the same eleven fields that bind sets, so a field added to bind needs a matching
    // line here.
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
    target.radioChannel = null;
  }
}
