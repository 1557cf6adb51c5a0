/*
 * Connects BattleFrontierFragment's views to its fields and handler methods once the parent binder
 * has done its part. Each id in the inflated layout is looked up and stored in the matching target
 * field, then given click or focus listeners that call straight into the fragment. unbind clears
 * the same eight fields after the parent unbinds. So bind must run before any handler can fire,
 * and the fragment must not touch these fields after unbind.
 */
package in.dormeno.view.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment$$ViewBinder;

public class BattleFrontierFragment$$ViewBinder<T extends BattleFrontierFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first so base-class fields are ready before this class fills in its
    // own.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails, with this description string in its message, if the id is absent
    // from source, so every id looked up here must exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.book_name_guide, "field 'bookNameGuide' and method 'onBooknameGuideClick'");
    // bookNameGuide is declared as a plain View, so the found view is stored without castView; the
    // narrower fields below go through castView.
    target.bookNameGuide = view;
    // Each handler is wrapped in ButterKnife's DebouncingOnClickListener so a burst of taps does
    // not run the fragment method several times at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBooknameGuideClick(p0);
      }
    });
    // post_input gets two listeners. A click goes to onTitleClick and a focus change goes to
    // onInputFocusChange, and either can switch the fragment's input mode back to the keyboard.
    view = finder.findRequiredView(source, R.id.post_input, "field 'postInput', method 'onTitleClick', and method 'onInputFocusChange'");
    target.postInput = finder.castView(view, R.id.post_input, "field 'postInput'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTitleClick(p0);
      }
    });
    ((android.view.View) view).setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
      @Override public void onFocusChange(
        android.view.View p0,
        boolean p1
      ) {
        target.onInputFocusChange(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.emotion_input_panel, "field 'emotionInputPanel'");
    target.emotionInputPanel = finder.castView(view, R.id.emotion_input_panel, "field 'emotionInputPanel'");
    view = finder.findRequiredView(source, R.id.emotion_keyboard, "field 'switchEmotionToKeyboardButton' and method 'onKeyboardImageClick'");
    target.switchEmotionToKeyboardButton = finder.castView(view, R.id.emotion_keyboard, "field 'switchEmotionToKeyboardButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onKeyboardImageClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image_keyboard, "field 'switchImageToKeyboardButton' and method 'onOtherKeyboardImageClick'");
    target.switchImageToKeyboardButton = finder.castView(view, R.id.image_keyboard, "field 'switchImageToKeyboardButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onOtherKeyboardImageClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.emotion, "field 'emotionButton' and method 'onEmotionImageClick'");
    target.emotionButton = finder.castView(view, R.id.emotion, "field 'emotionButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onEmotionImageClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.select_image_panel, "field 'postImagePanel'");
    target.postImagePanel = finder.castView(view, R.id.select_image_panel, "field 'postImagePanel'");
    view = finder.findRequiredView(source, R.id.insert_pic, "field 'insertPicButton' and method 'onInsertPicClick'");
    target.insertPicButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onInsertPicClick(p0);
      }
    });
    // The insert, input_layout, at and send views are wired only to methods, and the fragment
    // keeps no field for them, so unbind has nothing to clear for these four.
    view = finder.findRequiredView(source, R.id.insert, "method 'onInsertClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onInsertClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.input_layout, "method 'onInputLayoutClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onInputLayoutClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.at, "method 'onAtClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAtClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.send, "method 'onSendClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSendClick(p0);
      }
    });
  }

  /**
   * Only the field references are nulled here; the listeners set in bind remain attached to the
   * views themselves.
   */
  @Override public void unbind(T target) {
    super.unbind(target);
    target.bookNameGuide = null;
    target.postInput = null;
    target.emotionInputPanel = null;
    target.switchEmotionToKeyboardButton = null;
    target.switchImageToKeyboardButton = null;
    target.emotionButton = null;
    target.postImagePanel = null;
    target.insertPicButton = null;
  }
}
