/*
 * Looks up the four views an AssemblyAdapter.AdViewHolder needs in an ad row (content, iv,
 * tv_tips, ll_content), casts each one to its field's type and stores it; bind fails if any of
 * these ids is missing from the source. unbind nulls all four fields so the holder drops its view
 * references.
 */
package in.dormeno.control.adapter;

import android.view.View;

import butterknife.ButterKnife;

import in.dormeno.app.R;

public class AssemblyAdapter$AdViewHolder$$ViewBinder<T extends AssemblyAdapter.AdViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content, "field 'frameLayout'");
    target.frameLayout = finder.castView(view, R.id.content, "field 'frameLayout'");
    view = finder.findRequiredView(source, R.id.iv, "field 'ivAd'");
    target.ivAd = finder.castView(view, R.id.iv, "field 'ivAd'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'");
    target.tvTips = finder.castView(view, R.id.tv_tips, "field 'tvTips'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
  }

  @Override public void unbind(T target) {
    target.frameLayout = null;
    target.ivAd = null;
    target.tvTips = null;
    target.llContent = null;
  }
}
