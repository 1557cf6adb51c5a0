/*
 * Chapter text and its end notes, parsed from JSON by fastjson.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class ChapterContent {

    @JSONField(name = "content")
    public String content;

    @JSONField(name = "end_notes")
    public String endNotes;

}
