/*
 * Turns picked files into local books and removes them again. Converters are looked up by the
 * lower-cased file suffix; only txt is registered, and files are handed to their converter in list
 * order. Removal looks up each local book by id, deletes its book, chapter, volume, volume-task
 * and local-book rows, and then deletes its content directory. Both per-item methods are
 * synchronized, so one instance handles one item at a time; this matters because a converter keeps
 * per-file state in its fields.
 */
package in.dormeno.module.localbook;

import android.text.TextUtils;

import in.dormeno.DataDirectory;
import in.dormeno.control.helper.Logger;
import in.dormeno.model.db.DbHelper;
import in.dormeno.model.bean.LocalBook;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * generate local book data
 */
public final class LocalBookConverter {

    private Map<String, FileConverter> converters2;

    public LocalBookConverter() {
        converters2 = new HashMap<>();
        converters2.put("txt", new TxtConverter());
    }

    /**
     * remove local books and their converted data
     */
    public final void convertBooks(List<String> ids) {
        if (ids.size() > 0) {
            for (String id : ids) {
                convertBook(id);
            }
        }
    }

    private synchronized void convertBook(String id) {
        LocalBook book = DbHelper.getInstance().findLocalBook(id);
        if (book == null) {
            Logger.warn("LocalBookConverter", "local book not exist:" + id);
        } else {
            // These rows are keyed by the book id stored on the local book, not by the id passed
            // in.
            DbHelper.getInstance().deleteBook(book.getBookId());
            DbHelper.getInstance().deleteChaptersByBook(book.getBookId());
            DbHelper.getInstance().deleteVolumesByBook(book.getBookId());
            DbHelper.getInstance().deleteVolumeTasks(book.getBookId());
            DbHelper.getInstance().delete(book);
            int bookId = book.getBookId();
            // This directory matches the layout TxtConverter writes its content files into.
            String dirStr = DataDirectory.dataDir.getPath() + "/local/book" + bookId + "/";
            org.apache.commons.io.FileUtils.deleteQuietly(new File(dirStr));
        }
    }

    /**
     * convert files
     */
    public final void convertFiles(List<String> files) {
        // A null or empty list is skipped with nothing logged.
        if (files != null && files.size() > 0) {
            for (String s : files) {
                convertFile(s);
            }
        }
    }

    /**
     * convert file
     */
    private synchronized void convertFile(String file) {
        if (TextUtils.isEmpty(file)) {
            Logger.warn("LocalBookConverter", "path empty");
        } else {
            FileConverter converter = converters2.get(getSuffix(file));
            if (converter == null) {
                Logger.warn("LocalBookConverter", "can not convert file:" + file);
            } else {
                converter.convert(file);
            }
        }
    }

    private static String getSuffix(String file) {
        if (!TextUtils.isEmpty(file)) {
            int index = file.lastIndexOf(".");
            // With no dot, lastIndexOf gives -1 and the whole name is used: 'Novel.TXT' gives
            // 'txt', while 'notes' gives 'notes', which has no converter.
            return file.substring(index + 1).toLowerCase();
        }
        return "";
    }

    public interface ConvertCallback {
        void convert(String path);
    }

}
