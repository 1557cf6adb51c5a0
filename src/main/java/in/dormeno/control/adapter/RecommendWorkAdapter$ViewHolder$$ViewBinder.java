/*
 * Binds a RecommendWorkAdapter.ViewHolder to its row layout. bind finds each of the twelve views
 * by id and, except for the two plain layout views, casts it to the field's type. unbind nulls the
 * same twelve fields. Several ids differ from their field names, for example cover_image for cover
 * and title_text for title.
 */
package in.dormeno.control.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.dormeno.app.R;

public class RecommendWorkAdapter$ViewHolder$$ViewBinder<T extends RecommendWorkAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails if the id is missing from the row; the quoted field name labels
        // that failure.
        target.cover = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.cover_image, "field 'cover'"), R.id.cover_image, "field 'cover'");
        target.title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_text, "field 'title'"), R.id.title_text, "field 'title'");
        // coverLayout and itemLayout are plain Views, so they skip castView.
        target.coverLayout = (View) finder.findRequiredView(source, R.id.cover_layout, "field 'coverLayout'");
        target.itemLayout = (View) finder.findRequiredView(source, R.id.item_layout, "field 'itemLayout'");
        target.wordCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.word_count_text, "field 'wordCount'"), R.id.word_count_text, "field 'wordCount'");
        target.recommendLabel = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.recommend_label, "field 'recommendLabel'"), R.id.recommend_label, "field 'recommendLabel'");
        target.titleImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.title_image, "field 'titleImage'"), R.id.title_image, "field 'titleImage'");
        target.freeLimitText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.free_limit_text, "field 'freeLimitText'"), R.id.free_limit_text, "field 'freeLimitText'");
        target.discountText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.discount_text, "field 'discountText'"), R.id.discount_text, "field 'discountText'");
        target.description = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.description, "field 'description'"), R.id.description, "field 'description'");
        target.screenCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.screen_count, "field 'screenCount'"), R.id.screen_count, "field 'screenCount'");
        // The vip_image id is bound as a TextView, and castView checks that type at bind time.
        target.vipView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.vip_image, "field 'vipView'"), R.id.vip_image, "field 'vipView'");
    }

    /**
     * Each field set in bind is cleared here, so the holder keeps no views after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.cover = null;
        target.title = null;
        target.coverLayout = null;
        target.itemLayout = null;
        target.wordCount = null;
        target.recommendLabel = null;
        target.titleImage = null;
        target.freeLimitText = null;
        target.discountText = null;
        target.description = null;
        target.screenCount = null;
        target.vipView = null;
    }
}
