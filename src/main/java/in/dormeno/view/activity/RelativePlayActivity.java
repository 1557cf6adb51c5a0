/*
 * Shows plays related to one play in BasePlayGridActivity's grid, fetching each page from the like
 * URL of the Play passed in the intent.
 */
package in.dormeno.view.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.PlayListHandler;
import in.dormeno.model.bean.Play;

/**
 * 同类剧目
 */
public class RelativePlayActivity extends BasePlayGridActivity {

	Play	play;

	@Override
	protected final void setupStatusBar(Bundle savedInstanceState) {
		// play is read before the parent's setup, so it is already set if that setup leads to
		// loadPage.
		play = (Play) getIntent().getSerializableExtra("play");
		super.setupStatusBar(savedInstanceState);
		title.setText(R.string.activity_relative_play_label);
	}

	@OnClick(R.id.back)
	public void onBackClick(View back) {
		finish();
	}

	@Override
	protected final void loadPage(int page, int size, PlayListHandler callback) {
		// page and size pass through unchanged. play must carry a like URL, since that URL is the
		// only source of the pages.
		ApiHelper.getInstance().fetchBookPageByUrl(ownerKey, play.getLikeUrl(), page, size, callback);
	}
}
