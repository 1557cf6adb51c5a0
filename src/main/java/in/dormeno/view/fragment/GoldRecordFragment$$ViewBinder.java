/*
 * Binds GoldRecordFragment's views after the base binder: the required ultimate_recycler_view view
 * goes into recyclerView and my_gold_text into myGoldText, each cast to its field's type. Unbind
 * runs the base unbind first, then clears both fields in the order they were bound.
 */
package in.dormeno.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment$$ViewBinder;

public class GoldRecordFragment$$ViewBinder<T extends GoldRecordFragment> extends BaseFragment$$ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.ultimate_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.ultimate_recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.my_gold_text, "field 'myGoldText'");
    target.myGoldText = finder.castView(view, R.id.my_gold_text, "field 'myGoldText'");
  }

  @Override 
  public void unbind(T target) {
    super.unbind(target);

    target.recyclerView = null;
    target.myGoldText = null;
  }
}
