/*
 * fastjson maps level_brief_text and level_name into public strings, while level_intro_text,
 * level_exp and order go into private fields that surface only through toString.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

public final class UserLevelItem {

    @JSONField(name = "level_brief_text")
    public String levelBriefText;

    @JSONField(name = "level_name")
    public String levelName;

    @JSONField(name = "level_intro_text")
    private String levelIntroText;

    @JSONField(name = "level_exp")
    private int levelExp;

    @JSONField(name = "order")
    private int order;

    /**
     * Quotes every value, the two integers included, in declaration order.
     */
    @Override
    public final String toString() {
        return
                "LevelsItem{" +
                        "level_brief_text = '" + levelBriefText + '\'' +
                        ",level_name = '" + levelName + '\'' +
                        ",level_intro_text = '" + levelIntroText + '\'' +
                        ",level_exp = '" + levelExp + '\'' +
                        ",order = '" + order + '\'' +
                        "}";
    }
}
