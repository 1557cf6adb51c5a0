/*
 * Connects a ListRankAdapter.ViewHolder to its row layout. bind looks up each required view by id
 * in source, casts it to the holder field's type and stores it, then wires clicks on the item
 * layout to the holder's onItemClick. unbind later clears the same view fields, so the holder
 * stops keeping the row's views.
 */
package in.dormeno.control.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

public class ListRankAdapter$ViewHolder$$ViewBinder<T extends ListRankAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T holder, Object source) {
      View view;
      // findRequiredView fails, with the quoted description in its message, when the id is absent
      // from source. A layout missing any of these views therefore breaks at bind time rather than
      // later on a null field.
      view = finder.findRequiredView(source, R.id.cover_image, "field 'cover'");
      holder.cover = finder.castView(view, R.id.cover_image, "field 'cover'");
      view = finder.findRequiredView(source, R.id.title_text, "field 'title'");
      holder.title = finder.castView(view, R.id.title_text, "field 'title'");
      view = finder.findRequiredView(source, R.id.coin_text, "field 'coin'");
      holder.coin = finder.castView(view, R.id.coin_text, "field 'coin'");
      view = finder.findRequiredView(source, R.id.gold_text, "field 'gold'");
      holder.gold = finder.castView(view, R.id.gold_text, "field 'gold'");
      view = finder.findRequiredView(source, R.id.author_text, "field 'author'");
      holder.author = finder.castView(view, R.id.author_text, "field 'author'");
      view = finder.findRequiredView(source, R.id.update_text, "field 'update'");
      holder.update = finder.castView(view, R.id.update_text, "field 'update'");
      view = finder.findRequiredView(source, R.id.end_text, "field 'endText'");
      holder.endText = finder.castView(view, R.id.end_text, "field 'endText'");
      view = finder.findRequiredView(source, R.id.rank_image, "field 'rankImage'");
      holder.rankImage = finder.castView(view, R.id.rank_image, "field 'rankImage'");
      // book_item_layout gets no holder field, only a click listener. DebouncingOnClickListener
      // drops a click that arrives right after another, so a double tap reaches onItemClick once.
      view = finder.findRequiredView(source, R.id.book_item_layout, "method 'onItemClick'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public final void doClick(View view) {
          holder.onItemClick(view);
        }
      });
    }

    /**
     * Nulls only the view fields. The listener set in bind stays on the view, and the holder's
     * book field is left as is.
     */
    @Override public void unbind(T holder) {
      holder.cover = null;
      holder.title = null;
      holder.coin = null;
      holder.gold = null;
      holder.author = null;
      holder.update = null;
      holder.endText = null;
      holder.rankImage = null;
    }
  }
