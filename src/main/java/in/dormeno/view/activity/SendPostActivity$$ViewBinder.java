/*
 * Binds SendPostActivity's views and listeners when ButterKnife binds the activity. After the
 * BaseActivity binder runs, the title and content EditTexts each get a field, a debounced click
 * listener and a focus listener. The emotion panel is only stored. The emotion, keyboard and
 * insert images each get a field and a click handler, while cancel and send get only click
 * handlers. unbind clears the six stored fields after the base binder's unbind.
 */
package in.dormeno.view.activity;

import android.view.View;

import in.dormeno.app.R;

public class SendPostActivity$$ViewBinder<T extends in.dormeno.view.activity.SendPostActivity> extends in.dormeno.base.BaseActivity$$ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // One lookup serves the field and both listeners, so the description names all three for the
    // error raised when R.id.post_title is missing.
    view = finder.findRequiredView(source, R.id.post_title, "field 'postTitle', method 'onTitleClick', and method 'onTitleFocusChange'");
    target.postTitle = finder.castView(view, R.id.post_title, "field 'postTitle'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onTitleClick(p0);
      }
    });
    // Focus changes are forwarded without debouncing. p1 is true when the field gains focus, and
    // the target uses that to leave the emotion panel for the keyboard.
    view.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
      @Override public void onFocusChange(
        android.view.View p0,
        boolean p1
      ) {
        target.onTitleFocusChange(p0, p1);
      }
    });
    // Same three bindings as the title: the content field is stored and its clicks and focus
    // changes reach onContentClick and onContentFocusChange.
    view = finder.findRequiredView(source, R.id.post_content, "field 'postContent', method 'onContentClick', and method 'onContentFocusChange'");
    target.postContent = finder.castView(view, R.id.post_content, "field 'postContent'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onContentClick(p0);
      }
    });
    view.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
      @Override public void onFocusChange(
        android.view.View p0,
        boolean p1
      ) {
        target.onContentFocusChange(p0, p1);
      }
    });
    // The emotion panel gets a field but no listener; the activity only switches its visibility.
    view = finder.findRequiredView(source, R.id.emotion_input_panel, "field 'emotionInputPanel'");
    target.emotionInputPanel = finder.castView(view, R.id.emotion_input_panel, "field 'emotionInputPanel'");
    view = finder.findRequiredView(source, R.id.emotion, "field 'emotionButton' and method 'onEmotionImageClick'");
    target.emotionButton = finder.castView(view, R.id.emotion, "field 'emotionButton'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onEmotionImageClick(p0);
      }
    });
    // The keyboard image starts out in whatever state the layout gives it. Its click handler
    // switches the screen back from the emotion panel to the soft keyboard.
    view = finder.findRequiredView(source, R.id.keyboard, "field 'keyboardButton' and method 'onKeyboardImageClick'");
    target.keyboardButton = finder.castView(view, R.id.keyboard, "field 'keyboardButton'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onKeyboardImageClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.insert, "field 'insertButton' and method 'onInsertClick'");
    target.insertButton = finder.castView(view, R.id.insert, "field 'insertButton'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onInsertClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cancel, "method 'onCancelClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onCancelClick(p0);
      }
    });
    // Send is debounced like the other buttons, so two taps arriving before clicks are re-enabled
    // start only one post request.
    view = finder.findRequiredView(source, R.id.send, "method 'onSendClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onSendClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // These six are the fields set in bind; cancel and send were never stored, so they need no
    // clearing.
    target.postTitle = null;
    target.postContent = null;
    target.emotionInputPanel = null;
    target.emotionButton = null;
    target.keyboardButton = null;
    target.insertButton = null;
  }
}
