/*
 * Connects the activity's two view fields and three handlers to views found in the inflated
 * layout, and clears those fields on unbind. bind runs the base binder first, then looks up each
 * view by id, casts it into the target field, and attaches listeners that pass list item clicks
 * and debounced button clicks to the activity's methods.
 */
package in.dormeno.view.activity;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class ManageVolumeChaptersActivity$$ViewBinder<T extends ManageVolumeChaptersActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // One view serves both the chapterList field and the item click handler, so the same lookup is
    // cast once for the field and once to AdapterView for the listener.
    view = finder.findRequiredView(source, R.id.chapter_list, "field 'chapterList' and method 'onChapterClick'");
    target.chapterList = finder.castView(view, R.id.chapter_list, "field 'chapterList'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
          target.onChapterClick(p0, p1, p2, p3);
        }
      });
    // The back and create views are looked up only to attach click handlers; no field keeps them.
    view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBackClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.create, "method 'onCreateClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCreateClick(p0);
        }
      });
  }

  /**
   * Only the two fields are set to null; the listeners stay on their views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.title = null;
    target.chapterList = null;
  }
}
