/*
 * Walks two text files from the app's files folder through import and into the reader. The test
 * writes harbor.txt, sized to spill into a second chapter, and winter.txt. It then checks the
 * three button states of the local-books screen, drives ImportBookActivity's path listener as a
 * user would and confirms. A fresh LocalBookActivity must list both books, and each row opens
 * ContentActivity. There turnPage moves through the pages and text reads the page shown.
 */
package in.dormeno.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import in.dormeno.AppStart;
import in.dormeno.app.R;
import in.dormeno.backendstub.BackendServer;
import in.dormeno.model.bean.Book;

@RunWith(RobolectricTestRunner.class)
public class ImportBookActivityTest {

    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = BackendServer.start(0);
        server.setQuiet(true);
        // Unlike the sibling tests, setup here only points the app at the server; providers and
        // permissions are set up inside the test, before any file is written.
        AppStart.pointAt(RuntimeEnvironment.getApplication(), server.getBaseUrl());
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void twoTxtFilesImportFromTheBrowserAndEachReadsPageToPageInTheReader() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppStart.installProviders(app);
        AppStart.grantPermissions(app);
        // blank lines fill the first chapter's 1024 lines (the reader skips them); the last line is chapter 2
        List<String> harborLines = new ArrayList<>(Collections.nCopies(1024, ""));
        harborLines.set(0, "Gulls over the pier.");
        harborLines.add("The boats came back at dawn.");
        File harbor = new File(app.getFilesDir(), "harbor.txt");
        // The charset is given by name, so the Chinese lines of winter.txt reach the importer as
        // UTF-8.
        FileUtils.writeLines(harbor, StandardCharsets.UTF_8.name(), harborLines);
        File winter = new File(app.getFilesDir(), "winter.txt");
        FileUtils.writeLines(winter, StandardCharsets.UTF_8.name(), Arrays.asList("雪落在旧城的屋顶上。", "她把信放进抽屉里。"));

        // Local books opens with Back, Import and Remove; Remove shows the remove controls and Finish hides them
        LocalBookActivity local = Robolectric.buildActivity(LocalBookActivity.class).setup().get();
        View screen = local.findViewById(android.R.id.content);
        // The exact string checks the three buttons and their order, and also that no other text
        // on the screen is visible.
        assertEquals("  Back\n  Import\n  Remove\n", AppStart.visibleText(screen));
        local.findViewById(R.id.remove_btn).performClick();
        // idle runs the posted view changes before the screen is read again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("  Confirm remove\n  Finish\n  Select all\n", AppStart.visibleText(screen));
        local.findViewById(R.id.finish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("  Back\n  Import\n  Remove\n", AppStart.visibleText(screen));
        local.findViewById(R.id.import_btn).performClick();
        // The importer is built from the intent that the Import tap started.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ImportBookActivity.class.getName(), next.getComponent().getClassName());
        ImportBookActivity importer = Robolectric.buildActivity(ImportBookActivity.class, next).setup().get();
        // the user walks to the app's data folder, ticks both files and confirms
        importer.pathAdapter.listener.onDirectoryClick(app.getFilesDir());
        // The listener is called directly instead of tapping rows: the directory is opened first,
        // and then each file is selected in turn.
        importer.pathAdapter.listener.onFileSelect(harbor);
        importer.pathAdapter.listener.onFileSelect(winter);
        importer.findViewById(R.id.confirm_import).performClick();
        AppStart.settle(importer);

        // A new LocalBookActivity is built so that its adapter loads the books the import stored;
        // the earlier instance was built before the import.
        local = Robolectric.buildActivity(LocalBookActivity.class).setup().get();
        assertEquals(2, local.adapter.books.size());
        // Measuring and laying out at 1080 by 1920 gives the RecyclerView a size, so it creates
        // the row views that visibleText and getChildAt read.
        local.localBookRecycler.measure(0, 0);
        local.localBookRecycler.layout(0, 0, 1080, 1920);
        String shown = AppStart.visibleText(local.localBookRecycler);
        assertTrue(shown, shown.contains("harbor") && shown.contains("winter"));
        // Row i is checked against books.get(i), and isHarbor picks the expected text, so the loop
        // does not depend on which file is listed first.
        for (int i = 0; i < 2; i++) {
            local.localBookRecycler.getChildAt(i).findViewById(R.id.book_item_layout).performClick();
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(local.adapter.books.get(i).getBookId(), ((Book) opened.getSerializableExtra("book")).getId());
            ContentActivity reader = Robolectric.buildActivity(ContentActivity.class, opened).setup().get();
            AppStart.settle(reader);
            boolean isHarbor = "harbor".equals(local.adapter.books.get(i).getName());

            // The first turn moves from the chapter's title page to its first text page.
            turnPage(reader);
            String first = text(reader);
            assertTrue(first, first.startsWith(isHarbor ? "Gulls over the pier." : "雪落在旧城的屋顶上。"));
            if (isHarbor) {
                // on from the first chapter's last page: its title page, then its text
                turnPage(reader);
                // harbor has two chapters, so its second chapter's title page carries the label 2
                // / 2 with the book's name.
                assertEquals("2 / 2 harbor", reader.bookView.getCurrentPage().getChapterTitle());
                turnPage(reader);
                assertEquals("The boats came back at dawn.", text(reader));
            }
        }
    }

    /** A tap on the page's right side, with the page-turn scroll let to its end. */
    private static void turnPage(ContentActivity reader) {
        reader.onNextPage();
        AppStart.settle(reader);
        // Two computeScroll calls stand in for the frames a real screen would draw; the settle
        // after them runs the work started when the scroll rests.
        reader.bookView.pager.computeScroll();
        reader.bookView.pager.computeScroll();
        AppStart.settle(reader);
    }

    private static String text(ContentActivity reader) {
        StringBuilder text = new StringBuilder();
        // The lines are concatenated with no separator, so a wrapped sentence compares as one
        // string.
        for (String line : reader.bookView.getCurrentPage().getLines()) {
            text.append(line);
        }
        return text.toString();
    }
}
