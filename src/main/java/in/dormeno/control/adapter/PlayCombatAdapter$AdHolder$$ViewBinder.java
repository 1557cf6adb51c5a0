/*
 * Looks up the four views of an ad row inside the source and stores each in the matching field of
 * an AdHolder, then clears those fields on unbind. Each lookup is required, so a layout missing
 * any of these ids fails at bind time, with the quoted field name in the error.
 */
package in.dormeno.control.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.dormeno.app.R;

public class PlayCombatAdapter$AdHolder$$ViewBinder<T extends PlayCombatAdapter.AdHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content, "field 'frameLayout'");
    target.frameLayout = finder.castView(view, R.id.content, "field 'frameLayout'");
    view = finder.findRequiredView(source, R.id.iv, "field 'ivAd'");
    target.ivAd = finder.castView(view, R.id.iv, "field 'ivAd'");
    view = finder.findRequiredView(source, R.id.rl_content, "field 'rlContent'");
    target.rlContent = finder.castView(view, R.id.rl_content, "field 'rlContent'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'");
    target.tvTips = finder.castView(view, R.id.tv_tips, "field 'tvTips'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the references lets the row's views be released while the holder object itself
    // lives on.
    target.frameLayout = null;
    target.ivAd = null;
    target.rlContent = null;
    target.tvTips = null;
  }
}
