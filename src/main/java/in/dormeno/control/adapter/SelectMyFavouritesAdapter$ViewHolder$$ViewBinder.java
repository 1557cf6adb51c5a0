/*
 * Attaches a favourites row holder to its view. The title text and checkbox are stored on the
 * holder, and a debounced click on the whole row layout calls onItemClick. The checkbox gets no
 * listener of its own here, so selection is reported through the row click.
 */
package in.dormeno.control.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

public class SelectMyFavouritesAdapter$ViewHolder$$ViewBinder<T extends SelectMyFavouritesAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.checkbox, "field 'checkBox'");
        target.checkBox = finder.castView(view, R.id.checkbox, "field 'checkBox'");
        view = finder.findRequiredView(source, R.id.my_subscribe_layout, "method 'onItemClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
    }

    /**
     * Clears only the two stored views. The row layout was never kept on the holder.
     */
    @Override
    public void unbind(T target) {
        target.title = null;
        target.checkBox = null;
    }
}
