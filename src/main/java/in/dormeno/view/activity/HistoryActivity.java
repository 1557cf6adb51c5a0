/*
 * Shows the reading history in two tabs, books and plays. Each tab is a fragment held by
 * HistoryPagerAdapter inside a ViewPager tied to a TabLayout. While the books tab is selected, the
 * clear button opens ClearHistoryDialog. Confirming it wipes the history from the database and
 * from ReadingHistoryStore, then reloads bookFragment through the activity hosting the dialog.
 * setupStatusBar creates the fragment fields, and the dialog reads them later.
 */
package in.dormeno.view.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.adapter.SimpleFragmentPagerAdapter;
import in.dormeno.model.data.ReadingHistoryStore;
import in.dormeno.model.db.DbHelper;
import in.dormeno.view.fragment.HistoryBookFragment;
import in.dormeno.view.fragment.HistoryPlayFragment;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends BaseActivity {

    HistoryPagerAdapter pagerAdapter;
    /**
     * Set in setupStatusBar and read by ClearHistoryDialog, so the dialog must only be shown after
     * setup has run.
     */
    HistoryBookFragment    bookFragment;
    HistoryPlayFragment playFragment;

    @Bind(R.id.history_pager)
    ViewPager pager;
    @Bind(R.id.sliding_tabs)
    TabLayout slidingTabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);

        bookFragment =
                HistoryBookFragment.newInstance(getString(R.string.fragment_book_shelf_novel));
        playFragment =
                HistoryPlayFragment.newInstance(getString(R.string.fragment_book_shelf_play));
        this.pagerAdapter = new HistoryPagerAdapter(getSupportFragmentManager());
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(this.bookFragment);
        fragments.add(this.playFragment);
        // The adapter takes this list as it is; its order, books then plays, fixes the tab order
        // and the page indexes that onClearClick checks.
        this.pagerAdapter.fragments = fragments;
        this.pager.setAdapter(this.pagerAdapter);
        this.slidingTabs.setupWithViewPager(this.pager);
        this.slidingTabs.setTabsFromPagerAdapter(this.pagerAdapter);
        // With only two pages, a limit of 2 keeps both fragments alive whichever tab is shown.
        pager.setOffscreenPageLimit(2);

    }

    @OnClick(R.id.back)
    public void onBackClick(View view) {
        finish();
    }

    @OnClick(R.id.clear)
    public void onClearClick(View view) {
        // Only index 0, the books tab, has a clear action; on the plays tab the button does
        // nothing.
        switch (this.pager.getCurrentItem()) {
            case 0:
                DialogFragment dialogFragment = new ClearHistoryDialog();
                dialogFragment
                        .show(getFragmentManager(), String.valueOf(Math.random()));
                break;
        }
    }

    /**
     * Public and static, so that the framework can rebuild it when the screen is recreated; it
     * acts on whichever HistoryActivity then holds it.
     */
    public static final class ClearHistoryDialog extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.common_confirm)
                    .setMessage(R.string.activity_history_clear_confirm)
                    .setNegativeButton(R.string.common_cancel, null)
                    .setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The database history is cleared before the in-memory store, and then
                            // the book fragment reloads to show the emptied list.
                            DbHelper.getInstance().clearHistory();
                            ReadingHistoryStore.getInstance().clear();
                            ((HistoryActivity) getActivity()).bookFragment.reload();
                        }
                    })
                    .create();
        }
    }

    final class HistoryPagerAdapter extends SimpleFragmentPagerAdapter {

        public HistoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Returning POSITION_NONE makes ViewPager treat every page as changed on
         * notifyDataSetChanged, so pages are re-created instead of kept.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

    }

}
