/*
 * Holds one post as fastjson reads it. Scalar keys fill strings, numbers and a flag, while user
 * and tags are parsed recursively into User and PostTag objects using those classes' own
 * annotations. Absent keys leave fields at null, 0 or false, so a list may be null rather than
 * empty. Being Serializable, a post can be passed with everything it refers to, which works
 * because User and PostTag are Serializable too.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * A post on a battle front.
 */
public class Post implements Serializable {

    /**
     * The id is text, not a number, so two ids must be compared with equals, not ==.
     */
    @JSONField(name = "id")
    private String id;

    @JSONField(name = "title")
    private String title;

    @JSONField(name = "content")
    private String content;

    @JSONField(name = "brand")
    private String brand;

    @JSONField(name = "url")
    private String url;

    /**
     * A nested object parsed with User's key names; it is null when the JSON has no user key.
     */
    @JSONField(name = "user")
    private User user;

    @JSONField(name = "create_time")
    private long createTime;

    /**
     * An absent count key parses to 0, which is indistinguishable from an explicit 0.
     */
    @JSONField(name = "count")
    private int count;

    /**
     * An absent top key parses to false.
     */
    @JSONField(name = "top")
    private boolean top;

    /**
     * One string per image; the list is null, not empty, when the key is missing.
     */
    @JSONField(name = "illustration")
    private List<String> illustration;

    @JSONField(name = "tags")
    private List<PostTag> tags;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public List<String> getIllustration() {
        return illustration;
    }

    public void setIllustration(List<String> illustration) {
        this.illustration = illustration;
    }

    public List<PostTag> getTags() {
        return tags;
    }

    public void setTags(List<PostTag> tags) {
        this.tags = tags;
    }
}
