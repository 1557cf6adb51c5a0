/*
 * Finds the name, intro, offset, price, flag and content views of a VipPayAdapter row by id and
 * stores them on the holder; unbind nulls all six. Every lookup is required, so the pay item
 * layout must contain each id. castView requires each view to match the holder's declared type.
 */
package in.dormeno.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.dormeno.app.R;

public class VipPayAdapter$ViewHolder$$ViewBinder<T extends VipPayAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_intro, "field 'tvIntro'");
    target.tvIntro = finder.castView(view, R.id.tv_intro, "field 'tvIntro'");
    view = finder.findRequiredView(source, R.id.tv_offset, "field 'tvOffset'");
    target.tvOffset = finder.castView(view, R.id.tv_offset, "field 'tvOffset'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.iv_flag, "field 'ivFlag'");
    target.ivFlag = finder.castView(view, R.id.iv_flag, "field 'ivFlag'");
    // cv_content must be a LinearLayout in the layout, matching the holder field, or the cast
    // fails.
    view = finder.findRequiredView(source, R.id.cv_content, "field 'cvContent'");
    target.cvContent = finder.castView(view, R.id.cv_content, "field 'cvContent'");
  }

  /**
   * Clears the fields in the same order they were bound; after this the holder no longer points at
   * any row view.
   */
  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvIntro = null;
    target.tvOffset = null;
    target.tvPrice = null;
    target.ivFlag = null;
    target.cvContent = null;
  }
}
