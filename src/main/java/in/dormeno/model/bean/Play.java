/*
 * Describes a play as the server sends it and as DbUtils stores it in table play. Most fields
 * carry matching @Column and @JSONField names. Fields marked @Transient (discount, needPay,
 * belief, combat, isNgame, categories and author) come only from JSON and are not written to the
 * table. The rest are action URLs, text, counters, prices and times, each reached through a plain
 * getter and setter. OpenPlayHistory joins to this table by matching its play_id to the id column
 * here.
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

@Table(name = "play")
public class Play implements Serializable {

	@Column(column = "id")
	@JSONField(name = "id")
	@Id
	@NoAutoIncrement
	private int id;

	/**
	 * Each *_url field holds a string exactly as received; this class never builds or checks any
	 * URL.
	 */
	@Column(column = "url")
	@JSONField(name = "url")
	private String url;

	@Column(column = "bf_url")
	@JSONField(name = "bf_url")
	private String bfUrl;

	/**
	 * The field name differs from its JSON key and column, award_rank_url; the annotations fix the
	 * mapping, so renaming the field does not change what is parsed or stored.
	 */
	@Column(column = "award_rank_url")
	@JSONField(name = "award_rank_url")
	private String goldRankUrl;

	/**
	 * Likewise read from and stored as tip_rank_url.
	 */
	@Column(column = "tip_rank_url")
	@JSONField(name = "tip_rank_url")
	private String coinRankUrl;

	@Column(column = "like_url")
	@JSONField(name = "like_url")
	private String likeUrl;

	@Column(column = "award_url")
	@JSONField(name = "award_url")
	private String awardUrl;

	@Column(column = "tip_url")
	@JSONField(name = "tip_url")
	private String tipUrl;

	@Column(column = "subscribe_url")
	@JSONField(name = "subscribe_url")
	private String subscribeUrl;

	@Column(column = "unsubscribe_url")
	@JSONField(name = "unsubscribe_url")
	private String unSubscribeUrl;

	@Column(column = "buy_url")
	@JSONField(name = "buy_url")
	private String buyUrl;

	/**
	 * Read from and stored under danmu_send_url, not under the field's own name.
	 */
	@Column(column = "danmu_send_url")
	@JSONField(name = "danmu_send_url")
	private String sendDanmakuUrl;

	@Column(column = "scene_url")
	@JSONField(name = "scene_url")
	private String sceneUrl;

	@Column(column = "follow_url")
	@JSONField(name = "follow_url")
	private String followUrl;

	@Column(column = "unfollow_url")
	@JSONField(name = "unfollow_url")
	private String unFollowUrl;

	@Column(column = "state_url")
	@JSONField(name = "state_url")
	private String stateUrl;

	/**
	 * contentUrl and relationShipUrl are stored columns, but toString leaves both out.
	 */
	@Column(column = "content_url")
	@JSONField(name = "content_url")
	private String contentUrl;

	@Column(column = "relationship_url")
	@JSONField(name = "relationship_url")
	private String relationShipUrl;

	@Column(column = "check_url")
	@JSONField(name = "check_url")
	private String checkUrl;

	@Column(column = "intro")
	@JSONField(name = "intro")
	private String intro;

	@Column(column = "title")
	@JSONField(name = "title")
	private String title;

	@Column(column = "cover")
	@JSONField(name = "cover")
	private String cover;

	@Column(column = "end")
	@JSONField(name = "end")
	private int end;

	/**
	 * A raw int; this class gives its values no meaning.
	 */
	@Column(column = "type")
	@JSONField(name = "type")
	private int type;

	/**
	 * views, followCount, coin and gold are plain ints, so a missing key leaves each of them at 0.
	 */
	@Column(column = "views")
	@JSONField(name = "views")
	private int views;

	@Column(column = "follow_count")
	@JSONField(name = "follow_count")
	private int followCount;

	@Column(column = "coin")
	@JSONField(name = "coin")
	private int coin;

	@Column(column = "gold")
	@JSONField(name = "gold")
	private int gold;

	/**
	 * The JSON key and the column are both book, read into an int named bookId.
	 */
	@Column(column = "book")
	@JSONField(name = "book")
	private int bookId;

	/**
	 * Transient: parsed from JSON but skipped by DbUtils, so a Play loaded from the table has
	 * discount 0 whatever the server sent.
	 */
	@Transient
	@JSONField(name = "discount")
	private int discount;

	/**
	 * currentPrice and costPrice are stored columns, unlike discount, so a reloaded Play still has
	 * both prices but no discount.
	 */
	@Column(column = "current_price")
	@JSONField(name = "current_price")
	private int currentPrice;

	@Column(column = "cost_price")
	@JSONField(name = "cost_price")
	private int costPrice;

	/**
	 * Not stored, so it reads false after a Play is loaded from the table.
	 */
	@Transient
	@JSONField(name = "need_pay")
	private boolean needPay;

	/**
	 * belief and combat are JSON-only ints and read 0 after a load from the table.
	 */
	@Transient
	@JSONField(name = "belief")
	private int belief;

	@Transient
	@JSONField(name = "combat")
	private int combat;

	public int getDiscount() {
		return discount;
	}

	public void setDiscount(int discount) {
		this.discount = discount;
	}

	/**
	 * Accessor for the isNgame field declared below; fastjson takes that field's key, ngame, from
	 * its annotation.
	 */
	public boolean isNgame() {
		return isNgame;
	}

	public void setNgame(boolean ngame) {
		isNgame = ngame;
	}

	@Transient
    @JSONField(name = "ngame")
    private boolean isNgame;

	/**
	 * A JSON-only list that is null for a Play read from the table, and also null when the key is
	 * missing from JSON.
	 */
	@Transient
	@JSONField(name = "categories")
	private List<Category> categories;

	public List<Category> getCategories() {
		return categories;
	}

	public void setCategories(List<Category> categories) {
		this.categories = categories;
	}

	public boolean isNeedPay() {
		return needPay;
	}

	public void setNeedPay(boolean needPay) {
		this.needPay = needPay;
	}

	public int getBelief() {
		return belief;
	}

	public void setBelief(int belief) {
		this.belief = belief;
	}

	public int getCombat() {
		return combat;
	}

	public void setCombat(int combat) {
		this.combat = combat;
	}

	/**
	 * A JSON-only list of User authors; it is null after a load from the table, yet toString still
	 * prints it.
	 */
	@Transient
	@JSONField(name = "author")
	private List<User> author;

	/**
	 * updatedTime and createTime are longs taken directly from updated_time and created_time; the
	 * field name createTime differs from its key.
	 */
	@Column(column = "updated_time")
	@JSONField(name = "updated_time")
	private long updatedTime;

	@Column(column = "created_time")
	@JSONField(name = "created_time")
	private long createTime;

	/**
	 * status and rank are stored as raw ints with no range checks here.
	 */
	@Column(column = "status")
	@JSONField(name = "status")
	private int status;

	@Column(column = "rank")
	@JSONField(name = "rank")
	private int rank;

	@Column(column = "scene_count")
	@JSONField(name = "scene_count")
	private int sceneCount;

	@Column(column = "frame_count")
	@JSONField(name = "frame_count")
	private int frameCount;

	@Column(column = "count")
	@JSONField(name = "count")
	private int count;

	/**
	 * A boolean kept in column black_rank; it stays false when the key is absent.
	 */
	@Column(column = "black_rank")
	@JSONField(name = "black_rank")
	private boolean blackRank;

	@Column(column = "subscribe_time")
	private long subscribeTime;

	public String getRelationShipUrl() {
		return relationShipUrl;
	}

	public void setRelationShipUrl(String relationShipUrl) {
		this.relationShipUrl = relationShipUrl;
	}

	public String getContentUrl() {
		return contentUrl;
	}

	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getSceneUrl() {
		return sceneUrl;
	}

	public void setSceneUrl(String sceneUrl) {
		this.sceneUrl = sceneUrl;
	}

	public String getFollowUrl() {
		return followUrl;
	}

	public void setFollowUrl(String followUrl) {
		this.followUrl = followUrl;
	}

	public String getUnFollowUrl() {
		return unFollowUrl;
	}

	public void setUnFollowUrl(String unFollowUrl) {
		this.unFollowUrl = unFollowUrl;
	}

	public String getBfUrl() {
		return bfUrl;
	}

	public void setBfUrl(String bfUrl) {
		this.bfUrl = bfUrl;
	}

	public String getGoldRankUrl() {
		return goldRankUrl;
	}

	public void setGoldRankUrl(String goldRankUrl) {
		this.goldRankUrl = goldRankUrl;
	}

	public String getCoinRankUrl() {
		return coinRankUrl;
	}

	public void setCoinRankUrl(String coinRankUrl) {
		this.coinRankUrl = coinRankUrl;
	}

	public String getLikeUrl() {
		return likeUrl;
	}

	public void setLikeUrl(String likeUrl) {
		this.likeUrl = likeUrl;
	}

	public String getAwardUrl() {
		return awardUrl;
	}

	public void setAwardUrl(String awardUrl) {
		this.awardUrl = awardUrl;
	}

	public String getTipUrl() {
		return tipUrl;
	}

	public void setTipUrl(String tipUrl) {
		this.tipUrl = tipUrl;
	}

	public String getSubscribeUrl() {
		return subscribeUrl;
	}

	public void setSubscribeUrl(String subscribeUrl) {
		this.subscribeUrl = subscribeUrl;
	}

	public String getUnSubscribeUrl() {
		return unSubscribeUrl;
	}

	public void setUnSubscribeUrl(String unSubscribeUrl) {
		this.unSubscribeUrl = unSubscribeUrl;
	}

	public String getCheckUrl() {
		return checkUrl;
	}

	public void setCheckUrl(String checkUrl) {
		this.checkUrl = checkUrl;
	}

	public String getBuyUrl() {
		return buyUrl;
	}

	public void setBuyUrl(String buyUrl) {
		this.buyUrl = buyUrl;
	}

	public String getSendDanmakuUrl() {
		return sendDanmakuUrl;
	}

	public void setSendDanmakuUrl(String sendDanmakuUrl) {
		this.sendDanmakuUrl = sendDanmakuUrl;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public int getViews() {
		return views;
	}

	public void setViews(int views) {
		this.views = views;
	}

	public int getFollowCount() {
		return followCount;
	}

	public void setFollowCount(int followCount) {
		this.followCount = followCount;
	}

	public int getCoin() {
		return coin;
	}

	public void setCoin(int coin) {
		this.coin = coin;
	}

	public int getGold() {
		return gold;
	}

	public void setGold(int gold) {
		this.gold = gold;
	}

	public List<User> getAuthor() {
		return author;
	}

	public void setAuthor(List<User> author) {
		this.author = author;
	}

	public long getUpdatedTime() {
		return updatedTime;
	}

	public void setUpdatedTime(long updatedTime) {
		this.updatedTime = updatedTime;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public int getSceneCount() {
		return sceneCount;
	}

	public void setSceneCount(int sceneCount) {
		this.sceneCount = sceneCount;
	}

	public int getFrameCount() {
		return frameCount;
	}

	public void setFrameCount(int frameCount) {
		this.frameCount = frameCount;
	}

	public long getSubscribeTime() {
		return subscribeTime;
	}

	public void setSubscribeTime(long subscribeTime) {
		this.subscribeTime = subscribeTime;
	}

	public String getStateUrl() {
		return stateUrl;
	}

	public void setStateUrl(String stateUrl) {
		this.stateUrl = stateUrl;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getCurrentPrice() {
		return currentPrice;
	}

	public void setCurrentPrice(int currentPrice) {
		this.currentPrice = currentPrice;
	}

	public int getCostPrice() {
		return costPrice;
	}

	public void setCostPrice(int costPrice) {
		this.costPrice = costPrice;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getEnd() {
		return end;
	}

	public void setEnd(int end) {
		this.end = end;
	}

	public boolean isBlackRank() {
		return blackRank;
	}

	public void setBlackRank(boolean blackRank) {
		this.blackRank = blackRank;
	}

	public int getBookId() {
		return bookId;
	}

	public void setBookId(int bookId) {
		this.bookId = bookId;
	}

	/**
	 * Prints the stored fields plus author, but leaves out relationShipUrl, contentUrl, discount,
	 * needPay, belief, combat, isNgame and categories, so none of those appear in this output.
	 */
	@Override
	public String toString() {
		return "Play{" +
				"id=" + id +
				", url='" + url + '\'' +
				", sceneUrl='" + sceneUrl + '\'' +
				", followUrl='" + followUrl + '\'' +
				", unFollowUrl='" + unFollowUrl + '\'' +
				", bfUrl='" + bfUrl + '\'' +
				", goldRankUrl='" + goldRankUrl + '\'' +
				", coinRankUrl='" + coinRankUrl + '\'' +
				", likeUrl='" + likeUrl + '\'' +
				", awardUrl='" + awardUrl + '\'' +
				", tipUrl='" + tipUrl + '\'' +
				", subscribeUrl='" + subscribeUrl + '\'' +
				", unSubscribeUrl='" + unSubscribeUrl + '\'' +
				", checkUrl='" + checkUrl + '\'' +
				", buyUrl='" + buyUrl + '\'' +
				", sendDanmakuUrl='" + sendDanmakuUrl + '\'' +
				", intro='" + intro + '\'' +
				", title='" + title + '\'' +
				", cover='" + cover + '\'' +
				", views=" + views +
				", followCount=" + followCount +
				", coin=" + coin +
				", gold=" + gold +
				", author=" + author +
				", updatedTime=" + updatedTime +
				", createTime=" + createTime +
				", status=" + status +
				", rank=" + rank +
				", sceneCount=" + sceneCount +
				", frameCount=" + frameCount +
				", subscribeTime=" + subscribeTime +
				", stateUrl='" + stateUrl + '\'' +
				", count=" + count +
				", currentPrice=" + currentPrice +
				", costPrice=" + costPrice +
				", type=" + type +
				", end=" + end +
				", blackRank=" + blackRank +
				", bookId=" + bookId +
				'}';
	}
}
