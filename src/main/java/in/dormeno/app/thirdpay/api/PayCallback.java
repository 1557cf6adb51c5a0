/*
 * Outcome hooks a payment flow calls once it ends in success or failure.
 */
package in.dormeno.app.thirdpay.api;

public abstract class PayCallback {
  public abstract void onSuccess();
  public abstract void onFailure();
}
