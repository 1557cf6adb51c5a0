/*
 * A play grid screen for the latest updates. It sets the title text and supplies the page loader
 * that the base grid calls: the loader fetches the requested page and size through fetchPlayLatest
 * and reports to the handler it was given. Back finishes the activity.
 */
package in.dormeno.view.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.PlayListHandler;

public class PlayLatestUpdateActivity extends BasePlayGridActivity {

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);
        title.setText(R.string.category_latest_update);
    }

    @Override
    protected final void loadPage(int page, int pageSize, PlayListHandler callBack) {
        ApiHelper.getInstance().fetchPlayLatest(ownerKey, page, pageSize, callBack);
    }

    @OnClick({R.id.back})
    public void onBackClick(View btn) {
        finish();
    }
}
