/*
 * Wires the reading screen's layout to a content activity: views are looked up by resource id,
 * stored into the activity's fields, and given listeners that forward touches, clicks and
 * list-item clicks to the activity's handler methods. The superclass binder runs first in both
 * directions, so its fields are set before this class's and cleared before this class's. Many
 * handlers receive the clicked view, so a handler shared by several views can tell them apart by
 * that argument. unbind clears the stored fields but leaves the listeners attached to the views.
 */
package in.dormeno.view.activity;

import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;

import in.dormeno.app.R;

/**
 * Bound to any subclass of the content activity through T, so bind and unbind can reach the
 * target's fields and handlers directly; each such field and method must be visible to this
 * package, or these assignments and calls will not compile.
 */
public class ContentActivity$$ViewBinder<T extends in.dormeno.view.activity.ContentActivity> extends in.dormeno.base.BaseActivity$$ViewBinder<T> {
  /**
   * Looks up each required view in source through the ButterKnife finder and assigns it or
   * attaches a listener, in layout order. A missing id or a view of the wrong type makes the
   * finder throw, naming the description string passed alongside the id, so the rest of the
   * binding is skipped and the activity is left half bound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Runs the base binder before this class's lookups, so fields declared on the base activity
    // are already set if any listener below fires.
    super.bind(finder, target, source);

    // One local is reused for every lookup; each block overwrites it, so a listener must be
    // attached before the next lookup replaces it.
    View view;
    // The description string only feeds the finder's failure message, so renaming a field should
    // update its text here to keep errors readable.
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    // castView casts the found view to the field's declared type; with a layout element of a
    // different type, binding fails here instead of at first use.
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.net_text, "field 'netText'");
    target.netText = finder.castView(view, R.id.net_text, "field 'netText'");
    view = finder.findRequiredView(source, R.id.page_text, "field 'pageText'");
    target.pageText = finder.castView(view, R.id.page_text, "field 'pageText'");
    view = finder.findRequiredView(source, R.id.time_text, "field 'timeText'");
    target.timeText = finder.castView(view, R.id.time_text, "field 'timeText'");
    view = finder.findRequiredView(source, R.id.battery_text, "field 'batteryText'");
    target.batteryText = finder.castView(view, R.id.battery_text, "field 'batteryText'");
    // One view serves both a field and a touch handler, so the description names both and the cast
    // below uses only the field part.
    view = finder.findRequiredView(source, R.id.page_container, "field 'bookView' and method 'onPageContainerTouch'");
    target.bookView = finder.castView(view, R.id.page_container, "field 'bookView'");
    // A plain touch listener with no debouncing, because a page touch comes as a stream of down,
    // move and up events that all have to reach the handler.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public final boolean onTouch(View view, MotionEvent event) {
        // The handler's boolean goes straight back to Android: true consumes the event, so the
        // page view's own touch handling does not see it; false lets the event continue.
        return target.onPageContainerTouch(event);
      }
    });
    // Assigned without castView because the field is typed as a plain View, so any layout element
    // with this id is accepted.
    view = finder.findRequiredView(source, R.id.widget_content_menu_top, "field 'widgetTopMenu'");
    target.widgetTopMenu = view;
    view = finder.findRequiredView(source, R.id.widget_content_menu_bottom, "field 'widgetBottomMenu'");
    target.widgetBottomMenu = view;
    view = finder.findRequiredView(source, R.id.widget_tts_menu_bottom, "field 'widgetTtsBottomMenu'");
    target.widgetTtsBottomMenu = view;
    view = finder.findRequiredView(source, R.id.widget_content_brightness, "field 'widgetBrightness'");
    target.widgetBrightness = view;
    view = finder.findRequiredView(source, R.id.widget_operation_guide, "field 'widgetOperationGuide'");
    target.widgetOperationGuide = view;
    view = finder.findRequiredView(source, R.id.progress_percent_text, "field 'progressPercentText'");
    target.progressPercentText = finder.castView(view, R.id.progress_percent_text, "field 'progressPercentText'");
    view = finder.findRequiredView(source, R.id.progress_title_text, "field 'progressTitleText'");
    target.progressTitleText = finder.castView(view, R.id.progress_title_text, "field 'progressTitleText'");
    view = finder.findRequiredView(source, R.id.progress_seek_bar, "field 'progressSeekbar'");
    target.progressSeekbar = finder.castView(view, R.id.progress_seek_bar, "field 'progressSeekbar'");
    view = finder.findRequiredView(source, R.id.widget_content_setting, "field 'widgetSetting'");
    target.widgetSetting = view;
    view = finder.findRequiredView(source, R.id.brightness_seekbar, "field 'brightnessSeekbar'");
    target.brightnessSeekbar = finder.castView(view, R.id.brightness_seekbar, "field 'brightnessSeekbar'");
    // The brightness toggle is stored as a field and also receives a click handler; the field
    // keeps its cast type while the listener gets the generic view.
    view = finder.findRequiredView(source, R.id.use_system_brightness_button, "field 'useSystemBrightness' and method 'onUseSystemBrightnessClick'");
    target.useSystemBrightness = finder.castView(view, R.id.use_system_brightness_button, "field 'useSystemBrightness'");
    // ButterKnife's debouncing listener only calls doClick if no debounced click is already
    // pending, which drops a burst of taps; the same wrapper is used for every click binding
    // below.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onUseSystemBrightnessClick(view);
      }
    });
    // The original, simplified and traditional text options each get their own handler, so the
    // activity can keep the three checkable views mutually exclusive.
    view = finder.findRequiredView(source, R.id.text_type_origin, "field 'originCheckText' and method 'onOriginTextClick'");
    target.originCheckText = finder.castView(view, R.id.text_type_origin, "field 'originCheckText'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onOriginTextClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.text_type_simple, "field 'simpleCheckText' and method 'onSimpleTextClick'");
    target.simpleCheckText = finder.castView(view, R.id.text_type_simple, "field 'simpleCheckText'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onSimpleTextClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.text_type_traditional, "field 'traditionalCheckText' and method 'onTraditionalClick'");
    target.traditionalCheckText = finder.castView(view, R.id.text_type_traditional, "field 'traditionalCheckText'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onTraditionalClick(view);
      }
    });
    // The illustration entry point and the guide below both store a field and forward clicks, so
    // the activity can hide or show them later through these fields.
    view = finder.findRequiredView(source, R.id.go_illustration, "field 'goIllustration' and method 'onGoIllustrationClick'");
    target.goIllustration = finder.castView(view, R.id.go_illustration, "field 'goIllustration'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onGoIllustrationClick(view);
      }
    });
    // illustrationGuide is a plain View field; only its click matters, through
    // onIllustrationGuideClick.
    view = finder.findRequiredView(source, R.id.illustration_guide, "field 'illustrationGuide' and method 'onIllustrationGuideClick'");
    target.illustrationGuide = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onIllustrationGuideClick(view);
      }
    });
    // The theme radio group and its four buttons are bound as fields only, with no listener here,
    // so any change listener has to be attached by the activity after binding.
    view = finder.findRequiredView(source, R.id.radio_theme, "field 'themeRadioGroup'");
    target.themeRadioGroup = finder.castView(view, R.id.radio_theme, "field 'themeRadioGroup'");
    view = finder.findRequiredView(source, R.id.radio_cyan_blue, "field 'cyanBlueRadio'");
    target.cyanBlueRadio = finder.castView(view, R.id.radio_cyan_blue, "field 'cyanBlueRadio'");
    view = finder.findRequiredView(source, R.id.radio_day, "field 'dayRadio'");
    target.dayRadio = finder.castView(view, R.id.radio_day, "field 'dayRadio'");
    view = finder.findRequiredView(source, R.id.radio_pink, "field 'pinkRadio'");
    target.pinkRadio = finder.castView(view, R.id.radio_pink, "field 'pinkRadio'");
    view = finder.findRequiredView(source, R.id.radio_night, "field 'nightRadio'");
    target.nightRadio = finder.castView(view, R.id.radio_night, "field 'nightRadio'");
    view = finder.findRequiredView(source, R.id.comment_count, "field 'commentCountText'");
    target.commentCountText = finder.castView(view, R.id.comment_count, "field 'commentCountText'");
    // The charge dialog root forwards its own clicks to onChargeDialogClick, separate from the
    // charge and cancel buttons bound near the end.
    view = finder.findRequiredView(source, R.id.charge_dialog, "field 'chargeDialog' and method 'onChargeDialogClick'");
    target.chargeDialog = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onChargeDialogClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.book_comment, "field 'bookComment' and method 'onBookCommentClick'");
    target.bookComment = finder.castView(view, R.id.book_comment, "field 'bookComment'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onBookCommentClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.go_download, "field 'goDownload' and method 'onGoDownloadClick'");
    target.goDownload = finder.castView(view, R.id.go_download, "field 'goDownload'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onGoDownloadClick(view);
      }
    });
    // The danmaku view is only stored; everything that drives it goes through the buttons and
    // input views bound after it.
    view = finder.findRequiredView(source, R.id.danmaku_view, "field 'mDanmakuView'");
    target.mDanmakuView = finder.castView(view, R.id.danmaku_view, "field 'mDanmakuView'");
    view = finder.findRequiredView(source, R.id.send_danmaku, "field 'sendDanmaku'");
    target.sendDanmaku = view;
    // showDanmaku is both a field and a click source, so the handler can update the same view it
    // was clicked through.
    view = finder.findRequiredView(source, R.id.show_danmaku, "field 'showDanmaku' and method 'onShowDanmakuClick'");
    target.showDanmaku = finder.castView(view, R.id.show_danmaku, "field 'showDanmaku'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onShowDanmakuClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.danmaku_frame, "field 'danmakuFrame'");
    target.danmakuFrame = view;
    // The input panel is stored for showing and hiding; its send and close actions are bound
    // separately at the end.
    view = finder.findRequiredView(source, R.id.widget_content_input, "field 'widgetInputDanmaku'");
    target.widgetInputDanmaku = view;
    view = finder.findRequiredView(source, R.id.login, "field 'loginButton' and method 'onLoginClick'");
    target.loginButton = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onLoginClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.username, "field 'usernameText'");
    target.usernameText = finder.castView(view, R.id.username, "field 'usernameText'");
    view = finder.findRequiredView(source, R.id.danmaku_input_edit, "field 'danmakuInputEdit'");
    target.danmakuInputEdit = finder.castView(view, R.id.danmaku_input_edit, "field 'danmakuInputEdit'");
    // The quick-danmaku list uses an item-click listener rather than a click listener, which is
    // why the found view is cast to AdapterView before the listener is set; a view of another
    // class fails here.
    view = finder.findRequiredView(source, R.id.quick_danmaku_list, "field 'quickDanmakuList' and method 'onQuickDanmakuClick'");
    target.quickDanmakuList = finder.castView(view, R.id.quick_danmaku_list, "field 'quickDanmakuList'");
    ((android.widget.AdapterView<?>) view).setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
      @Override
      public final void onItemClick(android.widget.AdapterView<?> view, View itemView, int position, long id) {
        // Item clicks pass the list, the row view, the row position and the adapter's row id
        // straight through, with no debouncing, so fast taps on two rows both reach the handler.
        target.onQuickDanmakuClick(view, itemView, position, id);
      }
    });
    // The more and collapse controls are plain View fields with their own click handlers, letting
    // the activity toggle between the short and expanded quick-danmaku views.
    view = finder.findRequiredView(source, R.id.more_quick, "field 'moreQuickDanmaku' and method 'onMoreQuickDanmakuClick'");
    target.moreQuickDanmaku = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onMoreQuickDanmakuClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.collapse_danmaku, "field 'collapseDanmaku' and method 'onCollapseDanmakuClick'");
    target.collapseDanmaku = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onCollapseDanmakuClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.quick_danmaku_text, "field 'quickDanmakuText'");
    target.quickDanmakuText = finder.castView(view, R.id.quick_danmaku_text, "field 'quickDanmakuText'");
    // closeDanmaku keeps both a field and a handler, so the handler can hide or switch the very
    // view that was tapped.
    view = finder.findRequiredView(source, R.id.close_danmaku, "field 'closeDanmaku' and method 'onCloseDanmakuClick'");
    target.closeDanmaku = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onCloseDanmakuClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.danmaku_count_top, "field 'topDanmakuCount'");
    target.topDanmakuCount = finder.castView(view, R.id.danmaku_count_top, "field 'topDanmakuCount'");
    view = finder.findRequiredView(source, R.id.danmaku_count_bottom, "field 'bottomDanmakuCount'");
    target.bottomDanmakuCount = finder.castView(view, R.id.danmaku_count_bottom, "field 'bottomDanmakuCount'");
    // The speech entry button is typed through castView for its field and forwards clicks to
    // onGoTTsClick.
    view = finder.findRequiredView(source, R.id.go_tts, "field 'ivTts' and method 'onGoTTsClick'");
    target.ivTts = finder.castView(view, R.id.go_tts, "field 'ivTts'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onGoTTsClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.speed_seek_bar, "field 'speedSeekBar'");
    target.speedSeekBar = finder.castView(view, R.id.speed_seek_bar, "field 'speedSeekBar'");
    // The four voice options below all call onPronunciationClick; the handler must switch on the
    // passed view or its id to know which option was chosen.
    view = finder.findRequiredView(source, R.id.tv_pronunciation_man, "field 'tvPronunciaMan' and method 'onPronunciationClick'");
    target.tvPronunciaMan = finder.castView(view, R.id.tv_pronunciation_man, "field 'tvPronunciaMan'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onPronunciationClick(view);
      }
    });
    // Same handler as the block above; only the view passed in differs.
    view = finder.findRequiredView(source, R.id.tv_pronunciation_man2, "field 'tvPronunciaMan2' and method 'onPronunciationClick'");
    target.tvPronunciaMan2 = finder.castView(view, R.id.tv_pronunciation_man2, "field 'tvPronunciaMan2'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onPronunciationClick(view);
      }
    });
    // Third voice option, again routed to the shared pronunciation handler.
    view = finder.findRequiredView(source, R.id.tv_pronunciation_woman, "field 'tvPronunciaWoMan' and method 'onPronunciationClick'");
    target.tvPronunciaWoMan = finder.castView(view, R.id.tv_pronunciation_woman, "field 'tvPronunciaWoMan'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onPronunciationClick(view);
      }
    });
    // Fourth voice option, again routed to the shared pronunciation handler.
    view = finder.findRequiredView(source, R.id.tv_pronunciation_woman2, "field 'tvPronunciaWoMan2' and method 'onPronunciationClick'");
    target.tvPronunciaWoMan2 = finder.castView(view, R.id.tv_pronunciation_woman2, "field 'tvPronunciaWoMan2'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onPronunciationClick(view);
      }
    });
    // The pause and continue control calls onStartTTsClick, while exiting speech has its own
    // handler bound further down.
    view = finder.findRequiredView(source, R.id.tv_control_pause_continue, "field 'tvControl' and method 'onStartTTsClick'");
    target.tvControl = finder.castView(view, R.id.tv_control_pause_continue, "field 'tvControl'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onStartTTsClick(view);
      }
    });
    // The four timer options share onTimerClick, so the handler has to map the passed view back to
    // one of tvTimer1 to tvTimer4, or to its id, to choose the duration.
    view = finder.findRequiredView(source, R.id.tv_timing_5, "field 'tvTimer1' and method 'onTimerClick'");
    target.tvTimer1 = finder.castView(view, R.id.tv_timing_5, "field 'tvTimer1'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onTimerClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_timing_15, "field 'tvTimer2' and method 'onTimerClick'");
    target.tvTimer2 = finder.castView(view, R.id.tv_timing_15, "field 'tvTimer2'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onTimerClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_timing_30, "field 'tvTimer3' and method 'onTimerClick'");
    target.tvTimer3 = finder.castView(view, R.id.tv_timing_30, "field 'tvTimer3'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onTimerClick(view);
      }
    });
    // Last of the shared timer bindings; a new timer option needs its own block like these plus a
    // matching field and line in unbind.
    view = finder.findRequiredView(source, R.id.tv_timing_60, "field 'tvTimer4' and method 'onTimerClick'");
    target.tvTimer4 = finder.castView(view, R.id.tv_timing_60, "field 'tvTimer4'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onTimerClick(view);
      }
    });
    // The drawer, catalog container and ad views are stored only, with no listeners attached in
    // this class.
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawer_layout, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.fl_catalog, "field 'flCatalog'");
    target.flCatalog = finder.castView(view, R.id.fl_catalog, "field 'flCatalog'");
    view = finder.findRequiredView(source, R.id.ll_ad, "field 'llAd'");
    target.llAd = finder.castView(view, R.id.ll_ad, "field 'llAd'");
    view = finder.findRequiredView(source, R.id.tv_minute, "field 'tvMinute'");
    target.tvMinute = finder.castView(view, R.id.tv_minute, "field 'tvMinute'");
    view = finder.findRequiredView(source, R.id.tv_second, "field 'tvSecond'");
    target.tvSecond = finder.castView(view, R.id.tv_second, "field 'tvSecond'");
    view = finder.findRequiredView(source, R.id.ad_watch, "field 'adWatch'");
    target.adWatch = finder.castView(view, R.id.ad_watch, "field 'adWatch'");
    view = finder.findRequiredView(source, R.id.ad_vip, "field 'adVip'");
    target.adVip = finder.castView(view, R.id.ad_vip, "field 'adVip'");
    // From here on the views are looked up only to attach click handlers and are never stored, so
    // unbind has nothing to clear for them and the activity cannot reach them through a field.
    view = finder.findRequiredView(source, R.id.setting_layout, "method 'onSettingMenuClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onSettingMenuClick(view);
      }
    });
    // Previous and next chapter clicks go to separate handlers; both still pass through the shared
    // debouncing, so a double tap moves one chapter.
    view = finder.findRequiredView(source, R.id.previous_chapter, "method 'onPreviousChapterClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onPreviousChapterClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.next_chapter, "method 'onNextChapterClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onNextChapterClick(view);
      }
    });
    // The brightness entry opens the brightness panel through its own handler, apart from the
    // system brightness toggle bound earlier.
    view = finder.findRequiredView(source, R.id.brightness_layout, "method 'onBrightnessClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onBrightnessClick(view);
      }
    });
    // Back and exiting speech are separate handlers, so leaving the speech mode does not run the
    // back handling.
    view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onBackClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_control_exit, "method 'onExitTTsClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onExitTTsClick(view);
      }
    });
    // Text size down and up are separate ids and handlers; any limit on the size has to be
    // enforced inside the handlers.
    view = finder.findRequiredView(source, R.id.decrease_text_size_text, "method 'onDecreaseTextSizeClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onDecreaseTextSizeClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.increase_text_size_text, "method 'onIncreaseTextSizeClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onIncreaseTextSizeClick(view);
      }
    });
    // go_discuss goes to onCommentClick, while book_comment above has its own handler, so the two
    // comment entry points can act differently.
    view = finder.findRequiredView(source, R.id.go_discuss, "method 'onCommentClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onCommentClick(view);
      }
    });
    // charge_layout opens the charge flow through its own handler, distinct from the dialog's
    // charge and cancel buttons below.
    view = finder.findRequiredView(source, R.id.charge_layout, "method 'onChargeLayoutClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onChargeLayoutClick(view);
      }
    });
    // Clicks on the status area go to the send-danmaku handler, so that area doubles as the input
    // trigger.
    view = finder.findRequiredView(source, R.id.widget_content_status, "method 'onSendDanamakuClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onSendDanamakuClick(view);
      }
    });
    // Closing the input panel has its own handler, separate from sending below.
    view = finder.findRequiredView(source, R.id.close_input, "method 'onCloseInputClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onCloseInputClick(view);
      }
    });
    // The catalog entry forwards clicks only; the catalog container itself was bound earlier as
    // flCatalog.
    view = finder.findRequiredView(source, R.id.catalog_layout, "method 'onCatalogClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onCatalogClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.more_settings_text, "method 'onMoreSettingsClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onMoreSettingsClick(view);
      }
    });
    // The setting, brightness and menu holder views forward their clicks to their own handlers,
    // which the activity can use to close the panel that was tapped outside of.
    view = finder.findRequiredView(source, R.id.setting_holder, "method 'onSettingHolderClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onSettingHolderClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.brightness_holder, "method 'onBrightnessHolderClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onBrightnessHolderClick(view);
      }
    });
    // Two menu holder ids get two handlers, so each holder's click can be handled on its own.
    view = finder.findRequiredView(source, R.id.menu_holder1, "method 'onMenuHolder1Click'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onMenuHolder1Click(view);
      }
    });
    view = finder.findRequiredView(source, R.id.menu_holder2, "method 'onMenuHolder2Click'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onMenuHolder2Click(view);
      }
    });
    // The acknowledgement button of the operation guide calls onOperationGuideClick, the only
    // route bound here for closing that guide.
    view = finder.findRequiredView(source, R.id.i_know, "method 'onOperationGuideClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onOperationGuideClick(view);
      }
    });
    // Confirming and cancelling a charge are separate handlers, both inside the dialog whose root
    // click is bound to onChargeDialogClick.
    view = finder.findRequiredView(source, R.id.charge, "method 'onChargeClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onChargeClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.cancel_charge, "method 'onCancelChargeClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onCancelChargeClick(view);
      }
    });
    // Last binding; a failure in any earlier lookup throws before this listener is attached.
    view = finder.findRequiredView(source, R.id.send, "method 'onSendClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onSendClick(view);
      }
    });
  }

  /**
   * Releases the target's view references so the activity does not keep its layout reachable after
   * unbinding.
   */
  @Override public void unbind(T target) {
    // Base fields are cleared first, mirroring the order in bind.
    super.unbind(target);

    // Each field assigned in bind is nulled here in the same order; listeners stay on the views,
    // so a handler run after unbind sees these fields as null.
    target.titleText = null;
    target.netText = null;
    target.pageText = null;
    target.timeText = null;
    target.batteryText = null;
    target.bookView = null;
    target.widgetTopMenu = null;
    target.widgetBottomMenu = null;
    target.widgetTtsBottomMenu = null;
    target.widgetBrightness = null;
    target.widgetOperationGuide = null;
    target.progressPercentText = null;
    target.progressTitleText = null;
    target.progressSeekbar = null;
    target.widgetSetting = null;
    target.brightnessSeekbar = null;
    target.useSystemBrightness = null;
    target.originCheckText = null;
    target.simpleCheckText = null;
    target.traditionalCheckText = null;
    target.goIllustration = null;
    target.illustrationGuide = null;
    target.themeRadioGroup = null;
    target.cyanBlueRadio = null;
    target.dayRadio = null;
    target.pinkRadio = null;
    target.nightRadio = null;
    target.commentCountText = null;
    target.chargeDialog = null;
    target.bookComment = null;
    target.goDownload = null;
    target.mDanmakuView = null;
    target.sendDanmaku = null;
    target.showDanmaku = null;
    target.danmakuFrame = null;
    target.widgetInputDanmaku = null;
    target.loginButton = null;
    target.usernameText = null;
    target.danmakuInputEdit = null;
    target.quickDanmakuList = null;
    target.moreQuickDanmaku = null;
    target.collapseDanmaku = null;
    target.quickDanmakuText = null;
    target.closeDanmaku = null;
    target.topDanmakuCount = null;
    target.bottomDanmakuCount = null;
    target.ivTts = null;
    target.speedSeekBar = null;
    target.tvPronunciaMan = null;
    target.tvPronunciaMan2 = null;
    target.tvPronunciaWoMan = null;
    target.tvPronunciaWoMan2 = null;
    target.tvControl = null;
    target.tvTimer1 = null;
    target.tvTimer2 = null;
    target.tvTimer3 = null;
    target.tvTimer4 = null;
    target.drawerLayout = null;
    target.flCatalog = null;
    target.llAd = null;
    target.tvMinute = null;
    target.tvSecond = null;
    target.adWatch = null;
    // A new field added to bind needs a matching line here, or that view is kept referenced after
    // unbinding.
    target.adVip = null;
  }
}
