/*
 * Attaches an EmotionPagerAdapter.ViewHolder to its page: bind fetches the required emotion_grid,
 * stores it in emotionGrid and sets an item-click listener that passes parent, view, position and
 * id to onEmotionItemClick. unbind nulls the field and leaves the listener on the grid.
 */
package in.dormeno.control.adapter;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import in.dormeno.app.R;

public class EmotionPagerAdapter$ViewHolder$$ViewBinder<T extends EmotionPagerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.emotion_grid, "field 'emotionGrid' and method 'onEmotionItemClick'");
    target.emotionGrid = finder.castView(view, R.id.emotion_grid, "field 'emotionGrid'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onEmotionItemClick(parent, itemView, position, id);
      }
    });
  }

  @Override public void unbind(T target) {
    target.emotionGrid = null;
  }
}
