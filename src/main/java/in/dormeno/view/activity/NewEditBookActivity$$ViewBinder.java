/*
 * Binds NewEditBookActivity's layout views to its fields and sends clicks to its handler methods.
 * bind looks up each view by id and stores it in the matching field of the target. For clickable
 * views it also attaches a listener that calls the target's handler. unbind clears the same
 * fields. Both methods call the base binder first, so the base activity's views are bound before
 * these and cleared before these.
 */
package in.dormeno.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class NewEditBookActivity$$ViewBinder<T extends NewEditBookActivity> extends BaseActivity$$ViewBinder<T> {
  /**
   * Each lookup passes a description naming the field or method. findRequiredView uses that text
   * in the error it raises when the id is absent from the inflated layout. So a layout missing any
   * of these ids fails at bind time instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.category_grid, "field 'categoryGrid'");
    // castView converts the found View to the declared type of the target field, for example
    // NoScrollGridView for categoryGrid.
    target.categoryGrid = finder.castView(view, R.id.category_grid, "field 'categoryGrid'");
    view = finder.findRequiredView(source, R.id.cover_image, "field 'coverImage' and method 'onCoverClick'");
    target.coverImage = finder.castView(view, R.id.cover_image, "field 'coverImage'");
    // The debouncing listener drops repeat clicks that arrive before it re-enables itself. A fast
    // double tap on the cover therefore opens the image picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onCoverClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.book_name, "field 'bookName'");
    target.bookName = finder.castView(view, R.id.book_name, "field 'bookName'");
    view = finder.findRequiredView(source, R.id.introduce, "field 'introduce'");
    target.introduce = finder.castView(view, R.id.introduce, "field 'introduce'");
    view = finder.findRequiredView(source, R.id.select_category, "field 'selectCategory' and method 'onSelectCategoryClick'");
    target.selectCategory = finder.castView(view, R.id.select_category, "field 'selectCategory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onSelectCategoryClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.select_assembly, "field 'selectAssembly' and method 'onSelectAssemblyClick'");
    target.selectAssembly = finder.castView(view, R.id.select_assembly, "field 'selectAssembly'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onSelectAssemblyClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.radio_prefer, "field 'preferRadioGroup'");
    target.preferRadioGroup = finder.castView(view, R.id.radio_prefer, "field 'preferRadioGroup'");
    view = finder.findRequiredView(source, R.id.radio_prefer_origin, "field 'radioPreferOrigin'");
    target.radioPreferOrigin = finder.castView(view, R.id.radio_prefer_origin, "field 'radioPreferOrigin'");
    view = finder.findRequiredView(source, R.id.radio_prefer_girl, "field 'radioPreferGirl'");
    target.radioPreferGirl = finder.castView(view, R.id.radio_prefer_girl, "field 'radioPreferGirl'");
    view = finder.findRequiredView(source, R.id.cancel_assembly, "field 'cancelAssembly' and method 'onCancelAssemblyClick'");
    target.cancelAssembly = finder.castView(view, R.id.cancel_assembly, "field 'cancelAssembly'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onCancelAssemblyClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'");
    // bottomLayout is declared as a plain View, so it is assigned directly without a cast.
    target.bottomLayout = view;
    // The draft, volumes, read, back and menu views only receive click listeners. The activity
    // keeps no field for them, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.draft, "method 'onDraftClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onDraftClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.volumes, "method 'onVolumesClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onVolumesClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.read, "method 'onReadClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onReadClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onBackClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.menu, "method 'onMenuClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
  }

  /**
   * Only the field references are nulled here. The click listeners set in bind stay attached to
   * the views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.categoryGrid = null;
    target.coverImage = null;
    target.bookName = null;
    target.introduce = null;
    target.selectCategory = null;
    target.selectAssembly = null;
    target.preferRadioGroup = null;
    target.radioPreferOrigin = null;
    target.radioPreferGirl = null;
    target.cancelAssembly = null;
    target.bottomLayout = null;
  }
}
