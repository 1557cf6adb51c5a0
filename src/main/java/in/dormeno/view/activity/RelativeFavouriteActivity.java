/*
 * Lists the likes for one work. The work's type and id are taken from the intent, and
 * ApiV4Helper.fetchLikes is called once during setup. The nested callback shows loading at start,
 * fills the adapter on a non-empty result and shows content on finish. Tapping a row opens
 * FavouriteDetailActivity for that row's favourite.
 */
package in.dormeno.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.ApiV4Helper;
import in.dormeno.control.api.callback.FavouriteResponseListListener;
import in.dormeno.control.adapter.FavouriteAdapter;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.model.bean.Favourite;

import java.util.List;

/**
 * 作品相关的评论
 */
public class RelativeFavouriteActivity extends BaseActivity {
	@Bind(R.id.favourite_list)
	public ListView favouriteListView;

	private FavouriteAdapter adapter;
	/**
	 * These come from "work_type" and "work_id", defaulting to 1 and 0 when the extras are absent.
	 */
	private int workId, workType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_relative_favourite);
	}

	@Override
	protected final void setupStatusBar(Bundle savedInstanceState) {
		super.setupStatusBar(savedInstanceState);

		workType = getIntent().getIntExtra("work_type", 1);
		workId = getIntent().getIntExtra("work_id", 0);

		// The adapter is attached empty and filled later by FavouriteListCallback.onSuccess.
		adapter = new FavouriteAdapter(getApplicationContext());
		// 设置适配器
		favouriteListView.setAdapter(adapter);

		ApiV4Helper.getInstance().fetchLikes(ownerKey, workType, workId, 99999,
				new FavouriteListCallback());

	}

	@OnClick(R.id.back)
	public void onBackClick(View back) {
		finish();
	}

	@OnItemClick(R.id.favourite_list)
	public void onFavouriteListClick(AdapterView<?> parent, View view, int position, long id) {
		// show favourite detail
		Favourite favourite = adapter.getItem(position);
		// The bundle carries only the favourite's id, under "favourite_id".
		Bundle bundle = new Bundle();
		bundle.putInt("favourite_id", favourite.getId());
		Navigator.openActivityWithExtras(this, FavouriteDetailActivity.class, bundle);
	}

	/**
	 * response to favourite list request
	 */
	private final class FavouriteListCallback extends FavouriteResponseListListener {

		@Override
		public final void onStart() {
			showLoading();
		}

		@Override
		public final void onSuccess(List<Favourite> results) {
			// A null or empty result leaves the adapter as it is, which on this single load means
			// an empty list.
			if (results != null && results.size() > 0) {
				
				adapter.setItems(results);
				adapter.notifyDataSetChanged();
			}
		}

		@Override
		public void onFailure(int errorCode, String errorMessage) {
			// Failure is only logged. Nothing is shown to the user from this method.
			Logger.warn(className,
					"load favourite fail" + ":" + errorCode + " msg:" + errorMessage);
		}

		@Override
		public final void onFinish() {
			// showContent runs in onFinish, so the loading view is replaced whether the data
			// arrived or not, as long as onFinish is called.
			showContent();
		}
	}
}
