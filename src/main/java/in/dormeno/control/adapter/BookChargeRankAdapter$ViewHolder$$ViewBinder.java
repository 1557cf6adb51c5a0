/*
 * Binds a BookChargeRankAdapter row by storing the avatar, coin text, user name and gender image
 * on the ViewHolder. Clicks on the user layout go to onUserClick. The user layout only gets a
 * listener and is kept in no field, so unbind clears the four stored views.
 */
package in.dormeno.control.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

public class BookChargeRankAdapter$ViewHolder$$ViewBinder<T extends BookChargeRankAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatarImage'");
    target.avatarImage = finder.castView(view, R.id.avatar, "field 'avatarImage'");
    view = finder.findRequiredView(source, R.id.coin_text, "field 'coinText'");
    target.coinText = finder.castView(view, R.id.coin_text, "field 'coinText'");
    view = finder.findRequiredView(source, R.id.name_text, "field 'userName'");
    target.userName = finder.castView(view, R.id.name_text, "field 'userName'");
    // The gender image must be an ImageView, because castView checks the found view against the
    // field type.
    view = finder.findRequiredView(source, R.id.gender_image, "field 'genderImage'");
    target.genderImage = finder.castView(view, R.id.gender_image, "field 'genderImage'");
    view = finder.findRequiredView(source, R.id.user_layout, "method 'onUserClick'");
    // Debounced so that a quick double tap reaches onUserClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.avatarImage = null;
    target.coinText = null;
    target.userName = null;
    target.genderImage = null;
  }
}
