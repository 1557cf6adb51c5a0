/*
 * Finds the required danmaku text view in a quick-danmaku row and stores it on the holder. unbind
 * clears it.
 */
package in.dormeno.control.adapter;

import android.view.View;

import butterknife.ButterKnife;

import in.dormeno.app.R;

// Generated code from Butter Knife. Do not modify!
public class QuickDanmakuAdapter$ViewHolder$$ViewBinder<T extends in.dormeno.control.adapter.QuickDanmakuAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.danmaku, "field 'danmakuTextView'");
    target.danmakuTextView = finder.castView(view, R.id.danmaku, "field 'danmakuTextView'");
  }

  @Override public void unbind(T target) {
    target.danmakuTextView = null;
  }
}
