/*
 * fastjson reads a double gold value plus nested Book and User objects, and toString embeds each
 * nested object's own toString, quoted.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class WeekRank {

    @JSONField(name = "gold")
    public double gold;

    @JSONField(name = "book")
    public Book book;

    @JSONField(name = "user")
    public User user;

    @Override
    public String toString() {
        return
                "WeekRank{" +
                        "gold = '" + gold + '\'' +
                        ",book = '" + book + '\'' +
                        ",user = '" + user + '\'' +
                        "}";
    }
}
