/*
 * Plain holder of a page number, a page count and a title.
 */
package in.dormeno.model.bean;

public final class Pagination {

    public int pageNumber;

    public int pageCount;

    public String title;

}
