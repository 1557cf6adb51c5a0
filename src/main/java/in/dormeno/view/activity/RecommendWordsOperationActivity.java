/*
 * Shows a recommendation's author, its favourite title and any links found in its text, then
 * closes as soon as the user picks one of four actions. Each action finishes with RESULT_OK and an
 * int "operation" extra: 100 for the author, 101 for the favourite, 102 for a link, 103 for
 * cancel. A picked link also adds its StatPair name under "url". The caller reads these codes from
 * the result intent; this activity performs none of the actions itself.
 */
package in.dormeno.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.adapter.UrlSpannableAdapter;
import in.dormeno.control.util.CommonUtils;
import in.dormeno.model.bean.RecommendWords;
import in.dormeno.model.bean.StatPair;

import java.util.List;

public class RecommendWordsOperationActivity extends BaseActivity {

	@Bind(R.id.author)
	TextView				author;
	@Bind(R.id.favourite)
	TextView				favouriteText;
	@Bind(R.id.cancel)
	TextView				cancel;
	@Bind(R.id.url_list)
	ListView				urlList;

	UrlSpannableAdapter		urlAdapter;
	private RecommendWords	recommendWords;
	private String			recommendText;
	private List<StatPair>	urls;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend_words_operation);
	}

	@Override
	protected final void setupStatusBar(Bundle savedInstanceState) {
		super.setupStatusBar(savedInstanceState);

		// The launching intent must carry a RecommendWords under "recommend", because its text is
		// read on the next line.
		recommendWords = (RecommendWords) getIntent()
				.getSerializableExtra("recommend");
		recommendText = recommendWords.getRecommend();
		// 显示观点内容中的链接地址
		urls = CommonUtils.findLinks(recommendText);
		// 设置列表适配器，并添加内容源
		if (urls != null && urls.size() > 0) {
			// An adapter is created only when at least one link was found. With no links the list
			// gets no adapter and shows nothing.
			urlAdapter = new UrlSpannableAdapter(getApplicationContext());
			urlList.setAdapter(urlAdapter);
			urlAdapter.setItems(urls);
			urlAdapter.notifyDataSetChanged();
		}

		// 显示评论作者，若为空，则隐藏View
		if (recommendWords != null && recommendWords.getAuthor() != null) {
			author.setVisibility(View.VISIBLE);
			author.setText(getString(
					R.string.activity_recommend_words_operation_author_detail,
					recommendWords.getAuthor().getUsername()));
		} else {
			author.setVisibility(View.GONE);
		}

		// The favourite line is always filled. Only the author line can be hidden.
		favouriteText.setText(getString(
				R.string.activity_recommend_words_operation_favourite_detail,
				recommendWords.getFavouriteTitle()));

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Finishing with overridePendingTransition(0, 0) closes the screen without an exit
		// animation. Every action handler below ends the same way.
		this.finish();
		overridePendingTransition(0, 0);
	}

	@OnClick(R.id.author)
	public void onAuthorClick(View author) {
		// Operation 100 asks the caller to act on the author. The other handlers differ only in
		// the code: 101 favourite, 103 cancel, and 102 for a link with its url.
		Intent data = new Intent();
		data.putExtra("operation", 100);
		setResult(RESULT_OK, data);
		finish();
		overridePendingTransition(0, 0);
	}

	@OnClick(R.id.favourite)
	public void onFavouriteClick(View favourite) {
		Intent data = new Intent();
		data.putExtra("operation", 101);
		setResult(RESULT_OK, data);
		finish();
		overridePendingTransition(0, 0);
	}

	@OnClick(R.id.cancel)
	public void onCancelClick(View cancel) {
		Intent data = new Intent();
		data.putExtra("operation", 103);
		setResult(RESULT_OK, data);
		finish();
		overridePendingTransition(0, 0);
	}

	@OnItemClick(R.id.url_list)
	public void onUrlClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes urls directly. This holds because the adapter was filled with this same
		// list, so row 0 is urls.get(0).
		StatPair url = urls.get(position);
		Intent data = new Intent();
		data.putExtra("operation", 102);
		data.putExtra("url", url.name);
		setResult(RESULT_OK, data);
		finish();
		overridePendingTransition(0, 0);
	}
}
