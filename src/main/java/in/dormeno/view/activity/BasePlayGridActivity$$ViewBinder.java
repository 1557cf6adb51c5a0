/*
 * Binds the recycler view and title of a BasePlayGridActivity by id, throwing if either is missing
 * from the layout, and clears both on unbind. This screen has no click bindings.
 */
package in.dormeno.view.activity;

import butterknife.ButterKnife;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class BasePlayGridActivity$$ViewBinder<T extends BasePlayGridActivity> extends BaseActivity$$ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.ultimate_recycler_view, "field 'recyclerView'"), R.id.ultimate_recycler_view, "field 'recyclerView'");
        target.title = finder.castView(finder.findRequiredView(source, R.id.title_text, "field 'title'"), R.id.title_text, "field 'title'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.recyclerView = null;
        target.title = null;
    }
}
