/*
 * fastjson maps content, title and token as strings and neta as a boolean onto public fields.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

public final class ShareInfo {

    @JSONField(name = "content")
    public String content;

    @JSONField(name = "title")
    public String title;

    @JSONField(name = "neta")
    public boolean neta;

    @JSONField(name = "token")
    public String token;
}
