/*
 * Puts one book with one volume of two chapters onto DownloadManager2's pending list and sends its
 * handler a message carrying the task. It then waits until the task leaves the queue. Afterwards
 * each chapter needs a finished ChapterTask record and a content file holding the server's text,
 * and the book's cached chapter count must be 2. Before each test the server starts on a free
 * port, and the api root preference points at it, so chapter fetches go there.
 */
package in.dormeno.module.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import in.dormeno.backendstub.BackendServer;
import in.dormeno.model.bean.Book;
import in.dormeno.model.bean.Chapter;
import in.dormeno.model.bean.Volume;
import in.dormeno.model.db.DbHelper;
import in.dormeno.model.prefs.ApiUrls;

/**
 * Chapter download as the catalogue queues it: DownloadManager2 hands the book's volumes to
 * BookDownloader, which fetches each chapter from the backend stand-in and writes its content file
 * and its ChapterTask record.
 */
@RunWith(RobolectricTestRunner.class)
public class ChapterDownloadTest {

    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(0);
        ApiUrls.getPrefs().edit().putString("root", server.getBaseUrl()).commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void queuedChaptersAreWrittenToContentFilesWithTheirRecords() throws Exception {
        // seeded book 101, volume 1011 with chapters 10111 and 10112
        Book book = new Book();
        book.setId(101);
        book.setTitle("The Lantern Keeper");
        book.setCover(server.getBaseUrl() + "/cover/101.png");
        book.setChapterCount(2);
        // The book row is saved first, so the download has a row whose cached chapter count it can
        // update.
        DbHelper.getInstance().saveBook(book);
        Volume volume = new Volume();
        volume.setId(1011);
        volume.setBookId(101);
        volume.setChapters(new ArrayList<>(Arrays.asList(chapter(10111), chapter(10112))));
        BookVolumes task = new BookVolumes();
        task.book = book;
        task.volumes = Collections.singletonList(volume);

        DownloadManager2 manager = DownloadManager2.getInstance();
        // The task is on the pending list before the message is sent, since the wait below ends
        // once isTaskQueued no longer reports it.
        synchronized (manager.pendingTasks) {
            manager.pendingTasks.add(task);
        }
        // The task rides as the message object, so the handler gets the same instance the wait
        // checks for.
        Message message = manager.handler.obtainMessage(1, task);
        manager.handler.sendMessage(message);
        // the chapter answers reach their callbacks on the main looper
        long deadline = System.currentTimeMillis() + 20000;
        // Polls for up to 20 seconds, idling the main looper so the chapter callbacks can run. The
        // assert after the loop names a timeout.
        while (manager.isTaskQueued(task) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertFalse("download did not finish", manager.isTaskQueued(task));
        ChapterTask record = DbHelper.getInstance().findChapterTaskById(10112);
        // Each chapter is saved as one part, so once it is written both its total and finish count
        // are 1.
        assertEquals(1, record.getTotalCount());
        assertEquals(1, record.getFinishCount());
        // getSavePath gives the file the chapter was written to. Its text must include the
        // server's chapter prose.
        String content = FileUtils.readFileToString(new File(record.getSavePath()),
                StandardCharsets.UTF_8);
        assertTrue(content, content.contains("In the cellar, behind the coal"));
        assertTrue(DbHelper.getInstance().isChapterDownloaded(10111));
        // Both chapters were cached, so the book row saved before the download now reads 2.
        assertEquals(2, DbHelper.getInstance().findBook(101).getCachedChapterCount());
    }

    private static Chapter chapter(int id) {
        Chapter chapter = new Chapter();
        chapter.setId(id);
        chapter.setBookId(101);
        chapter.setVolumeId(1011);
        return chapter;
    }
}
