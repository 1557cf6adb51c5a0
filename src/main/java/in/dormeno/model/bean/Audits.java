/*
 * Fastjson bean that pairs a Book with its review status and staff comment. It is Serializable, as
 * is the nested Book.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * A submitted book under review: its status (5 is a draft being added) and the staff comment.
 */
public class Audits implements Serializable {

    /**
     * Nested object, parsed by Book's own JSON names.
     */
    @JSONField(name = "book")
    private Book book;

    @JSONField(name = "status")
    private int status;

    /**
     * Null when the response has no staff_comment.
     */
    @JSONField(name = "staff_comment")
    private String staffComment;

    public Book getBook() {
        return book;
    }

    public void setBook(Book book) {
        this.book = book;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStaffComment() {
        return staffComment;
    }

    public void setStaffComment(String staffComment) {
        this.staffComment = staffComment;
    }
}
