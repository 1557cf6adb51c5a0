/*
 * Holds one conversation payload that fastjson builds from all_count, me, other and message_list.
 * Unlike most beans here it is not Serializable, so it cannot be passed whole through Java
 * serialization.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * A conversation with another user: its messages, both users and the message total.
 */
public class Dialog {

    /**
     * Read as sent and not derived from messageList's size, so the two can differ.
     */
    @JSONField(name = "all_count")
    private int allCount;

    @JSONField(name = "me")
    private User me;

    @JSONField(name = "other")
    private User other;

    /**
     * Null when the key is absent; nothing here substitutes an empty list.
     */
    @JSONField(name = "message_list")
    private List<NewMessage> messageList;

    public int getAllCount() {
        return allCount;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public User getMe() {
        return me;
    }

    public void setMe(User me) {
        this.me = me;
    }

    public User getOther() {
        return other;
    }

    public void setOther(User other) {
        this.other = other;
    }

    public List<NewMessage> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<NewMessage> messageList) {
        this.messageList = messageList;
    }
}
