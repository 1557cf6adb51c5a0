/*
 * Summarizes one conversation from JSON: an unread count, the other User and the last NewMessage.
 * The Java names differ from the keys unread_num, other and last_message, so the annotations, not
 * the field names, decide what gets parsed.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MessageTalk implements Serializable {

    /**
     * A missing unread_num key leaves this at 0.
     */
    @JSONField(name = "unread_num")
    private int unread;

    /**
     * Filled from the JSON object under other.
     */
    @JSONField(name = "other")
    private User fromUser;

    @JSONField(name = "last_message")
    private NewMessage lastMessage;

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public User getFromUser() {
        return fromUser;
    }

    public void setFromUser(User fromUser) {
        this.fromUser = fromUser;
    }

    public NewMessage getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(NewMessage lastMessage) {
        this.lastMessage = lastMessage;
    }

    @Override
    public String toString() {
        return "MessageTalk{" +
                "unread=" + unread +
                ", fromUser=" + fromUser +
                ", lastMessage=" + lastMessage +
                '}';
    }
}
