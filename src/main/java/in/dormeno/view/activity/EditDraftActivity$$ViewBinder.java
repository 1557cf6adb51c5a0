/*
 * Connects an EditDraftActivity to its layout: bind looks up each view by id in source, stores
 * four of them in the activity's fields, and wires focus, text and click listeners that pass
 * straight on to the activity's handler methods. unbind clears those same four fields again. Both
 * methods call the parent binder first, so the base activity's own views are handled before these.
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

/**
 * The type parameter lets this binder serve any subclass of EditDraftActivity, since it only
 * touches members declared on that class.
 */
public class EditDraftActivity$$ViewBinder<T extends EditDraftActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every view
    // looked up here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.expandable_layout, "field 'expandableLayout'");
    target.expandableLayout = view;
    // This one view carries three bindings (the field, a focus listener and a text watcher), which
    // is why the description names all three.
    view = finder.findRequiredView(source, R.id.content_edit, "field 'contentEdit', method 'onEditFocusChange', and method 'afterContentChange'");
    target.contentEdit = finder.castView(view, R.id.content_edit, "field 'contentEdit'");
    view.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(
          android.view.View v,
          boolean hasFocus
      ) {
        target.onEditFocusChange(v, hasFocus);
      }
    });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.afterContentChange(editable);
      }
    });
    // The title gets a text watcher only and no focus listener, so focusing the title never moves
    // the collapsible panel.
    view = finder.findRequiredView(source, R.id.title_edit, "field 'titleEdit' and method 'afterTitleChange'");
    target.titleEdit = finder.castView(view, R.id.title_edit, "field 'titleEdit'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.afterTitleChange(editable);
      }
    });
    view = finder.findRequiredView(source, R.id.word_count, "field 'wordCountText'");
    target.wordCountText = finder.castView(view, R.id.word_count, "field 'wordCountText'");
    // edit_layout is not kept in a field; only its click is routed to the activity.
    view = finder.findRequiredView(source, R.id.edit_layout, "method 'onEditLayoutClick'");
    // A debouncing listener ignores a click that arrives while another debounced click is still
    // pending, so a quick double tap on save or publish reaches the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View v
      ) {
        target.onEditLayoutClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.save, "method 'onSaveClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View v
      ) {
        target.onSaveClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View v
      ) {
        target.onBackClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.insert_image, "method 'onInsertImageClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View v
      ) {
        target.onInsertImageClick(v);
      }
    });
    // The buttons from comma through right quote are wired the same way, and each handler appends
    // a single character to the content editor.
    view = finder.findRequiredView(source, R.id.comma, "method 'onCommaClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View v
      ) {
        target.onCommaClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.period, "method 'onPeriodClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View v
      ) {
        target.onPeriodClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.question_mark, "method 'onQuestionClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View v
      ) {
        target.onQuestionClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.exclamation_mark, "method 'onExclamationClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View v
      ) {
        target.onExclamationClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.left_quote, "method 'onLeftQuote'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View v
      ) {
        target.onLeftQuote(v);
      }
    });
    view = finder.findRequiredView(source, R.id.right_quote, "method 'onRightQuote'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View v
      ) {
        target.onRightQuote(v);
      }
    });
    view = finder.findRequiredView(source, R.id.publish, "method 'onPublishClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View v
      ) {
        target.onPublishClick(v);
      }
    });
  }

  /**
   * Only the four fields assigned in bind are set to null; the listeners attached to views are not
   * removed here.
   */
  @Override public void unbind(T target) {
    super.unbind(target);
    target.expandableLayout = null;
    target.contentEdit = null;
    target.titleEdit = null;
    target.wordCountText = null;
  }
}
