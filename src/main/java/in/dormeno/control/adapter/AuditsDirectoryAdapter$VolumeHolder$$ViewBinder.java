/*
 * Wires a volume row of AuditsDirectoryAdapter by storing the title, delete, sort and add views on
 * VolumeHolder. Delete clicks go to onDeleteClick and add clicks go to onAddClick. unbind clears
 * all four fields, while the listeners stay on the views.
 */
package in.dormeno.control.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

public class AuditsDirectoryAdapter$VolumeHolder$$ViewBinder<T extends AuditsDirectoryAdapter.VolumeHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.volume_title, "field 'volumeTitle'");
    target.volumeTitle = finder.castView(view, R.id.volume_title, "field 'volumeTitle'");
    view = finder.findRequiredView(source, R.id.delete, "field 'delete' and method 'onDeleteClick'");
    target.delete = view;
    // Debounced like the add listener below, so a double tap reaches the holder only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sort, "field 'sort'");
    target.sort = view;
    // Only volume rows have an add view, so a volume layout without R.id.add makes bind fail,
    // unlike the chapter binder.
    view =finder.findRequiredView(source, R.id.add, "field 'add' and method 'onAddClick'");
    target.add = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.volumeTitle = null;
    target.delete = null;
    target.sort = null;
    target.add = null;
  }
}
