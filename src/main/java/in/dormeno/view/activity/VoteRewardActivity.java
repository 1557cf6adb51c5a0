/*
 * Shows the prizes of a VoteReward passed in the launching intent under "voteReward" as a list,
 * with a formatted tip above it. setupStatusBar reads the extra, builds the tip and fills the
 * adapter. Tapping the background or the icon closes the screen.
 */
package in.dormeno.view.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.adapter.VoteRewardAdapter;
import in.dormeno.model.bean.VoteReward;

public class VoteRewardActivity extends BaseActivity {

    @Bind(R.id.lv_data)
    ListView lvData;
    @Bind(R.id.tv_tips)
    TextView tvTips;

    private VoteReward voteReward;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote_reward);
    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState)
    {
        super.setupStatusBar(savedInstanceState);

        // The extra must have been put as a Serializable VoteReward; the cast fails otherwise.
        voteReward = (VoteReward) getIntent().getSerializableExtra("voteReward");

        // Without the extra, setup throws, so every caller must supply it.
        if(voteReward == null)
        {
            throw new IllegalArgumentException("参数异常");
        }

        // A fixed string is wrapped in a font tag so Html.fromHtml colors it, and it sits between
        // the two tip strings.
        final String qqText = String.format("<font color=#27B6E2>%s</font>", "1234567890");
        tvTips.setText(Html.fromHtml(getString(R.string.activity_vote_reward_tip1) + qqText + getString(R.string.activity_vote_reward_tip2)));

        VoteRewardAdapter adapter = new VoteRewardAdapter(getApplicationContext());
        lvData.setAdapter(adapter);
        adapter.setItems(voteReward.getPrize());
        // Notifies after setItems so the list draws the prizes.
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.rl_bf)
    public void onBgClick(final View view) {
        // The background and the icon both close the screen the same way.
        finish();
    }

    @OnClick(R.id.iv_icon)
    public void onIconClick(final View view) {
        finish();
    }
}
