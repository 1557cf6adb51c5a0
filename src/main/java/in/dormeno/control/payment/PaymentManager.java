/*
 * Posts one payment confirmation for each stored PayPal drop and returns the results as one
 * Flowable of titles. requestPayment reads the drop list from SettingsPrefs. For each TitledIndex
 * it builds a JSON body from the account token and the item's fields, then posts it through
 * ApiHelper. Each post runs in its own Flowable wrapped by RetryWithDelay, so a failed post is
 * sent again up to three times, three seconds apart. Posts are subscribed on new threads, and
 * their titles are delivered on the Android main thread.
 */
package in.dormeno.control.payment;

import android.content.Context;

import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.ErrorInfoJsonHandler;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.model.prefs.SettingsPrefs;
import in.dormeno.model.bean.OperationResult;
import in.dormeno.model.data.TitledIndex;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentManager {
    /**
     * Shared instance, created by getInstance on its first call and reused by every later call.
     */
    private static PaymentManager instance;

    public static PaymentManager getInstance() {
        if (instance == null) {
            instance = new PaymentManager();
        }
        return instance;
    }

    /**
     * For each TitledIndex item, posts a PayPal payment record and emits the item's title when the
     * request handler calls onOperationResult. onFailure ends the inner stream with an
     * IllegalAccessException carrying the server message.
     */
    public final Flowable<String> requestPayment(final String tag, Context context) {
        // flatMap merges the inner streams, so posts for all items may be in flight together and
        // titles arrive in completion order, not list order. An item whose retries run out sends
        // its error downstream, which ends the whole merged stream.
        return Flowable.fromIterable(SettingsPrefs.getInstance(context).getPaypalDrops())
                .flatMap(new Function<TitledIndex, Flowable<String>>() {
                    @Override
                    public final Flowable<String> apply(final TitledIndex titledIndex) throws Exception {
                        // Every subscription, including each resubscription made by retryWhen,
                        // runs this body again and sends a fresh POST. A new RetryWithDelay is
                        // made for each item, so one item's failures do not use up another item's
                        // retries.
                        return Flowable.create(new FlowableOnSubscribe<String>() {
                            @Override
                            public final void subscribe(final FlowableEmitter<String> emitter) throws Exception {
                                ApiHelper apiHelper = ApiHelper.getInstance();
                                final String title = titledIndex.title;
                                int index = titledIndex.index;
                                String goods = titledIndex.value;
                                JSONObject params = new JSONObject();
                                try {
                                    params.put("token", AccountPrefs.getToken());
                                    // String.valueOf turns a null title into the text "null"
                                    // instead of throwing.
                                    params.put("payment_id", String.valueOf(title));
                                    params.put("gold_id", index);
                                    params.put("goods", goods);
                                    // The URL saved under "paypal" in the ApiUrls prefs is used
                                    // when present; otherwise the default pay URL with the
                                    // call_success path is used.
                                    apiHelper.postJson(tag,
                                            ApiUrls.getPrefs().getString("paypal",
                                                    ApiUrls.getPayUrl() + "/paypal/call_success/"),
                                            params, new ErrorInfoJsonHandler() {
                                                @Override
                                                protected final void onOperationResult(final OperationResult operationResult) {
                                                    emitter.onNext(title);
                                                    emitter.onComplete();
                                                }

                                                @Override
                                                public final void onFailure(final int statusCode,
                                                                            final String errorMessage) {
                                                    // Raising the error here is what triggers retryWhen.
                                                    // The subscriber sees this exception only after the
                                                    // fourth failed attempt.
                                                    emitter.onError(new IllegalAccessException(errorMessage));
                                                }
                                            }
                                    );
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                        }, BackpressureStrategy.BUFFER).retryWhen(new RetryWithDelay()).subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread());
                    }
                });
    }
}
