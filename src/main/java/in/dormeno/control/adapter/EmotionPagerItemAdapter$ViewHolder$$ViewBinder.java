/*
 * Wires the emotion image view of an EmotionPagerItemAdapter row into its ViewHolder when
 * ButterKnife binds it, and sets that field back to null on unbind so the holder no longer refers
 * to the view.
 */
package in.dormeno.control.adapter;

import android.view.View;

import butterknife.ButterKnife;

public class EmotionPagerItemAdapter$ViewHolder$$ViewBinder<T extends EmotionPagerItemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, in.dormeno.app.R.id.emotion_image, "field 'emotionImage'");
        target.emotionImage = finder.castView(view, in.dormeno.app.R.id.emotion_image, "field 'emotionImage'"); }

    @Override public void unbind(T target) {
        target.emotionImage = null;
         }
}
