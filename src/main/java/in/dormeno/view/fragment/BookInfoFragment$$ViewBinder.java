/*
 * Binds the views of a BookInfoFragment and wires its click handling. bind looks up each required
 * view by id, casts the typed fields, and stores the two layouts as plain View. unbind nulls every
 * field set here. Item clicks on the related-books grid are passed to onRelativeItemClick with all
 * four arguments unchanged. The related-books layout gets a click listener built from this binder
 * and the target.
 */
package in.dormeno.view.fragment;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment$$ViewBinder;

public class BookInfoFragment$$ViewBinder<T extends BookInfoFragment> extends BaseFragment$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // The description string names both the field and the handler that depend on this view, so
        // a failed lookup reports both.
        view = finder.findRequiredView(source, R.id.relative_grid, "field 'relativeGrid' and method 'onRelativeItemClick'");
        target.relativeGrid = finder.castView(view, R.id.relative_grid, "field 'relativeGrid'");
        ((AdapterView<?>) view).setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                        target.onRelativeItemClick(p0, p1, p2, p3);
                    }
                });
        view = finder.findRequiredView(source, R.id.category_gird, "field 'bookCategoryGird'");
        target.bookCategoryGird = finder.castView(view, R.id.category_gird, "field 'bookCategoryGird'");
        view = finder.findRequiredView(source, R.id.relative_text, "field 'relativeBook'");
        target.relativeBook = finder.castView(view, R.id.relative_text, "field 'relativeBook'");
        view = finder.findRequiredView(source, R.id.no_content_layout, "field 'noContentLayout'");
        // No cast is needed here because the target field is declared as View.
        target.noContentLayout = view;
        view = finder.findRequiredView(source, R.id.relative_books_layout, "field 'relativeBooksLayout' and method 'onRelativeBooksClick'");
        target.relativeBooksLayout = view;
        view.setOnClickListener(new RelativeBooksClickListener(this, target));
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.relativeGrid = null;
        target.bookCategoryGird = null;
        target.relativeBook = null;
        target.noContentLayout = null;
        target.relativeBooksLayout = null;
    }
}
