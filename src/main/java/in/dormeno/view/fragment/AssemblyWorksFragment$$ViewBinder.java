/*
 * Binds the sort controls and the submit button of AssemblyWorksFragment after the base fragment's
 * own bindings. The radio group, the four radio buttons and the submit ImageView are each looked
 * up as required and cast to their field types. Clicks on submit reach onSubmitClick through a
 * DebouncingOnClickListener, which drops a tap arriving right after another. unbind runs the base
 * unbind first and then clears all six fields, so the fragment keeps no view references. Any new
 * bound field needs a matching line in both methods.
 */
package in.dormeno.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment$$ViewBinder;

public class AssemblyWorksFragment$$ViewBinder<T extends AssemblyWorksFragment> extends BaseFragment$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        // findRequiredView throws if the id is absent from the layout, and castView throws if the
        // view is not the field's type; the quoted text only names the field in those errors.
        target.radioOrder = (RadioGroup) finder.castView((View) finder.findRequiredView(source, R.id.radio_order, "field 'radioOrder'"), R.id.radio_order, "field 'radioOrder'");
        target.radioCombat = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.radio_combat, "field 'radioCombat'"), R.id.radio_combat, "field 'radioCombat'");
        target.radioBelief = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.radio_belief, "field 'radioBelief'"), R.id.radio_belief, "field 'radioBelief'");
        target.radioUpdate = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.radio_update, "field 'radioUpdate'"), R.id.radio_update, "field 'radioUpdate'");
        target.radioCount = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.radio_count, "field 'radioCount'"), R.id.radio_count, "field 'radioCount'");
        view = (View) finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onSubmitClick'");
        target.submit = (ImageView) finder.castView(view, R.id.submit, "field 'submit'");
        // Only the submit view gets a click listener; the radio group's listener is attached by
        // the fragment itself.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onSubmitClick(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.radioOrder = null;
        target.radioCombat = null;
        target.radioBelief = null;
        target.radioUpdate = null;
        target.radioCount = null;
        target.submit = null;
    }
}
