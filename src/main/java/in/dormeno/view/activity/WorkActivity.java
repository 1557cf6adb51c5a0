/*
 * Shows a single-page pager listing works of one kind, chosen by the intent's "type" extra.
 * onCreate builds the matching search fragment and turns on its automatic loading with an empty
 * keyword. It then hands a one-element list to the pager adapter, attaches the adapter and sets
 * the title. Types 1, 3 and 5 show a book fragment, and type 4 shows a play fragment.
 */
package in.dormeno.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.adapter.SimpleFragmentPagerAdapter;
import in.dormeno.view.fragment.SearchBookFragment;
import in.dormeno.view.fragment.SearchPlayFragment;

import java.util.ArrayList;
import java.util.List;

public class WorkActivity extends BaseActivity {

    @Bind(R.id.search_pager)
    public ViewPager searchPager;

    @Bind(R.id.title)
    TextView title;

    SimpleFragmentPagerAdapter pagerAdapter;

    List<Fragment> fragments;

    SearchBookFragment bookFragment;

    SearchPlayFragment playFragment;

    private int categoryId;

    private int workType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work);

        // A missing "type" defaults to 1 and a missing "category_id" to -1. The category is passed
        // on only for type 3.
        workType = this.getIntent().getIntExtra("type", 1);
        categoryId = this.getIntent().getIntExtra("category_id", -1);

        pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager());
        fragments = new ArrayList<>();

        // Any type other than 1, 3, 4 or 5 matches no case, which leaves the pager without an
        // adapter and the title unset.
        switch (workType) {
            case 1:
                // Type 1 passes a fixed "6" and category -1 instead of a category from the intent.
                bookFragment = SearchBookFragment.newInstance(getString(R.string.activity_work_book), true, "1",
                        "6", -1);
                bookFragment.autoLoad = true;
                bookFragment.keyword = "";

                fragments.add(bookFragment);
                // The list is assigned before setAdapter so the adapter already holds its page
                // when the pager is attached.
                pagerAdapter.fragments = fragments;
                searchPager.setAdapter(pagerAdapter);
                title.setText(R.string.activity_work_book);
                break;
            case 3:
                bookFragment = SearchBookFragment.newInstance(getString(R.string.activity_work_book), true, "1",
                        "", categoryId);
                bookFragment.autoLoad = true;
                bookFragment.keyword = "";

                fragments.add(bookFragment);
                pagerAdapter.fragments = fragments;
                searchPager.setAdapter(pagerAdapter);
                title.setText(R.string.activity_work_book);
                break;
            case 5:
                // Type 5 calls a newInstance overload that takes an extra integer argument, 2,
                // ahead of the string arguments.
                bookFragment = SearchBookFragment.newInstance(getString(R.string.activity_work_book), true, 2, "1",
                        "", -1);
                bookFragment.autoLoad = true;

                bookFragment.keyword = "";
                fragments.add(bookFragment);
                pagerAdapter.fragments = fragments;
                searchPager.setAdapter(pagerAdapter);
                title.setText(R.string.activity_work_book);
                break;
            case 4:

                // Type 4 is the last case, so it needs no break.
                playFragment = SearchPlayFragment.newInstance(getString(R.string.activity_work_play), true, "1");
                playFragment.autoLoad = true;
                playFragment.keyword = "";
                fragments.add(playFragment);
                pagerAdapter.fragments = fragments;
                searchPager.setAdapter(pagerAdapter);
                title.setText(R.string.activity_work_play);
        }
    }

    @OnClick(R.id.back) public void onBackClick(View v) {
        finish();
    }

}
