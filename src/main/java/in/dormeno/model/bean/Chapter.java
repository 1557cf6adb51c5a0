/*
 * Describes one chapter both as fastjson parses it and as a row of the chapter table through
 * xUtils DbUtils, keyed by the server's id with no auto increment. The structural fields go to
 * both places: book, volume, title, order, content URL, update time, count, buy type and whisper.
 * Payment figures, paragraphs and the volume-start flag are transient, so they live only on the
 * object in memory. Chapters sort by order through compareTo, and DirectoryItem wraps them as
 * directory rows.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;

import java.io.Serializable;
import java.util.List;

/**
 * A chapter of a volume. The payment fields and paragraphs come with its content and are not stored.
 */
@Table(name = "chapter")
public class Chapter implements Serializable, Comparable<Chapter> {

    /**
     * The server id is the primary key as given, so two chapters with the same id cannot be stored
     * as separate rows.
     */
    @Id
    @NoAutoIncrement
    @Column(column = "id")
    @JSONField(name = "id")
    private int id;

    @Column(column = "book_id")
    @JSONField(name = "book_id")
    private int bookId;

    @Column(column = "volume_id")
    @JSONField(name = "volume_id")
    private int volumeId;

    @Column(column = "title")
    @JSONField(name = "title")
    private String title;

    /**
     * Renamed as a column because ORDER is reserved in SQL. This value alone decides compareTo.
     */
    @Column(column = "chapter_order")
    @JSONField(name = "order")
    private int order;

    @Column(column = "content_url")
    @JSONField(name = "content_url")
    private String contentUrl;

    @Column(column = "updated_time")
    @JSONField(name = "updated_time")
    private long updatedTime;

    /**
     * The JSON key count and the column count both land in wordCount.
     */
    @Column(column = "count")
    @JSONField(name = "count")
    private int wordCount;

    @Column(column = "buy_type")
    @JSONField(name = "buy_type")
    private int buyType;

    @Column(column = "whisper")
    @JSONField(name = "whisper")
    private String whisper;

    @Transient
    @JSONField(name = "amount")
    private float amount;

    @Transient
    @JSONField(name = "amount_coin")
    private float coinAmount;

    @Transient
    @JSONField(name = "points")
    private int points;

    @Transient
    @JSONField(name = "battle")
    private int battle;

    @Transient
    @JSONField(name = "can_use_voucher")
    private int canUseVoucherCount;

    /**
     * Has no column, so it is null on any chapter loaded from the database until setParagraphs
     * fills it.
     */
    @Transient
    private List<Paragraph> paragraphs;

    @Transient
    private boolean isVolumeStart;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public int getVolumeId() {
        return volumeId;
    }

    public void setVolumeId(int volumeId) {
        this.volumeId = volumeId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }

    public int getWordCount() {
        return wordCount;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }

    public int getBuyType() {
        return buyType;
    }

    public void setBuyType(int buyType) {
        this.buyType = buyType;
    }

    public String getWhisper() {
        return whisper;
    }

    public void setWhisper(String whisper) {
        this.whisper = whisper;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public float getCoinAmount() {
        return coinAmount;
    }

    public void setCoinAmount(float coinAmount) {
        this.coinAmount = coinAmount;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public int getBattle() {
        return battle;
    }

    public void setBattle(int battle) {
        this.battle = battle;
    }

    public int getCanUseVoucherCount() {
        return canUseVoucherCount;
    }

    public void setCanUseVoucherCount(int canUseVoucherCount) {
        this.canUseVoucherCount = canUseVoucherCount;
    }

    public List<Paragraph> getParagraphs() {
        return paragraphs;
    }

    public void setParagraphs(List<Paragraph> paragraphs) {
        this.paragraphs = paragraphs;
    }

    public void setIsVolumeStart(boolean isVolumeStart) {
        this.isVolumeStart = isVolumeStart;
    }

    /**
     * In reading order.
     */
    @Override
    public int compareTo(Chapter other) {
        // Integer.compare avoids the overflow that order minus other.order could give at extreme
        // values. Example: order 3 against order 5 is negative, so chapter 3 comes first. Equal
        // orders compare as 0, and a stable sort such as Collections.sort keeps such chapters in
        // their input order.
        return Integer.compare(order, other.order);
    }
}
