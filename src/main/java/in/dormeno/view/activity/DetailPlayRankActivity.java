/*
 * Shows one play ranking, picked by the period, type and category intent extras, reusing the book
 * rank layout. setupStatusBar builds a title from a fixed play label plus type and period strings
 * and shows it. On a fresh start it also adds a DetailPlayRankFragment to the container.
 */
package in.dormeno.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.view.fragment.DetailPlayRankFragment;

public class DetailPlayRankActivity extends BaseActivity {
    @Bind(R.id.title)
    TextView titleText;

    private int type;
    private int period;
    private int category;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This screen shares activity_detail_book_rank, so that layout must keep the title, back
        // and container ids used here.
        setContentView(R.layout.activity_detail_book_rank);
    }

    @Override protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);

        period = getIntent().getIntExtra("period", 0);
        type = getIntent().getIntExtra("type", 2);
        category = getIntent().getIntExtra("category", 1);

        // The title always starts with the play label, and unknown type or period codes add
        // nothing. For example, type 4 with period 2 gives a title of the play label alone.
        String channel = getString(R.string.activity_detail_rank_play);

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

        String title = channel + typeStr + periodStr;

        titleText.setText(title);

        // After recreation the fragment manager restores the earlier fragment, so adding one only
        // when savedInstanceState is null avoids a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, DetailPlayRankFragment.newInstance(title, period, type, category)).commit();
        }
    }

    @OnClick(R.id.back) public void onBackClick(View view) {
        finish();
    }
}
