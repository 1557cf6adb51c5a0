/*
 * Maps one recommendation from JSON; entries of recommend_books become Book objects through Book's
 * own mapping. url and href are separate keys in separate fields, so a reader has to check which
 * one the server filled, and both may be null. The class is Serializable, but the whole object
 * serializes only if Book is Serializable too.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * An editor's recommendation: a banner with its link, or a list of books with recommend words.
 */
public class Recommend implements Serializable {

    @JSONField(name = "title")
    private String title;

    @JSONField(name = "cover")
    private String cover;

    @JSONField(name = "url")
    private String url;

    /**
     * href is read from its own key and has no link to url.
     */
    @JSONField(name = "href")
    private String href;

    @JSONField(name = "recommend_words")
    private String recommendWords;

    /**
     * This list is null, not empty, when the key is absent.
     */
    @JSONField(name = "recommend_books")
    private List<Book> recommendBooks;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getRecommendWords() {
        return recommendWords;
    }

    public void setRecommendWords(String recommendWords) {
        this.recommendWords = recommendWords;
    }

    public List<Book> getRecommendBooks() {
        return recommendBooks;
    }

    public void setRecommendBooks(List<Book> recommendBooks) {
        this.recommendBooks = recommendBooks;
    }
}
