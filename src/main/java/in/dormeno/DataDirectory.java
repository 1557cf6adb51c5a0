/*
 * Shares one mutable data folder reference across the app; it stays null until the application has
 * started.
 */
package in.dormeno;

import java.io.File;

/**
 * The app's one data folder: downloaded books, imported books, gallery copies and upload temp files
 * live under it. DormeNoAppLike sets it when the application starts.
 */
public final class DataDirectory {

    public static File dataDir;

    private DataDirectory() {
    }
}
