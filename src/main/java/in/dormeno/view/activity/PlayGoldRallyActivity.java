/*
 * Shows the game award rally ranking in the base grid screen under its own title. loadPage
 * forwards the page, size and handler it is given unchanged to the ranking request, keyed by
 * ownerKey.
 */
package in.dormeno.view.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.PlayListHandler;

public class PlayGoldRallyActivity extends BasePlayGridActivity {
    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);
        title.setText(R.string.activity_play_gold_rally_title);
    }

    @Override
    protected final void loadPage(int page, int size, PlayListHandler handler) {
        ApiHelper.getInstance().fetchGameAwardRallyRank(ownerKey, page, size, handler);
    }

    /**
     * Back closes the screen with the default transition.
     */
    @OnClick(R.id.back)
    public void onBackClick(View v) {
        finish();
    }
}
