/*
 * Shows one ranking list at a time inside a container, chosen by channel buttons, and lets the
 * user filter it by type, category and period. setupViews creates the five child lists once, shows
 * the default one, checks the matching radios while no filter listener is attached, and then wires
 * the listeners. Each filter listener writes one value into currentFragment and reloads it. The
 * channel listener swaps currentFragment, copies the three filter values from the child that was
 * showing, updates the radios with the listeners detached, and replaces the container. Filters
 * therefore carry over when the channel changes.
 */
package in.dormeno.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment;

public class RankFragment extends BaseFragment {

    @Bind(R.id.radio_type)
    RadioGroup radioType;

    @Bind(R.id.radio_combat)
    RadioButton radioCombat;
    @Bind(R.id.radio_belief)
    RadioButton radioBelief;

    @Bind(R.id.radio_category)
    RadioGroup radioCategory;

    @Bind(R.id.radio_all)
    RadioButton radioAll;
    @Bind(R.id.radio_new)
    RadioButton radioNew;

    @Bind(R.id.radio_period)
    RadioGroup radioPeriod;

    @Bind(R.id.radio_day)
    RadioButton radioDay;
    @Bind(R.id.radio_week)
    RadioButton radioWeek;
    @Bind(R.id.radio_month)
    RadioButton radioMonth;
    @Bind(R.id.radio_channel)
    RadioGroup radioChannel;

    /**
     * The three filter listeners are kept as fields so the channel listener can detach and
     * reattach the same instances around its own radio changes.
     */
    private RadioGroup.OnCheckedChangeListener typeListener;
    private RadioGroup.OnCheckedChangeListener categoryListener;
    private RadioGroup.OnCheckedChangeListener periodListener;

    /**
     * Set to one of the five children below once setupViews has run; the filter listeners rely on
     * it being set.
     */
    private BaseRankFragment currentFragment;

    private BaseRankFragment allFragment;
    private BaseRankFragment originFragment;
    private BaseRankFragment libFragment;
    private BaseRankFragment playFragment;
    private BaseRankFragment girlFragment;

    public static RankFragment newInstance(String title) {
        RankFragment fragment = new RankFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rank, null);
    }

    @Override
    protected final void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);
        // Every child gets the same last three values, so all start with the same filters. The
        // second value differs per channel, and the play child takes one value fewer.
        allFragment = DetailBookRankFragment.newInstance(getString(R.string.activity_new_rank_all_title), 0, 0, 4, 1);
        originFragment = DetailBookRankFragment.newInstance(getString(R.string.activity_new_rank_origin_title), 10, 0, 4, 1);
        playFragment = DetailPlayRankFragment.newInstance(getString(R.string.activity_new_rank_play_title), 0, 4, 1);
        libFragment = DetailBookRankFragment.newInstance(getString(R.string.activity_new_rank_lib_title), 14, 0, 4, 1);
        girlFragment = DetailBookRankFragment.newInstance(getString(R.string.activity_new_rank_girl_title), 11, 0, 4, 1);

        currentFragment = allFragment;

        typeListener = new RankTypeListener();
        categoryListener = new RankCategoryListener();
        periodListener = new RankPeriodListener();

        getChildFragmentManager().beginTransaction().replace(R.id.container, currentFragment).commitAllowingStateLoss();

        // Checks belief, all and day according to the mapping on checkRadios. It runs before the
        // filter listeners are attached, so it triggers no reload.
        checkRadios(4, 1, 0);

        radioCategory.setOnCheckedChangeListener(categoryListener);
        radioType.setOnCheckedChangeListener(typeListener);
        radioPeriod.setOnCheckedChangeListener(periodListener);

        radioChannel.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(RadioGroup group, int checkedId) {
                // The child being left is remembered so its filters can be copied onto the new
                // one.
                BaseRankFragment tempFragment = currentFragment;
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
                // Example: with week and combat chosen on the all channel, switching to the origin
                // channel sets period 1 and type 5 on the origin child before it is shown.
                currentFragment.setCategory(tempFragment.getCategory());
                currentFragment.setPeriod(tempFragment.getPeriod());
                currentFragment.setType(tempFragment.getType());

                // When an argument Bundle exists, the same values also go into it under period,
                // type and category. Without one, only the setters above apply.
                Bundle arguments = currentFragment.getArguments();
                if (arguments != null) {
                    arguments.putInt("period", tempFragment.getPeriod());
                    arguments.putInt("type", tempFragment.getType());
                    arguments.putInt("category", tempFragment.getCategory());
                    currentFragment.setArguments(arguments);
                }

                // Listeners are detached first because setChecked on the buttons would otherwise
                // call setCategory, setType or setPeriod and reload the new child before it is
                // even shown.
                radioCategory.setOnCheckedChangeListener(null);
                radioType.setOnCheckedChangeListener(null);
                radioPeriod.setOnCheckedChangeListener(null);

                checkRadios(currentFragment.getType(), currentFragment.getCategory(), currentFragment.getPeriod());

                radioCategory.setOnCheckedChangeListener(categoryListener);
                radioType.setOnCheckedChangeListener(typeListener);
                radioPeriod.setOnCheckedChangeListener(periodListener);

                // If the checked id matches no channel, currentFragment is still the same child,
                // and this replaces it with itself after copying its own values back.
                getChildFragmentManager().beginTransaction().replace(R.id.container, currentFragment).commitAllowingStateLoss();
            }
        });
    }

    // type: 5 combat, 4 belief; category: 1 all, 0 new; period: 0 day, 1 week, 2 month
    private void checkRadios(int type, int category, int period) {
        // A RadioGroup unchecks its other buttons when one is checked. A value outside the
        // mapping, such as type 3, leaves that group with nothing checked.
        radioCombat.setChecked(type == 5);
        radioBelief.setChecked(type == 4);

        radioAll.setChecked(category == 1);
        radioNew.setChecked(category == 0);

        radioDay.setChecked(period == 0);
        radioWeek.setChecked(period == 1);
        radioMonth.setChecked(period == 2);
    }

    private final class RankCategoryListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public final void onCheckedChanged(RadioGroup group, int checkedId) {
            // Any id other than the all button maps to category 0, the new list.
            currentFragment.setCategory(checkedId == R.id.radio_all ? 1 : 0);
            currentFragment.reload();
        }
    }

    private final class RankTypeListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public final void onCheckedChanged(RadioGroup group, int checkedId) {
            // Any id other than the combat button maps to type 4, belief.
            currentFragment.setType(checkedId == R.id.radio_combat ? 5 : 4);
            currentFragment.reload();
        }
    }

    private final class RankPeriodListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public final void onCheckedChanged(RadioGroup group, int checkedId) {
            // An unknown id leaves the period unchanged, but the child is still reloaded.
            switch (checkedId) {
                case R.id.radio_day:
                    currentFragment.setPeriod(0);
                    break;
                case R.id.radio_week:
                    currentFragment.setPeriod(1);
                    break;
                case R.id.radio_month:
                    currentFragment.setPeriod(2);
                    break;
            }
            currentFragment.reload();
        }
    }

}
