/*
 * Post body mapped by fastjson: a token, the content, a neta flag and a refer number.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

public final class PostRequest {

    @JSONField(name = "token")
    public String token;

    @JSONField(name = "content")
    public String content;

    @JSONField(name = "neta")
    public boolean neta;

    @JSONField(name = "refer")
    public int refer;

}
