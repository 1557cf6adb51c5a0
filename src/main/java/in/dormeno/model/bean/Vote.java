/*
 * Carries a vote's title and its settings as raw JSON text in content; nothing is decoded here, so
 * callers parse content themselves.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A vote of a book; content holds its settings as JSON text.
 */
public class Vote {

    @JSONField(name = "title")
    private String title;

    @JSONField(name = "content")
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
