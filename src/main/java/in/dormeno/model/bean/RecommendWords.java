/*
 * Maps a user's recommendation text together with its writer, parsed as a nested User, and the id
 * and title of the list it belongs to. A missing favourite_id leaves 0, which this field alone
 * cannot tell apart from a real id of 0. Being Serializable, it can be passed whole.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * What a user wrote to recommend a work in one of their favourites lists.
 */
public class RecommendWords implements Serializable {

    @JSONField(name = "recommend")
    private String recommend;

    /**
     * The JSON key is author, but the type is User, so its contents parse with User's key names.
     */
    @JSONField(name = "author")
    private User author;

    @JSONField(name = "favourite_id")
    private int favouriteId;

    @JSONField(name = "favourite_title")
    private String favouriteTitle;

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public User getAuthor() {
        return author;
    }

    public void setAuthor(User author) {
        this.author = author;
    }

    public int getFavouriteId() {
        return favouriteId;
    }

    public void setFavouriteId(int favouriteId) {
        this.favouriteId = favouriteId;
    }

    public String getFavouriteTitle() {
        return favouriteTitle;
    }

    public void setFavouriteTitle(String favouriteTitle) {
        this.favouriteTitle = favouriteTitle;
    }
}
