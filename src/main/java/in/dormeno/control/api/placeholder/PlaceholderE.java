package in.dormeno.control.api.placeholder;

/**
 * <p/>
 * PlaceHolder class
 */
public final class PlaceholderE {
}
