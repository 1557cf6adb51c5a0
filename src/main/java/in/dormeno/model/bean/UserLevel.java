/*
 * fastjson maps user_level, user_next_level and user_exp as strings, level_exp as an int, and
 * levels as a list of UserLevelItem, all public.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class UserLevel {

    @JSONField(name = "user_level")
    public String userLevel;

    @JSONField(name = "user_next_level")
    public String userNextLevel;

    @JSONField(name = "user_exp")
    public String userExp;

    @JSONField(name = "level_exp")
    public int levelExp;

    @JSONField(name = "levels")
    public List<UserLevelItem> levels;

    /**
     * Prints in an order that differs from declaration, each value quoted. levels uses the list's
     * toString, which for standard lists calls UserLevelItem.toString on each element.
     */
    @Override
    public String toString() {
        return
                "UserLevel{" +
                        "user_level = '" + userLevel + '\'' +
                        ",user_exp = '" + userExp + '\'' +
                        ",user_next_level = '" + userNextLevel + '\'' +
                        ",levels = '" + levels + '\'' +
                        ",level_exp = '" + levelExp + '\'' +
                        "}";
    }
}
