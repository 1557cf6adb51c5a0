/*
 * Consumes the token stream that MainActivity gets from PaymentManager.requestPayment, removing
 * each emitted token from SettingsPrefs' PayPal drop entries; completion and errors are ignored.
 */
package in.dormeno.view.activity;

import in.dormeno.model.prefs.SettingsPrefs;

final class TokenSubscriber extends io.reactivex.subscribers.DisposableSubscriber<String> {
    final MainActivity mainActivity;

    TokenSubscriber(MainActivity mainActivity) {
        super();
        this.mainActivity = mainActivity;
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onNext(String token) {
        SettingsPrefs.getInstance(mainActivity).removePaypalDrop(token);
    }
}
