/*
 * Wraps a single Book parsed from the JSON key book.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class BookHolder {

    @JSONField(name = "book")
    public Book book;

}
