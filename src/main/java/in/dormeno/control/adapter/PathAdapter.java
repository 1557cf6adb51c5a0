/*
 * Shows the entries of a directory in a RecyclerView, with one row layout for files and another
 * for everything else, and reports taps through PathListener. The caller fills the public files
 * list and listener. onCreateViewHolder picks the holder class from getItemViewType, and
 * onBindViewHolder passes the File to that holder's bindFile. A file row shows its name and size,
 * plus a checkbox ticked when its absolute path is in selectedPaths. The checkbox is hidden when
 * the database already holds a local book at that path.
 */
package in.dormeno.control.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.control.util.DisplayFormatter;
import in.dormeno.model.db.DbHelper;

import java.io.File;
import java.util.List;
import java.util.Set;

public final class PathAdapter extends RecyclerView.Adapter{
    private Context context;
    /**
     * Set by the caller. getItemCount treats null as empty, while getItemViewType and
     * onBindViewHolder index into the list directly.
     */
    public List<File> files;

    /**
     * Absolute paths held by the caller. The adapter reads the set to tick checkboxes and to
     * choose between onFileSelect and onFileDeselect, but never adds or removes entries. The
     * caller must update it and refresh the rows.
     */
    private Set<String> selectedPaths;

    public interface PathListener{
        void onDirectoryClick(File file);
        void onFileSelect(File file);
        void onFileDeselect(File file);
    }

    public PathListener listener;

    public PathAdapter(Context context, Set<String> selectedPaths){
        this.context = context;
        this.selectedPaths = selectedPaths;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 1 for a regular file and 2 for anything else. That covers directories and also
        // paths that do not exist, since File.isFile returns false for those.
        return files.get(position).isFile() ? 1 : 2;
    }

    @Override
    public int getItemCount() {
        return files == null ? 0 : files.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        // viewType 1 builds a FileViewHolder and 2 builds a DirectoryViewHolder. Any other value
        // leaves viewHolder null.
        switch (viewType){
            case 1:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_path_file, null);
                viewHolder = new FileViewHolder(view);
                break;
            case 2:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_path_directory, null);
                viewHolder = new DirectoryViewHolder(view);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Both holder classes built in onCreateViewHolder extend PathViewHolder, so this cast
        // holds for them.
        PathViewHolder pathViewHolder = (PathViewHolder) viewHolder;
        pathViewHolder.bindFile(files.get(position));
    }

    /**
     * A common base that binds the views once per holder. It lets onBindViewHolder call bindFile
     * without knowing the row type.
     */
    public abstract class PathViewHolder extends RecyclerView.ViewHolder{
        abstract void bindFile(File file);
        public PathViewHolder(View view){
            super(view);

            // Runs in the shared base constructor with the subclass instance as target, so each
            // subclass's @Bind fields are filled before its own constructor body runs.
            ButterKnife.bind(this, view);
        }
    }

    public class DirectoryViewHolder extends PathViewHolder{
        File file;
        @Bind(R.id.item_title)
        TextView itemTitle;

        public DirectoryViewHolder(View view) {
            super(view);
        }

        @Override
        public final void bindFile(File file) {
            // The holder keeps the File it shows, so the click handler reports the file currently
            // in the row after a rebind.
            this.file = file;
            itemTitle.setText(file.getName());
        }

        @OnClick(R.id.directory_layout)
        public void onDirectoryLayout(View view){
            if(listener != null){
                listener.onDirectoryClick(file);
            }
        }
    }

    public class FileViewHolder extends PathViewHolder{
        @Bind(R.id.item_title)
        TextView itemTitle;

        @Bind(R.id.item_subtitle)
        TextView itemSubtitle;

        File file;

        @Bind(R.id.file_checkbox)
        CheckBox fileCheckbox;

        @Bind(R.id.exist_text)
        TextView existText;

        public FileViewHolder(View view) {
            super(view);
        }

        @Override
        public final void bindFile(File file) {
            this.file = file;
            itemTitle.setText(file.getName());
            // The subtitle always names the format TXT and adds DisplayFormatter.formatFileSize of
            // File.length. File.length is 0 for a file that does not exist.
            itemSubtitle.setText(context.getString(R.string.activity_import_book_file_subtitle,
                    "TXT",
                    DisplayFormatter.formatFileSize(file.length())));

            // Recomputed from selectedPaths on every bind, so a recycled row never keeps another
            // file's tick.
            fileCheckbox.setChecked(selectedPaths.contains(file.getAbsolutePath()));

            // Files already stored as local books show the exist text instead of the checkbox.
            // Both visibilities are set in each branch because the row may be recycled.
            if(DbHelper.getInstance().hasLocalBookByUrl(file.getAbsolutePath())){
                existText.setVisibility(View.VISIBLE);
                fileCheckbox.setVisibility(View.GONE);
            }else{
                existText.setVisibility(View.GONE);
                fileCheckbox.setVisibility(View.VISIBLE);
            }
        }

        @OnClick(R.id.file_layout)
        public void onFileLayoutClick(View view){
            // The database check is repeated at click time, so a file already stored as a local
            // book cannot be selected. Current membership in selectedPaths decides the call: a
            // path already in the set yields onFileDeselect, and any other path yields
            // onFileSelect.
            if(!DbHelper.getInstance().hasLocalBookByUrl(file.getAbsolutePath())) {
                if (listener != null) {
                    if (selectedPaths.contains(file.getAbsolutePath())) {
                        listener.onFileDeselect(file);
                    } else {
                        listener.onFileSelect(file);
                    }
                }
            }
        }
    }
}
