/*
 * Binds the illustration image of the holder and makes that same view call onIllustrationClick
 * when tapped, with rapid repeat taps dropped. Unbind clears the field but leaves the click
 * listener on the view.
 */
package in.dormeno.control.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

public class IllustrationAdapter$ViewHolder$$ViewBinder<T extends IllustrationAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A single lookup serves both the field and the click method, so the description names both.
    view = finder.findRequiredView(source, R.id.illustration, "field 'illustration' and method 'onIllustrationClick'");
    target.illustration = finder.castView(view, R.id.illustration, "field 'illustration'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIllustrationClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.illustration = null;
  }
}
