/*
 * Maps one vote option from JSON: its id and title, its current score and rank, and the caller's
 * side of the vote. That side is the gold held, a balance message and how much score may still be
 * polled. Fields are plain values with no checks, so a key missing from the response leaves 0 or
 * null.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One option of a vote, with the user's score left to give.
 */
public class VoteItem {

    @JSONField(name = "id")
    private int id;

    @JSONField(name = "title")
    private String title;

    @JSONField(name = "score")
    private int score;

    @JSONField(name = "rank")
    private int rank;

    /**
     * A float, unlike the other numbers, so fractional gold values survive parsing.
     */
    @JSONField(name = "gold")
    private float gold;

    @JSONField(name = "balance_info")
    private String balanceInfo;

    @JSONField(name = "can_poll_score")
    private int canPollScore;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public float getGold() {
        return gold;
    }

    public void setGold(float gold) {
        this.gold = gold;
    }

    public String getBalanceInfo() {
        return balanceInfo;
    }

    public void setBalanceInfo(String balanceInfo) {
        this.balanceInfo = balanceInfo;
    }

    public int getCanPollScore() {
        return canPollScore;
    }

    public void setCanPollScore(int canPollScore) {
        this.canPollScore = canPollScore;
    }
}
