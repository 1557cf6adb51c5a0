/*
 * Attaches the comment screen's tab strip, pager and back button to a CommentActivity, and later
 * detaches them. bind runs the parent binding first, then looks up each view by id and casts it
 * into the target's field. unbind nulls the same three fields after the parent's own cleanup.
 */
package in.dormeno.view.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class CommentActivity$$ViewBinder<T extends CommentActivity>
    extends BaseActivity$$ViewBinder<T>
{
  @Override public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    target.slidingTabs = finder.castView((View) finder.findRequiredView(source, R.id.sliding_tabs, "field 'slidingTabs'"), R.id.sliding_tabs, "field 'slidingTabs'");
    target.commentPager = finder.castView((View) finder.findRequiredView(source, R.id.comment_pager, "field 'commentPager'"), R.id.comment_pager, "field 'commentPager'");
    View view;
    // The back view is stored in ivBack and also given a debounced click listener, so the label
    // names both uses for the error raised when the id is missing.
    view = finder.findRequiredView(source, R.id.back, "field 'ivBack' and method 'onBackClick'");
    target.ivBack = finder.castView(view, R.id.back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.slidingTabs = null;
    target.commentPager = null;
    target.ivBack = null;
  }
}
