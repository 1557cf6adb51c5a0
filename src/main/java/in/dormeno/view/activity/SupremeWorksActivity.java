/*
 * Shows a ranked works list filtered by three spinners: channel, order and a rank/pay choice. It
 * hosts one of two list fragments in R.id.container. setupStatusBar reads filter values from the
 * intent, filling in defaults, then fills the spinners, creates both fragments and shows the book
 * fragment. A single shared listener reacts to a change on any spinner. It reads all three
 * selections, maps them to request values, pushes them into the chosen fragment, swaps the
 * container's fragment if it differs, and asks that fragment to reload.
 */
package in.dormeno.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.jaredrummler.materialspinner.MaterialSpinner;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.view.fragment.SupremeBookWorksFragment;
import in.dormeno.view.fragment.SupremePlayWorksFragment;
import in.dormeno.view.fragment.WorksFragment;

import java.util.Arrays;
import java.util.List;

public class SupremeWorksActivity extends BaseActivity {
    @Bind(R.id.channel_spinner)
    MaterialSpinner channelSpinner;
    @Bind(R.id.order_spinner)
    MaterialSpinner orderSpinner;
    @Bind(R.id.works_spinner)
    MaterialSpinner rankSpinner;

    /**
     * These hold the spinner labels from string arrays; the listener maps labels by index, not by
     * text.
     */
    List<String> channelOptions, orderOptions, rankOptions;
    private int channel;
    private String order, rank;
    private boolean needPay;

    /**
     * Both fragments live for the whole activity, so switching channels back reuses the same
     * instance.
     */
    private WorksFragment bookWorksFragment, playWorksFragment;
    private SpinnerChangeListener spinnerListener;
    /**
     * Tracks which fragment is currently in the container, so a replace happens only when the
     * selection moves to the other fragment.
     */
    private WorksFragment shownFragment;
    /**
     * Fragment matching the current channel selection
     */
    WorksFragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_supreme_works);
    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);

        channel = getIntent().getIntExtra("channel", 0);
        order = getIntent().getStringExtra("order");
        rank = getIntent().getStringExtra("rank");
        needPay = getIntent().getBooleanExtra("need_pay", false);
        // An empty or absent "order" extra falls back to "update", and an empty or absent "rank"
        // extra falls back to "4".
        if (TextUtils.isEmpty(order)) {
            order = "update";
        }
        if (TextUtils.isEmpty(rank)) {
            rank = "4";
        }

        channelOptions = Arrays.asList(getResources().getStringArray(R.array.activity_works_rank_channel));
        orderOptions = Arrays.asList(getResources().getStringArray(R.array.activity_works_rank_order));
        rankOptions = Arrays.asList(getResources().getStringArray(R.array.activity_works_rank_pay));
        channelSpinner.setItems(channelOptions);
        orderSpinner.setItems(orderOptions);
        rankSpinner.setItems(rankOptions);

        spinnerListener = new SpinnerChangeListener();
        channelSpinner.setOnItemSelectedListener(spinnerListener);
        orderSpinner.setOnItemSelectedListener(spinnerListener);
        rankSpinner.setOnItemSelectedListener(spinnerListener);

        bookWorksFragment = SupremeBookWorksFragment.newInstance("update", "4");
        playWorksFragment = SupremePlayWorksFragment.newInstance("update", "4");

        currentFragment = bookWorksFragment;
        shownFragment = bookWorksFragment;
        // Uses replace so the container holds exactly one list fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, currentFragment).commit();
    }

    @OnClick(R.id.back)
    public void onBackClick(View view) {
        this.finish();
    }

    private final class SpinnerChangeListener implements MaterialSpinner.OnItemSelectedListener<String> {

        @Override
        public final void onItemSelected(MaterialSpinner view, int position, long id, String item) {
            // Maps the channel index to a channel value and a fragment. For example, index 2 gives
            // channel 12 on the book fragment, and index 3 gives channel 100 on the play fragment.
            // An index outside 0 to 4 keeps the previous channel and fragment.
            switch (channelSpinner.getSelectedIndex()) {
                case 0:
                    channel = 0;
                    currentFragment = bookWorksFragment;
                    break;
                case 1:
                    channel = 10;
                    currentFragment = bookWorksFragment;
                    break;
                case 2:
                    channel = 12;
                    currentFragment = bookWorksFragment;
                    break;
                case 4:
                    channel = 11;
                    currentFragment = bookWorksFragment;
                    break;
                case 3:
                    channel = 100;
                    currentFragment = playWorksFragment;
                    break;
            }

            // Maps the order index to a sort key; an index outside 0 to 3 keeps the previous key.
            switch (orderSpinner.getSelectedIndex()) {
                case 0:
                    order = "update";
                    break;
                case 1:
                    order = "gold";
                    break;
                case 2:
                    order = "views";
                    break;
                case 3:
                    order = "follow";
                    break;
            }

            // Index 2 only sets needPay and keeps the previous rank. For example, choosing 1 and
            // then 2 leaves rank "3" with needPay true.
            switch (rankSpinner.getSelectedIndex()) {
                case 0:
                    rank = "4";
                    needPay = false;
                    break;
                case 1:
                    rank = "3";
                    needPay = false;
                    break;
                case 2:
                    needPay = true;
                    break;
            }

            // Order goes to setKeyword, rank to setAuthor and needPay to setFinished on the chosen
            // fragment.
            currentFragment.setKeyword(order);
            currentFragment.setChannel(channel);
            currentFragment.setAuthor(rank);
            currentFragment.setFinished(needPay);

            // Replaces the fragment only when the channel choice moved to the other one, so
            // changing order or rank keeps the current fragment.
            if (shownFragment != currentFragment) {
                getSupportFragmentManager().beginTransaction().replace(R.id.container, currentFragment).commit();
            }
            shownFragment = currentFragment;
            // The reload is posted with zero delay, so it runs on a later main-thread pass, after
            // this callback returns and the queued fragment transaction has had a chance to run.
            channelSpinner.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    if (currentFragment != null) {
                        currentFragment.reload();
                    }
                }
            }, 0);
        }
    }

}
