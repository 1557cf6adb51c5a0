/*
 * Shows book and play rankings in four swipeable tabs and lets the user filter the visible tab by
 * type, category and period through three radio groups. Starting filters come from intent extras
 * and are handed to every fragment; after that each fragment keeps its own filter values. A radio
 * change writes the new value into the current tab's fragment and reloads it, while switching tabs
 * reads that fragment's values back into the radio buttons so they show the selected tab's
 * filters.
 */
package in.dormeno.view.activity;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.adapter.SimpleFragmentPagerAdapter;
import in.dormeno.control.helper.Navigator;
import in.dormeno.view.fragment.BaseRankFragment;
import in.dormeno.view.fragment.DetailBookRankFragment;
import in.dormeno.view.fragment.DetailPlayRankFragment;
import in.dormeno.view.widget.FixedViewPager;

import java.util.ArrayList;
import java.util.List;

public class RankActivity extends BaseActivity {

    @Bind(R.id.sliding_tabs)
    TabLayout slidingTabs;
    @Bind(R.id.pager)
    FixedViewPager pager;
    @Bind(R.id.radio_type)
    RadioGroup radioType;
    @Bind(R.id.radio_combat)
    RadioButton radioCombat;
    @Bind(R.id.radio_belief)
    RadioButton radioBelief;

    SimpleFragmentPagerAdapter pagerAdapter;
    List<Fragment> fragments;

    private BaseRankFragment girlRankFragment;
    private BaseRankFragment originRankFragment;
    private BaseRankFragment allRankFragment;
    private BaseRankFragment playRankFragment;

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank);
    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);
        // Extras default to type 4, period 0 and category 1 when absent; with those defaults
        // updateRadioButtons checks belief, day and all.
        int channel = getIntent().getIntExtra("channel", 0);
        int type = getIntent().getIntExtra("type", 4);
        int period = getIntent().getIntExtra("period", 0);
        int category = getIntent().getIntExtra("category", 1);
        pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager());

        pager.setAdapter(pagerAdapter);
        pager.pagingEnabled = true;
        // An offscreen limit of 4 covers all four pages, keeping every rank fragment alive while
        // the user swipes.
        pager.setOffscreenPageLimit(4);

        fragments = new ArrayList<>();


        // The three book fragments differ only by title and the integer 0, 10 or 11 passed second;
        // the play fragment takes no such value.
        allRankFragment = DetailBookRankFragment.newInstance(getString(R.string.activity_new_rank_all_title),
                0, period, type, category);

        originRankFragment = DetailBookRankFragment.newInstance(getString(R.string.activity_new_rank_origin_title),
                10, period, type, category);

        playRankFragment = DetailPlayRankFragment.newInstance(getString(R.string.activity_new_rank_play_title),
                period,type, category);

        girlRankFragment = DetailBookRankFragment.newInstance(getString(R.string.activity_new_rank_girl_title),
                11, period, type, category);

        // List order fixes tab order and the index pager.getCurrentItem() returns, which the
        // listeners below use to find the fragment to change, so every entry must be a
        // BaseRankFragment.
        fragments.add(allRankFragment);
        fragments.add(originRankFragment);
        fragments.add(playRankFragment);
        fragments.add(girlRankFragment);

        pagerAdapter.fragments = fragments;
        slidingTabs.setupWithViewPager(pager);
        slidingTabs.setTabMode(TabLayout.MODE_FIXED);

        pagerAdapter.notifyDataSetChanged();

        // Runs before any group listener is attached, so checking the initial buttons does not
        // trigger a reload.
        updateRadioButtons(type, category, period);

        radioType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Only the fragment on screen gets the new type: radio_combat maps to 5 and any
                // other checked id to 4.
                BaseRankFragment rankFragment = (BaseRankFragment) fragments.get(pager.getCurrentItem());
                rankFragment.setType(checkedId == R.id.radio_combat ? 5 : 4);
                rankFragment.reload();
            }
        });

        radioCategory.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                BaseRankFragment rankFragment = (BaseRankFragment) fragments.get(pager.getCurrentItem());
                // Category becomes 1 for radio_all and 0 for any other id, then the fragment
                // reloads with it.
                rankFragment.setCategory(checkedId == R.id.radio_all ? 1 : 0);
                rankFragment.reload();
            }
        });

        radioPeriod.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                BaseRankFragment rankFragment = (BaseRankFragment) fragments.get(pager.getCurrentItem());
                // An id outside day, week and month leaves the period unchanged, but the fragment
                // is still reloaded.
                switch (checkedId) {
                    case R.id.radio_day:
                        rankFragment.setPeriod(0);
                        break;
                    case R.id.radio_week:
                        rankFragment.setPeriod(1);
                        break;
                    case R.id.radio_month:
                        rankFragment.setPeriod(2);
                        break;
                }
                rankFragment.reload();
            }
        });

        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Reads the new page's stored filters back so the radio groups reflect that tab
                // rather than the previous one; leaving a tab set to month for one still on period
                // 0 checks radio_day again.
                BaseRankFragment rankFragment = (BaseRankFragment) fragments.get(pager.getCurrentItem());
                updateRadioButtons(rankFragment.getType(), rankFragment.getCategory(), rankFragment.getPeriod());
            }
        });
    }

    void updateRadioButtons(int type, int category, int period) {
        // Each value is compared against the codes the listeners write; a value matching none
        // leaves every button in that group unchecked, so type 3 clears both combat and belief.
        radioCombat.setChecked(type == 5);
        radioBelief.setChecked(type == 4);

        radioAll.setChecked(category == 1);
        radioNew.setChecked(category == 0);

        radioDay.setChecked(period == 0);
        radioWeek.setChecked(period == 1);
        radioMonth.setChecked(period == 2);
    }


    @OnClick(R.id.back)
    public void onBackClick(View view) {
        finish();
    }

    @OnClick(R.id.help)
    public void onHelpClick(View view) {
        // Opens the help page in WebActivity, passing its address as a Serializable under the
        // "url" key.
        Bundle args = new Bundle();
        args.putSerializable("url", "https://www.novelreader.example/info/#/faq?to=rank");
        Navigator.openActivityWithExtras(this, WebActivity.class, args);
    }
}
