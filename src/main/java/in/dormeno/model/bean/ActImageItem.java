/*
 * fastjson fills the public fields from the JSON keys id and content_url, and toString renders
 * both values as quoted text.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

public final class ActImageItem {

    @JSONField(name = "id")
    public int id;

    @JSONField(name = "content_url")
    public String contentUrl;

    @Override
    public final String toString() {
        return
                "ActItem{" +
                        "content_url = '" + contentUrl + '\'' +
                        ",id = '" + id + '\'' +
                        "}";
    }
}
