/*
 * Binds titleText for DetailPlayRankActivity and forwards back taps through a debounced listener
 * to onBackClick, after the base binder runs. unbind runs the base unbind and then nulls titleText
 * only. If either id is absent from the layout, bind fails with the quoted member description.
 */
package in.dormeno.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class DetailPlayRankActivity$$ViewBinder<T extends DetailPlayRankActivity>
    extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View clickedView
      ) {
        target.onBackClick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.titleText = null;
  }
}
