/*
 * Abstract base for the converters that LocalBookConverter registers by file suffix.
 */
package in.dormeno.module.localbook;

public abstract class FileConverter implements LocalBookConverter.ConvertCallback {
}
