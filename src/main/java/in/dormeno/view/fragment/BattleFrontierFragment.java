/*
 * Shows a post list for the URL passed as bf_url, with a compose bar beneath it where a logged-in
 * user writes text, inserts emoticons, book titles, @mentions and images, and sends a post. The
 * URL goes to a child PostListFragment and later to addPost, and a successful send refreshes that
 * list. The compose bar switches among three input modes through onEmotionImageClick, showKeyboard
 * and onInsertPicClick, each setting the same six views' visibility. Emoticon and preview events
 * arrive over an event bus that is registered only between onResume and onPause, and picker
 * results return through onActivityResult under request codes 1001 to 1003.
 */
package in.dormeno.view.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.util.IOUtils;
import com.squareup.otto.Subscribe;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.JsonObjectResponseHandler;
import in.dormeno.control.adapter.EmotionPagerAdapter;
import in.dormeno.control.adapter.SelectImagePanelAdapter;
import in.dormeno.control.helper.EventBusHelper;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.CommonUtils;
import in.dormeno.control.util.EmoticonMap;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.prefs.SettingsPrefs;
import in.dormeno.model.bean.Book;
import in.dormeno.model.bean.Friend;
import in.dormeno.model.bean.IntPairInfo;
import in.dormeno.model.bean.Media;
import in.dormeno.model.bean.OperationResult;
import in.dormeno.model.bean.ShareInfo;
import in.dormeno.module.image.PathList;
import in.dormeno.view.activity.GalleryActivity;
import in.dormeno.view.activity.IllustrationActivity;
import in.dormeno.view.activity.LoginActivity;
import in.dormeno.view.activity.MySubscribeActivity;
import in.dormeno.view.activity.SearchActivity;
import in.dormeno.view.widget.DormeNoEmotionPanel;
import in.dormeno.view.widget.PostImagePanel;

import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BattleFrontierFragment extends BaseFragment {
    /**
     * Read from the bf_url argument in setupViews and left null if the fragment has no arguments;
     * passed unchanged to PostListFragment and to addPost.
     */
    String bfUrl;

    private PostListFragment postListFragment;

    private ProgressDialog progressDialog;

    /**
     * Media returned by GalleryActivity under request 1003. It is null until the first pick,
     * cleared after a post response, and edited in place by PanelListener removals.
     */
    private List<Media> selectedMedia;

    // 1 = emotion panel, 2 = soft keyboard, 3 = image panel
    private int inputMode;

    @Bind(R.id.book_name_guide)
    View bookNameGuide;
    @Bind(R.id.post_input)
    EditText postInput;
    @Bind(R.id.emotion_input_panel)
    DormeNoEmotionPanel emotionInputPanel;
    @Bind(R.id.emotion_keyboard)
    public ImageView switchEmotionToKeyboardButton;
    @Bind(R.id.image_keyboard)
    public ImageView switchImageToKeyboardButton;
    @Bind(R.id.emotion)
    public ImageView emotionButton;
    @Bind(R.id.select_image_panel)
    PostImagePanel postImagePanel;
    @Bind(R.id.insert_pic)
    View insertPicButton;

    /**
     * Both values go into the argument bundle so they survive fragment recreation; only bf_url is
     * read back in this class.
     */
    public static BattleFrontierFragment newInstance(String title, String bfUrl) {
        final BattleFrontierFragment battleFrontierFragment = new BattleFrontierFragment();
        final Bundle bundle = new Bundle();
        bundle.putSerializable("title", title);
        bundle.putString("bf_url", bfUrl);
        battleFrontierFragment.setArguments(bundle);

        return battleFrontierFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_battle_frontier, null);
    }

    @Override
    protected final void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);

        if (getArguments() != null) {
            this.bfUrl = getArguments().getString("bf_url");
        }

        // A new child list is created on every setupViews call, and replace() swaps out any
        // earlier one in bf_container, so the field refers to the most recently added list.
        postListFragment = PostListFragment.newInstance(bfUrl);

        getChildFragmentManager().beginTransaction().replace(R.id.bf_container, postListFragment).commit();

        // onBooknameGuideClick records the dismissal in SettingsPrefs, and this check reads that
        // flag back the next time the views are set up.
        this.bookNameGuide.setVisibility(SettingsPrefs.getInstance().isBooknameGuide() ? View.VISIBLE : View.GONE);

        this.postImagePanel.setItemClickListener(new PanelListener());
        // The same request tag is given to the image panel's uploads and to addPost in
        // onSendClick.
        this.postImagePanel.setUploadTag(tag);
    }

    @OnClick(R.id.book_name_guide)
    public void onBooknameGuideClick(View view) {
        SettingsPrefs.getInstance().dismissBooknameGuide();
        this.bookNameGuide.setVisibility(View.GONE);
    }

    /**
     * Handles the addPost response. onEmpty opens an indeterminate, cancelable progress dialog,
     * onResponseJson reports the server's result and resets the compose bar, onFailure reports by
     * error code, and onFinish closes the dialog.
     */
    private final class PostCallback extends JsonObjectResponseHandler {
        @Override
        public void onEmpty() {
            progressDialog = ProgressDialog.show(getActivity(), null,
                    getString(R.string.activity_send_post_in_progress), true, true);
        }

        @Override
        public void onResponseJson(JSONObject result) {
            Logger.warn(className, "post success:" + result);
            try {
                // The response is reparsed with fastjson into OperationResult. Code 0 shows the
                // success string, and any other code shows the server's own msg.
                final OperationResult operationResult = JSON.parseObject(result.toString(), OperationResult.class);

                if (operationResult != null && operationResult.code == 0) {
                    ToastUtils.showCenteredToastResource(getContext(), R.string.activity_send_post_success);
                } else {
                    ToastUtils.showCenteredToast(getContext(), operationResult.msg);
                }

            } catch (Exception e1) {
            }

            // This reset runs after the result check for every response, so the text, selected
            // media and image panel are cleared whether or not the server reported success.
            postInput.setText("");
            if (selectedMedia != null) {
                selectedMedia.clear();
            }

            postImagePanel.setMedia(null);

            hideKeyboard();

            postListFragment.refresh();
        }

        @Override
        public void onFailure(int errorCode, String errorMessage) {
            Logger.warn(className, "post fail code:" + errorCode + " msg:" + errorMessage);

            // Code 600 gets its own message string; every other failure code shows the generic
            // send-failure string.
            switch (errorCode) {
                case 600:
                    ToastUtils.showCenteredToastResource(getContext(), R.string.activity_send_post_brand_locked);
                    break;
                default:
                    ToastUtils.showCenteredToastResource(getContext(), R.string.activity_send_post_fail);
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

    @Override
    public void onPause() {
        super.onPause();

        // A pending post's dialog is closed when the fragment pauses so it does not stay on screen
        // over another activity.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        // Unregistering here and registering in onResume means emoticon picks and preview requests
        // are handled only while the fragment is resumed.
        EventBusHelper.getInstance().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        EventBusHelper.getInstance().register(this);
    }

    /**
     * A value containing "delete" is replayed as a DEL key press, so it removes the character
     * before the cursor like a backspace. Any other value is treated as a path, and the part
     * between the first '/' and the first '.' names a PNG under emotion/ in the assets.
     */
    @Subscribe
    public void onEmotionClick(EmotionPagerAdapter.EmotionSelectedEvent event) {
        InputStream stream = null;
        if (!TextUtils.isEmpty(event.emotion)) {
            if (event.emotion.contains("delete")) {
                final KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);

                postInput.onKeyDown((KeyEvent.KEYCODE_DEL), down);
            } else {
                // For example, "abc/xyz.png" yields "xyz", which gives the asset path
                // emotion/xyz.png and the EmoticonMap lookup key xyz.
                final String emotion = event.emotion.substring(event.emotion.indexOf("/") + 1, event.emotion.indexOf("."));

                Logger.warn(className, "click emotion:" + emotion);

                try {
                    final String path = "emotion/" + emotion + ".png";
                    // The span covers the bracketed text from EmoticonMap, so the field shows the
                    // image while its text holds the [name] form, which onSendClick later finds
                    // with findEmoticons. trim() drops the spaces added around the brackets.
                    final String emotionText = " [" + EmoticonMap.getTextForCode(emotion) + "] ";

                    final SpannableString spannableString = new SpannableString(emotionText.trim());
                    stream = getActivity().getAssets().open(path);
                    final Drawable drawable = Drawable.createFromResourceStream(getResources(), null, stream, path);
                    // The image is drawn at half its intrinsic size; for example, a 96x96 drawable
                    // occupies 48x48 in the text.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth() / 2, drawable.getIntrinsicHeight() / 2);
                    spannableString.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), 0, emotionText.trim().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    postInput.append(spannableString);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closing the stream in finally releases it even when decoding or the map
                    // lookup throws.
                    IOUtils.close(stream);
                }
            }
        }
    }

    /**
     * The items are passed to IllustrationActivity as urls; the cast requires event.items to be an
     * ArrayList at runtime.
     */
    @Subscribe
    public void onPreviewClick2(PathList event) {
        final Bundle bundle = new Bundle();
        bundle.putStringArrayList("urls", (ArrayList<String>) event.items);
        Navigator.openFromFragmentWithExtras(this, IllustrationActivity.class, bundle);
    }

    @OnClick(R.id.insert)
    public void onInsertClick(View view) {
        final Bundle bundle = new Bundle();
        bundle.putBoolean("is_select_book", true);
        // Request code 1001 is matched in onActivityResult, where the picked book's title is
        // appended inside 《》 brackets.
        Navigator.openFromFragmentForResultAnim(this, SearchActivity.class, bundle, 1001);
    }

    @OnClick(R.id.emotion)
    public void onEmotionImageClick(View view) {
        // The keyboard is hidden before the panel appears so the two do not stack. The visibility
        // sets here, in onInsertPicClick and in showKeyboard must stay in step: in each mode the
        // button for the active panel is replaced by its back-to-keyboard button.
        hideKeyboard();

        inputMode = 1;
        emotionInputPanel.setVisibility(View.VISIBLE);
        switchEmotionToKeyboardButton.setVisibility(View.VISIBLE);
        emotionButton.setVisibility(View.GONE);
        postImagePanel.setVisibility(View.GONE);
        insertPicButton.setVisibility(View.VISIBLE);
        switchImageToKeyboardButton.setVisibility(View.GONE);
    }

    @OnClick(R.id.emotion_keyboard)
    public void onKeyboardImageClick(View view) {
        showKeyboard();
    }

    @OnClick(R.id.image_keyboard)
    public void onOtherKeyboardImageClick(View view) {
        showKeyboard();
    }

    @OnClick(R.id.post_input)
    public void onTitleClick(View view) {
        // Tapping the field while a panel is open (mode 1 or 3) switches back to the keyboard; in
        // mode 2, or in the initial 0, nothing changes.
        if (inputMode == 1 || inputMode == 3) {
            onKeyboardImageClick(view);
        }
    }

    @OnFocusChange(R.id.post_input)
    public void onInputFocusChange(View view, boolean focus) {
        // Only mode 1 reacts to gaining focus. With the image panel open (mode 3), focus alone
        // keeps the panel, and only a tap on the field switches back.
        if (focus && inputMode == 1) {
            onKeyboardImageClick(view);
        }
    }

    @OnClick({R.id.input_layout})
    public void onInputLayoutClick(View view) {

    }

    @OnClick(R.id.at)
    public void onAtClick(View view) {
        // Mentions need a login; otherwise LoginActivity opens and nothing is inserted. Request
        // 1002 returns a Friend, whose username is appended as @name followed by a space.
        if (AccountPrefs.isLoggedIn()) {
            final Bundle bundle = new Bundle();
            bundle.putBoolean("is_select_person", true);
            Navigator.openFromFragmentForResultAnim(this, MySubscribeActivity.class, bundle, 1002);
        } else {
            Navigator.openFromFragment(this, LoginActivity.class);
        }
    }

    @OnClick(R.id.send)
    public void onSendClick(View view) {
        // Sending waits until every image in the panel has finished uploading, because only the
        // uploaded URLs are attached to the post.
        if (!this.postImagePanel.isAllUploaded()) {
            ToastUtils.showCenteredToastResource(getContext(), R.string.activity_battle_wait_image);
            return;
        }

        if (AccountPrefs.isLoggedIn()) {
            final String content = postInput.getText().toString();
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showCenteredToastResource(getContext(), R.string.activity_send_post_no_content);
                return;
            }

            // Each pair is treated as a start and end offset, so summing second minus first gives
            // the characters taken by emoticons. For non-overlapping ranges 0–3 and 3–6 in a
            // 6-character text, the sum is 6, which equals the length, so the post is refused. Any
            // other character makes the sum smaller than the length.
            final List<IntPairInfo> emoticons = CommonUtils.findEmoticons(content);
            int emoticonsLength = 0;
            if (emoticons.size() > 0) {
                for (IntPairInfo pairInfo : emoticons) {
                    emoticonsLength += pairInfo.second - pairInfo.first;
                }
            }

            if (emoticonsLength == content.length()) {
                ToastUtils.showCenteredToastResource(getContext(), R.string.activity_post_detail_emotion_only);
                return;
            }
            final ShareInfo shareInfo = new ShareInfo();
            shareInfo.token = AccountPrefs.getToken();
            shareInfo.content = content;
            shareInfo.neta = false;
            // The title is sent as a single space, and neta is always false from this screen.
            shareInfo.title = " ";

            final List<String> fileNames = this.postImagePanel.getUploadedUrls();
            Logger.warn(className, "image:" + fileNames);

            // PostCallback drives the progress dialog, the reset of the compose bar and the list
            // refresh once the server answers.
            ApiHelper.getInstance().addPost(tag, this.bfUrl, shareInfo, fileNames, new PostCallback());
        } else {
            Navigator.openFromFragment(this, LoginActivity.class);
        }
    }

    @OnClick(R.id.insert_pic)
    public void onInsertPicClick(View view) {
        hideKeyboard();

        // Mode 3 shows the image panel in place of the keyboard, and the image button becomes a
        // back-to-keyboard button.
        inputMode = 3;
        emotionInputPanel.setVisibility(View.GONE);
        switchEmotionToKeyboardButton.setVisibility(View.GONE);
        emotionButton.setVisibility(View.VISIBLE);
        postImagePanel.setVisibility(View.VISIBLE);
        insertPicButton.setVisibility(View.GONE);
        switchImageToKeyboardButton.setVisibility(View.VISIBLE);
    }

    private void showKeyboard() {
        inputMode = 2;
        emotionInputPanel.setVisibility(View.GONE);
        switchEmotionToKeyboardButton.setVisibility(View.GONE);
        emotionButton.setVisibility(View.VISIBLE);
        postImagePanel.setVisibility(View.GONE);
        insertPicButton.setVisibility(View.VISIBLE);
        switchImageToKeyboardButton.setVisibility(View.GONE);

        // This is the only place that sets mode 2. SHOW_FORCED asks the input method to show even
        // when the field has not requested it.
        final InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(postInput, InputMethodManager.SHOW_FORCED);
    }

    private void hideKeyboard() {
        final InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The decor view's window token is used, so the keyboard is hidden whichever view in the
        // window holds focus.
        inputMethodManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Each case checks RESULT_OK, so a cancelled picker leaves the text and media unchanged.
        switch (requestCode) {
            case 1001:
                if (resultCode == Activity.RESULT_OK) {
                    final Book book = (Book) intent.getSerializableExtra("book");
                    if (book != null) {
                        postInput.append("《" + book.getTitle() + "》");
                    }
                }

                break;
            case 1002:
                if (resultCode == Activity.RESULT_OK) {
                    final Friend friend = (Friend) intent.getSerializableExtra("friend");
                    if (friend != null && friend.getUser() != null) {
                        postInput.append("@" + friend.getUser().getUsername() + " ");
                    }
                }

                break;
            case 1003:
                if (resultCode == Activity.RESULT_OK) {
                    // The returned list replaces selectedMedia as a whole and is shown in the
                    // panel. PanelListener later sends it back to GalleryActivity as media_list so
                    // the selection can be edited.
                    selectedMedia = (List<Media>) intent.getSerializableExtra("media_set");

                    Logger.warn(className, "media set:" + selectedMedia.toString());

                    this.postImagePanel.setMedia(selectedMedia);
                }

                break;
        }
    }

    /**
     * Receives image panel actions. Add opens the gallery, starting fresh when nothing is selected
     * and otherwise seeded with the current media. Remove drops one item by position and redraws
     * the panel. Retry removes the image with the given tag.
     */
    private final class PanelListener implements SelectImagePanelAdapter.ItemActionListener {
        @Override
        public final void onAddClick2() {
            if (!AccountPrefs.isLoggedIn()) {
                Navigator.openFromFragment(BattleFrontierFragment.this, LoginActivity.class);
            } else {
                if (selectedMedia == null || selectedMedia.size() == 0) {
                    Navigator.openFromFragmentForResultCode(BattleFrontierFragment.this, GalleryActivity.class, 1003);
                } else {
                    final Bundle bundle = new Bundle();
                    bundle.putSerializable("media_list", (Serializable) selectedMedia);
                    Navigator.openFromFragmentForResultAnim(BattleFrontierFragment.this, GalleryActivity.class, bundle, 1003);
                }
            }
        }

        @Override
        public final void onRemoveClick2(int position) {
            if (selectedMedia != null) {
                // position indexes selectedMedia, so the panel's item order must match this list;
                // the list is changed in place and handed back to the panel.
                selectedMedia.remove(position);
                postImagePanel.setMedia(selectedMedia);
            }
        }

        @Override
        public final void onRetryClick2(String tagId) {
            // A retry removes the image from the panel by its tag only; selectedMedia is not
            // changed here.
            postImagePanel.removeImage(tagId);
        }
    }
}
