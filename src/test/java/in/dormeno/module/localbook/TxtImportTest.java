/*
 * Writes text files into the app's cache directory and runs LocalBookConverter.convertFiles on
 * each. It then reads the resulting chapters back from the database in chapter order. The first
 * test checks splitting by line count, numbering, titles and each chapter's content file. The
 * second checks splitting by character count. It also checks that a file ending exactly at a split
 * point yields no empty chapter after it.
 */
package in.dormeno.module.localbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import in.dormeno.model.bean.Chapter;
import in.dormeno.model.bean.LocalBook;
import in.dormeno.model.db.DbHelper;
import in.dormeno.module.download.ChapterTask;

/**
 * TXT import as the import screen runs it: LocalBookConverter.convertFiles splits the file into
 * chapters at 1024 lines or 50,000 characters, each with a content file and its records.
 */
@RunWith(RobolectricTestRunner.class)
public class TxtImportTest {

    @Test
    public void importSplitsEvery1024LinesIntoChapterFilesAndRecords() throws Exception {
        List<Chapter> chapters = importFile("novel.txt", repeat("line of text", 2500));

        // 2500 lines split at 1024 give 1024, 1024 and 2500 - 2048 = 452, so three chapters.
        assertEquals(3, chapters.size());
        int[] expectedLines = {1024, 1024, 452};
        for (int i = 0; i < 3; i++) {
            Chapter chapter = chapters.get(i);
            assertEquals(i + 1, chapter.getOrder());
            // Each title reads "n / total" and then the file name without its .txt extension.
            assertEquals((i + 1) + " / 3 novel", chapter.getTitle());
            ChapterTask task = DbHelper.getInstance().findChapterTask(chapter);
            // A null encoding makes readLines use the platform default. The lines were written as
            // UTF-8 and are plain ASCII, so they read back the same.
            List<String> lines = FileUtils.readLines(new File(task.getSavePath()), (String) null);
            assertEquals(expectedLines[i], lines.size());
            assertEquals("line of text", lines.get(0));
        }
    }

    @Test
    public void importSplitsAt50000CharactersAndAddsNoEmptyChapterAtAnExactSplit() throws Exception {
        // A string of 30,000 'x' characters, made by replacing the nulls of a fresh char array.
        String longLine = new String(new char[30000]).replace('\0', 'x');
        List<Chapter> byChars = importFile("long.txt", repeat(longLine, 3));
        // The limit is checked only after whole lines. After two lines, 60,000 characters have
        // passed 50,000, so the first chapter holds 60,000 and the third line starts the second
        // chapter.
        assertEquals(2, byChars.size());
        assertEquals(60000, byChars.get(0).getWordCount());
        assertEquals(30000, byChars.get(1).getWordCount());

        // 1024 lines fill the first chapter exactly and nothing is left over, so no second chapter
        // is made and the title total is 1.
        List<Chapter> exact = importFile("exact.txt", repeat("line", 1024));
        assertEquals(1, exact.size());
        assertEquals("1 / 1 exact", exact.get(0).getTitle());
    }

    private static List<String> repeat(String line, int count) {
        return new ArrayList<>(Collections.nCopies(count, line));
    }

    /** Writes the file, imports it, and returns its book's chapters in order. */
    private static List<Chapter> importFile(String name, List<String> lines) throws Exception {
        File txt = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // writeLines ends every line, including the last, with the line separator.
        FileUtils.writeLines(txt, StandardCharsets.UTF_8.name(), lines);

        new LocalBookConverter().convertFiles(Collections.singletonList(txt.getAbsolutePath()));

        LocalBook localBook = DbHelper.getInstance().findLocalBook(txt.getAbsolutePath());
        assertNotNull(localBook);
        // Opens the same dormeno database through xUtils to fetch all of the book's chapters
        // ordered by chapter_order.
        DbUtils db = DbUtils.create(RuntimeEnvironment.getApplication(), "dormeno");
        return db.findAll(Selector.from(Chapter.class)
                .where("book_id", "=", localBook.getBookId()).orderBy("chapter_order"));
    }
}
