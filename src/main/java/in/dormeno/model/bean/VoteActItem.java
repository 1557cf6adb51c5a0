/*
 * fastjson maps the keys id and content_url into public fields, and toString prints content_url
 * first, then id, both quoted.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

public final class VoteActItem {

    @JSONField(name = "id")
    public int id;

    @JSONField(name = "content_url")
    public String contentUrl;

    @Override
    public final String toString() {
        return
                "VoteActItem{" +
                        "content_url = '" + contentUrl + '\'' +
                        ",id = '" + id + '\'' +
                        "}";
    }
}
