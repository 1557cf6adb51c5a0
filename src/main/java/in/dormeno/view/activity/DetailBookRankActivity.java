/*
 * Shows one book ranking, chosen by the channel, period, type and category intent extras, under a
 * title built from those values. setupStatusBar maps each code to a string resource and joins the
 * strings into the title shown in titleText. It then adds a DetailBookRankFragment, built from the
 * same title and codes, to the container.
 */
package in.dormeno.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.view.fragment.DetailBookRankFragment;

public class DetailBookRankActivity extends BaseActivity {
    @Bind(R.id.title)
    TextView titleText;

    private int channel;
    private int type;
    private int period;
    private int category;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_book_rank);
    }

    @Override protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);

        channel = getIntent().getIntExtra("channel", 0);
        period = getIntent().getIntExtra("period", 0);
        type = getIntent().getIntExtra("type", 2);
        category = getIntent().getIntExtra("category", 1);

        // This local string shadows the category field for the rest of the method. The title uses
        // this string, while the fragment receives the integer field through this.category.
        String category = "";

        // Channel codes other than 10, 11 and 12 add nothing to the title. So with the defaults
        // (channel 0, type 2, period 0) the title is just the gold string followed by the daily
        // string.
        switch (channel) {
            case 11:
                category = getString(R.string.activity_detail_rank_girl);
                break;
            case 10:
            case 12:
                category = getString(R.string.activity_detail_rank_origin);
                break;
        }

        String typeStr = "";

        switch (type) {
            case 1:
                typeStr = getString(R.string.activity_detail_rank_coin);
                break;
            case 2:
                typeStr = getString(R.string.activity_detail_rank_gold);
                break;
            case 3:
                typeStr = getString(R.string.activity_detail_rank_subscribe);
                break;
        }

        String periodStr = "";

        switch (period) {
            case 0:
                periodStr = getString(R.string.activity_detail_rank_daily);
                break;
            case 1:
                periodStr = getString(R.string.activity_detail_rank_weekly);
                break;
        }

        String title = category + typeStr + periodStr;

        titleText.setText(title);

        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, DetailBookRankFragment.newInstance(title, channel, period, type, this.category))
                .commit();
    }

    @OnClick(R.id.back) public void onBackClick(View view) {
        finish();
    }
}
