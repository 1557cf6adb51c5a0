/*
 * Hosts a single tab of messages, personal or brand, chosen by the "page" extra, and reacts to
 * brand message updates. setupStatusBar builds the pager and its tab and creates a link panel. The
 * brand fragment reports through BrandListener. That listener compares the new count with a stored
 * one to toggle the new-brand indicator, and pushes message links into the panel.
 */
package in.dormeno.view.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.adapter.SimpleFragmentPagerAdapter;
import in.dormeno.model.bean.StatPair;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.view.fragment.BaseBrandMessageFragment;
import in.dormeno.view.fragment.BrandMessageFragment;
import in.dormeno.view.fragment.PersonalMessageFragment;
import in.dormeno.view.widget.ChooseLinkPanel;
import in.dormeno.view.widget.FixedViewPager;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity {

    @Bind(R.id.message_pager)
    FixedViewPager pager;

    @Bind(R.id.sliding_tabs)
    TabLayout slidingTabs;

    @Bind(R.id.new_brand_indicator)
    View newBrandIndicator;

    SimpleFragmentPagerAdapter pagerAdapter;
    private ChooseLinkPanel linkPanel;
    List<Fragment> fragments;
    private int page;
    private BrandListener brandListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);
        page = getIntent().getIntExtra("page", 0);
        pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        pager.pagingEnabled = true;
        fragments = new ArrayList<>();
        brandListener = new BrandListener();
        BaseBrandMessageFragment fragment2 = BrandMessageFragment.newInstance(getString(R.string.activity_message_brand));
        fragment2.listener = brandListener;
        // Example: page 0 yields only the personal tab. Page 1, or any other value, yields only
        // the brand tab, which is the fragment that carries brandListener.
        if (page == 0) {
            fragments.add(PersonalMessageFragment.newInstance(getString(R.string.activity_message_personal)));
        } else {
            fragments.add(fragment2);
        }
        // The fragment list is handed over before notifyDataSetChanged. The tabs are linked to the
        // pager only after it has pages, so the tab strip is built from the current adapter.
        pagerAdapter.fragments = fragments;
        pagerAdapter.notifyDataSetChanged();
        slidingTabs.setupWithViewPager(pager);
        slidingTabs.setTabMode(TabLayout.MODE_FIXED);
        linkPanel = new ChooseLinkPanel(this);
    }

    @OnClick(R.id.back)
    public void onBackClick(View view) {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // linkPanel is created in setupStatusBar, so the null check covers a pause that comes
        // before that method has run.
        if (linkPanel != null) {
            linkPanel.dismiss();
        }
    }

    private final class BrandListener implements BaseBrandMessageFragment.MessageListener {
        @Override
        public final void onCountChanged(int count) {
            // Example: a stored 3 and a count of 5 shows the indicator and stores 5. The next
            // report of 5 finds no increase and hides it. Each report overwrites the stored count,
            // including a lower one.
            int oldCount = AccountPrefs.getPrefs().getInt("brand_message_count", 0);
            newBrandIndicator.setVisibility(count > oldCount ? View.VISIBLE : View.GONE);
            AccountPrefs.getPrefs().edit().putInt("brand_message_count", count).apply();
        }

        @Override
        public final void onMessagesChanged(List<StatPair> messages) {
            linkPanel.links = messages;
            linkPanel.holder.adapter.setItems(messages);
            linkPanel.holder.adapter.notifyDataSetChanged();
            // The panel is shown over the pager at the window origin, and only when its popup
            // window exists.
            if (linkPanel.popupWindow != null) {
                linkPanel.popupWindow.showAtLocation(pager, 0, 0, 0);
            }
        }
    }
}
