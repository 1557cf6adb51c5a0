/*
 * Binds the time, title and content views of a message row into a BrandMessageAdapter.ViewHolder
 * and forwards clicks on the message layout to onMessageClick. Each id is found through the finder
 * and cast to the field's type. Clicks pass through a DebouncingOnClickListener, which drops a
 * click that follows another too quickly. unbind clears the three view fields only.
 */
package in.dormeno.control.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

public class BrandMessageAdapter$ViewHolder$$ViewBinder<T extends BrandMessageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.message_layout, "method 'onMessageClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onMessageClick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.time = null;
    target.title = null;
    target.content = null;
  }
}
