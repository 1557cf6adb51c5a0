/*
 * Binds the two radio groups and two radio buttons of the rally screen to the target's fields by
 * id, after the base binder has bound its own views. Each lookup is required, so a layout without
 * one of these ids fails binding with a message naming the field. castView casts each view to its
 * field's type. unbind clears all four fields after the base unbind.
 */
package in.dormeno.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment$$ViewBinder;

public class RallyFragment$$ViewBinder<T extends in.dormeno.view.fragment.RallyFragment> extends BaseFragment$$ViewBinder<T> {
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.radio_category, "field 'radioCategory'");
    target.radioCategory = finder.castView(view, R.id.radio_category, "field 'radioCategory'");
    view = finder.findRequiredView(source, R.id.radio_all, "field 'radioAll'");
    target.radioAll = finder.castView(view, R.id.radio_all, "field 'radioAll'");
    view = finder.findRequiredView(source, R.id.radio_new, "field 'radioNew'");
    target.radioNew = finder.castView(view, R.id.radio_new, "field 'radioNew'");
    view = finder.findRequiredView(source, R.id.radio_channel, "field 'radioChannel'");
    target.radioChannel = finder.castView(view, R.id.radio_channel, "field 'radioChannel'");
  }

  public void unbind(T target) {
    super.unbind(target);

    target.radioCategory = null;
    target.radioAll = null;
    target.radioNew = null;
    target.radioChannel = null;
  }
}
