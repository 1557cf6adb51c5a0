/*
 * Fills the target's postRecycler from the view with id post_list after the base binder has run,
 * and sets that field back to null on unbind.
 */
package in.dormeno.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment$$ViewBinder;

public class PostListFragment$$ViewBinder<T extends PostListFragment> extends BaseFragment$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // The string names the field in Butter Knife's error when the view is missing or of the
        // wrong type.
        view = finder.findRequiredView(source, R.id.post_list, "field 'postRecycler'");
        target.postRecycler = (UltimateRecyclerView) finder.castView(view, R.id.post_list, "field 'postRecycler'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.postRecycler = null;
    }
}
