package in.dormeno.module.download;

import in.dormeno.model.bean.Book;
import in.dormeno.model.bean.Volume;

import java.util.List;

/**
 * Holds a book and its volumes
 */
public final class BookVolumes {

	/**
	 * There is no constructor, so both fields start as null.
	 */
	public Book book;

	public List<Volume> volumes;
}
