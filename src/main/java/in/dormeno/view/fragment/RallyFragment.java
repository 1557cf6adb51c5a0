/*
 * Hosts one child list at a time, chosen by channel radio buttons, and lets the user switch that
 * child between two categories. setupViews creates the five children up front, shows the default
 * one and wires the listeners. The channel listener swaps currentFragment, copies its rally id
 * onto the category buttons and replaces the container. The category listener writes the chosen id
 * into currentFragment and reloads it. Each child keeps its own rally id, so switching channel
 * shows that child's last category rather than carrying the previous one over.
 */
package in.dormeno.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment;

public class RallyFragment extends BaseFragment {

    @Bind(R.id.radio_category)
    RadioGroup radioCategory;
    @Bind(R.id.radio_all)
    RadioButton radioAll;
    @Bind(R.id.radio_new)
    RadioButton radioNew;

    @Bind(R.id.radio_channel)
    RadioGroup radioChannel;
    /**
     * Kept as a field so the channel listener can detach and reattach the same instance.
     */
    RallyCategoryListener categoryListener;

    private BaseRallyFragment currentFragment;

    private BaseRallyFragment allFragment;
    private BaseRallyFragment originFragment;
    private BaseRallyFragment libFragment;
    private BaseRallyFragment girlFragment;
    private BaseRallyFragment playFragment;

    public static RallyFragment newInstance(String title) {
        RallyFragment fragment = new RallyFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rally, null);
    }

    @Override
    protected final void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);

        categoryListener = new RallyCategoryListener();

        // All five children are created once per setupViews and reused across channel switches, so
        // each keeps its own state.
        allFragment = DetailBookRallyFragment.newInstance(0);
        originFragment = DetailBookRallyFragment.newInstance(10);
        playFragment = DetailPlayRallyFragment.newInstance();
        libFragment = DetailBookRallyFragment.newInstance(14);
        girlFragment = DetailBookRallyFragment.newInstance(11);

        currentFragment = allFragment;

        showFragment(currentFragment);

        // Runs before any listener is attached, so checking the all button here triggers no
        // reload.
        checkCategory(1);

        radioCategory.setOnCheckedChangeListener(categoryListener);
        radioChannel.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(RadioGroup group, int checkedId) {
                // An id that matches no case leaves currentFragment as it was, and the same child
                // is then shown again.
                switch (checkedId) {
                    case R.id.radio_channel_origin:
                        currentFragment = originFragment;
                        break;
                    case R.id.radio_channel_play:
                        currentFragment = playFragment;
                        break;
                    case R.id.radio_channel_girl:
                        currentFragment = girlFragment;
                        break;
                    case R.id.radio_channel_lib:
                        currentFragment = libFragment;
                        break;
                    case R.id.radio_channel_all:
                        currentFragment = allFragment;
                        break;
                }

                // The category listener is removed while the buttons are set in code. Otherwise
                // setChecked would fire it, overwrite the new child's rally id and reload it.
                radioCategory.setOnCheckedChangeListener(null);
                checkCategory(currentFragment.getRallyId());
                radioCategory.setOnCheckedChangeListener(categoryListener);

                showFragment(currentFragment);
            }
        });
    }

    private void checkCategory(int rallyId) {
        // Rally id 1 checks the all button and 0 checks the new button; any other value leaves
        // both unchecked.
        radioAll.setChecked(rallyId == 1);
        radioNew.setChecked(rallyId == 0);
    }

    private final class RallyCategoryListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public final void onCheckedChanged(RadioGroup group, int checkedId) {
            // Any checked id other than the all button, including none, maps to 0.
            currentFragment.setRallyId(checkedId == R.id.radio_all ? 1 : 0);
            currentFragment.reload();
        }
    }

    private void showFragment(Fragment fragment) {
        // commitAllowingStateLoss does not throw when the host has already saved its state, but
        // such a transaction can be lost on restore.
        getChildFragmentManager().beginTransaction().replace(R.id.rally_container, fragment).commitAllowingStateLoss();
    }

}
