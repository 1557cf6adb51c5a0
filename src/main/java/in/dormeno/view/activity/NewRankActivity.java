/*
 * Shows one detailed ranking list and lets the user change its filters through three spinners.
 * initView reads channel, type, period and category from the Intent extras and picks a title by
 * channel. It fills the spinners from string arrays, registers one shared listener on all three,
 * and puts a rank fragment into the container. On each spinner selection the listener maps all
 * three selected indexes back to request codes, pushes them into the fragment and calls reload.
 */
package in.dormeno.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jaredrummler.materialspinner.MaterialSpinner;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.view.fragment.BaseRankFragment;
import in.dormeno.view.fragment.DetailBookRankFragment;
import in.dormeno.view.fragment.DetailPlayRankFragment;

import java.util.Arrays;
import java.util.List;

public class NewRankActivity extends BaseActivity {

    @Bind(R.id.title)
    TextView          title;
    @Bind(R.id.type_spinner)
    MaterialSpinner   typeSpinner;
    @Bind(R.id.category_spinner)
    MaterialSpinner   categorySpinner;
    @Bind(R.id.period_spinner)
    MaterialSpinner   periodSpinner;

    List<String>          typeNames;
    List<String>          categoryNames;
    List<String>          periodNames;

    private int               channel;
    /**
     * These hold the codes sent to the fragment, which differ from spinner positions. When the
     * extras are absent the defaults are type 2, period 0 and category 1.
     */
    private int               type;
    private int               period;
    private int               category;
    private SpinnerSelectionListener spinnerListener;
    private BaseRankFragment  rankFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_rank);
        initView(savedInstanceState);
    }

    private void initView(final Bundle savedInstanceState) {
        channel = getIntent().getIntExtra("channel", 0);
        type = getIntent().getIntExtra("type", 2);
        period = getIntent().getIntExtra("period", 0);
        category = getIntent().getIntExtra("category", 1);

        // A channel other than 0, 999, 10, 11 or 12 leaves the title text as the layout set it.
        switch (channel) {
            case 0:
                title.setText(R.string.activity_new_rank_title);
                break;

            case 999:
                title.setText(R.string.activity_new_rank_play_title);
                break;

            case 10:
                title.setText(R.string.activity_new_rank_origin_title);
                break;

            case 11:
                title.setText(R.string.activity_new_rank_girl_title);
                break;

            case 12:
                title.setText(R.string.activity_new_rank_doujin_title);
                break;

        }

        typeNames = Arrays.asList(getResources().getStringArray(R.array.activity_new_rank_type));
        categoryNames = Arrays.asList(getResources().getStringArray(R.array.activity_new_rank_category));
        periodNames = Arrays.asList(getResources().getStringArray(R.array.activity_new_rank_period));
        categorySpinner.setItems(categoryNames);
        typeSpinner.setItems(typeNames);
        periodSpinner.setItems(periodNames);

        // One instance can serve all three spinners because it reads every spinner's selection
        // each time, not only the spinner that changed.
        spinnerListener = new SpinnerSelectionListener();
        typeSpinner.setOnItemSelectedListener(spinnerListener);
        categorySpinner.setOnItemSelectedListener(spinnerListener);
        periodSpinner.setOnItemSelectedListener(spinnerListener);

        // Channel 999 uses DetailPlayRankFragment, which takes no channel. Every other channel,
        // including unknown ones, gets DetailBookRankFragment with the channel passed through.
        switch (channel) {
            case 999:
                rankFragment = DetailPlayRankFragment.newInstance(getString(R.string.activity_new_rank_title), period, type, category);
                break;

            default:
                rankFragment = DetailBookRankFragment.newInstance(getString(R.string.activity_new_rank_title), channel, period, type, category);
                break;
        }

        // commit is asynchronous, so the fragment is attached later and its views may not exist
        // yet when onCreate returns.
        getSupportFragmentManager().beginTransaction()
            .replace(R.id.container, rankFragment)
            .commit();

    }

    @OnClick(R.id.back)
    public void onBackClick(final View view) {
        finish();
    }

    // 任一下拉框选择变化时，按当前选项重新加载榜单
    private final class SpinnerSelectionListener implements MaterialSpinner.OnItemSelectedListener<String> {

        /**
         * Recomputes all three codes from the current indexes and ignores the position argument.
         * Type index 0 gives 2, 1 gives 1 and 2 gives 3. Category index 0 gives 1 and 1 gives 0.
         * Period indexes 0 and 1 are used as they are. An index outside these cases keeps the
         * previous code.
         */
        @Override
        public final void onItemSelected(MaterialSpinner view, int position, long id, String item) {
            switch (typeSpinner.getSelectedIndex()) {
                case 0:
                    type = 2;
                    break;

                case 1:
                    type = 1;
                    break;

                case 2:
                    type = 3;
                    break;
            }
            switch (categorySpinner.getSelectedIndex()) {
                case 0:
                    category = 1;
                    break;

                case 1:
                    category = 0;
                    break;
            }
            switch (periodSpinner.getSelectedIndex()) {
                case 0:
                    period = 0;
                    break;

                case 1:
                    period = 1;
                    break;
            }
            // All three setters run before reload, so the fragment reloads with one consistent set
            // of filters.
            rankFragment.setType(type);
            rankFragment.setCategory(category);
            rankFragment.setPeriod(period);
            rankFragment.reload();

        }
    }

}
