/*
 * Purchase figures read from JSON through fastjson: a battle value, a money amount as a double, a
 * coin amount, a chapter id and points.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class BuyMulti {

    @JSONField(name = "battle")
    public int battle;

    @JSONField(name = "amount")
    public double amount;

    /**
     * These two keys are camelCase (amountCoin, chapterId), unlike the snake_case keys used in the
     * other beans.
     */
    @JSONField(name = "amountCoin")
    public int amountCoin;

    @JSONField(name = "chapterId")
    private int chapterId;

    @JSONField(name = "points")
    public int points;

    /**
     * The labels are snake_case and every value is quoted, numbers included.
     */
    @Override
    public String toString() {
        return "BuyMulti{" +
                "battle = '" + battle + '\'' +
                ",amount = '" + amount + '\'' +
                ",amount_coin = '" + amountCoin + '\'' +
                ",chapter_id = '" + chapterId + '\'' +
                ",points = '" + points + '\'' +
                "}";
    }

}
