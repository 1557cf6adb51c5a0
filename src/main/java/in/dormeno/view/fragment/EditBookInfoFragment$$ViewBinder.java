/*
 * Wires the EditBookInfoFragment layout to its fields and click handlers through ButterKnife. bind
 * finds each view by resource id in the source, casts it to the field's type and assigns it. It
 * also attaches debounced click listeners that forward to the fragment's handler methods. unbind
 * clears the same eleven fields, so the fragment keeps no view references once it runs. Every
 * lookup is required, so bind must run against an inflated fragment_edit_book_info layout.
 */
package in.dormeno.view.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment$$ViewBinder;

public class EditBookInfoFragment$$ViewBinder<T extends EditBookInfoFragment> extends BaseFragment$$ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The parent binder runs first, so views declared on BaseFragment are bound before this
        // class's fields.
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails when the id is absent from the source; the quoted text names the
        // field and method in that error.
        view = finder.findRequiredView(source, R.id.category_grid, "field 'categoryGrid'");
        target.categoryGrid = finder.castView(view, R.id.category_grid, "field 'categoryGrid'");
        view = finder.findRequiredView(source, R.id.cover_image, "field 'coverImage' and method 'onCoverClick'");
        target.coverImage = finder.castView(view, R.id.cover_image, "field 'coverImage'");
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // starts the handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onCoverClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.book_name, "field 'bookName'");
        target.bookName = finder.castView(view, R.id.book_name, "field 'bookName'");
        view = finder.findRequiredView(source, R.id.introduce, "field 'introduce'");
        target.introduce = finder.castView(view, R.id.introduce, "field 'introduce'");
        view = finder.findRequiredView(source, R.id.select_category, "field 'selectCategory' and method 'onSelectCategoryClick'");
        target.selectCategory = finder.castView(view, R.id.select_category, "field 'selectCategory'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSelectCategoryClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.select_assembly, "field 'selectAssembly' and method 'onSelectAssemblyClick'");
        target.selectAssembly = finder.castView(view, R.id.select_assembly, "field 'selectAssembly'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSelectAssemblyClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.staff_comment, "field 'staffComment'");
        target.staffComment = finder.castView(view, R.id.staff_comment, "field 'staffComment'");
        view = finder.findRequiredView(source, R.id.radio_prefer, "field 'preferRadioGroup'");
        target.preferRadioGroup = finder.castView(view, R.id.radio_prefer, "field 'preferRadioGroup'");
        view = finder.findRequiredView(source, R.id.radio_prefer_origin, "field 'radioPreferOrigin'");
        target.radioPreferOrigin = finder.castView(view, R.id.radio_prefer_origin, "field 'radioPreferOrigin'");
        view = finder.findRequiredView(source, R.id.radio_prefer_girl, "field 'radioPreferGirl'");
        target.radioPreferGirl = finder.castView(view, R.id.radio_prefer_girl, "field 'radioPreferGirl'");
        view = finder.findRequiredView(source, R.id.cancel_assembly, "field 'cancelAssembly' and method 'onCancelAssemblyClick'");
        target.cancelAssembly = finder.castView(view, R.id.cancel_assembly, "field 'cancelAssembly'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onCancelAssemblyClick(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Fields are cleared after the parent's unbind; any handler that reads these fields after
        // this point finds null.
        super.unbind(target);
        target.categoryGrid = null;
        target.coverImage = null;
        target.bookName = null;
        target.introduce = null;
        target.selectCategory = null;
        target.selectAssembly = null;
        target.staffComment = null;
        target.preferRadioGroup = null;
        target.radioPreferOrigin = null;
        target.radioPreferGirl = null;
        target.cancelAssembly = null;
    }
}
