/*
 * Connects WhisperDraftActivity's annotated fields and click handlers to views in the inflated
 * layout, and clears those fields on unbind. bind looks up each view by id, casts it to the
 * field's type and assigns it. Back and save clicks are routed to onBackClick and onSaveClick.
 */
package in.dormeno.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class WhisperDraftActivity$$ViewBinder<T extends WhisperDraftActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Base fields are bound first, so the superclass binder's views are set before these.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the given description if the id is absent, so every listed view
    // must exist in the layout.
    view = finder.findRequiredView(source, R.id.expandable_layout, "field 'expandableLayout'");
    target.expandableLayout = view;
    view = finder.findRequiredView(source, R.id.content_edit, "field 'contentEdit'");
    target.contentEdit = finder.castView(view, R.id.content_edit, "field 'contentEdit'");
    view = finder.findRequiredView(source, R.id.title_edit, "field 'titleEdit'");
    target.titleEdit = finder.castView(view, R.id.title_edit, "field 'titleEdit'");
    view = finder.findRequiredView(source, R.id.draft_content_word_count, "field 'wordCountText'");
    target.wordCountText = finder.castView(view, R.id.draft_content_word_count, "field 'wordCountText'");
    view = finder.findRequiredView(source, R.id.say_edit, "field 'sayEdit'");
    target.sayEdit = finder.castView(view, R.id.say_edit, "field 'sayEdit'");
    view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a fast double tap does not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onBackClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.save, "method 'onSaveClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onSaveClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only the fields are cleared here; the click listeners set in bind stay on their views.
    target.expandableLayout = null;
    target.contentEdit = null;
    target.titleEdit = null;
    target.wordCountText = null;
    target.sayEdit = null;
  }
}
