/*
 * Binds MainActivity's layout views and tab click handlers on top of the base activity's bindings,
 * and clears the same fields again on unbind. bind looks up each required view by id and casts it
 * to the field's declared type. It then attaches debouncing click listeners to the four tab
 * layouts, each forwarding to the matching tab method on the activity. unbind runs the base unbind
 * first and then nulls the ten view fields that bind filled.
 */
package in.dormeno.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class MainActivity$$ViewBinder<T extends MainActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base class binds its own fields first, then this class fills MainActivity's fields from
    // the same source.
    super.bind(finder, target, source);
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field or method in that failure. castView then converts the view to the field's type,
    // failing with the same description on a mismatch.
    target.mainPager = finder.castView(finder.findRequiredView(source, R.id.main_pager, "field 'mainPager'"), R.id.main_pager, "field 'mainPager'");
    target.mainPageImage = finder.castView(finder.findRequiredView(source, R.id.main_page_image, "field 'mainPageImage'"), R.id.main_page_image, "field 'mainPageImage'");
    target.mainPageText = finder.castView(finder.findRequiredView(source, R.id.main_page_text, "field 'mainPageText'"), R.id.main_page_text, "field 'mainPageText'");
    target.squareImage = finder.castView(finder.findRequiredView(source, R.id.square_image, "field 'squareImage'"), R.id.square_image, "field 'squareImage'");
    target.squareText = finder.castView(finder.findRequiredView(source, R.id.square_text, "field 'squareText'"), R.id.square_text, "field 'squareText'");
    target.subscribeContentImage = finder.castView(finder.findRequiredView(source, R.id.subscribe_content_image, "field 'subscribeContentImage'"), R.id.subscribe_content_image, "field 'subscribeContentImage'");
    // The field name and the id differ here (shelfText against subscribe_content_text), so
    // renaming one means editing both this line and the @Bind annotation on the activity.
    target.shelfText = finder.castView(finder.findRequiredView(source, R.id.subscribe_content_text, "field 'shelfText'"), R.id.subscribe_content_text, "field 'shelfText'");
    target.myStatusImage = finder.castView(finder.findRequiredView(source, R.id.my_status_image, "field 'myStatusImage'"), R.id.my_status_image, "field 'myStatusImage'");
    target.myStatusText = finder.castView(finder.findRequiredView(source, R.id.my_status_text, "field 'myStatusText'"), R.id.my_status_text, "field 'myStatusText'");
    // messageNotify is declared as a plain View, so it is assigned without a castView step.
    target.messageNotify = finder.findRequiredView(source, R.id.message_notify, "field 'messageNotify'");
    // The local view is reused for each clickable layout; only the listener attached to each
    // layout keeps the reference to target.
    view = finder.findRequiredView(source, R.id.main_page_layout, "method 'onMainPageClick'");
    // DebouncingOnClickListener drops a rapid repeat click before calling doClick, so a quick
    // double tap does not switch tabs twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMainPageClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.square_layout, "method 'onSquareClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSquareClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.my_status_layout, "method 'onMyStatusClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyStatusClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.subscribe_content_layout, "method 'onShelfClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShelfClick(v);
      }
    });
  }

  /**
   * Only the fields are cleared here; the click listeners set in bind stay attached to their
   * views.
   */
  @Override
  public void unbind(T target) {
    super.unbind(target);
    target.mainPager = null;
    target.mainPageImage = null;
    target.mainPageText = null;
    target.squareImage = null;
    target.squareText = null;
    target.subscribeContentImage = null;
    target.shelfText = null;
    target.myStatusImage = null;
    target.myStatusText = null;
    target.messageNotify = null;
  }
}
