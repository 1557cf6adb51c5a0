/*
 * Connects a RecommendWordsActivity to its layout: bind sets the recycler view and title fields
 * from their ids and sends back-button clicks to onBackClick, and unbind clears both fields.
 */
package in.dormeno.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import in.dormeno.app.R;

// Generated code from Butter Knife. Do not modify!
public class RecommendWordsActivity$$ViewBinder<T extends in.dormeno.view.activity.RecommendWordsActivity> extends in.dormeno.base.BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // The recycler view is looked up under ultimate_recycler_view but stored in recyclerView, so
    // the id, not the field name, must stay in the layout.
    view = finder.findRequiredView(source, R.id.ultimate_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.ultimate_recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onBackClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.recyclerView = null;
    target.title = null;
  }
}
