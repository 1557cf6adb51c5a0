/*
 * Comment record parsed from JSON that pairs s_user and s_content with r_user and r_content. It
 * also names the work it belongs to by type, id and URL, and carries a brand, an order, a refer
 * number, a bf_url and a post URL. Only createdTime, sContent, rContent, sUser and postUrl are
 * public; the other fields have no accessors.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class CommentResult {

    @JSONField(name = "work_id")
    private int workId;

    @JSONField(name = "r_user")
    private User rUser;

    @JSONField(name = "created_time")
    public long createdTime;

    @JSONField(name = "work_type")
    private int workType;

    @JSONField(name = "s_content")
    public String sContent;

    @JSONField(name = "r_content")
    public String rContent;

    @JSONField(name = "bf_url")
    private String bfUrl;

    @JSONField(name = "refer")
    private int refer;

    @JSONField(name = "s_user")
    public User sUser;

    @JSONField(name = "work_url")
    private String workUrl;

    @JSONField(name = "id")
    private String id;

    @JSONField(name = "brand")
    private String brand;

    @JSONField(name = "order")
    private int order;

    @JSONField(name = "post_url")
    public String postUrl;

    /**
     * Prints every field except postUrl with snake_case labels and quoted values. Nested User
     * objects print through their own toString, or as null when absent.
     */
    @Override
    public String toString() {
        return "CommentResult{" +
                "created_time = '" + createdTime + '\'' +
                ",work_id = '" + workId + '\'' +
                ",r_user = '" + rUser + '\'' +
                ",work_type = '" + workType + '\'' +
                ",s_content = '" + sContent + '\'' +
                ",r_content = '" + rContent + '\'' +
                ",bf_url = '" + bfUrl + '\'' +
                ",refer = '" + refer + '\'' +
                ",s_user = '" + sUser + '\'' +
                ",work_url = '" + workUrl + '\'' +
                ",id = '" + id + '\'' +
                ",brand = '" + brand + '\'' +
                ",order = '" + order + '\'' +
                "}";
    }

}
