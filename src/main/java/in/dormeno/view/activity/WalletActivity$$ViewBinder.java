/*
 * Connects WalletActivity to its layout. bind resolves the five text views that show balances and
 * counts, failing if any id is missing. It then attaches debouncing click listeners that forward
 * taps on the bill link, the wallet, gold and coin rows and the back button to the matching
 * activity methods. unbind drops only the text view references; the click listeners stay on the
 * views.
 */
package in.dormeno.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class WalletActivity$$ViewBinder<T extends in.dormeno.view.activity.WalletActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Base binding runs first, before this class adds its own fields and listeners.
    super.bind(finder, target, source);
    View view;
    // Each lookup passes a description used in the error raised when the id cannot be found.
    view = finder.findRequiredView(source, R.id.balance, "field 'balance'");
    target.balance = finder.castView(view, R.id.balance, "field 'balance'");
    view = finder.findRequiredView(source, R.id.history_balance, "field 'historyBalance'");
    target.historyBalance = finder.castView(view, R.id.history_balance, "field 'historyBalance'");
    view = finder.findRequiredView(source, R.id.coin_count, "field 'coinCount'");
    target.coinCount = finder.castView(view, R.id.coin_count, "field 'coinCount'");
    view = finder.findRequiredView(source, R.id.gold_count, "field 'goldCount'");
    target.goldCount = finder.castView(view, R.id.gold_count, "field 'goldCount'");
    view = finder.findRequiredView(source, R.id.withdraw, "field 'tvWithdraw'");
    target.tvWithdraw = finder.castView(view, R.id.withdraw, "field 'tvWithdraw'");
    view = finder.findRequiredView(source, R.id.bill, "method 'onBillClick'");
    // Debouncing ignores a tap that arrives in quick succession to one just handled, so a double
    // tap opens only one screen.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onBillClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.wallet_layout, "method 'onWalletLayoutClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onWalletLayoutClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.gold_layout, "method 'onGoldLayoutClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onGoldLayoutClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.coin_layout, "method 'onCoinLayoutClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onCoinLayoutClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onBackClick(v);
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    // Nulling the fields removes the activity's references to the views while the activity object
    // stays alive.
    target.balance = null;
    target.historyBalance = null;
    target.coinCount = null;
    target.goldCount = null;
    target.tvWithdraw = null;
  }
}
