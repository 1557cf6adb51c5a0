/*
 * Binds PostImagePanel's imageRecycler and countText fields to views looked up by id in the given
 * source, and clears them again on unbind.
 */
package in.dormeno.view.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.dormeno.app.R;

public class PostImagePanel$$ViewBinder<T extends PostImagePanel> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source)
    {
        // findRequiredView raises an error naming the field when the id is absent, so a layout
        // without these views stops binding here.
        target.imageRecycler = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.image_recycler, "field 'imageRecycler'"), R.id.image_recycler, "field \'imageRecycler\'");
        target.countText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.count, "field 'countText'"), R.id.count, "field \'countText\'");
    }


    @Override
    public void unbind(T target)
    {
        target.imageRecycler = null;
        target.countText = null;
    }
}
