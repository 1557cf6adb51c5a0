/*
 * Connects an EditFavouriteActivity to its layout. bind runs the superclass binder first, then
 * stores the name and description views in the target's fields. It also attaches debounced click
 * listeners that forward save and cancel taps to onSaveClick and onCancelClick. unbind runs the
 * superclass and then clears the two view fields.
 */
package in.dormeno.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class EditFavouriteActivity$$ViewBinder<T extends EditFavouriteActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the given description if the id is absent from the bound layout,
    // so both views and both buttons must exist there.
    view = finder.findRequiredView(source, R.id.name, "field 'nameText'");
    target.nameText = finder.castView(view, R.id.name, "field 'nameText'");
    view = finder.findRequiredView(source, R.id.description, "field 'descriptionText'");
    target.descriptionText = finder.castView(view, R.id.description, "field 'descriptionText'");
    view = finder.findRequiredView(source, R.id.save, "method 'onSaveClick'");
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so a quick double tap does not start two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onSaveClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cancel, "method 'onCancelClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onCancelClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only the field references are cleared; the click listeners remain on the views.
    target.nameText = null;
    target.descriptionText = null;
  }
}
