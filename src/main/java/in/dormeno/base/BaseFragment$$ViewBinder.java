/*
 * ButterKnife binder for BaseFragment that fills the optional customContainer from R.id.content in
 * the source, leaving it null when absent, and clears it on unbind.
 */
package in.dormeno.base;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import in.dormeno.app.R;

public class BaseFragment$$ViewBinder<T extends BaseFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void unbind(T target) {
        target.customContainer = null;
    }

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.customContainer = (FrameLayout) finder.castView((View) finder.findOptionalView(source, R.id.content, null), R.id.content, "field 'customContainer'");
    }
}
