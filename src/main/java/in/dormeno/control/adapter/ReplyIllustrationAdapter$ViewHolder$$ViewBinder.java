/*
 * Binds the single illustration ImageView of a ReplyIllustrationAdapter.ViewHolder and sends its
 * clicks, filtered against rapid repeats, to onImageClick; unbind clears that field.
 */
package in.dormeno.control.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

public class ReplyIllustrationAdapter$ViewHolder$$ViewBinder<T extends ReplyIllustrationAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the click handler, which is why the description names
    // both.
    view = finder.findRequiredView(source, R.id.illustration, "field 'illustration' and method 'onImageClick'");
    target.illustration = finder.castView(view, R.id.illustration, "field 'illustration'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImageClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.illustration = null;
  }
}
