/*
 * Binds DailyTaskActivity's task RecyclerView and Toolbar by id into its fields after the base
 * binder runs, and unbind nulls both after the base unbind. If either id is missing from the
 * layout, bind fails naming the quoted field.
 */
package in.dormeno.view.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class DailyTaskActivity$$ViewBinder<T extends DailyTaskActivity>
    extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.rv_task, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv_task, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.recyclerView = null;
    target.toolbar = null;
  }
}
