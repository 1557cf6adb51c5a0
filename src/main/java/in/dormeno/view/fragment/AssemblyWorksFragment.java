/*
 * Hosts a child list of works for one assembly and lets the user change its sort order or submit a
 * work. setupViews reads the assembly and the is_subject flag from the arguments and shows submit
 * only when the assembly allows it. It puts a DetailWorkFragment sorted by combat into
 * works_container and then attaches OrderChangeListener to the radio group. Each sort change
 * writes a new order string into the child's order field and calls its reload. Submitting opens
 * EditBookActivity for a logged-in user and LoginActivity otherwise.
 */
package in.dormeno.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment;
import in.dormeno.control.helper.Navigator;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.bean.Assembly;
import in.dormeno.view.activity.EditBookActivity;
import in.dormeno.view.activity.LoginActivity;

public class AssemblyWorksFragment extends BaseFragment {

    @Bind(R.id.radio_order) RadioGroup radioOrder;
    @Bind(R.id.radio_combat) RadioButton radioCombat;
    @Bind(R.id.radio_belief) RadioButton radioBelief;
    @Bind(R.id.radio_update) RadioButton radioUpdate;
    @Bind(R.id.radio_count) RadioButton radioCount;
    @Bind(R.id.submit) ImageView submit;
    private RadioGroup.OnCheckedChangeListener orderListener;
    /**
     * Created in setupViews; OrderChangeListener writes its order and reloads it, so it must exist
     * before the listener can fire.
     */
    private BaseWorkFragment workFragment;
    private Assembly assembly;
    private boolean isSubject;

    public static AssemblyWorksFragment newInstance(final boolean isSubject,
                                                     final String title, final Assembly assembly) {
        AssemblyWorksFragment fragment = new AssemblyWorksFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putSerializable("assembly", assembly);
        args.putBoolean("is_subject", isSubject);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable @Override public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                                                 final Bundle savedInstanceState) {
        // Inflated with a null parent, so root layout attributes that need a parent are not
        // applied and the view is not attached here.
        View view = inflater.inflate(R.layout.fragment_assembly_works, null);
        return view;
    }

    @Override protected final void setupViews(final Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);
        // Without arguments, assembly stays null, isSubject stays false and submit keeps the
        // visibility set in the layout.
        if (getArguments() != null) {
            assembly = (Assembly) getArguments().getSerializable("assembly");
            // Submit is shown only for a non-null assembly whose isSubmitEnable() is true.
            submit.setVisibility(assembly != null && assembly.isSubmitEnable() ? View.VISIBLE : View.GONE);
            isSubject = getArguments().getBoolean("is_subject");
        }
        // The child starts sorted by combat, the same key the combat radio button sets.
        workFragment = DetailWorkFragment.newInstance(isSubject,
                getString(R.string.activity_assembly_title), assembly, "combat");
        orderListener = new OrderChangeListener();

        // replace swaps out any fragment already in works_container, so running setupViews again
        // leaves only the new child.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.works_container, workFragment).commit();
        // Attached after workFragment is set, because every change dereferences it.
        radioOrder.setOnCheckedChangeListener(orderListener);
    }

    @OnClick(R.id.submit) public void onSubmitClick(final View view) {
        // Users who are not logged in go to LoginActivity instead, and nothing is passed along.
        if (AccountPrefs.isLoggedIn()) {
            Bundle args = new Bundle();
            args.putInt("channel", 10);
            args.putSerializable("assembly", assembly);
            Navigator.openFromFragmentWithExtras(this, EditBookActivity.class, args);
        } else {
            Navigator.openFromFragment(this, LoginActivity.class);
        }
    }

    private final class OrderChangeListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public final void onCheckedChanged(final RadioGroup radioGroup, final int checkedId) {
            // An unknown id, including -1 when the group is cleared, leaves order unchanged, yet
            // reload still runs.
            switch (checkedId) {
                case R.id.radio_combat:
                    workFragment.order = "combat";
                    break;
                case R.id.radio_belief:
                    workFragment.order = "belief";
                    break;
                case R.id.radio_update:
                    // The sort key is updated_time, not the button's name.
                    workFragment.order = "updated_time";
                    break;
                case R.id.radio_count:
                    workFragment.order = "count";
                    break;
                default:
                    break;
            }
            // Called on every change, so the child fetches again with whatever order is now set.
            workFragment.reload();
        }
    }
}
