package in.dormeno.module.image;

import java.util.List;

/**
 * Container for a list of local paths
 */
public final class PathList {

	/**
	 * The list passed in is stored as is, not copied.
	 */
	public List<String> items;

	/**
	 * Constructor
	 *
	 * @param items
	 *            {@link #items}
	 */
	public PathList(List<String> items) {
		this.items = items;
	}
}
