/*
 * fastjson maps volume-prefixed JSON keys onto fields: points, battle and need_amount are doubles,
 * while amount_coin and num are ints. volumeIds, volumeChapterCount and volumeCount are private
 * with no accessors, so only toString reveals them.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class ReckonVolume {

    @JSONField(name = "volume_points")
    public double volumePoints;

    @JSONField(name = "volume_battle")
    public double volumeBattle;

    @JSONField(name = "volume_amount_coin")
    public int volumeAmountCoin;

    @JSONField(name = "volume_need_amount")
    public double volumeNeedAmount;

    @JSONField(name = "volume_num")
    public int volumeNum;

    /**
     * Holds boxed Integer ids and stays null when the key is absent.
     */
    @JSONField(name = "volume_ids")
    private List<Integer> volumeIds;

    @JSONField(name = "volume_chapter_count")
    private int volumeChapterCount;

    @JSONField(name = "volume_count")
    private int volumeCount;

    /**
     * Prints every field, the three private ones included, each wrapped in single quotes, in an
     * order that differs from declaration.
     */
    @Override
    public String toString() {
        return
                "ReckonVolume{" +
                        "volume_points = '" + volumePoints + '\'' +
                        ",volume_battle = '" + volumeBattle + '\'' +
                        ",volume_ids = '" + volumeIds + '\'' +
                        ",volume_num = '" + volumeNum + '\'' +
                        ",volume_chapter_count = '" + volumeChapterCount + '\'' +
                        ",volume_count = '" + volumeCount + '\'' +
                        ",volume_amount_coin = '" + volumeAmountCoin + '\'' +
                        ",volume_need_amount = '" + volumeNeedAmount + '\'' +
                        "}";
    }
}
