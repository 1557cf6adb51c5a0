/*
 * Shows a book's volumes and chapters as one flat, drag-sortable list and carries out every edit
 * through server requests and child dialogs. onResume takes the book from the audits argument, and
 * loadVolumes fetches its volumes. ChapterLoadCallback stores them, and buildDirectory flattens
 * them into adapter rows and the chapters list. Adding, renaming and deleting go from the dialogs
 * back into submitVolume, updateVolume and delete, whose VolumeOperationCallback reloads the whole
 * list on success. Dragging only reorders the in-memory lists and records what changed;
 * saveChapterOrder later sends the changed chapter orders, and SubmitConfirmDialog leads to
 * submitBook.
 */
package in.dormeno.view.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.alibaba.fastjson.JSON;
import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment;
import in.dormeno.control.adapter.AuditsDirectoryAdapter;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.JsonObjectResponseHandler;
import in.dormeno.control.api.callback.StringResponseHandler;
import in.dormeno.control.api.callback.VolumeListCallback;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.bean.Audits;
import in.dormeno.model.bean.Book;
import in.dormeno.model.bean.Chapter;
import in.dormeno.model.bean.DirectoryItem;
import in.dormeno.model.bean.OperationResult;
import in.dormeno.model.bean.Volume;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.view.activity.EditChapterActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class EditBookContentFragment extends BaseFragment {

    @Bind(R.id.book_directory)
    DragSortListView directoryList;
    @Bind(R.id.submit_layout)
    View submitLayout;

    /**
     * Adapter over the flattened DirectoryItem rows. Its listener receives add and delete requests
     * from the row buttons, and its editMode follows setEditable.
     */
    AuditsDirectoryAdapter directoryAdapter;
    DirectoryItemListener directoryListener;
    /**
     * Serves as both the float-view manager and the touch listener of directoryList, so a drag
     * starts only from the view with id R.id.sort.
     */
    DragSortController dragController;

    VolumeOperationCallback volumeCallback;
    SubmitBookCallback submitCallback;
    /**
     * Shared by every request callback. Each callback assigns a new spinner when its request
     * starts and dismisses it in onFinish, and onPause dismisses whichever spinner is current.
     */
    ProgressDialog progressDialog;

    public Book book;
    /**
     * Read from the arguments in setupViews. When it is null, setEditable always shows the submit
     * area and onResume loads nothing.
     */
    Audits audits;
    /**
     * ChapterLoadCallback replaces this list on each non-empty load, and onDragVolume reorders it
     * in place.
     */
    public List<Volume> volumes;
    /**
     * Holds every chapter of every volume in directory order and is rebuilt by buildDirectory.
     * onSubmitClick checks it for emptiness, and showChapterError searches it by id.
     */
    ArrayList<Chapter> chapters;
    /**
     * Holds the volumes whose chapter order a drag has changed since the last save.
     * saveChapterOrder sends their chapters, and ChapterOrderCallback empties the set.
     */
    Set<Volume> changedVolumes;
    public boolean editable;
    /**
     * Set after a volume drag and reset when SaveVolumeCallback finishes.
     */
    public boolean volumeOrderChanged;

    /**
     * showSaveResult reads both flags, and the save callbacks set them to false when a request
     * fails.
     */
    public boolean chaptersSaved;
    public boolean volumesSaved;
    /**
     * Labels listed by ChapterTypeDialog; the index of the picked label is sent to the chapter
     * editor as the type.
     */
    String[] chapterTypes;

    /**
     * Only a title argument is stored and no audits, so a fragment created here loads nothing in
     * onResume.
     */
    public static EditBookContentFragment newInstance(String title) {
        EditBookContentFragment fragment = new EditBookContentFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The audits argument supplies the book on every onResume and decides whether the submit area
     * is visible.
     */
    public static EditBookContentFragment newInstanceWithAudits(Audits audits, String title) {
        EditBookContentFragment fragment = new EditBookContentFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("title", title);
        bundle.putSerializable("audits", audits);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_book_content, null);
    }

    @Override
    protected final void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);
        chapterTypes = getResources().getStringArray(R.array.fragment_edit_content_chapter_type);
        volumeCallback = new VolumeOperationCallback();
        submitCallback = new SubmitBookCallback();

        directoryAdapter = new AuditsDirectoryAdapter(getContext());
        directoryListener = new DirectoryItemListener();
        directoryAdapter.listener = directoryListener;

        // Arguments are optional; without them, audits stays null.
        if(getArguments() != null) {
            audits = (Audits) getArguments().getSerializable("audits");
        }

        dragController = new DragSortController(directoryList);
        dragController.setSortEnabled(true);
        dragController.setDragHandleId(R.id.sort);

        directoryList.setAdapter(directoryAdapter);
        directoryList.setFloatViewManager(dragController);
        directoryList.setOnTouchListener(dragController);
        directoryList.setDropListener(new DirectoryDropListener());
        changedVolumes = new HashSet<>();
    }

    public final void setEditable(boolean editable) {
        this.editable = editable;
        // The submit area shows when there are no audits or their status is 0 or 3, whatever the
        // editable flag says. The flag only switches dragging and the adapter's edit mode.
        submitLayout.setVisibility(audits == null || audits.getStatus() == 0 || audits.getStatus() == 3 ? View.VISIBLE : View.GONE);
        directoryList.setDragEnabled(editable);
        directoryAdapter.editMode = editable;
        directoryAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.add_volume)
    public void onAddVolumeClick(View view) {
        View addVolumeDialogView = View.inflate(getActivity(), R.layout.widget_create_volume, null);
        EditText volumeName = (EditText) addVolumeDialogView.findViewById(R.id.volume_name);
        // The tag is the text of a random number, so it differs on every show.
        new AddVolumeDialog(this, addVolumeDialogView, volumeName).show(getChildFragmentManager(), String.valueOf(Math.random()));
    }

    public final void loadVolumes() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", AccountPrefs.getToken());
        // Only the token is sent and the URL comes from the book, so book must be set before this
        // is called. onResume ensures that when audits carry a book.
        ApiHelper.getInstance().requestPost(tag, book.getChapterUrl(), params, new ChapterLoadCallback());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 100 comes back from a new chapter started in ChapterTypeDialog and 101 from editing
        // a chapter in onDirectoryClick. Both reload only when the editor returned RESULT_OK.
        switch (requestCode) {
            case 100:
            case 101: {
                if (resultCode == Activity.RESULT_OK) {
                    loadVolumes();
                }
                break;
            }
            default:
                break;
        }
    }

    @OnClick(R.id.submit)
    public void onSubmitClick(View view) {
        // chapters reflects the last load, so a book whose volumes hold no chapters gets the tip
        // toast instead of the confirmation dialog.
        if (chapters == null || chapters.size() == 0) {
            ToastUtils.showCenteredToastResource(getActivity(), R.string.fragment_edit_content_submit_tip);
        } else {
            SubmitConfirmDialog dialog = new SubmitConfirmDialog(this);
            dialog.show(getChildFragmentManager(), String.valueOf(Math.random()));
        }
    }

    @OnItemClick(R.id.book_directory)
    public void onDirectoryClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        DirectoryItem item = directoryAdapter.getItem(position);

        // A volume row opens EditVolumeDialog with the current title filled in. A chapter row
        // opens the chapter editor under request code 101, so saving there triggers a reload.
        switch (item.getType()) {

            case VOLUME: {
                final Volume volume = item.getVolume();
                View addVolumeDialogView = View.inflate(getActivity(), R.layout.widget_create_volume, null);
                EditText volumeName = (EditText) addVolumeDialogView.findViewById(R.id.volume_name);
                volumeName.setText(volume.getTitle());
                EditVolumeDialog dialog = new EditVolumeDialog(this, addVolumeDialogView, volumeName, volume);
                dialog.show(getChildFragmentManager(), String.valueOf(Math.random()));
                break;
            }
            case CHAPTER: {
                final Bundle bundle = new Bundle();
                bundle.putSerializable("volume", item.getVolume());
                bundle.putSerializable("chapter", item.getChapter());
                Navigator.openFromFragmentForResultAnim(this, EditChapterActivity.class, bundle, 101);
                break;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // progressDialog is still null if no request has started yet.
        if(progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The book is read from audits again and the list reloaded on every resume, so the screen
        // refreshes after returning from an editor.
        if(audits != null) {
            book = audits.getBook();
            if(book != null) {
                loadVolumes();
            }
            submitLayout.setVisibility(audits.getStatus() == 0 || audits.getStatus() == 3 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Adds a volume to the current book with an empty intro; on success, volumeCallback reloads
     * the list.
     */
    void submitVolume(String title) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", AccountPrefs.getToken());
        params.put("title", title);
        params.put("intro", "");
        ApiHelper.getInstance().requestPost(tag, ApiUrls.getBookFeedUrl() + book.getId() + "/add_volume/", params, volumeCallback);
    }

    /**
     * Sends the new title for the volume with the given id, along with an empty intro; on success
     * the list is reloaded.
     */
    void updateVolume(int volumeId, String title) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", AccountPrefs.getToken());
        params.put("title", title);
        params.put("intro", "");
        ApiHelper.getInstance().requestPost(tag, ApiUrls.getVolumeUrl() + volumeId + "/update/", params, volumeCallback);
    }

    /**
     * Posts the comment to the book's apply URL. SubmitBookCallback handles the outcome and
     * finishes the activity on code 0.
     */
    void submitBook(String comment) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", AccountPrefs.getToken());
        params.put("comment", comment);
        ApiHelper.getInstance().requestPost(tag, ApiUrls.getBookFeedUrl() + book.getId() + "/apply/", params, submitCallback);
    }

    void delete(DirectoryItem item) {
        // A volume row sends its volume id through ApiHelper.deleteBook, and a chapter row posts
        // to that chapter's delete URL. In both cases volumeCallback reloads the list on success.
        switch (item.getType()) {
            case VOLUME:
                ApiHelper.getInstance().deleteBook(tag, item.getVolume().getId(), volumeCallback);
                break;
            case CHAPTER: {
                Volume volume = item.getVolume();
                // deleting the last chapter of a volume deletes the volume itself
                if (volume != null && volume.getChapters() != null && volume.getChapters().size() == 1) {
                    ApiHelper.getInstance().deleteBook(tag, volume.getId(), volumeCallback);
                    break;
                }
                // Reached when the chapter's volume has no chapter list or more than one chapter.
                // Example: deleting A from [A] goes through the volume id above, while deleting A
                // from [A, B] posts A's own delete URL.
                HashMap<String, String> params = new HashMap<>();
                params.put("token", AccountPrefs.getToken());
                ApiHelper.getInstance().requestPost(tag, ApiUrls.getChapterUrl() + item.getChapter().getId() + "/delete/", params, volumeCallback);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Writes each volume title and its chapters' titles and orders to the warning log, both before
     * and after a chapter drag.
     */
    private void log() {
        for(Volume volume : volumes) {
            Logger.warn(className, "------volumd:" + volume.getTitle());
            List<Chapter> chapters = volume.getChapters();
            for (Chapter chapter : chapters) {
                Logger.warn(className, "chapter:" + chapter.getTitle() + " order:" + chapter.getOrder());
            }
        }
    }

    /**
     * Flattens the volumes into rows, each volume's row followed by one row per chapter. Example:
     * V1 with [A, B] and V2 with no chapters gives rows V1, A, B, V2 and chapters [A, B], with A
     * flagged as the start of V1.
     */
    private void buildDirectory() {
        List<DirectoryItem> items = new ArrayList<>();
        chapters = new ArrayList<>();
        for (Volume volume : volumes) {
            // Each pass stamps the book id on every volume and chapter and the volume id on every
            // chapter.
            volume.setBookId(book.getId());
            items.add(DirectoryItem.fromVolume(volume));
            if(volume.getChapters() != null && volume.getChapters().size() > 0) {
                for (int i = 0; i < volume.getChapters().size(); i++) {
                    Chapter chapter = volume.getChapters().get(i);
                    chapter.setBookId(book.getId());
                    chapter.setVolumeId(volume.getId());
                    // Only the first chapter of each volume gets the volume-start flag in this
                    // loop.
                    if (i == 0) {
                        chapter.setIsVolumeStart(true);
                    }
                    items.add(DirectoryItem.fromChapter(volume, chapter));
                    chapters.add(chapter);
                }
            }
        }
        directoryAdapter.setItems(items);
        directoryAdapter.notifyDataSetChanged();
    }

    /**
     * Sends the chapters of every changed volume in one reorder request, each carrying the order
     * that onDragChapter set. With nothing changed, it goes straight to showSaveResult.
     */
    public final void saveChapterOrder() {
        if(changedVolumes == null || changedVolumes.size() == 0) {
            Logger.warn(className, "no chapter order change");
            showSaveResult();
        } else {
            List<Chapter> orderedChapters = new ArrayList<>();
            for (Volume volume : changedVolumes) {
                orderedChapters.addAll(volume.getChapters());
            }
            ApiHelper.getInstance().reorderChapters(tag, orderedChapters, new ChapterOrderCallback());
        }
    }

    /**
     * Success appears only when both chaptersSaved and volumesSaved are true; if either is false,
     * the failure toast is shown.
     */
    private void showSaveResult() {
        if (!chaptersSaved || !volumesSaved) {
            ToastUtils.showCenteredToastResource(getActivity(), R.string.fragment_edit_book_info_save_fail);
        } else {
            ToastUtils.showCenteredToastResource(getActivity(), R.string.fragment_edit_book_info_save_success);
        }
    }

    /**
     * from and to are adapter positions, which count volume rows as well as chapter rows.
     */
    private final class DirectoryDropListener implements DragSortListView.DropListener {

        @Override
        public final void drop(int from, int to) {
            Logger.warn(className, "drop from:" + from + " to:" + to);

            DirectoryItem dragItem = directoryAdapter.getItem(from);
            DirectoryItem dropItem = directoryAdapter.getItem(to);

            // A volume can be dropped anywhere, but a chapter only onto another chapter row. A
            // chapter dropped on a volume row is logged and ignored.
            if (dragItem.getType() == DirectoryItem.Type.VOLUME) {
                onDragVolume(from, to, dragItem);
            } else if (dragItem.getType() == DirectoryItem.Type.CHAPTER && dropItem.getType() == DirectoryItem.Type.CHAPTER) {
                onDragChapter(from, to, dragItem);
            } else {
                Logger.warn(className, "invalid drop:" + from + " to:" + to);
            }
        }

        private void onDragChapter(int from, int to, DirectoryItem dragItem) {
            Logger.warn(className, "onDragChapter from:" + from + " to:" + to);
            Chapter dragChapter = dragItem.getChapter();
            Volume dragItemVolume = dragItem.getVolume();
            DirectoryItem dropItem = directoryAdapter.getItem(to);
            Chapter dropChapter = dropItem.getChapter();
            Volume dropItemVolume = directoryAdapter.getItem(to).getVolume();
            // Chapters move only within their own volume; a drop onto a chapter of another volume
            // changes nothing.
            if(dragItemVolume.getId() != dropItemVolume.getId()) {
                Logger.warn(className, "can not drop to other volume");
                return;
            }
            Logger.warn(className, "drag chapter:" + dragChapter.getTitle() + " order:" + dragChapter.getOrder() + " to chapter:" + dropChapter.getTitle() + " order:" + dropChapter.getOrder());

            log();

            // Example: with chapters [A, B, C], dragging A onto C gives fromIndex 0 and toIndex 2.
            // Removing A leaves [B, C], inserting at 2 gives [B, C, A], and the orders become 0,
            // 1, 2.
            int fromIndex = 0;
            int toIndex = 0;
            for (int i = 0; i < dragItemVolume.getChapters().size(); i++) {
                if(dragItemVolume.getChapters().get(i).getId() == dragChapter.getId()){
                    fromIndex = i;
                }
                if(dragItemVolume.getChapters().get(i).getId() == dropChapter.getId()){
                    toIndex = i;
                }
            }

            dragItemVolume.getChapters().remove(fromIndex);
            dragItemVolume.getChapters().add(toIndex, dragChapter);

            for (int i = 0; i < dragItemVolume.getChapters().size(); i++) {
                dragItemVolume.getChapters().get(i).setOrder(i);
            }

            // Marks the volume for saveChapterOrder, then rebuilds the rows so they follow the new
            // order.
            changedVolumes.add(dragItemVolume);

            buildDirectory();

            log();
        }

        private void onDragVolume(int from, int to, DirectoryItem dragItem) {
            Logger.warn(className, "onDragVolume from:" + from + " to:" + to);
            DirectoryItem dropItem = null;
            // Walks back from the drop position to the nearest volume row, so a drop onto a
            // chapter counts as a drop onto that chapter's volume.
            for (int i = to; i >= 0; i--) {
                dropItem = directoryAdapter.getItem(i);
                if (dropItem.getType() == DirectoryItem.Type.VOLUME) {
                    break;
                }
            }
            // Dropping a volume onto itself or onto one of its own chapters leaves the order
            // untouched.
            if(dropItem == null || dropItem.getVolume().getId() == dragItem.getVolume().getId()) {
                Logger.warn(className, "drag volume index not change");
                return;
            }
            int fromIndex = 0;
            int toIndex = 0;
            // Example: with volumes [V1, V2, V3], dragging V3 onto a chapter of V1 gives fromIndex
            // 2 and toIndex 0. The list becomes [V3, V1, V2] with orders 0, 1, 2.
            for (int i = 0; i < volumes.size(); i++) {
                if(volumes.get(i).getId() == dropItem.getVolume().getId()){
                    toIndex = i;
                }
                if(volumes.get(i).getId() == dragItem.getVolume().getId()){
                    fromIndex = i;
                }
            }

            volumes.remove(fromIndex);
            volumes.add(toIndex, dragItem.getVolume());

            for (int i = 0; i < volumes.size(); i++) {
                volumes.get(i).setOrder(i);
            }

            buildDirectory();

            // No request is sent here; the flag only records that the volume order differs from
            // the last load.
            volumeOrderChanged = true;
        }
    }

    private final class ChapterLoadCallback extends VolumeListCallback {

        @Override
        public final void onFailure(int errorNo, String errorMsg) {
            Logger.warn(className, "get chapter fail");
        }

        @Override
        public final void onVolumes(List<Volume> volumes) {
            // A null or empty result clears the rows but leaves the volumes and chapters fields as
            // they were.
            if (volumes != null && volumes.size() != 0) {
                EditBookContentFragment.this.volumes = volumes;
                buildDirectory();
            } else {
                directoryAdapter.clearItems();
                directoryAdapter.notifyDataSetChanged();
            }
        }
    }

    final class DirectoryItemListener implements AuditsDirectoryAdapter.OnDirectoryActionListener {

        @Override
        public final void onAdd(DirectoryItem item) {
            // Opens the chapter-type choice for the row's volume; the chapter itself is created in
            // the editor screen that the choice opens. Both row dialogs are shown through
            // getFragmentManager rather than the child manager used by the fragment's other
            // dialogs.
            ChapterTypeDialog dialog = new ChapterTypeDialog(EditBookContentFragment.this, item.getVolume());
            dialog.show(getFragmentManager(), String.valueOf(Math.random()));
        }

        @Override
        public final void onDelete(DirectoryItem item) {
            // Asks for confirmation before delete runs.
            DeleteDirectoryItemDialog dialog = new DeleteDirectoryItemDialog(EditBookContentFragment.this, item);
            dialog.show(getFragmentManager(), String.valueOf(Math.random()));
        }
    }

    /**
     * Shared by add, rename and delete. The spinner can be cancelled, any success body triggers a
     * full reload, and failures are only logged.
     */
    private final class VolumeOperationCallback extends StringResponseHandler {

        @Override
        public final void onRequestStart() {
            progressDialog = ProgressDialog.show(getActivity(), null, getString(R.string.activity_create_volume_volume_saving_volume), true, true);
        }

        @Override
        public final void onFinish() {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }

        @Override
        public final void onResponseBody(String content) {
            loadVolumes();
        }

        @Override
        public final void onFailure(int errorNo, String errorMsg) {
            Logger.warn(className, "submit volume fail:" + errorNo + " " + errorMsg);
        }
    }

    /**
     * Reports a volume save. A failure clears volumesSaved, and whatever the outcome, onFinish
     * resets volumeOrderChanged and chains into saveChapterOrder, so chapter orders are sent after
     * the volume save ends.
     */
    public final class SaveVolumeCallback extends JsonObjectResponseHandler {

        @Override
        public final void onResponseJson(JSONObject object) {
        }

        @Override
        public final void onFailure(int errorNo, String errorMsg) {
            volumesSaved = false;
        }

        @Override
        public final void onEmpty() {
            // The spinner is shown in onEmpty rather than when the request starts.
            progressDialog = ProgressDialog.show(getActivity(), null, getString(R.string.activity_create_volume_volume_saving_volume), true, true);
        }

        @Override
        public final void onFinish() {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            volumeOrderChanged = false;
            saveChapterOrder();
        }
    }

    /**
     * On finish, the changed set is emptied whether or not the request failed, and then the
     * combined result is shown.
     */
    private final class ChapterOrderCallback extends JsonObjectResponseHandler {

        @Override
        public final void onResponseJson(JSONObject object) {
        }

        @Override
        public final void onFailure(int errorNo, String errorMsg) {
            chaptersSaved = false;
        }

        @Override
        public final void onEmpty() {
            progressDialog = ProgressDialog.show(getActivity(), null, getString(R.string.activity_create_volume_volume_saving_volume), true, true);
        }

        @Override
        public final void onFinish() {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            changedVolumes.clear();
            showSaveResult();
        }
    }

    final class SubmitBookCallback extends StringResponseHandler {

        @Override
        public final void onRequestStart() {
            progressDialog = ProgressDialog.show(getActivity(), null, getString(R.string.activity_create_volume_volume_saving_volume), true, true);
        }

        @Override
        public final void onFinish() {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }

        @Override
        public final void onResponseBody(String content) {
            Logger.warn(className, "submit book success:" + content);
            OperationResult result = JSON.parseObject(content, OperationResult.class);
            // Code 0 shows success, sets RESULT_OK on the host activity and finishes it. Code 44
            // looks up the chapter named in the response, and any other code shows the generic
            // failure toast.
            switch (result.code) {
                case 0: {
                    ToastUtils.showCenteredToastResource(getContext(), R.string.fragment_edit_content_submit_success);
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                    break;
                }
                case 44: {
                    showChapterError(result);
                    break;
                }
                default: {
                    ToastUtils.showCenteredToastResource(getContext(), R.string.fragment_edit_content_submit_fail);
                    break;
                }
            }
        }

        @Override
        public final void onFailure(int errorNo, String errorMsg) {
            Logger.warn(className, "submit volume fail:" + errorNo + " " + errorMsg);
            ToastUtils.showCenteredToastResource(getContext(), R.string.fragment_edit_content_submit_fail);
        }

        // the response names the chapter that blocked the submission
        private void showChapterError(OperationResult result) {
            // pack is parsed as a JSON object, and a missing chapter_id reads as 0. If no loaded
            // chapter has that id, the generic failure toast is shown instead of one naming the
            // chapter.
            int chapterId = JSON.parseObject(result.pack).getIntValue("chapter_id");
            Chapter chapter = null;
            if(EditBookContentFragment.this.chapters != null && EditBookContentFragment.this.chapters.size() > 0) {
                for(Chapter ch : EditBookContentFragment.this.chapters) {
                    if(ch.getId() == chapterId) {
                        chapter = ch;
                        break;
                    }
                }
            }
            if(chapter != null) {
                ToastUtils.showCenteredMessage(getContext(), getString(R.string.fragment_edit_content_submit_fail_detail, chapter.getTitle()));
            } else {
                ToastUtils.showSubmitFailToast(getContext());
            }
        }
    }
}
