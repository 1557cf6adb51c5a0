/*
 * fastjson maps amount as a float, points as a string, and amount_coin and battle as ints into
 * public fields. book_id, chapter_count and can_use_voucher go into private fields that only
 * toString reads.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class Subscribe2 {

    @JSONField(name = "book_id")
    private int bookId;

    @JSONField(name = "amount")
    public float amount;

    @JSONField(name = "points")
    public String points;

    @JSONField(name = "amount_coin")
    public int amountCoin;

    @JSONField(name = "chapter_count")
    private int chapterCount;

    @JSONField(name = "battle")
    public int battle;

    @JSONField(name = "can_use_voucher")
    private int canUseVoucher;

    /**
     * Prints bookId, amount, points, chapterCount and canUseVoucher, the last under the label
     * canUseVoucherCount.
     */
    @Override
    public String toString() {
        return "Subscribe{" +
                "bookId=" + bookId +
                ", amount=" + amount +
                ", points='" + points + '\'' +
                ", chapterCount=" + chapterCount +
                ", canUseVoucherCount=" + canUseVoucher +
                '}';
    }
}
