/*
 * ButterKnife binder for BaseActivity: bind looks up both container views in the source and stores
 * them in the activity's fields, and unbind sets them back to null.
 */
package in.dormeno.base;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import in.dormeno.app.R;

public class BaseActivity$$ViewBinder<T extends BaseActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void unbind(T target) {
        target.defaultContainer = null;
        target.customContainer = null;
    }

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.defaultContainer = (FrameLayout) finder.castView((View) finder.findRequiredView(source, android.R.id.content, "field 'defaultContainer'"), android.R.id.content, "field 'defaultContainer'");
        // The custom container is looked up as optional, so a layout without R.id.content leaves
        // it null; the default container is required.
        target.customContainer = (FrameLayout) finder.castView((View) finder.findOptionalView(source, R.id.content, null), R.id.content, "field 'customContainer'");
    }
}
