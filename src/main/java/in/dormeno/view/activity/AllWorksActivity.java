/*
 * Lets the user browse works filtered by three spinners: a channel, a sort order and a works
 * filter. Setup fills the spinners from string arrays, gives them one shared listener and shows a
 * book-list fragment. Each selection re-reads all three spinner indexes and maps them to a channel
 * code, an order keyword and a works keyword. It pushes these into either the book or the play
 * fragment, swaps the shown fragment when the choice changes and asks it to reload.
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
import in.dormeno.view.fragment.DetailBookWorksFragment;
import in.dormeno.view.fragment.DetailPlayWorksFragment;
import in.dormeno.view.fragment.WorksFragment;

import java.util.Arrays;
import java.util.List;

public class AllWorksActivity extends BaseActivity {
    @Bind(R.id.channel_spinner)
    MaterialSpinner channelSpinner;
    @Bind(R.id.order_spinner)
    MaterialSpinner orderSpinner;
    @Bind(R.id.works_spinner)
    MaterialSpinner worksSpinner;
    List<String> channelNames;
    List<String> orderNames;
    List<String> worksNames;

    /**
     * currentFragment is the fragment chosen by the latest selection, and shownFragment is the one
     * last placed in the container. Comparing them avoids replacing the container with the
     * fragment it already holds.
     */
    WorksFragment currentFragment;
    private SpinnerListener spinnerListener;
    private WorksFragment bookFragment;
    private WorksFragment playFragment;
    private WorksFragment shownFragment;


    /**
     * These start from the launching intent's extras and are overwritten from the spinner indexes
     * on each selection.
     */
    private int channelType;
    private String orderType;
    private String worksType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_works);
    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);
        channelType = getIntent().getIntExtra("channel",0);
        orderType = getIntent().getStringExtra("order");
        worksType = getIntent().getStringExtra("works");

        // Missing or empty extras fall back to "update" ordering and the "all" works filter, the
        // same values the fragments are created with below.
        if(TextUtils.isEmpty(orderType)){
            orderType ="update";
        }
        if(TextUtils.isEmpty(worksType)){
            worksType ="all";
        }
        channelNames = Arrays.asList(getResources().getStringArray(R.array.activity_works_rank_channel));
        orderNames = Arrays.asList(getResources().getStringArray(R.array.activity_works_rank_order));
        worksNames = Arrays.asList(getResources().getStringArray(R.array.activity_works_rank_works));
        channelSpinner.setItems(channelNames);
        orderSpinner.setItems(orderNames);
        worksSpinner.setItems(worksNames);

        // One listener serves all three spinners because it ignores which spinner fired and
        // rebuilds the whole filter from their current indexes.
        spinnerListener = new SpinnerListener();
        channelSpinner.setOnItemSelectedListener(spinnerListener);
        orderSpinner.setOnItemSelectedListener(spinnerListener);
        worksSpinner.setOnItemSelectedListener(spinnerListener);
        bookFragment = DetailBookWorksFragment.newInstance("update", "all");
        playFragment = DetailPlayWorksFragment.newInstance("update", "all");
        currentFragment = bookFragment;
        shownFragment = bookFragment;
        getSupportFragmentManager().beginTransaction().replace(R.id.container, currentFragment).commit();
    }

    @OnClick(R.id.back)
    public void onBackClick(View view){
        finish();
    }

    private final class SpinnerListener implements MaterialSpinner.OnItemSelectedListener<String> {
        @Override
        public final void onItemSelected(MaterialSpinner view, int position, long id, String item) {
            // Channel indexes 0 to 4 map to codes 0, 10, 12, 100 and 11. Only index 3 (code 100)
            // switches to the play fragment, and the other four use the book fragment. An index
            // outside 0 to 4 keeps the previous channel and fragment.
            switch (channelSpinner.getSelectedIndex()) {
                case 0:
                    channelType = 0;
                    currentFragment = bookFragment;
                    break;
                case 1:
                    channelType = 10;
                    currentFragment = bookFragment;
                    break;
                case 2:
                    channelType = 12;
                    currentFragment = bookFragment;
                    break;
                case 3:
                    channelType = 100;
                    currentFragment = playFragment;
                    break;
                case 4:
                    channelType = 11;
                    currentFragment = bookFragment;
                    break;
                default:
                    break;
            }
            // Index 2, for example, gives orderType "views". Unlisted indexes keep the previous
            // value, as in the other two switches.
            switch (orderSpinner.getSelectedIndex()) {
                case 0:
                    orderType = "update";
                    break;
                case 1:
                    orderType = "gold";
                    break;
                case 2:
                    orderType = "views";
                    break;
                case 3:
                    orderType = "follow";
                    break;
                default:
                    break;
            }
            switch (worksSpinner.getSelectedIndex()) {
                case 0:
                    worksType = "all";
                    break;
                case 1:
                    worksType = "new";
                    break;
                default:
                    break;
            }

            // The works keyword goes to setSort and the order keyword to setKeyword. Order index 1
            // with works index 1 therefore calls setSort("new") and setKeyword("gold").
            currentFragment.setSort(worksType);
            currentFragment.setKeyword(orderType);
            currentFragment.setChannel(channelType);
            if (shownFragment != currentFragment) {
                getSupportFragmentManager().beginTransaction().replace(R.id.container, currentFragment).commit();
            }
            // This is recorded after the replace, so a later selection that picks the same
            // fragment skips the transaction.
            shownFragment = currentFragment;
            // Posting with zero delay queues the reload on the main thread behind this callback
            // and behind the replace transaction committed just above, which is also applied there
            // asynchronously.
            channelSpinner.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (currentFragment != null)
                        currentFragment.reload();
                }
            }, 0);
        }
    }

}
