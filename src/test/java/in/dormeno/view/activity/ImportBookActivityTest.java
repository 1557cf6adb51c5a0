package in.dormeno.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import in.dormeno.AppStart;
import in.dormeno.app.R;
import in.dormeno.model.bean.Book;

@RunWith(RobolectricTestRunner.class)
public class ImportBookActivityTest {

    @Test
    public void importingATxtFromTheBrowserListsItAsALocalBookThatOpensInTheReader() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppStart.installProviders(app);
        AppStart.grantPermissions(app);
        File txt = new File(app.getFilesDir(), "novel.txt");
        FileUtils.writeLines(txt, StandardCharsets.UTF_8.name(), Arrays.asList("first line", "second line"));

        LocalBookActivity local = Robolectric.buildActivity(LocalBookActivity.class).setup().get();
        local.findViewById(R.id.import_btn).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ImportBookActivity.class.getName(), next.getComponent().getClassName());
        ImportBookActivity importer = Robolectric.buildActivity(ImportBookActivity.class, next).setup().get();
        // the user walks to the app's data folder, ticks the file and confirms
        importer.pathAdapter.listener.onDirectoryClick(app.getFilesDir());
        importer.pathAdapter.listener.onFileSelect(txt);
        importer.findViewById(R.id.confirm_import).performClick();
        AppStart.settle(importer);

        local = Robolectric.buildActivity(LocalBookActivity.class).setup().get();
        assertEquals(1, local.adapter.books.size());
        local.localBookRecycler.measure(0, 0);
        local.localBookRecycler.layout(0, 0, 1080, 1920);
        assertTrue(AppStart.visibleText(local.localBookRecycler).contains("novel"));
        local.localBookRecycler.getChildAt(0).findViewById(R.id.book_item_layout).performClick();
        Intent reader = shadowOf(app).getNextStartedActivity();
        assertEquals(ContentActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals(local.adapter.books.get(0).getBookId(), ((Book) reader.getSerializableExtra("book")).getId());
    }
}
