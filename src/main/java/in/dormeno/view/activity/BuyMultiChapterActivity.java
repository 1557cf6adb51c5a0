/*
 * Shows a price quote for buying several chapters of a book and returns the user's choice of
 * paying with gold or coins to the caller. Each time the screen resumes, it posts the chapter id
 * list with the token. The reply is read as either a volume quote or a multi-chapter quote, and
 * that quote fills the radio labels, balances and tip. Confirm does not buy anything itself: it
 * returns RESULT_OK with a "use_gold" flag and closes. Any load failure shows a toast and closes.
 */
package in.dormeno.view.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.JsonObjectResponseHandler;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.model.bean.Book;
import in.dormeno.model.bean.BuyMulti;
import in.dormeno.model.bean.ReckonVolume;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyMultiChapterActivity extends BaseActivity {

    @Bind(R.id.sum)
    TextView sumText;
    @Bind(R.id.balance)
    TextView balance;
    @Bind(R.id.radio_buy)
    RadioGroup buyRadioGroup;
    @Bind(R.id.radio_gold)
    RadioButton goldRadio;
    @Bind(R.id.radio_coin)
    RadioButton coinRadio;
    @Bind(R.id.buy_dialog)
    View buyDialog;
    @Bind(R.id.coin_amount)
    TextView coinAmountText;
    @Bind(R.id.tip)
	TextView tvTip;

    private Book book;
    private List<Integer> chapterIds;
	/**
	 * true means pay with gold. It starts true and follows the radio group only when the checked
	 * button changes.
	 */
	private boolean useGold;

	/**
	 * After a successful load, exactly one of these two is non-null, because the parse branches
	 * below are exclusive.
	 */
	BuyMulti chapterInfo;			// 出现卷时为 null
	ReckonVolume volumeInfo;		// 只有多章节时为 null
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy);
    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);
        this.book = (Book) getIntent().getSerializableExtra("book");
        // The "chapters" extra is cast without checking to a list of Integer. A missing extra
        // leaves this null, and the loop in onResume then throws.
        this.chapterIds = (List<Integer>) getIntent().getSerializableExtra("chapters");
        this.useGold = true;

        buyRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(RadioGroup group, int checkedId) {
                useGold = checkedId == R.id.radio_gold;
            }
        });
    }

	@Override
	protected void onResume() {
		super.onResume();

		ApiHelper api = ApiHelper.getInstance();
		JsonObjectResponseHandler handler = new JsonObjectResponseHandler() {

					@Override
					public void onResponseJson(JSONObject response) {

						ReckonVolume volume = null;
						BuyMulti chapter = null;
						if(response != null) {
							// The reply is classified by searching its JSON text for a key. The
							// volume key is checked first, so a reply holding both keys is read as
							// a volume quote.
							if(response.toString().contains("volume_need_amount")) {	// 卷出现
								volume = JSON.parseObject(response.toString(), ReckonVolume.class);
							} else if(response.toString().contains("amount_coin")) {// 多章节
								chapter = JSON.parseObject(response.toString(), BuyMulti.class);
							} else {												// 错误
								onFailure(0, "");
							}
						}

						// A null response, or one with neither key, reaches this check and reports
						// failure, which closes the screen.
						if(volume == null && chapter == null) {
							onFailure(-1, "请稍后再试");
						} else {

							chapterInfo = chapter;
							volumeInfo = volume;

							balance.setText(getString(R.string.activity_buy_balance, AccountPrefs.getGold()));

							// The volume branch shows the volume count and the tip. The chapter
							// branch hides the tip, and INVISIBLE keeps the tip's space in the
							// layout.
							if(volumeInfo != null) {
								sumText.setText(getString(R.string.activity_buy_multi_sum, volumeInfo.volumeNum + "卷"));
								tvTip.setText(R.string.activity_buy_multi_tip_volumes);
								tvTip.setVisibility(View.VISIBLE);

								goldRadio.setText(getString(R.string.activity_buy_use_gold, volumeInfo.volumeNeedAmount, volumeInfo.volumePoints));
								coinRadio.setText(getString(R.string.activity_buy_use_coin, volumeInfo.volumeAmountCoin, volumeInfo.volumeBattle));
							} else { // 只有多章节而无卷
								sumText.setText(getString(R.string.activity_buy_sum));
								tvTip.setVisibility(View.INVISIBLE);

								goldRadio.setText(getString(R.string.activity_buy_use_gold, chapterInfo.amount, chapterInfo.points));
								coinRadio.setText(getString(R.string.activity_buy_use_coin, chapterInfo.amountCoin, chapterInfo.battle));
							}

							coinAmountText.setText(getString(R.string.activity_buy_user_coin, AccountPrefs.getCoin()));
						}
					}

					@Override
					public void onFailure(int i, String s) {
						ToastUtils.showCenteredToastResource(BuyMultiChapterActivity.this, R.string.activity_buy_load_fail);
						closeActivity();
					}
				};
		// If building the parameters throws JSONException, the trace is printed and no request is
		// sent, so the labels stay unfilled.
		try {
			JSONObject params = new JSONObject();
			params.put("token", AccountPrefs.getToken());
			JSONArray chapterArray = new JSONArray();
			for (Integer chapterId : this.chapterIds) {
				chapterArray.put(chapterId);
			}
			params.put("chapter_id_list", chapterArray);
			api.postJson(this.ownerKey, ApiUrls.getPurchaseUrl() + "chapter_multi_amount/", params, handler);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		// The superclass handles the default back action; closeActivity then removes the
		// transition animation.
		super.onBackPressed();
		closeActivity();
	}

	@OnClick(R.id.close)
    public void onCloseClick(View view) {
        closeActivity();
    }
    @OnClick(R.id.charge)
    public void onChargeClick(View view) {
        Navigator.openActivity(this, BuyGoldActivity.class);
    }
    @OnClick(R.id.confirm)
    public void onConfirmClick(View view) {
        // The purchase is left to the caller, which reads "use_gold" from the returned intent.
        final Intent intent = new Intent();
		intent.putExtra("use_gold", useGold);
		setResult(RESULT_OK, intent);
		closeActivity();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

    final void closeActivity() {
        this.finish();
        this.overridePendingTransition(0, 0);
    }
}
