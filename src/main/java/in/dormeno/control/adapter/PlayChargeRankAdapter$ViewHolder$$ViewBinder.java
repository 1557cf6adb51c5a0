/*
 * Binds a PlayChargeRankAdapter row holder to the views of its inflated row. bind looks up each
 * required id in the source, casts it to the field's widget type and stores it on the target. It
 * then routes taps on user_layout to target.onUserClick. unbind sets the four view fields back to
 * null.
 */
package in.dormeno.control.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

public class PlayChargeRankAdapter$ViewHolder$$ViewBinder<T extends PlayChargeRankAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws when the id is absent from the row, and castView throws when the
        // view found has another type. The quoted field text names the field in that error.
        target.avatarImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.avatar, "field 'avatarImage'"), R.id.avatar, "field 'avatarImage'");
        target.coinText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.coin_text, "field 'coinText'"), R.id.coin_text, "field 'coinText'");
        target.userName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.name_text, "field 'userName'"), R.id.name_text, "field 'userName'");
        target.medalImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.medal_image, "field 'medalImage'"), R.id.medal_image, "field 'medalImage'");
        ((View) finder.findRequiredView(source, R.id.user_layout, "method 'onUserClick'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onUserClick(view);
            }
        });
    }

    public void unbind(T target) {
        target.avatarImage = null;
        target.coinText = null;
        target.userName = null;
        target.medalImage = null;
    }
}
