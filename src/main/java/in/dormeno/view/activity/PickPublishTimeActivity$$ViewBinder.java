/*
 * Finds the publish-time screen's views by id, stores them in the activity's fields, and routes
 * the cancel and publish-now buttons to the activity's click handlers. bind runs the base binder
 * first and then does this class's lookups. unbind clears only the five fields set here, after the
 * base unbind has run. findRequiredView throws if an id is absent from the layout, and its message
 * names the field or method involved.
 */
package in.dormeno.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class PickPublishTimeActivity$$ViewBinder<T extends PickPublishTimeActivity> extends BaseActivity$$ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.date_picker, "field 'datePicker'");
    target.datePicker = finder.castView(view, R.id.date_picker, "field 'datePicker'");
    view = finder.findRequiredView(source, R.id.hour_picker, "field 'hourPicker'");
    target.hourPicker = finder.castView(view, R.id.hour_picker, "field 'hourPicker'");
    // The layout field is typed as a plain View, so the found view is stored without castView.
    target.publishTimeLayout = finder.findRequiredView(source, R.id.publish_time_layout, "field 'publishTimeLayout'");
    view = finder.findRequiredView(source, R.id.publish_time_text, "field 'publishTimeText'");
    target.publishTimeText = finder.castView(view, R.id.publish_time_text, "field 'publishTimeText'");
    view = finder.findRequiredView(source, R.id.time_switch, "field 'timeSwitch'");
    target.timeSwitch = finder.castView(view, R.id.time_switch, "field 'timeSwitch'");
    view = finder.findRequiredView(source, R.id.cancel, "method 'onCancelClick'");
    // ButterKnife's debouncing listener ignores clicks that follow one another too quickly, so a
    // double tap does not run the handler twice.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onCancelClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.publish_now, "method 'onPublishClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onPublishClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.datePicker = null;
    target.hourPicker = null;
    target.publishTimeLayout = null;
    target.publishTimeText = null;
    target.timeSwitch = null;
  }
}
