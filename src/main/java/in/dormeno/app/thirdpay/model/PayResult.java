/*
 * Copies the three Alipay result entries into public fields for the caller to check.
 */
package in.dormeno.app.thirdpay.model;

import java.util.Map;

/**
 * The result map of an Alipay payV2 call: resultStatus ("9000" = paid), result and memo.
 */
public final class PayResult {
  public String resultStatus;
  public String result;
  public String memo;

  public PayResult(Map<String, String> rawResult) {
    // A null map leaves all three fields null.
    if (rawResult == null) {
      return;
    }
    resultStatus = rawResult.get("resultStatus");
    result = rawResult.get("result");
    memo = rawResult.get("memo");
  }

  @Override public String toString() {
    // A null field prints as the word null.
    return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
  }
}
