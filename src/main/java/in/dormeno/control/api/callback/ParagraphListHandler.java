/*
 * Reads a paragraph page from a JSON body. Top-level metadata goes into public fields, the whole
 * body goes into a FullParagraph, and the "results" array goes to onParagraphs as Paragraph
 * objects. Missing or empty data delivers the shared empty list before any field is touched.
 */
package in.dormeno.control.api.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import in.dormeno.control.util.DisplayFormatter;
import in.dormeno.model.bean.FullParagraph;
import in.dormeno.model.bean.Paragraph;

import java.util.ArrayList;
import java.util.List;

public abstract class ParagraphListHandler extends StringResponseHandler {
    /**
     * This one static list is passed on every empty path, so all handlers and callers share the
     * same instance.
     */
    public static final List<Paragraph> emptyParagraphs = new ArrayList<>();
    /**
     * These fields, and fullParagraph, are filled before onParagraphs runs, so the callback can
     * read them directly.
     */
    public float amount, amountCoin;
    public int canUseVoucher,bookId;
    public int points, battle;
    public FullParagraph fullParagraph;

    @Override
    public final void onResponseBody(String response) {
        if (TextUtils.isEmpty(response)) {
            onParagraphs(emptyParagraphs);
            return;
        }
        JSONObject object = JSON.parseObject(response);
        if (object == null || !object.containsKey("results")) {
            onParagraphs(emptyParagraphs);
            return;
        }
        String result = object.getString("results");
        if (TextUtils.isEmpty(result)) {
            onParagraphs(emptyParagraphs);
            return;
        }
        // Each field is only overwritten when its key is present. A body with "amount":1.5 and no
        // "points" sets amount to 1.5 and leaves points as it was on this handler.
        if (object.containsKey("amount")) {
            amount = object.getFloatValue("amount");
        }
        if (object.containsKey("points")) {
            points = object.getIntValue("points");
        }
        if (object.containsKey("amount_coin")) {
            amountCoin = object.getFloatValue("amount_coin");
        }
        if (object.containsKey("battle")) {
            battle = object.getIntValue("battle");
        }
        if (object.containsKey("can_use_voucher"))
            canUseVoucher = object.getIntValue("can_use_voucher");

        if (object.containsKey("book_id"))
            bookId = object.getIntValue("book_id");

        // The whole body, not just "results", is mapped onto FullParagraph, so top-level keys are
        // available there as well as in the separate fields.
        fullParagraph = JSON.parseObject(response, FullParagraph.class);
        // The parsed results pass through DisplayFormatter.splitParagraphs.
        List<Paragraph> paragraphs = DisplayFormatter.splitParagraphs(JSON.parseArray(result, Paragraph.class));
        onParagraphs(paragraphs);
    }

    public abstract void onParagraphs(List<Paragraph> paragraphs);
}
