/*
 * Wires CreateFavouriteActivity's views for ButterKnife. bind looks up the name and description
 * text views by id and stores them in the activity's fields. It then attaches debounced click
 * listeners that forward the save and cancel buttons to onSaveClick and onCancelClick. unbind
 * clears the two field references. Both methods call the base binder first.
 */
package in.dormeno.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class CreateFavouriteActivity$$ViewBinder<T extends CreateFavouriteActivity>
    extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted description if the layout lacks the id, so a layout
    // without these ids breaks at bind time rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.name, "field 'nameText'");
    target.nameText = finder.castView(view, R.id.name, "field 'nameText'");
    view = finder.findRequiredView(source, R.id.description, "field 'descriptionText'");
    target.descriptionText =
        finder.castView(view, R.id.description, "field 'descriptionText'");
    view = finder.findRequiredView(source, R.id.save, "method 'onSaveClick'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a fast double
    // tap on save does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View clickedView
      ) {
        target.onSaveClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.cancel, "method 'onCancelClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View clickedView
      ) {
        target.onCancelClick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.nameText = null;
    target.descriptionText = null;
  }
}
