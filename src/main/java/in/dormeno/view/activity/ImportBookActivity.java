/*
 * Lets the user browse folders and pick .txt files to import as books. setupStatusBar starts at
 * the external storage root, or at "." when storage is not mounted, lists that directory, and
 * imports a file at once if the activity was opened with a data URI. navigateTo and navigateUp
 * replace currentDir and relist it. The selection lives in selectedPaths, which is shared with
 * PathAdapter and changed by the DirectoryListener callbacks; updateImportBar shows its size. Both
 * AsyncTasks run convertFiles off the UI thread behind a modal progress dialog and then clear the
 * selection.
 */
package in.dormeno.view.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.adapter.PathAdapter;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.module.localbook.LocalBookConverter;
import in.dormeno.view.widget.BottomSpacingItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ImportBookActivity extends BaseActivity {

    @Bind(R.id.path_recycler)
    RecyclerView pathRecycler;

    @Bind(R.id.current_path)
    TextView currentPathText;

    @Bind(R.id.action_layout)
    View importActionLayout;

    @Bind(R.id.confirm_import)
    TextView confirmImport;

    private File currentDir;
    /**
     * Holds the absolute paths of checked files. The same Set instance is given to PathAdapter, so
     * each change here is followed by notifyDataSetChanged so the list redraws.
     */
    private Set<String> selectedPaths;

    PathAdapter pathAdapter;
    private PathNameComparator fileComparator;
    private LocalBookConverter bookImporter;
    private ProgressDialog progressDialog;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_book);
    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);

        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            currentDir = Environment.getExternalStorageDirectory();
        }else {
            currentDir = new File(".");
        }

        selectedPaths = new HashSet<>();

        pathAdapter = new PathAdapter(this, selectedPaths);
        pathAdapter.listener = new DirectoryListener();
        pathRecycler.setAdapter(pathAdapter);
        pathRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        pathRecycler.addItemDecoration(new BottomSpacingItemDecoration(
                getResources().getDimensionPixelSize(R.dimen.import_directory_divider_height)
        ));

        fileComparator = new PathNameComparator();
        bookImporter = new LocalBookConverter();

        refreshFileList();

        Intent intent = getIntent();
        // A non-null data URI means the activity was started to open a file, and that single path
        // is imported immediately.
        if(intent.getData() != null) {
            String path = intent.getData().getPath();
            Logger.warn(className, "open file:"+path);

            List<String> paths = new ArrayList<>();
            paths.add(path);

            new OpenFileImportTask().execute(paths);
        }
    }

    @OnClick(R.id.back)
    public void onBackClick(View v) {
        finish();
    }

    /**
     * Keeps only directories and names ending in ".txt", which is case-sensitive, so "A.TXT" is
     * dropped. listFiles returns null for an unreadable directory, which leaves the list empty.
     */
    private void refreshFileList() {
        currentPathText.setText(currentDir.getAbsolutePath());

        List<File> files = new ArrayList<>();
        File[] listFiles = currentDir.listFiles();
        if (listFiles != null && listFiles.length > 0) {
            for (File f : listFiles) {
                if (f.isDirectory()) {
                    files.add(f);
                } else if (f.getName().endsWith(".txt")) {
                    files.add(f);
                }
            }
        }

        // File.compareTo orders by pathname, so directories and files are mixed together rather
        // than grouped.
        Collections.sort(files, fileComparator);

        pathAdapter.files = files;
        pathAdapter.notifyDataSetChanged();
    }

    private void navigateTo(File dir) {
        currentDir = dir;
        refreshFileList();
    }

    /**
     * At the filesystem root getParent is null, so the call does nothing.
     */
    private void navigateUp() {
        if(currentDir.getParent() != null)
            navigateTo(currentDir.getParentFile());
    }

    @OnClick(R.id.up_level)
    public void onUpLevelClick(View v) {
        navigateUp();
    }

    @OnClick(R.id.cancel)
    public void onCancelClick(View v) {
        selectedPaths.clear();
        pathAdapter.notifyDataSetChanged();
        updateImportBar();
    }

    @OnClick(R.id.confirm_import)
    public void onConfirmClick(View v) {
        // Copies the set into a separate list, so clearing selectedPaths later does not change
        // what the task imports.
        List<String> paths = new ArrayList<>();
        for(String path : selectedPaths)
            paths.add(path);

        new ConfirmImportTask().execute(paths);
    }

    @Override public void onBackPressed() {
        // Back climbs one directory at a time and leaves the screen only at the root.
        if(currentDir.getParent() == null) {
            super.onBackPressed();
        }else {
            navigateUp();
        }
    }

    /**
     * With three files selected the bar appears and the import label reads with the count 3; with
     * zero selected the bar is hidden.
     */
    private void updateImportBar() {
        int count = selectedPaths.size();
        if(count <= 0) {
            importActionLayout.setVisibility(View.GONE);
        }else {
            importActionLayout.setVisibility(View.VISIBLE);
            confirmImport.setText(
                    getString(R.string.activity_import_book_import, count)
            );
        }
    }

    /**
     * Casts both arguments to File, so sorting anything other than Files throws
     * ClassCastException.
     */
    private static final class PathNameComparator implements Comparator {
        @Override
        public final int compare(Object obj1, Object obj2) {
            File file1 = (File) obj1;
            File file2 = (File) obj2;
            return file1.compareTo(file2);
        }
    }

    private final class DirectoryListener implements PathAdapter.PathListener {

        @Override
        public final void onDirectoryClick(File dir) {
            navigateTo(dir);
        }

        @Override
        public final void onFileSelect(File file) {
            selectedPaths.add(file.getAbsolutePath());
            pathAdapter.notifyDataSetChanged();
            updateImportBar();
        }

        @Override
        public final void onFileDeselect(File file) {
            selectedPaths.remove(file.getAbsolutePath());
            pathAdapter.notifyDataSetChanged();
            updateImportBar();
        }
    }

    private final class ConfirmImportTask extends AsyncTask {

        @Override
        protected final void onPreExecute() {
            // The dialog is indeterminate and cannot be cancelled, so the user waits until
            // onPostExecute dismisses it.
            progressDialog = ProgressDialog.show(ImportBookActivity.this, null,
                    getString(R.string.activity_import_book_loading), true, false);
        }

        @SuppressWarnings("unchecked")
        @Override
        protected final Object doInBackground(Object[] params) {
            // params[0] is the path list passed to execute.
            List<String> paths = (List<String>) params[0];
            bookImporter.convertFiles(paths);

            return null;
        }

        @Override
        protected final void onPostExecute(Object result) {
            if(progressDialog != null)
                progressDialog.dismiss();

            selectedPaths.clear();
            updateImportBar();
            pathAdapter.notifyDataSetChanged();
        }
    }

    private final class OpenFileImportTask extends AsyncTask {

        @Override
        protected final void onPreExecute() {
            progressDialog = ProgressDialog.show(ImportBookActivity.this, null,
                    getString(R.string.activity_import_book_loading), true, false);
        }

        @SuppressWarnings("unchecked")
        @Override
        protected final Object doInBackground(Object[] params) {
            List<String> paths = (List<String>) params[0];
            bookImporter.convertFiles(paths);

            return null;
        }

        @Override
        protected final void onPostExecute(Object result) {
            if(progressDialog != null)
                progressDialog.dismiss();

            // Clears the selection and refreshes the list and bar, then opens LocalBookActivity
            // and closes this screen.
            selectedPaths.clear();
            updateImportBar();
            pathAdapter.notifyDataSetChanged();

            Navigator.openActivity(ImportBookActivity.this, LocalBookActivity.class);
            finish();
        }
    }
}
