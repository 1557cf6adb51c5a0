/*
 * Fills the twelve view fields of an AssemblyAdapter.ViewHolder from an assembly row. Each id is
 * looked up as a required view, and the field name in the description string identifies the field
 * in the failure message if the view is absent. unbind sets the same twelve fields to null, so
 * bind and unbind must stay in step when a field is added.
 */
package in.dormeno.control.adapter;

import android.view.View;

import butterknife.ButterKnife;

import in.dormeno.app.R;

public class AssemblyAdapter$ViewHolder$$ViewBinder<T extends AssemblyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView converts the found view to the field's declared type, here ImageView.
    view = finder.findRequiredView(source, R.id.cover, "field 'cover'");
    target.cover = finder.castView(view, R.id.cover, "field 'cover'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.end_time_layout, "field 'endTimeLayout'");
    // endTimeLayout is declared as a plain View, so the found view is stored without a cast; the
    // same holds for countLayout and timeLayout.
    target.endTimeLayout = view;
    view = finder.findRequiredView(source, R.id.days, "field 'days'");
    target.days = finder.castView(view, R.id.days, "field 'days'");
    view = finder.findRequiredView(source, R.id.count_layout, "field 'countLayout'");
    target.countLayout = view;
    view = finder.findRequiredView(source, R.id.work_count, "field 'workCount'");
    target.workCount = finder.castView(view, R.id.work_count, "field 'workCount'");
    view = finder.findRequiredView(source, R.id.discuss_count, "field 'discussCount'");
    target.discussCount = finder.castView(view, R.id.discuss_count, "field 'discussCount'");
    view = finder.findRequiredView(source, R.id.end_image, "field 'endImage'");
    target.endImage = finder.castView(view, R.id.end_image, "field 'endImage'");
    view = finder.findRequiredView(source, R.id.in_progress_image, "field 'inProgressImage'");
    target.inProgressImage = finder.castView(view, R.id.in_progress_image, "field 'inProgressImage'");
    view = finder.findRequiredView(source, R.id.prepare_image, "field 'prepareImage'");
    target.prepareImage = finder.castView(view, R.id.prepare_image, "field 'prepareImage'");
    view = finder.findRequiredView(source, R.id.time_layout, "field 'timeLayout'");
    target.timeLayout = view;
  }

  /**
   * Called when the binding is released; after it, any read of these fields on the holder gives
   * null.
   */
  @Override public void unbind(T target) {
    target.cover = null;
    target.title = null;
    target.time = null;
    target.endTimeLayout = null;
    target.days = null;
    target.countLayout = null;
    target.workCount = null;
    target.discussCount = null;
    target.endImage = null;
    target.inProgressImage = null;
    target.prepareImage = null;
    target.timeLayout = null;
  }
}
