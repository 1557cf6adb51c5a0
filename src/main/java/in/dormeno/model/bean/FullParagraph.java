/*
 * Holds a chapter-content response parsed by fastjson. It contains a list of Paragraph results,
 * the six ad settings also found on AdChapter, and purchase figures such as amount, points and
 * battle for a chapter and for its volume. It also holds a chapters_list of integers, a voucher
 * value and an ad_key string. Each field has a plain getter/setter pair, cVolumeId has two, and
 * toString prints every field; fields absent from the JSON keep Java defaults of 0, 0.0 or null.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class FullParagraph implements Serializable {
    /**
     * These six keys match AdChapter's names, but nothing here converts one bean into the other;
     * unlike AdChapter's footing_ad_type, none of them has a non-zero default.
     */
    @JSONField(name = "ad_type")
    private int adType;
    @JSONField(name = "free_chapter")
    private int freeChapter;
    @JSONField(name = "wait_time")
    private int waitTime;
    @JSONField(name = "ad_free")
    private int adFree;
    @JSONField(name = "insert_ad")
    private int insertAd;
    @JSONField(name = "insert_page")
    private int insertPage;

    /**
     * Purchase amounts are doubles, so a decimal such as 0.1 is stored inexactly and sums over
     * several values can pick up rounding error.
     */
    @JSONField(name = "amount")
    private double amount;
    @JSONField(name = "buy_type")
    private int buyType;
    @JSONField(name = "volume_id")
    private int volumeId;
    @JSONField(name = "volume_points")
    private double volumePoints;
    /**
     * count and volume_count are separate keys; nothing here relates either one to the size of
     * results or chaptersList.
     */
    @JSONField(name = "count")
    private int count;
    @JSONField(name = "book_id")
    private int bookId;
    @JSONField(name = "volume_count")
    private int volumeCount;
    @JSONField(name = "points")
    private double points;

    /**
     * battle and amount_coin sit beside volume_battle and volume_amount_coin; each is read from
     * its own key, and nothing here computes one from another.
     */
    @JSONField(name = "battle")
    private double battle;
    @JSONField(name = "amount_coin")
    private double amountCoin;
    /**
     * Reached through both getCVolumeId/setCVolumeId and getcVolumeId/setcVolumeId; all four touch
     * this one field, so either spelling reads and writes the same value, and the annotation fixes
     * the JSON key as c_volume_id.
     */
    @JSONField(name = "c_volume_id")
    private int cVolumeId;
    @JSONField(name = "volume_battle")
    private double volumeBattle;
    @JSONField(name = "volume_chapter_count")
    private int volumeChapterCount;
    @JSONField(name = "volume_amount_coin")
    private double volumeAmountCoin;

    /**
     * Null when results is missing; fastjson builds each Paragraph element from one array entry.
     */
    @JSONField(name = "results")
    private List<Paragraph> results;
    @JSONField(name = "volume_need_amount")
    private double volumeNeedAmount;
    /**
     * Integers from chapters_list, kept in JSON order; the list is null when the key is absent.
     */
    @JSONField(name = "chapters_list")
    private List<Integer> chaptersList;
    /**
     * Kept as the raw integer from can_use_voucher rather than a boolean, so any value the server
     * sends is stored unchanged.
     */
    @JSONField(name = "can_use_voucher")
    private int canUseVoucher;
    /**
     * The only String among the scalar fields; null when ad_key is absent.
     */
    @JSONField(name = "ad_key")
    private String adKey;

    public String getAdKey() {
        return adKey;
    }

    public void setAdKey(String adKey) {
        this.adKey = adKey;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getAmount() {
        return this.amount;
    }

    public void setBuyType(int buyType) {
        this.buyType = buyType;
    }

    public int getBuyType() {
        return this.buyType;
    }

    public void setVolumeId(int volumeId) {
        this.volumeId = volumeId;
    }

    public int getVolumeId() {
        return this.volumeId;
    }

    public void setVolumePoints(double volumePoints) {
        this.volumePoints = volumePoints;
    }

    public double getVolumePoints() {
        return this.volumePoints;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return this.count;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public int getBookId() {
        return this.bookId;
    }

    public void setVolumeCount(int volumeCount) {
        this.volumeCount = volumeCount;
    }

    public int getVolumeCount() {
        return this.volumeCount;
    }

    public void setPoints(double points) {
        this.points = points;
    }

    public double getPoints() {
        return this.points;
    }

    public void setBattle(double battle) {
        this.battle = battle;
    }

    public double getBattle() {
        return this.battle;
    }

    public void setAmountCoin(double amountCoin) {
        this.amountCoin = amountCoin;
    }

    public double getAmountCoin() {
        return this.amountCoin;
    }

    public void setCVolumeId(int cVolumeId) {
        this.cVolumeId = cVolumeId;
    }

    public int getCVolumeId() {
        return this.cVolumeId;
    }

    public void setVolumeBattle(double volumeBattle) {
        this.volumeBattle = volumeBattle;
    }

    public double getVolumeBattle() {
        return this.volumeBattle;
    }

    public void setVolumeChapterCount(int volumeChapterCount) {
        this.volumeChapterCount = volumeChapterCount;
    }

    public int getVolumeChapterCount() {
        return this.volumeChapterCount;
    }

    public void setVolumeAmountCoin(double volumeAmountCoin) {
        this.volumeAmountCoin = volumeAmountCoin;
    }

    public double getVolumeAmountCoin() {
        return this.volumeAmountCoin;
    }

    /**
     * Stores the caller's list itself, so later edits to that list show through getResults.
     */
    public void setResults(List<Paragraph> results) {
        this.results = results;
    }

    public List<Paragraph> getResults() {
        return this.results;
    }

    public void setVolumeNeedAmount(double volumeNeedAmount) {
        this.volumeNeedAmount = volumeNeedAmount;
    }

    public double getVolumeNeedAmount() {
        return this.volumeNeedAmount;
    }

    public void setChaptersList(List<Integer> chaptersList) {
        this.chaptersList = chaptersList;
    }

    public List<Integer> getChaptersList() {
        return this.chaptersList;
    }

    public void setCanUseVoucher(int canUseVoucher) {
        this.canUseVoucher = canUseVoucher;
    }

    public int getCanUseVoucher() {
        return this.canUseVoucher;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public int getFreeChapter() {
        return freeChapter;
    }

    public void setFreeChapter(int freeChapter) {
        this.freeChapter = freeChapter;
    }

    public int getWaitTime() {
        return waitTime;
    }

    public void setWaitTime(int waitTime) {
        this.waitTime = waitTime;
    }

    public int getAdFree() {
        return adFree;
    }

    public void setAdFree(int adFree) {
        this.adFree = adFree;
    }

    public int getInsertAd() {
        return insertAd;
    }

    public void setInsertAd(int insertAd) {
        this.insertAd = insertAd;
    }

    public int getInsertPage() {
        return insertPage;
    }

    public void setInsertPage(int insertPage) {
        this.insertPage = insertPage;
    }

    /**
     * Second spelling of the cVolumeId accessors; it uses the same field as getCVolumeId above.
     */
    public int getcVolumeId() {
        return cVolumeId;
    }

    public void setcVolumeId(int cVolumeId) {
        this.cVolumeId = cVolumeId;
    }

    @Override
    public String toString() {
        // Unlike the sibling beans' toString methods, which print snake_case keys, this one prints
        // Java field names. It also calls toString on each Paragraph inside results, so its output
        // grows with the list.
        return "FullParagraph{" +
                "adType=" + adType +
                ", freeChapter=" + freeChapter +
                ", waitTime=" + waitTime +
                ", adFree=" + adFree +
                ", insertAd=" + insertAd +
                ", insertPage=" + insertPage +
                ", amount=" + amount +
                ", buyType=" + buyType +
                ", volumeId=" + volumeId +
                ", volumePoints=" + volumePoints +
                ", count=" + count +
                ", bookId=" + bookId +
                ", volumeCount=" + volumeCount +
                ", points=" + points +
                ", battle=" + battle +
                ", amountCoin=" + amountCoin +
                ", cVolumeId=" + cVolumeId +
                ", volumeBattle=" + volumeBattle +
                ", volumeChapterCount=" + volumeChapterCount +
                ", volumeAmountCoin=" + volumeAmountCoin +
                ", results=" + results +
                ", volumeNeedAmount=" + volumeNeedAmount +
                ", chaptersList=" + chaptersList +
                ", canUseVoucher=" + canUseVoucher +
                ", adKey='" + adKey + '\'' +
                '}';
    }
}
