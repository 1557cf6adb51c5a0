/*
 * Lets a user fill in or review a book's cover, title, introduction, categories, channel and
 * assembly, then sends them to the server. setupViews reads the fragment arguments: with no audits
 * it prepares a new book, otherwise it fills the form from the audited book and locks most
 * controls. Click handlers open picker activities, whose results come back through
 * onActivityResult under request codes 102, 104 and 105. Saving chains callbacks: a cover-upload
 * callback shows the shared progressDialog, reads the uploaded cover path, then posts a create or
 * update request whose callback dismisses that dialog and reports the outcome.
 */
package in.dormeno.view.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;

import in.dormeno.DataDirectory;
import in.dormeno.app.R;
import in.dormeno.base.BaseFragment;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.StringResponseHandler;
import in.dormeno.control.adapter.EditableCategoryAdapter;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.RoundedImageTransforms;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.model.bean.Assembly;
import in.dormeno.model.bean.Audits;
import in.dormeno.model.bean.Book;
import in.dormeno.model.bean.DormeNoCategory;
import in.dormeno.model.bean.OperationResult;
import in.dormeno.view.activity.GetImageActivity;
import in.dormeno.view.activity.SelectAssemblyActivity;
import in.dormeno.view.activity.SelectCategoryActivity;
import in.dormeno.view.widget.NoScrollGridView;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class EditBookInfoFragment extends BaseFragment {

    @Bind(R.id.category_grid)
    NoScrollGridView categoryGrid;
    @Bind(R.id.cover_image)
    ImageView coverImage;
    @Bind(R.id.book_name)
    public TextView bookName;
    @Bind(R.id.introduce)
    public EditText introduce;
    @Bind(R.id.select_category)
    TextView selectCategory;
    @Bind(R.id.select_assembly)
    TextView selectAssembly;
    @Bind(R.id.staff_comment)
    TextView staffComment;
    @Bind(R.id.radio_prefer)
    RadioGroup preferRadioGroup;
    @Bind(R.id.radio_prefer_origin)
    RadioButton radioPreferOrigin;
    @Bind(R.id.radio_prefer_girl)
    RadioButton radioPreferGirl;
    @Bind(R.id.cancel_assembly)
    TextView cancelAssembly;

    public interface OnBookSavedListener {
        void onBookSaved(Book book);
    }

    /**
     * Holds the chosen categories; getCategoryIds reads its categories list when building request
     * parameters.
     */
    public EditableCategoryAdapter categoryAdapter;
    /**
     * Set once the image picker returns data under request code 104.
     */
    public boolean coverPicked;
    /**
     * True after a new cover is picked, and set for every audited book in setupViews even without
     * a new image.
     */
    public boolean coverChanged;
    /**
     * Path handed to the picker as "output" and decoded again when the picker returns.
     */
    public File coverFile;
    /**
     * Comes from the arguments, from the book's first activity entry, or from the assembly picker;
     * null means no assembly is attached.
     */
    public Assembly assembly;
    /**
     * The audited book, replaced by the server's book after a successful create; the update path
     * reads its id.
     */
    public Book book;
    public OnBookSavedListener bookListener;

    /**
     * Mirrors the radio buttons as 10 or 11 and is sent as the "channel" parameter on create.
     */
    int channel;
    /**
     * True when no audits argument was given; it alone decides whether the assembly controls are
     * enabled.
     */
    boolean newBook;
    public boolean editable;
    String[] coverSourceNames;
    Audits audits;
    /**
     * Shared by the upload callbacks that open it and the request callbacks and onStop that
     * dismiss it.
     */
    ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_book_info, null);
    }

    /**
     * The title is enabled only for a new book, whatever the editable flag is. Categories need
     * editable and not locked, and assembly selection also needs a new book. updateAssemblyViews
     * sets selectAssembly's enabled state from newBook alone, so whichever of the two runs last
     * decides.
     */
    public final void setEditable(boolean editable) {
        this.editable = editable;
        bookName.setEnabled(audits == null);
        introduce.setEnabled(this.editable);
        selectCategory.setEnabled(this.editable && !isLocked());
        selectAssembly.setEnabled(this.editable && !isLocked() && newBook);
        cancelAssembly.setVisibility(!newBook || assembly == null ? View.INVISIBLE : View.VISIBLE);
        coverImage.setEnabled(this.editable);
    }

    @Override
    protected final void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);

        coverSourceNames = new String[]{
                getString(R.string.activity_personal_profile_gallery),
                getString(R.string.activity_personal_profile_camera)
        };
        coverFile = new File(DataDirectory.dataDir + "/create", "cover.jpeg");

        categoryAdapter = new EditableCategoryAdapter(getContext());
        categoryGrid.setAdapter(categoryAdapter);

        // Without arguments, audits stays null and channel stays 0, so the form opens as a new
        // book with neither radio button checked.
        if (getArguments() != null) {
            audits = (Audits) getArguments().getSerializable("audits");
            channel = getArguments().getInt("channel", 10);
            assembly = (Assembly) getArguments().getSerializable("assembly");
        }
        newBook = audits == null;

        // Channel 10 checks the first button and 11 the second; any other value leaves both
        // unchecked.
        radioPreferOrigin.setChecked(channel == 10);
        radioPreferGirl.setChecked(channel == 11);
        // Keeps channel in step with the user's choice; a checked id other than the two buttons
        // leaves it unchanged.
        preferRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_prefer_origin:
                        channel = 10;
                        break;
                    case R.id.radio_prefer_girl:
                        channel = 11;
                        break;
                    default:
                        break;
                }
            }
        });

        // Editing path: book and channel come from audits, replacing the argument values. The
        // assembly becomes the first entry of the book's activity list, or null, overriding any
        // assembly argument.
        if (audits != null) {
            book = audits.getBook();
            channel = book.getChannel();
            if (audits.getBook() != null && audits.getBook().getActivity() != null && audits.getBook().getActivity().size() > 0) {
                assembly = audits.getBook().getActivity().get(0);
            } else {
                assembly = null;
            }
            Picasso.get()
                    .load(book.getCover())
                    .placeholder(R.drawable.image_loading_1x1)
                    .error(R.drawable.image_error)
                    .resizeDimen(R.dimen.audits_cover_width, R.dimen.audits_cover_height)
                    .transform(RoundedImageTransforms.coverTransform())
                    .centerCrop()
                    .into(coverImage);
            bookName.setText(book.getTitle());
            introduce.setText(book.getIntro());
            categoryAdapter.addParsedCategories(book.getCategories());
            categoryAdapter.notifyDataSetChanged();
            // Status 3 shows the staff comment inside the reject-reason string; any other status
            // hides the field.
            if (audits.getStatus() == 3) {
                staffComment.setVisibility(View.VISIBLE);
                staffComment.setText(getResources().getString(R.string.fragment_edit_book_info_reject_reason, audits.getStaffComment()));
            } else {
                staffComment.setVisibility(View.GONE);
            }
            setEditable(false);

            coverChanged = true;
            // The buttons are checked again with the book's channel and then disabled, so an
            // existing book's channel cannot change here.
            radioPreferOrigin.setChecked(channel == 10);
            radioPreferGirl.setChecked(channel == 11);
            radioPreferOrigin.setEnabled(false);
            radioPreferGirl.setEnabled(false);
        }
        // Runs on both paths, so the assembly label and cancel button reflect the final assembly
        // value.
        updateAssemblyViews();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes a dialog opened by an upload callback, so it does not outlive the visible
        // fragment while a request is pending.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @OnClick(R.id.cover_image)
    public void onCoverClick(View view) {
        // Requests a 3:4 crop at 480 by 640 (480/640 = 3/4), written to coverFile; the result
        // returns under request code 104.
        Bundle bundle = new Bundle();
        bundle.putInt("aspectX", 3);
        bundle.putInt("aspectY", 4);
        bundle.putInt("outputX", 480);
        bundle.putInt("outputY", 640);
        bundle.putString("output", coverFile.getPath());
        Navigator.openFromFragmentForResultAnim(this, GetImageActivity.class, bundle, 104);
    }

    @OnClick(R.id.cancel_assembly)
    public void onCancelAssemblyClick(View view) {
        // A null intent makes setAssemblyFromResult clear the assembly and refresh the label and
        // cancel button.
        setAssemblyFromResult(null);
    }

    @OnClick(R.id.select_category)
    public void onSelectCategoryClick(View view) {
        // Request code 102 pairs with the category case in onActivityResult.
        Navigator.openFromFragmentForResultCode(this, SelectCategoryActivity.class, 102);
    }

    @OnClick(R.id.select_assembly)
    public void onSelectAssemblyClick(View view) {
        Navigator.openFromFragmentForResultCode(this, SelectAssemblyActivity.class, 105);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.warn(className, "onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);
        // A result code of 0 is RESULT_CANCELED, so a cancelled picker leaves the form untouched.
        if (resultCode == 0) return;

        switch (requestCode) {
            case 102:
                if (data != null) {
                    // The returned set replaces every current category rather than adding to them.
                    Set<DormeNoCategory> categories = (Set<DormeNoCategory>) data.getSerializableExtra("category");
                    categoryAdapter.clearCategories();
                    categoryAdapter.addCategories(categories);
                    categoryAdapter.notifyDataSetChanged();

                }
                break;
            case 104:
                if (data != null) {
                    if (data != null) {
                        // The image is read back from coverFile rather than from the intent, so it
                        // shows whatever the picker wrote at that path; decodeFile returns null if
                        // the file cannot be decoded.
                        Bitmap bitmap = BitmapFactory.decodeFile(coverFile.getPath());
                        coverImage.setImageBitmap(bitmap);
                        coverChanged = true;
                    }
                    coverPicked = true;
                }
                break;
            case 105:
                if (data != null) {
                    setAssemblyFromResult(data);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Handles the create response. Codes 40 and -1 are routed to onFailure. Any other code makes
     * the same body parse as a Book, which is stored; the form is then locked and the listener
     * notified.
     */
    private final class CreateBookCallback extends StringResponseHandler {
        @Override
        public void onResponseBody(String response) {
            OperationResult result = JSON.parseObject(response, OperationResult.class);

            switch (result.code) {
                case 40:
                    onFailure(40, result.msg);
                    break;
                case -1:
                    onFailure(-1, result.msg);
                    break;
                default: {
                    Book book = JSON.parseObject(response, Book.class);
                    if (book == null) {
                        // A body that parses to no Book is treated as failure -1 with an empty
                        // message, which shows the generic toast.
                        onFailure(-1, "");
                        break;
                    }
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // Storing the created book lets a later update, which reads book.getId(),
                    // target it.
                    EditBookInfoFragment.this.book = book;
                    setEditable(false);
                    if (bookListener != null) {
                        bookListener.onBookSaved(book);
                    }
                }
                break;
            }
        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            Logger.warn(className, "create book fail:" + errorCode + " " + errorMsg);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // Codes 40 and 429 get their own toasts. Any other code, including -1 forwarded from
            // onResponseBody, shows the generic failure toast.
            switch (errorCode) {
                case 40:
                    ToastUtils.showCenteredToastResource(getContext(), R.string.activity_create_work_book_exist);
                    break;
                case 429:
                    ToastUtils.showCenteredToastResource(getContext(), R.string.activity_create_work_too_frequency);
                    break;
                default:
                    ToastUtils.showCenteredToastResource(getContext(), R.string.activity_create_work_fail);
                    break;
            }
        }
    }

    public final class CreateCoverUploadCallback extends StringResponseHandler {
        @Override
        public void onRequestStart() {
            // The dialog is indeterminate and cancelable; it is stored in the shared field so the
            // follow-up request's callback can dismiss it.
            progressDialog = ProgressDialog.show(getActivity(), null,
                    getString(R.string.activity_create_volume_volume_saving_volume), true, true);
        }

        @Override
        public void onResponseBody(String response) {
            // The body is either JSON with a "path" key or the cover value itself. For example,
            // {"path":"a/b.jpg"} yields a/b.jpg, while a body that fails to parse, or lacks
            // "path", is sent unchanged.
            String cover = response;
            JSONObject resultObject = null;
            try {
                resultObject = JSON.parseObject(response);
            } catch (com.alibaba.fastjson.JSONException e) {
                resultObject = null;
            }
            if (resultObject != null && resultObject.containsKey("path")) {
                cover = resultObject.getString("path");
            }
            ApiHelper apiHelper = ApiHelper.getInstance();
            // Title, intro and categories are read from the views when the upload finishes, not
            // when it started.
            String title = bookName.getText().toString();
            String intro = introduce.getText().toString();
            String categoryIds = getCategoryIds();
            HashMap<String, String> params = new HashMap<>();
            params.put("token", AccountPrefs.getToken());
            params.put("title", title);
            params.put("cover", cover);
            params.put("channel", String.valueOf(channel));
            // An empty category string and a null assembly are left out of the request entirely.
            if (!TextUtils.isEmpty(categoryIds)) {
                params.put("categories", categoryIds);
            }
            if (assembly != null) {
                params.put("activity", String.valueOf(assembly.getId()));
            }
            params.put("intro", intro);
            // The second request's CreateBookCallback dismisses the dialog opened in
            // onRequestStart.
            apiHelper.requestPost(tag, ApiUrls.getBookFeedUrl() + "create/", params, new CreateBookCallback());
        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            // On upload failure no create request is sent, so the dialog is closed here.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            ToastUtils.showCenteredToastResource(getContext(), R.string.activity_create_work_fail);
        }
    }

    /**
     * Same cover extraction as CreateCoverUploadCallback, but it follows with an update of the
     * existing book. book must already be set, either from audits or from a prior create.
     */
    public final class EditCoverUploadCallback extends StringResponseHandler {
        @Override
        public void onRequestStart() {
            progressDialog = ProgressDialog.show(getActivity(), null,
                    getString(R.string.activity_create_volume_volume_saving_volume), true, true);
        }

        @Override
        public void onResponseBody(String response) {
            String cover = response;
            JSONObject resultObject = null;
            try {
                resultObject = JSON.parseObject(response);
            } catch (com.alibaba.fastjson.JSONException e) {
                resultObject = null;
            }
            if (resultObject != null && resultObject.containsKey("path")) {
                cover = resultObject.getString("path");
            }
            ApiHelper.getInstance().updateBook(tag, book.getId(), bookName.getText().toString(),
                    introduce.getText().toString(),
                    cover,
                    getCategoryIds(), assembly, new UpdateBookInfoCallback());
        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            ToastUtils.showCenteredToastResource(getContext(), R.string.activity_create_work_fail);
        }
    }

    /**
     * The dialog is dismissed in onFinish rather than in onResponseBody or onFailure.
     */
    public final class UpdateBookInfoCallback extends StringResponseHandler {
        @Override
        public void onResponseBody(String response) {
            Logger.warn(className, "update book success:" + response);
            OperationResult result = JSON.parseObject(response, OperationResult.class);
            // Codes 40 and -1 are forwarded to onFailure; any other code counts as success, shows
            // a toast and locks the form.
            switch (result.code) {
                case 40:
                    onFailure(40, result.msg);
                    break;
                case -1:
                    onFailure(-1, result.msg);
                    break;
                default:
                    ToastUtils.showCenteredToastResource(getContext(), R.string.fragment_edit_book_info_save_success);
                    setEditable(false);
                    break;
            }
        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            Logger.warn(className, "update book fail:" + errorCode + " " + errorMsg);
            switch (errorCode) {
                case 40:
                    ToastUtils.showCenteredToastResource(getContext(), R.string.activity_create_work_book_exist);
                    break;
                case 429:
                    ToastUtils.showCenteredToastResource(getContext(), R.string.activity_create_work_too_frequency);
                    break;
                default:
                    ToastUtils.showCenteredToastResource(getContext(), R.string.activity_create_work_fail);
                    break;
            }
        }

        @Override
        public void onFinish() {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    public final boolean isLocked() {
        // With no audits this returns false, so a new book is never locked; statuses 2 and 4 lock
        // it.
        return audits != null && (audits.getStatus() == 2 || audits.getStatus() == 4);
    }

    /**
     * Joins category ids with commas, for example ids 3 and 7 build "3,7," and are trimmed to
     * "3,7". A null or empty list returns "", which the create path omits.
     */
    public final String getCategoryIds() {
        String categoryIds = "";
        List<DormeNoCategory> categories = categoryAdapter.categories;
        if (categories != null && categories.size() != 0) {
            StringBuilder ids = new StringBuilder();
            for (DormeNoCategory category : categories) {
                ids.append(category.getId());
                ids.append(",");
            }
            categoryIds = ids.toString();

            if (categoryIds.endsWith(",")) {
                categoryIds = categoryIds.substring(0, categoryIds.lastIndexOf(","));
            }
        }
        return categoryIds;
    }

    /**
     * A null intent clears the assembly. An empty set leaves the previous assembly in place. In
     * either case the views are refreshed.
     */
    private void setAssemblyFromResult(Intent data) {
        if (data == null) {
            assembly = null;
        } else {
            // the last assembly of the selection is kept
            Set<Assembly> categories = (Set<Assembly>) data.getSerializableExtra("assembly");
            for (Assembly selected : categories) {
                assembly = selected;
            }
        }

        updateAssemblyViews();
    }

    /**
     * Shows the assembly title or the selection prompt. The final visibility line makes the cancel
     * button visible only for a new book with an assembly, superseding the assignments in the
     * branches above.
     */
    private void updateAssemblyViews() {
        if (assembly == null) {
            selectAssembly.setText(R.string.fragment_edit_book_label_assembly_select);
            cancelAssembly.setVisibility(View.INVISIBLE);
        } else {
            selectAssembly.setText(assembly.getTitle());
            cancelAssembly.setVisibility(View.VISIBLE);
        }
        selectAssembly.setEnabled(newBook);
        cancelAssembly.setEnabled(newBook);
        cancelAssembly.setVisibility(!newBook || assembly == null ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Builds the new-book form: there is no "audits" key, so setupViews uses the given channel and
     * assembly.
     */
    public static EditBookInfoFragment newInstance(int channelId, String from, Assembly assembly) {
        EditBookInfoFragment instance = new EditBookInfoFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("channel", channelId);
        arguments.putSerializable("title", from);
        arguments.putSerializable("assembly", assembly);
        instance.setArguments(arguments);
        return instance;
    }

    /**
     * Builds the edit form: setupViews replaces the given channel and assembly with values from
     * the audited book.
     */
    public static EditBookInfoFragment newInstance(int channelId, Audits audits, String from, Assembly assembly) {
        EditBookInfoFragment instance = new EditBookInfoFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("channel", channelId);
        arguments.putSerializable("audits", audits);
        arguments.putSerializable("title", from);
        arguments.putSerializable("assembly", assembly);
        instance.setArguments(arguments);
        return instance;
    }

}
