/*
 * Binds a favourite-work row's cover, label, title, recommend text, menu and menu layout into a
 * FavouriteWorkAdapter.ViewHolder. It also routes two clicks to the holder: taps on the recommend
 * text call onRecommendClick, and taps on the menu layout call onMenuClick. Both click listeners
 * are debounced, so rapid repeated taps act once. unbind clears the view fields.
 */
package in.dormeno.control.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class FavouriteWorkAdapter$ViewHolder$$ViewBinder<T extends FavouriteWorkAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, in.dormeno.app.R.id.cover, "field 'cover'");
    target.cover = finder.castView(view, in.dormeno.app.R.id.cover, "field 'cover'");
    view = finder.findRequiredView(source, in.dormeno.app.R.id.label, "field 'label'");
    target.label = finder.castView(view, in.dormeno.app.R.id.label, "field 'label'");
    view = finder.findRequiredView(source, in.dormeno.app.R.id.title, "field 'title'");
    target.title = finder.castView(view, in.dormeno.app.R.id.title, "field 'title'");
    // The error text names both the field and the method, because this one view supplies both.
    view =
        finder.findRequiredView(source, in.dormeno.app.R.id.recommend, "field 'recommend' and method 'onRecommendClick'");
    target.recommend = finder.castView(view, in.dormeno.app.R.id.recommend, "field 'recommend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onRecommendClick(p0);
      }
    });
    view = finder.findRequiredView(source, in.dormeno.app.R.id.menu, "field 'menu'");
    // menu and menuLayout are declared as plain View, so they are stored without a cast.
    target.menu = view;
    view =
        finder.findRequiredView(source, in.dormeno.app.R.id.menu_layout, "field 'menuLayout' and method 'onMenuClick'");
    target.menuLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onMenuClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared here. The listeners set in bind stay on the views and
   * still call into the holder.
   */
  @Override public void unbind(T target) {
    target.cover = null;
    target.label = null;
    target.title = null;
    target.recommend = null;
    target.menu = null;
    target.menuLayout = null;
  }
}
