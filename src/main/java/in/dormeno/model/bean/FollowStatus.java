/*
 * fastjson reads the boolean key follow into a public field, and an absent key means false.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class FollowStatus {

    @JSONField(name = "follow")
    public boolean follow;

}
