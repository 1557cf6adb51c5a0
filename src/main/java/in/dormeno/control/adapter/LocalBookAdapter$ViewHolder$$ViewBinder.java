/*
 * Connects a LocalBookAdapter.ViewHolder to its grid cell. bind resolves every required view by
 * id, casts it where the field type needs it, and stores it on the holder. The item layout is both
 * stored and given a debounced click listener that calls onItemClick. unbind clears each stored
 * view field.
 */
package in.dormeno.control.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

public class LocalBookAdapter$ViewHolder$$ViewBinder<T extends LocalBookAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T holder, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.cover_image, "field 'cover'");
      holder.cover = finder.castView(view, R.id.cover_image, "field 'cover'");
      view = finder.findRequiredView(source, R.id.title_text, "field 'title'");
      holder.title = finder.castView(view, R.id.title_text, "field 'title'");
      view = finder.findRequiredView(source, R.id.primary_title_text, "field 'primaryTitleText'");
      holder.primaryTitleText = finder.castView(view, R.id.primary_title_text, "field 'primaryTitleText'");
      view = finder.findRequiredView(source, R.id.cover_layout, "field 'coverLayout'");
      holder.coverLayout = finder.castView(view, R.id.cover_layout, "field 'coverLayout'");
      // One lookup serves two uses, so the description names both the field and the method. The
      // plain View field needs no cast.
      view = finder.findRequiredView(source, R.id.book_item_layout, "field 'itemLayout' and method 'onItemClick'");
      holder.itemLayout = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public final void doClick(View view) {
          holder.onItemClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.book_checkbox, "field 'bookCheckbox'");
      holder.bookCheckbox = finder.castView(view, R.id.book_checkbox, "field 'bookCheckbox'");
      view = finder.findRequiredView(source, R.id.delete_layout, "field 'deleteLayout'");
      holder.deleteLayout = view;
    }

    /**
     * Clears view fields only. The click listener stays on the item layout, and the book field is
     * untouched.
     */
    @Override public void unbind(T holder) {
      holder.cover = null;
      holder.title = null;
      holder.primaryTitleText = null;
      holder.coverLayout = null;
      holder.itemLayout = null;
      holder.bookCheckbox = null;
      holder.deleteLayout = null;
    }
  }
