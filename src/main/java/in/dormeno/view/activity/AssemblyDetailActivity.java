/*
 * Shows one assembly as tabbed pages. The assembly comes serialized in the launching intent or,
 * when absent, from a GET request built from the id and the subject flag. Once it is known,
 * setupViewPager picks the pages from the assembly's own flags and URLs. The share button builds a
 * title from the assembly and passes it, with the page URL cut at its fragment, to ShareActivity.
 * setupStatusBar uses the bound pager and tabs, so it must run only after setContentView in
 * onCreate has bound them.
 */
package in.dormeno.view.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.AssemblyHandler;
import in.dormeno.control.adapter.SimpleFragmentPagerAdapter;
import in.dormeno.control.helper.Navigator;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.model.bean.Assembly;
import in.dormeno.view.fragment.AssemblyWorksFragment;
import in.dormeno.view.fragment.BattleFrontierFragment;
import in.dormeno.view.fragment.WebFragment;
import in.dormeno.view.widget.FixedViewPager;

import java.util.ArrayList;
import java.util.List;

public class AssemblyDetailActivity extends BaseActivity {

    /**
     * Null until it is read from the intent or returned by the request. onShareClick and
     * buildShareTitle dereference it, so they expect it to be set.
     */
    Assembly assembly;

    /**
     * Used only to build the request URL when no assembly was passed. It is 0 when the intent has
     * no "assembly_id".
     */
    int assemblyId;

    /**
     * Selects the subject URL over the assembly URL, is handed to the works page, and drops the
     * status part of the share title.
     */
    boolean isSubject;

    List<Fragment> fragments;

    SimpleFragmentPagerAdapter pagerAdapter;

    @Bind(R.id.pager)
    FixedViewPager pager;

    @Bind(R.id.sliding_tabs)
    TabLayout slidingTabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assembly_detail);

    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);

        // A passed assembly wins. The id and flag are still read, but the request is made only
        // when this extra is missing.
        assembly = (Assembly) getIntent().getSerializableExtra("assembly");
        assemblyId = getIntent().getIntExtra("assembly_id", 0);
        isSubject = getIntent().getBooleanExtra("is_subject", false);

        if (assembly != null) {
            setupViewPager();
        } else {
            // The URL is the subject or assembly base followed by the id and a slash, so id 42
            // gives base + "42/". A null result and a failure both show the empty state; only a
            // non-null result is stored and turned into pages.
            ApiHelper.getInstance().requestGet(ownerKey,
                    isSubject ? ApiUrls.getSubjectUrl() + assemblyId + "/" : ApiUrls.getAssemblyUrl() + assemblyId + "/",
                    new AssemblyHandler() {
                        @Override
                        public final void onRequestStart() {
                            showLoading();
                        }

                        @Override
                        public final void onAssembly(Assembly assembly) {
                            if (assembly != null) {
                                AssemblyDetailActivity.this.assembly = assembly;
                                setupViewPager();
                                showContent();
                            } else {
                                showEmpty();
                            }
                        }

                        @Override
                        public final void onFailure(int statusCode, String error) {
                            showEmpty();
                        }
                    });
        }

    }

    /**
     * Adds up to three pages in a fixed order: web when the eve URL is non-empty, works when works
     * display is on, and discussion when bf is enabled and has a URL. Any of them may be left out,
     * so there can be 0 to 3 tabs. An offscreen limit of 2 keeps all three pages alive.
     */
    final void setupViewPager() {
        pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        pager.pagingEnabled = true;
        pager.setOffscreenPageLimit(2);

        fragments = new ArrayList<>();
        if (!TextUtils.isEmpty(assembly.getEveUrl())) {
            fragments.add(WebFragment.newInstance(getString(R.string.activity_assembly_title), assembly));
        }

        if (assembly.isDisplayWorks()) {
            fragments.add(AssemblyWorksFragment.newInstance(isSubject, getString(R.string.activity_assembly_works), assembly));
        }

        if (assembly.isBfEnable() && !TextUtils.isEmpty(assembly.getBfUrl())) {
            fragments.add(BattleFrontierFragment.newInstance(getString(R.string.activity_assembly_discuss_title), assembly.getBfUrl()));
        }

        // The list is given to the adapter before the tabs are set up and the adapter is notified,
        // so the tabs are built from the filled list.
        pagerAdapter.fragments = fragments;

        slidingTabs.setupWithViewPager(pager);
        slidingTabs.setTabMode(TabLayout.MODE_FIXED);
        pagerAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.back)
    public void onBackClick(View v) {
        finish();
    }

    @OnClick(R.id.share)
    public void onShareClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("title", buildShareTitle());
        bundle.putString("content", buildShareTitle());
        String url = assembly.getEveUrl();
        // Cuts the URL at the first "#", so "…/e/5#top" is shared as "…/e/5". An empty or null URL
        // is passed through unchanged.
        if (!TextUtils.isEmpty(url) && url.indexOf("#") != -1) {
            url = url.substring(0, url.indexOf("#"));
        }
        bundle.putString("target_url", url);
        Navigator.openActivityWithExtrasNoAnim(this, ShareActivity.class, bundle);
    }

    /**
     * Joins the first title string and the assembly title with "-". For non-subjects it adds "-"
     * and then the title3 string for status 0, or title2 for any other status.
     */
    private String buildShareTitle() {
        StringBuilder shareTitle = new StringBuilder();
        shareTitle.append(getString(R.string.activity_assembly_detail_title1));
        shareTitle.append("-").append(assembly.getTitle());
        if (!isSubject) {
            shareTitle.append("-");
            if (assembly.getStatus() == 0) {
                shareTitle.append(getString(R.string.activity_assembly_detail_title3));
            } else {
                shareTitle.append(getString(R.string.activity_assembly_detail_title2));
            }
        }
        return shareTitle.toString();
    }
}
