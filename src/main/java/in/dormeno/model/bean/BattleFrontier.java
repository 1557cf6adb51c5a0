/*
 * Items of BrandCallback's list. Fastjson sets these public fields directly, since there are no
 * accessors.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A battle front (discussion board) with its name and address.
 */
public class BattleFrontier {

    @JSONField(name = "name")
    public String name;

    @JSONField(name = "url")
    public String url;
}
