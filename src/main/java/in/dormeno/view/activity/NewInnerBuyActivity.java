/*
 * Chapter purchase screen. It reads the book, chapter, optional paragraph and optional ad chapter
 * from the launching intent, then shows the stored gold and coin balances beside the prices. From
 * there the user can pay with coin or gold, unlock through an ad, or jump to recharge or check-in.
 * On each resume a logged-in user's auto-purchase setting is fetched, and when it is on, the
 * chapter is paid automatically. A payment is followed by a profile fetch and closes the screen
 * with okType 1; a completed ad closes it with okType 2.
 */
package in.dormeno.view.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.AutoSubscribeListHandler;
import in.dormeno.control.api.callback.ErrorInfoHandler;
import in.dormeno.control.api.callback.UserUpdateHandler;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.bean.AdChapter;
import in.dormeno.model.bean.AutoSubscribe;
import in.dormeno.model.bean.Book;
import in.dormeno.model.bean.Chapter;
import in.dormeno.model.bean.FullParagraph;
import in.dormeno.model.bean.OperationResult;
import in.dormeno.model.bean.User;
import in.dormeno.view.manager.AdManager;

import java.util.List;

public class NewInnerBuyActivity extends BaseActivity {

	// 支付界面
	@Bind(R.id.ll_ad_pay)
	RelativeLayout llAdpay;
	@Bind(R.id.ad_watch_pay)
	ImageView adWatchPay;
	@Bind(R.id.ll_coin)
	LinearLayout llCoin;
	@Bind(R.id.ll_gold)
	LinearLayout llGold;
	@Bind(R.id.tv_gold_show)
	TextView tvGoldShow;
	@Bind(R.id.tv_coin_show)
	TextView tvCoinShow;
	@Bind(R.id.tv_go_charge)
	TextView tvGoCharge;
	@Bind(R.id.tv_go_checkin)
	TextView tvGoCheckin;
	@Bind(R.id.tv_ad_pay_gold)
	TextView tvAdPayGold;
	@Bind(R.id.tv_ad_pay_coin)
	TextView tvAdPayCoin;
	@Bind(R.id.iv_ad_cancel)
	ImageView ivAdCancel;

	private AdManager loader;
	private boolean buyInProgress = false;

	Book book;
	Chapter chapter;
	private FullParagraph fullParagraph;
	AdChapter adChapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_new_inner_buy);
		// book and chapter are dereferenced without null checks in clicks, prices and onResume, so
		// the caller must supply both extras; fullParagraph and adChapter are checked before use.
		book = (Book) getIntent().getSerializableExtra("book");
		chapter = (Chapter) getIntent().getSerializableExtra("chapter");
		fullParagraph = (FullParagraph) getIntent().getSerializableExtra("prbean");
		adChapter = (AdChapter) getIntent().getSerializableExtra("adchapter");

		// setFlags replaces every paint flag with underline alone, so anti-aliasing is switched
		// back on right after; the check-in link repeats the pair.
		tvGoCharge.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tvGoCharge.getPaint().setAntiAlias(true);
		tvGoCharge.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Navigator.openActivity(NewInnerBuyActivity.this, BuyGoldActivity.class);
			}
		});
		tvGoCheckin.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tvGoCheckin.getPaint().setAntiAlias(true);
		tvGoCheckin.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putInt("index", 3);
				Navigator.openActivityWithExtras(NewInnerBuyActivity.this, MainActivity.class, bundle);
			}
		});

		adWatchPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both ad screens get the book and chapter ids and request code 1007. adType 0
				// selects the media screen and adds type 1; any other adType selects the
				// interstitial screen.
				if (adChapter != null) {
					Bundle args = new Bundle();
					args.putInt("bookId", book.getId());
					args.putInt("chapterId", chapter.getId());
					if (adChapter.getAdType() == 0) {
						args.putInt("type", 1);
						Navigator.openActivityForResultNoAnim(NewInnerBuyActivity.this, FreeMediaShowActivity.class,
									args, 1007);
					} else
						Navigator.openActivityForResultNoAnim(NewInnerBuyActivity.this, FreeInterShowActivity.class,
								args, 1007);
				}
			}
		});
		llCoin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Coin path: pays only when the cached coin balance covers the chapter's coin
				// price, otherwise shows a toast. The fourth argument is false here and true on
				// the gold path.
				if (AccountPrefs.getCoin() >= chapter.getCoinAmount())
					ApiHelper.getInstance().payChapter(ownerKey, chapter.getId(), false, false, new CoinBuyCallback());
				else
					ToastUtils.showCenteredToast(getApplicationContext(), getString(R.string.activity_new_inner_buy_coin));
			}
		});
		llGold.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Mirrors the coin path with the gold balance and the chapter's gold amount: gold
				// 20 against an amount of 15 pays, while gold 10 shows the gold toast.
				if (AccountPrefs.getGold() >= chapter.getAmount())
					ApiHelper.getInstance().payChapter(ownerKey, chapter.getId(), false, true, new CoinBuyCallback());
				else
					ToastUtils.showCenteredToast(getApplicationContext(), getString(R.string.activity_new_inner_buy_gold));
			}
		});
		loader = AdManager.getInstance();

		// The ad button shows only when an ad chapter was passed and its adFree flag is 1;
		// otherwise it is removed from the layout.
		if (adChapter != null && adChapter.getAdFree() == 1)
			adWatchPay.setVisibility(View.VISIBLE);
		else
			adWatchPay.setVisibility(View.GONE);

		refreshPrices();
	}

	@OnClick(R.id.iv_ad_cancel)
	public void adCancel() {
		finish();
	}

	/**
	 * Balances come from AccountPrefs, so they reflect the last saved profile. Prices come from
	 * the paragraph's volume amounts when its buyType is 1, and from the chapter's own amounts
	 * otherwise.
	 */
	private void refreshPrices() {
		tvGoldShow.setText(getString(R.string.activity_content_ad_pay_tip4, "" + AccountPrefs.getGold()));
		tvCoinShow.setText(getString(R.string.activity_content_ad_pay_tip5, "" + AccountPrefs.getCoin()));
		if (fullParagraph != null && fullParagraph.getBuyType() == 1) {
			tvAdPayGold.setText(getString(R.string.activity_content_ad_pay_tip2, "" + fullParagraph.getVolumeNeedAmount()));
			tvAdPayCoin.setText(getString(R.string.activity_content_ad_pay_tip3, "" + fullParagraph.getVolumeAmountCoin()));
		} else {
			tvAdPayGold.setText(getString(R.string.activity_content_ad_pay_tip2, "" + chapter.getAmount()));
			tvAdPayCoin.setText(getString(R.string.activity_content_ad_pay_tip3, "" + chapter.getCoinAmount()));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the ad screens use 1007, so okType 2 tells the caller the chapter was unlocked by
		// an ad rather than bought.
		if (requestCode == 1007 && resultCode == RESULT_OK) {
			finishWithResult(2);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Logged-out users skip the auto-purchase check and see the prices at once; for logged-in
		// users the callback decides whether to pay or to show the screen.
		if (!AccountPrefs.isLoggedIn()) {
			refreshPrices();
			showContent();
		} else
			ApiHelper.getInstance().fetchAutoPurchaseList(ownerKey, book.getId(), new AutoSubscribeLoadCallback());
	}
	
	/**
	 * Returns RESULT_OK with okType 1 after a purchase or 2 after an ad, and closes without an
	 * exit transition.
	 */
	private void finishWithResult(int okType) {
		Intent intent = new Intent();
		intent.putExtra("okType", okType);
		setResult(RESULT_OK, intent);
		finish();
		overridePendingTransition(0, 0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Handles the auto-purchase list for this book, either paying for the chapter without user
	 * action or falling back to the manual screen.
	 */
	private final class AutoSubscribeLoadCallback extends AutoSubscribeListHandler {
		@Override
		public void onRequestStart() {
			showLoading();
		}

		@Override
		public void onLoaded(List<AutoSubscribe> list) {
			Logger.warn(className,
					"AccountSP.getCoin():" + AccountPrefs.getCoin() + " AccountSP.getGold():" + AccountPrefs.getGold()
							+ " chapter.getAmount():" + chapter.getAmount() + " chapter.getCoinAmount():"
							+ chapter.getCoinAmount());
			// Only the first entry is consulted, and only chapters with buyType 0 are paid
			// automatically. Coin is tried first: coin 5 against a coin price of 10, with gold 20
			// against a gold price of 15, pays with gold and shows a notice. If neither balance
			// suffices, the interruption toast appears with the manual screen.
			if (list != null && list.size() > 0 && list.get(0).isAutoSubscribe() && chapter.getBuyType() == 0) {
				if (AccountPrefs.getCoin() >= chapter.getCoinAmount()) {
					ApiHelper.getInstance().payChapter(ownerKey, chapter.getId(), false, false, new AutoSubscribeBuyCallback());
				} else if (AccountPrefs.getCoin() < chapter.getCoinAmount()
						&& AccountPrefs.getGold() >= chapter.getAmount()) {
					ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_buy_use_gold_tip);
					ApiHelper.getInstance().payChapter(ownerKey, chapter.getId(), false, true, new AutoSubscribeBuyCallback());
				} else {
					ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_buy_auto_buy_interrupt);
					refreshPrices();
					showContent();
				}
			} else {
				refreshPrices();
				showContent();
			}
		}

		@Override
		public void onFailure(int code, String msg) {
			// A failed lookup is treated as auto-purchase being off, so the manual screen is
			// shown.
			Logger.warn(className, "load state fail code:" + code + " msg:" + msg);
			refreshPrices();
			showContent();
		}
	}

	/**
	 * onOperationResult receives every server reply, including success. Code 0 means paid, and the profile
	 * is then fetched so the stored balances update before the screen closes.
	 */
	private final class CoinBuyCallback extends ErrorInfoHandler {
		@Override
		public void onRequestStart() {
			showLoading();
		}

		@Override
		public void onOperationResult(OperationResult result) {
			Logger.warn(className, "buy success:" + result);
			// A null result is reported as a failed purchase; a non-zero code shows the server's
			// message and leaves the screen open for another try.
			if (result == null) {
				ToastUtils.showCenteredToastResource(NewInnerBuyActivity.this, R.string.activity_inner_buy_fail);
				showContent();
			} else if (result.code == 0)
				ApiHelper.getInstance().fetchProfile(ownerKey, new UserBuyCallback());
			else {
				ToastUtils.showCenteredToast(NewInnerBuyActivity.this, result.msg);
				showContent();
			}
		}

		@Override
		public void onFailure(int code, String msg) {
			showContent();
		}
	}

	/**
	 * Same flow as CoinBuyCallback, except that a non-zero reply also refreshes the price texts
	 * before showing the manual screen.
	 */
	private final class AutoSubscribeBuyCallback extends ErrorInfoHandler {
		@Override
		public void onRequestStart() {
			showLoading();
		}

		@Override
		public void onOperationResult(OperationResult result) {
			Logger.warn(className, "buy success:" + result);
			if (result == null) {
				ToastUtils.showCenteredToastResource(NewInnerBuyActivity.this, R.string.activity_inner_buy_fail);
				showContent();
			} else if (result.code == 0)
				ApiHelper.getInstance().fetchProfile(ownerKey, new UserBuyCallback());
			else {
				ToastUtils.showCenteredToast(NewInnerBuyActivity.this, result.msg);
				refreshPrices();
				showContent();
			}
		}

		@Override
		public void onFailure(int code, String msg) {
			showContent();
		}
	}

	/**
	 * Runs after a confirmed payment and saves the returned profile so the stored balances update;
	 * onFinish then reports success and returns okType 1. onFailure does nothing, so the stored
	 * balances stay as they were.
	 */
	private final class UserBuyCallback extends UserUpdateHandler {
		@Override
		public void onUser(User user) {
			AccountPrefs.saveUser(user);
		}

		@Override
		public void onFailure(int code, String msg) {

		}

		@Override
		public void onFinish() {
			ToastUtils.showCenteredToastResource(NewInnerBuyActivity.this, R.string.activity_inner_buy_success);
			finishWithResult(1);
		}
	}
}
