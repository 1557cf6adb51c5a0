/*
 * Binds the file-browser import screen onto an ImportBookActivity once the base binder has run.
 * bind stores the path list, the current-path label, the action bar and the confirm button into
 * the activity's fields. It then attaches debounced listeners that route the confirm, back,
 * up-level and cancel buttons to the activity's handlers. unbind nulls the four view fields after
 * the base unbind.
 */
package in.dormeno.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class ImportBookActivity$$ViewBinder<T extends ImportBookActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    target.pathRecycler = finder.castView((View)finder.findRequiredView(source, R.id.path_recycler, "field 'pathRecycler'"), R.id.path_recycler, "field 'pathRecycler'");
    target.currentPathText = finder.castView((View)finder.findRequiredView(source, R.id.current_path, "field 'currentPathText'"), R.id.current_path, "field 'currentPathText'");
    target.importActionLayout = (View)finder.findRequiredView(source, R.id.action_layout, "field 'importActionLayout'");
    View view;
    // The confirm view is looked up once and used both as a field and as a click target, so the
    // error text names both if the id is missing.
    view = (View)finder.findRequiredView(source, R.id.confirm_import, "field 'confirmImport' and method 'onConfirmClick'");
    target.confirmImport = finder.castView(view, R.id.confirm_import, "field 'confirmImport'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onConfirmClick(p0);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.up_level, "method 'onUpLevelClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onUpLevelClick(p0);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.cancel, "method 'onCancelClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCancelClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.pathRecycler = null;
    target.currentPathText = null;
    target.importActionLayout = null;
    target.confirmImport = null;
  }
}
