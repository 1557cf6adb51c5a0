/*
 * Pairs a User with the follow flag from the same JSON entry; a missing follow key reads as false.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * A user in a follow list and whether the current user follows them.
 */
public class Friend implements Serializable {

    @JSONField(name = "user")
    private User user;

    @JSONField(name = "follow")
    private boolean follow;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }
}
