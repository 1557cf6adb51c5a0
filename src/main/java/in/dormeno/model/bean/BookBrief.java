/*
 * Carries a book's title, subtitle and cover string, filled by fastjson from JSON keys.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class BookBrief {

    @JSONField(name = "title")
    public String title;

    @JSONField(name = "sub_title")
    public String subTitle;

    @JSONField(name = "cover")
    public String cover;

}
