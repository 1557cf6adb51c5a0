/*
 * Connects the views of the battle frontier layout to BattleFrontierActivity. bind looks up each
 * required view by id in the source and stores it in the activity's matching field, casting where
 * the field has a narrower type than View. It then attaches click and focus listeners that pass
 * the event straight to the activity's handler methods. unbind later clears the stored fields. In
 * both methods the superclass binder runs first, so the base activity's views are handled before
 * these.
 */
package in.dormeno.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

/**
 * T is bounded to BattleFrontierActivity so the binder can write that class's package-level fields
 * and call its handler methods directly.
 */
public class BattleFrontierActivity$$ViewBinder<T extends in.dormeno.view.activity.BattleFrontierActivity> extends in.dormeno.base.BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    // One local is reused for every lookup. Each id's lookup, field store and listener setup must
    // stay together, because the next lookup overwrites the reference.
    View view;
    // The text argument only describes what needed the view. If the id is absent, findRequiredView
    // fails with that text in its message rather than returning null.
    view = finder.findRequiredView(source, R.id.discuss_count, "field 'discussCount'");
    target.discussCount = finder.castView(view, R.id.discuss_count, "field 'discussCount'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.book_name_guide, "field 'bookNameGuide' and method 'onBooknameGuideClick'");
    // The field is declared as plain View, so the found view is stored without a cast.
    target.bookNameGuide = view;
    // Clicks use ButterKnife's debouncing listener, which ignores rapid repeat clicks; each
    // handler receives the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onBooknameGuideClick(p0);
      }
    });
    // The input field gets both a click listener and a focus listener on the same view. Tapping it
    // and gaining focus each reach a handler that may switch the input area back to the keyboard.
    view = finder.findRequiredView(source, R.id.post_input, "field 'postInput', method 'onTitleClick', and method 'onInputFocusChange'");
    target.postInput = finder.castView(view, R.id.post_input, "field 'postInput'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onTitleClick(p0);
      }
    });
    view.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
      @Override public void onFocusChange(
          android.view.View p0,
          boolean p1) {
        target.onInputFocusChange(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.emotion_input_panel, "field 'emotionInputPanel'");
    target.emotionInputPanel = finder.castView(view, R.id.emotion_input_panel, "field 'emotionInputPanel'");
    view = finder.findRequiredView(source, R.id.emotion_keyboard, "field 'switchEmotionToKeyboardButton' and method 'onKeyboardImageClick'");
    target.switchEmotionToKeyboardButton = finder.castView(view, R.id.emotion_keyboard, "field 'switchEmotionToKeyboardButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onKeyboardImageClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image_keyboard, "field 'switchImageToKeyboardButton' and method 'onOtherKeyboardImageClick'");
    target.switchImageToKeyboardButton = finder.castView(view, R.id.image_keyboard, "field 'switchImageToKeyboardButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onOtherKeyboardImageClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.emotion, "field 'emotionButton' and method 'onEmotionImageClick'");
    target.emotionButton = finder.castView(view, R.id.emotion, "field 'emotionButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onEmotionImageClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.load_all_post, "field 'loadAllPost' and method 'onLoadAllPostClick'");
    target.loadAllPost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onLoadAllPostClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.load_digest_only, "field 'loadDigestOnly' and method 'onLoadDigestOnlyClick'");
    target.loadDigestOnly = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onLoadDigestOnlyClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.select_image_panel, "field 'postImagePanel'");
    target.postImagePanel = finder.castView(view, R.id.select_image_panel, "field 'postImagePanel'");
    view = finder.findRequiredView(source, R.id.insert_pic, "field 'insertPicButton' and method 'onInsertPicClick'");
    target.insertPicButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onInsertPicClick(p0);
      }
    });
    // These last five ids have only a click handler and no field. Nothing is stored for them, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onBackClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.insert, "method 'onInsertClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onInsertClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.input_layout, "method 'onInputLayoutClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onInputLayoutClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.at, "method 'onAtClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onAtClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.send, "method 'onSendClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onSendClick(p0);
      }
    });
  }

  /**
   * Each stored field is nulled so the activity keeps no view references after unbinding. The
   * listeners already set on the views are left in place.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.discussCount = null;
    target.title = null;
    target.bookNameGuide = null;
    target.postInput = null;
    target.emotionInputPanel = null;
    target.switchEmotionToKeyboardButton = null;
    target.switchImageToKeyboardButton = null;
    target.emotionButton = null;
    target.loadAllPost = null;
    target.loadDigestOnly = null;
    target.postImagePanel = null;
    target.insertPicButton = null;
  }
}
