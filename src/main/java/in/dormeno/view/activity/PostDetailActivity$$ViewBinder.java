/*
 * Connects PostDetailActivity's fields and click and focus handlers to views in its layout through
 * ButterKnife's Finder. bind first lets the base binder attach its own views, then handles each id
 * in turn: it looks up the required view, casts it to the field's type where a field exists, and
 * attaches a listener that forwards to the matching activity method. Some ids (send, insert, at,
 * back) only get a click handler and no field. unbind reverses the field assignments after the
 * base binder's own unbind, so the activity must not touch these views once it has run.
 */
package in.dormeno.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;
import in.dormeno.view.widget.DormeNoEmotionPanel;
import in.dormeno.view.widget.PostImagePanel;

/**
 * The type parameter lets a binder for a subclass of PostDetailActivity reuse this binding, while
 * the base binder handles fields declared in BaseActivity.
 */
public class PostDetailActivity$$ViewBinder<T extends PostDetailActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Runs before any lookup here, so the base class's views are in place before this activity's
    // own views are bound.
    super.bind(finder, target, source);

    View view;
    // The description string is the text ButterKnife uses in its error when the id is absent from
    // the layout. A required view that is missing stops binding instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.view_all, "field 'viewAll' and method 'onViewAllClick'");
    target.viewAll = finder.castView(view, R.id.view_all, "field 'viewAll'");
    // DebouncingOnClickListener drops a second click that arrives before the first one has been
    // handled, so a quick double tap calls onViewAllClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewAllClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_starter, "field 'viewStarter' and method 'onViewStarterClick'");
    target.viewStarter = finder.castView(view, R.id.view_starter, "field 'viewStarter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewStarterClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.reply_list, "field 'replyRecycler'");
    target.replyRecycler = finder.castView(view, R.id.reply_list, "field 'replyRecycler'");
    // post_input takes two listeners: a debounced click listener for onTitleClick and a plain
    // focus listener for onInputFocusChange. Either one can switch the composer back to the
    // keyboard.
    view = finder.findRequiredView(source, R.id.post_input, "field 'replyInput', method 'onTitleClick', and method 'onInputFocusChange'");
    target.replyInput = finder.castView(view, R.id.post_input, "field 'replyInput'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTitleClick(p0);
      }
    });
    // A focus listener is not debounced, so every focus gain and loss reaches onInputFocusChange
    // together with its boolean flag.
    view.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
      @Override public void onFocusChange(View p0, boolean p1) {
        target.onInputFocusChange(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.input_layout, "field 'inputLayout'");
    // inputLayout and insertGuide are declared as plain View, so they are assigned without a cast.
    target.inputLayout = view;
    view = finder.findRequiredView(source, R.id.insert_guide, "field 'insertGuide' and method 'onInsertGuideClick'");
    target.insertGuide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onInsertGuideClick(p0);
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
    view = finder.findRequiredView(source, R.id.emotion, "field 'emotionButton' and method 'onEmotionImageClick'");
    target.emotionButton = finder.castView(view, R.id.emotion, "field 'emotionButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onEmotionImageClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image_keyboard, "field 'switchImageToKeyboardButton' and method 'onOtherKeyboardImageClick'");
    target.switchImageToKeyboardButton = finder.castView(view, R.id.image_keyboard, "field 'switchImageToKeyboardButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onOtherKeyboardImageClick(p0);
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
    // send, insert, at and back only get click handlers. The activity keeps no field for these
    // views, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.send, "method 'onSendClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSendClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.insert, "method 'onInsertClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onInsertClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.at, "method 'onAtClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAtClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    // Calls the base unbind first, and then nulls only the fields this binder set in bind.
    super.unbind(target);

    target.viewAll = null;
    target.viewStarter = null;
    target.replyRecycler = null;
    target.replyInput = null;
    target.inputLayout = null;
    target.insertGuide = null;
    target.emotionInputPanel = null;
    target.switchEmotionToKeyboardButton = null;
    target.emotionButton = null;
    target.switchImageToKeyboardButton = null;
    target.postImagePanel = null;
    target.insertPicButton = null;
  }
}
