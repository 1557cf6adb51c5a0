/*
 * Connects the layout of an EditChapterActivity to its fields and handlers. bind looks up each
 * required view in the source through the finder, stores four of them in the activity's fields,
 * and attaches listeners that forward focus changes, text edits and clicks to the activity's
 * methods. unbind clears those four fields again. The base binder runs first in both directions,
 * so inherited bindings are set up and torn down together with these.
 */
package in.dormeno.view.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class EditChapterActivity$$ViewBinder<T extends EditChapterActivity> extends BaseActivity$$ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from the source, and the quoted description names
   * the field or method that needed it, so every id below must exist in the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.expandable_layout, "field 'expandableLayout'");
    target.expandableLayout = (View) view;
    // One lookup serves three bindings for the content editor: the field, a focus listener and a
    // text watcher, which is why its description names all three.
    view = finder.findRequiredView(source, R.id.content_edit, "field 'contentEdit', method 'onEditFocusChange', and method 'afterContentChange'");
    target.contentEdit = finder.castView(view, R.id.content_edit, "field 'contentEdit'");
    view.setOnFocusChangeListener(
      new View.OnFocusChangeListener() {
        @Override public void onFocusChange(View p0, boolean p1) {
          target.onEditFocusChange(p0, p1);
        }
      });
    ((TextView) view).addTextChangedListener(
      new TextWatcher() {
        @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        }
        @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
        }
        @Override public void afterTextChanged(Editable p0) {
          target.afterContentChange(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.chapter_edit, "field 'chapterEdit'");
    target.chapterEdit = finder.castView(view, R.id.chapter_edit, "field 'chapterEdit'");
    view = finder.findRequiredView(source, R.id.word_count, "field 'wordCountText'");
    target.wordCountText = finder.castView(view, R.id.word_count, "field 'wordCountText'");
    // This view and the buttons below are looked up only to attach click handlers; no field keeps
    // them, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.edit_layout, "method 'onEditLayoutClick'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled on
    // the main thread, so a rapid double tap calls doClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.onEditLayoutClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.save, "method 'onSaveClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.onSaveClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.onBackClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.insert_image, "method 'onInsertImageClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.onInsertImageClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.comma, "method 'onCommaClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.onCommaClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.period, "method 'onPeriodClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.onPeriodClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.question_mark, "method 'onQuestionClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.onQuestionClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.exclamation_mark, "method 'onExclamationClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.onExclamationClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.left_quote, "method 'onLeftQuote'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.onLeftQuote(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.right_quote, "method 'onRightQuote'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.onRightQuote(p0);
        }
      });
  }

  /**
   * Only the four field references are nulled; the listeners set in bind stay on the views
   * themselves.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.expandableLayout = null;
    target.contentEdit = null;
    target.chapterEdit = null;
    target.wordCountText = null;
  }
}
