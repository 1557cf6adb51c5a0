/*
 * fastjson reads the boolean key author into a public field, and a missing key leaves it false.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class AuthorStatus {

    @JSONField(name = "author")
    public boolean author;

    @Override
    public String toString() {
        return "IsAuthor{" +
                "author=" + author +
                '}';
    }
}
