/*
 * Binds NewSubmissionActivity's list field and three handlers after the base binder: an item click
 * on the list, plus back and create clicks. unbind clears the single field.
 */
package in.dormeno.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class NewSubmissionActivity$$ViewBinder<T extends in.dormeno.view.activity.NewSubmissionActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.submission_list, "field 'submissionList' and method 'onSubmissionClick'");
    target.submissionList = finder.castView(view, R.id.submission_list, "field 'submissionList'");
    ((android.widget.AdapterView<?>) view).setOnItemClickListener(
      new android.widget.AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          android.widget.AdapterView<?> parent,
          android.view.View itemView,
          int position,
          long id
        ) {
          target.onSubmissionClick(parent, itemView, position, id);
        }
      });
    // The back and create views have no fields. They are found only to attach debounced click
    // listeners.
    view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.onBackClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.create, "method 'onCreateClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.onCreateClick(view);
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.submissionList = null;
  }
}
