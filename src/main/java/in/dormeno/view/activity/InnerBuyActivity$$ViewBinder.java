/*
 * Connects InnerBuyActivity's layout views to its fields and routes taps on the charge, login,
 * close and confirm views to the matching activity methods. bind looks every id up in source, so
 * it must run after the activity's layout is set; unbind later nulls the view fields. The
 * superclass binds and unbinds its own views before this class handles the purchase views.
 */
package in.dormeno.view.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity$$ViewBinder;

public class InnerBuyActivity$$ViewBinder<T extends InnerBuyActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        // findRequiredView fails with the quoted description if the id is absent from the layout,
        // so every listed id must exist in activity_inner_buy.
        target.innerBuyLayout = finder.findRequiredView(source, R.id.inner_buy_layout, "field 'innerBuyLayout'");
        target.balance = finder.castView(finder.findRequiredView(source, R.id.balance, "field 'balance'"), R.id.balance, "field 'balance'");
        // One local is reused for each view that needs both a field and a click listener, so the
        // listener is attached to the same view that was cast into the field.
        View view;
        view = finder.findRequiredView(source, R.id.charge, "field 'charge' and method 'onChargeClick'");
        target.charge = finder.castView(view, R.id.charge, "field 'charge'");
        // DebouncingOnClickListener drops a second tap that arrives before the first has been
        // handled, so a double tap calls onChargeClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChargeClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.login, "field 'login' and method 'onLoginClick'");
        target.login = finder.castView(view, R.id.login, "field 'login'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLoginClick(p0);
            }
        });
        target.tip = finder.castView(finder.findRequiredView(source, R.id.tip, "field 'tip'"), R.id.tip, "field 'tip'");
        target.buyRadioGroup = finder.castView(finder.findRequiredView(source, R.id.radio_buy, "field 'buyRadioGroup'"), R.id.radio_buy, "field 'buyRadioGroup'");
        target.goldRadio = finder.castView(finder.findRequiredView(source, R.id.radio_gold, "field 'goldRadio'"), R.id.radio_gold, "field 'goldRadio'");
        target.coinRadio = finder.castView(finder.findRequiredView(source, R.id.radio_coin, "field 'coinRadio'"), R.id.radio_coin, "field 'coinRadio'");
        target.renewCheckbox = finder.castView(finder.findRequiredView(source, R.id.renew_checkbox, "field 'renewCheckbox'"), R.id.renew_checkbox, "field 'renewCheckbox'");
        target.coinAmountText = finder.castView(finder.findRequiredView(source, R.id.coin_amount, "field 'coinAmountText'"), R.id.coin_amount, "field 'coinAmountText'");
        target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        // Close and confirm have no field in the activity, only a click handler, so the view is
        // looked up just to attach the listener.
        view = finder.findRequiredView(source, R.id.close, "method 'onCloseClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.confirm, "method 'onConfirmClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConfirmClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        // Only the fields are cleared; the click listeners stay on the views, which still hold the
        // target.
        target.innerBuyLayout = null;
        target.balance = null;
        target.charge = null;
        target.login = null;
        target.tip = null;
        target.buyRadioGroup = null;
        target.goldRadio = null;
        target.coinRadio = null;
        target.renewCheckbox = null;
        target.coinAmountText = null;
        target.tvTitle = null;
    }
}
