/*
 * Attaches AssemblyActivity's list and title fields to the layout after the base binder runs, and
 * clears both on unbind. The list view is cast to AdapterView so that item taps reach
 * onAssemblyListClick with the parent, row view, position and id unchanged. The back view gets a
 * debounced click listener that calls onBackClick. A missing view or a wrong type fails at bind
 * time, naming the field or method in the message.
 */
package in.dormeno.view.activity;

import android.view.View;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
public class AssemblyActivity$$ViewBinder<T extends in.dormeno.view.activity.AssemblyActivity> extends in.dormeno.base.BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, in.dormeno.app.R.id.assembly_list, "field 'assemblyList' and method 'onAssemblyListClick'");
    target.assemblyList = finder.castView(view, in.dormeno.app.R.id.assembly_list, "field 'assemblyList'");
    ((android.widget.AdapterView<?>) view).setOnItemClickListener(
      new android.widget.AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          android.widget.AdapterView<?> p0,
          android.view.View p1,
          int p2,
          long p3
        ) {
          target.onAssemblyListClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, in.dormeno.app.R.id.title, "field 'title'");
    target.title = finder.castView(view, in.dormeno.app.R.id.title, "field 'title'");
    view = finder.findRequiredView(source, in.dormeno.app.R.id.back, "method 'onBackClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onBackClick(p0);
      }
    });
  }

  /**
   * Only the two fields are nulled, because the back view was never stored.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.assemblyList = null;
    target.title = null;
  }
}
