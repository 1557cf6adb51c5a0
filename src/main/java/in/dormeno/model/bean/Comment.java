/*
 * Wraps one comment string read from the JSON key comment.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

public final class Comment {

    @JSONField(name = "comment")
    public String comment;

}
