/*
 * Binds ContentMenuDialog's progress seek bar, progress label and illustration label, and attaches
 * click handlers to the illustration label and the settings label. unbind clears only the three
 * fields.
 */
package in.dormeno.view.dialog;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;

public class ContentMenuDialog$$ViewBinder<T extends ContentMenuDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // illustration_text is both stored and clickable. The description names the field and the
    // method, so a missing id reports both.
    view = finder.findRequiredView(source, R.id.illustration_text, "field 'illustrationText' and method 'onIllustrationTextClick'");
    target.illustrationText = finder.castView(view, R.id.illustration_text, "field 'illustrationText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIllustrationTextClick(p0);
      }
    });
    // The seek bar and the progress label get no listener here; only their references are stored.
    view = finder.findRequiredView(source, R.id.progress_seek_bar, "field 'progressSeekBar'");
    target.progressSeekBar = finder.castView(view, R.id.progress_seek_bar, "field 'progressSeekBar'");
    view = finder.findRequiredView(source, R.id.progress_text, "field 'progressText'");
    target.progressText = finder.castView(view, R.id.progress_text, "field 'progressText'");
    // setting_text is never kept in a field, so only its listener refers to it.
    view = finder.findRequiredView(source, R.id.setting_text, "method 'onSettingTextClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingTextClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.illustrationText = null;
    target.progressSeekBar = null;
    target.progressText = null;
  }
}
