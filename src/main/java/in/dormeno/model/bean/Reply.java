/*
 * Maps one reply from JSON: its text, a nested User, a creation time, its own position, the
 * position it answers, and a list of image strings. The positions are ints, so an absent refer key
 * parses to 0 rather than to any marker value, and a reader that expects a special value for no
 * reference would take that 0 as a real floor. The class is not Serializable.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * A reply to a post. order is its floor; refer the floor it answers, -1 for none.
 */
public class Reply {

    @JSONField(name = "id")
    private String id;

    @JSONField(name = "content")
    private String content;

    @JSONField(name = "user")
    private User user;

    /**
     * A long, so large epoch-style values fit; its unit is whatever the server sends.
     */
    @JSONField(name = "create_time")
    private long createTime;

    @JSONField(name = "order")
    private int order;

    @JSONField(name = "refer")
    private int refer;

    /**
     * This list is null, not empty, when the reply has no images.
     */
    @JSONField(name = "illustration")
    private List<String> illustration;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getRefer() {
        return refer;
    }

    public void setRefer(int refer) {
        this.refer = refer;
    }

    public List<String> getIllustration() {
        return illustration;
    }

    public void setIllustration(List<String> illustration) {
        this.illustration = illustration;
    }
}
