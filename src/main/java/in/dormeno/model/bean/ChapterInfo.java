/*
 * Binds the single integer JSON key chapter to a public field through fastjson.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class ChapterInfo {

    @JSONField(name = "chapter")
    public int chapter;

}
