/*
 * Shows one battle frontier discussion board and lets the user write posts to it. setupStatusBar
 * reads the board URL and launch extras, then requests the board info. When that info arrives,
 * FrontierInfoCallback fetches the discussion count, installs a PostListFragment for the URL and
 * readies the image panel. The compose bar switches among emotion panel, soft keyboard and image
 * panel through inputMode, and emotion picks and image previews arrive over the event bus only
 * while the activity is resumed. Book titles, mentions and gallery picks return through
 * onActivityResult, and onSendClick passes several checks before posting through SendPostCallback.
 */
package in.dormeno.view.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.util.IOUtils;
import com.squareup.otto.Subscribe;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.CountHandler;
import in.dormeno.control.api.callback.JsonObjectResponseHandler;
import in.dormeno.control.api.callback.MessageBeanHandler;
import in.dormeno.control.api.callback.StringResponseListener;
import in.dormeno.control.adapter.EmotionPagerAdapter.EmotionSelectedEvent;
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
import in.dormeno.model.bean.Brand;
import in.dormeno.model.bean.Friend;
import in.dormeno.model.bean.IntPairInfo;
import in.dormeno.model.bean.Media;
import in.dormeno.model.bean.OperationResult;
import in.dormeno.model.bean.ShareInfo;
import in.dormeno.module.image.PathList;
import in.dormeno.view.dialog.BindUserPhoneDialog;
import in.dormeno.view.fragment.PostListFragment;
import in.dormeno.view.widget.DormeNoEmotionPanel;
import in.dormeno.view.widget.PostImagePanel;

import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BattleFrontierActivity extends BaseActivity {

    @Bind(R.id.discuss_count)
    TextView discussCount;

    @Bind(R.id.title)
    TextView title;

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

    @Bind(R.id.load_all_post)
    View loadAllPost;

    @Bind(R.id.load_digest_only)
    View loadDigestOnly;

    @Bind(R.id.select_image_panel)
    PostImagePanel postImagePanel;

    @Bind(R.id.insert_pic)
    View insertPicButton;

    /**
     * Null until FrontierInfoCallback.onLoaded receives a non-null result. The feed toggles and
     * the successful send path call into it, so they depend on that load having happened.
     */
    private PostListFragment postListFragment;

    /**
     * Gallery selection returned by request 1003. It is shown in postImagePanel, edited in place
     * by onRemoveClick2 and handed back to the gallery when the user adds more.
     */
    private List<Media> selectedMedia;
    /**
     * 输入模式：1 表情面板，2 键盘，3 图片面板
     */
    private int inputMode;
    /**
     * Set only by a successful info load. While it stays null, finish opens no detail screen.
     */
    private Brand frontierInfo;
    private ProgressDialog sendProgressDialog;
    String battleFrontierUrl;
    String frontierName;
    /**
     * Launch source from the "from" extra, defaulting to 3; finish acts only on 1 and 2.
     */
    private int fromSource;
    /**
     * The "book" extra, passed back unchanged when finish returns to the book screen for source 1.
     */
    private Book book;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battle_frontier);
    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);
        this.battleFrontierUrl = getIntent().getStringExtra("bf_url");
        this.frontierName = getIntent().getStringExtra("name");
        this.fromSource = getIntent().getIntExtra("from", 3);
        book = (Book)getIntent().getSerializableExtra("book");
        // An empty or missing name leaves the layout's own title text in place.
        if(!TextUtils.isEmpty(this.frontierName)) {
            title.setText(frontierName);
        }
        ApiHelper.getInstance().requestGet(this.ownerKey, this.battleFrontierUrl, (StringResponseListener) new FrontierInfoCallback());
    }

    @OnClick(R.id.back)
    public void onBackClick(View view) {
        finish();
    }

    @Override
    public void finish() {
        // Source 1 with workType 1 reopens the book screen with the original book extra, and
        // workType 2 opens the play detail by workId. Source 2 maps workType 1, 2, 3, 4 and 6 to
        // their detail screens by workId; 3 and 4 share the assembly screen and differ only in
        // is_subject. Any other source or type, or no loaded info, opens nothing, and super.finish
        // runs in every case.
        switch (fromSource) {
            case 1: {
                if(frontierInfo != null && frontierInfo.workType == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("book", book);
                    Navigator.openActivityWithExtras(BattleFrontierActivity.this, BookActivity.class, bundle);
                }else if(frontierInfo != null && frontierInfo.workType == 2) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("play_id", frontierInfo.workId);
                    Navigator.openActivityWithExtras(BattleFrontierActivity.this, PlayDetailActivity.class, bundle);
                }
            }
            break;
            case 2: {
                Bundle bundle = new Bundle();
                if(frontierInfo != null) {
                    switch (frontierInfo.workType) {
                        case 1: {//book
                            // For source 2 the book screen is opened by id with refresh set,
                            // instead of with the Book object used for source 1.
                            bundle.putBoolean("refresh", true);
                            bundle.putInt("book_id", frontierInfo.workId);
                            bundle.putBoolean("from_browser", false);
                            Navigator.openActivityWithExtras(BattleFrontierActivity.this, BookActivity.class, bundle);
                        }
                        break;
                        case 2: {//play
                            bundle.putInt("play_id", frontierInfo.workId);
                            Navigator.openActivityWithExtras(BattleFrontierActivity.this, PlayDetailActivity.class, bundle);
                        }
                        break;
                        case 3: {//assembly
                            bundle.putInt("assembly_id", frontierInfo.workId);
                            bundle.putBoolean("is_subject", false);
                            Navigator.openActivityWithExtras(BattleFrontierActivity.this, AssemblyDetailActivity.class, bundle);
                        }
                        break;
                        case 4: {//subject
                            bundle.putInt("assembly_id", frontierInfo.workId);
                            bundle.putBoolean("is_subject", true);
                            Navigator.openActivityWithExtras(BattleFrontierActivity.this, AssemblyDetailActivity.class, bundle);
                        }
                        break;
                        case 6: {
                            bundle.putInt("favourite_id", frontierInfo.workId);
                            Navigator.openActivityWithExtras(BattleFrontierActivity.this, FavouriteDetailActivity.class, bundle);
                        }
                        break;
                    }
                }
            }
            break;
        }
        super.finish();
    }

    @OnClick(R.id.book_name_guide)
    public void onBooknameGuideClick(View view) {
        // Stores the dismissal, so the next info load reads isBooknameGuide and keeps the guide
        // hidden.
        SettingsPrefs.getInstance().dismissBooknameGuide();
        bookNameGuide.setVisibility(View.GONE);
    }

    @OnClick(R.id.load_all_post)
    public void onLoadAllPostClick(View view) {
        // The two feed buttons act as a toggle: the visible one switches the fragment's feed and
        // swaps visibility so the other option appears. Here the alternate feed is turned off and
        // top posts are loaded.
        loadDigestOnly.setVisibility(View.VISIBLE);
        loadAllPost.setVisibility(View.GONE);
        postListFragment.useAlternateFeed = false;
        postListFragment.loadTopPosts();
    }

    @OnClick(R.id.load_digest_only)
    public void onLoadDigestOnlyClick(View view) {
        loadAllPost.setVisibility(View.VISIBLE);
        loadDigestOnly.setVisibility(View.GONE);
        // The flag is set before refreshPosts, so the refresh uses the alternate feed.
        postListFragment.useAlternateFeed = true;
        postListFragment.refreshPosts();
    }

    private class FrontierInfoCallback extends MessageBeanHandler {
        @Override
        public final void onRequestStart() {
            // The loading state shown here is replaced by content in onLoaded, or by the empty
            // state on a null result or failure.
            showLoading();
        }

        @Override
        public final void onLoaded(Brand result) {
            if(result != null) {
                frontierInfo = result;
                // The count request and the list fragment are created only once the info exists.
                // replace swaps out any fragment already in the container, so a repeated load
                // still leaves a single list.
                ApiHelper.getInstance().fetchLastCount(ownerKey, battleFrontierUrl, new DiscussCountCallback());
                postListFragment = PostListFragment.newInstance(battleFrontierUrl);
                getSupportFragmentManager().beginTransaction().replace(R.id.container, postListFragment).commit();
                bookNameGuide.setVisibility(SettingsPrefs.getInstance().isBooknameGuide() ? View.VISIBLE : View.GONE);
                // The image panel's listener and upload tag are wired only after a successful
                // load.
                postImagePanel.setItemClickListener(new ImagePanelListener());
                postImagePanel.setUploadTag(ownerKey);
                showContent();
            }else {
                showEmpty();
            }

        }

        @Override
        public final void onFailure(int code, String msg) {
            showEmpty();
        }
    }

    private class DiscussCountCallback extends CountHandler {
        @Override
        public final void onCount(int count) {
            // Zero or negative counts leave the badge hidden. Larger counts are capped for
            // display: 150 shows as "99" and 42 as "42".
            if(count > 0) {
                count = count > 99 ? 99 : count;
                discussCount.setText(String.valueOf(Math.min(count, 99)));
                discussCount.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any send progress dialog is dismissed so it does not stay up once the activity leaves
        // the foreground.
        if(sendProgressDialog != null) {
            sendProgressDialog.dismiss();
        }
        // Unregistering here and registering in onResume means emotion and preview events are
        // delivered only while the activity is resumed.
        EventBusHelper.getInstance().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBusHelper.getInstance().register(this);
    }

    @Subscribe
    public void onEmotionClick(EmotionSelectedEvent event) {
        InputStream in = null;
        // An empty emotion string is ignored. A name containing "delete" acts as a backspace by
        // sending a DEL key-down to the input, as if the delete key were pressed.
        if(!TextUtils.isEmpty(event.emotion)) {
            if(event.emotion.contains("delete")) {
                KeyEvent del = new KeyEvent(KeyEvent.ACTION_DOWN,
                        KeyEvent.KEYCODE_DEL);
                this.postInput.onKeyDown(KeyEvent.KEYCODE_DEL, del);
            }else {
                // The code is the text between the first slash and the first dot, so
                // "emotion/12.png" gives "12". That code also names the asset emotion/<code>.png
                // that is loaded below.
                String code = event.emotion.substring(event.emotion.indexOf("/") + 1, event.emotion.indexOf("."));

                Logger.warn(className, "click emotion:"+code);
                String filePath = "emotion/"+code+".png";
                try {
                    String emotionText = " ["+ EmoticonMap.getTextForCode(code)+"] ";
                    // The bracketed text is trimmed, and the ImageSpan covers all of it. The input
                    // therefore holds the bracket text while displaying the picture in its place.
                    SpannableString spannableString = new SpannableString(emotionText.trim());
                    in = getAssets().open(filePath);
                    Drawable dr = Drawable.createFromResourceStream(getResources(), null, in, filePath);
                    // The picture is drawn at half its intrinsic size, so a 64 by 64 image shows
                    // as 32 by 32.
                    dr.setBounds(0, 0, dr.getIntrinsicWidth() / 2, dr.getIntrinsicHeight() / 2);
                    spannableString.setSpan(new ImageSpan(dr, ImageSpan.ALIGN_BOTTOM), 0, emotionText.trim().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    postInput.append(spannableString);
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    // The asset stream is closed whether or not decoding succeeded. A failure only
                    // prints the trace and leaves the input unchanged.
                    IOUtils.close(in);
                }
            }

        }
    }

    @Subscribe
    public void onPreviewClick2(PathList list) {
        Bundle bundle = new Bundle();
        // The preview's path list is handed to the illustration viewer under "urls".
        bundle.putStringArrayList("urls", (ArrayList)list.items);
        Navigator.openActivityWithExtras(BattleFrontierActivity.this, IllustrationActivity.class, bundle);
    }

    @OnClick(R.id.insert)
    public void onInsertClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_select_book", true);
        // Request 1001: a book picked in the search screen is appended to the input as a 《title》
        // reference in onActivityResult.
        Navigator.openActivityForResult(this, NewSearchActivity2.class, bundle, 1001);
    }

    @OnClick(R.id.emotion)
    public void onEmotionImageClick(View view) {
        // Entering emotion mode (1) hides the soft keyboard and shows the emotion panel with its
        // back-to-keyboard button. It also closes the image panel and restores the insert-picture
        // button.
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
        showKeyboardInput();
    }

    @OnClick(R.id.image_keyboard)
    public void onOtherKeyboardImageClick(View view) {
        showKeyboardInput();
    }

    @OnClick(R.id.post_input)
    public void onTitleClick(View view) {
        // Tapping the input while a panel is open (mode 1 or 3) returns to keyboard mode. In
        // keyboard mode, or before any mode is chosen (0), the tap does nothing more.
        if(inputMode == 1 || inputMode == 3) {
            onKeyboardImageClick(view);
        }
    }

    @OnFocusChange(R.id.post_input)
    public void onInputFocusChange(View view, boolean focused) {
        // Gaining focus closes only the emotion panel. With the image panel open, focus alone
        // leaves it showing, and a tap is needed to switch.
        if(focused && inputMode == 1) {
            onKeyboardImageClick(view);
        }
    }

    @OnClick(R.id.input_layout)
    public void onInputLayoutClick(View view) {
    }

    @OnClick(R.id.at)
    public void onAtClick(View view) {
        // Logged-out users are sent to login instead. For logged-in users, request 1002 returns a
        // friend whose name is appended as an @mention.
        if(AccountPrefs.isLoggedIn()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_select_person", true);
            Navigator.openActivityForResult(this, MySubscribeActivity.class, bundle, 1002);
        }else {
            Navigator.openActivityNoAnim(BattleFrontierActivity.this, LoginActivity.class);
        }
    }

    @OnClick(R.id.send)
    public void onSendClick(View view) {
        // Checks run in order: login, bound phone, all images uploaded, non-empty text, and text
        // not made only of emoticons. Each failing check shows a screen, dialog or toast and stops
        // the send.
        if(!AccountPrefs.isLoggedIn()) {
            Navigator.openActivityNoAnim(this, LoginActivity.class);
            return;
        }

        if(!AccountPrefs.isPhoneBound()) {
            BindUserPhoneDialog.newInstance().show(getSupportFragmentManager(), "bind");
            return;
        }

        if(!postImagePanel.isAllUploaded()) {
            ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_battle_wait_image);
            return;
        }

        String input = postInput.getText().toString();
        if(TextUtils.isEmpty(input)) {
            ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_send_post_no_content);
        }else {
            // Each IntPairInfo is treated as a range whose length is second minus first, and the
            // lengths are summed. For example, "[a][b]" with ranges 0–3 and 3–6 sums to 6, equal
            // to its length of 6, so it is rejected; "[a] hi" (length 6, sum 3) passes.
            List<IntPairInfo> emoticons = CommonUtils.findEmoticons(input);
            int length = 0;
            if(emoticons.size()>0) {
                for(IntPairInfo info : emoticons) {
                    length += info.second - info.first;
                }
            }

            if(length == input.length()) {
                ToastUtils.showCenteredToastResource(BattleFrontierActivity.this, R.string.activity_post_detail_emotion_only);
                return;
            }

            ShareInfo shareInfo = new ShareInfo();
            shareInfo.token = AccountPrefs.getToken();
            shareInfo.content = input;
            shareInfo.neta = false;
            shareInfo.title = " ";

            // Only the URLs of already uploaded images are sent; the isAllUploaded check above has
            // already stopped the send while any upload was pending.
            List<String> images = postImagePanel.getUploadedUrls();
            Logger.warn(className, "image:"+images);

            ApiHelper.getInstance().addPost(ownerKey, battleFrontierUrl, shareInfo, images, new SendPostCallback());
        }
    }

    private class SendPostCallback extends JsonObjectResponseHandler {
        @Override
        public final void onEmpty() {
            // The dialog created here is indeterminate and cancelable. It is dismissed in onFinish
            // or in onPause.
            sendProgressDialog = ProgressDialog.show(BattleFrontierActivity.this, null, getString(R.string.activity_send_post_in_progress), true, true);
        }

        @Override
        public final void onResponseJson(JSONObject json) {
            Logger.warn(className, "post success:"+json);
            try {
                // Result code 0 counts as success; any other code shows the server's msg. The
                // compose area is reset after this block whether or not parsing succeeds, because
                // a parse exception is caught and ignored.
                OperationResult result = JSON.parseObject(json.toString(), OperationResult.class);
                if(result != null && result.code == 0) {
                    ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_send_post_success);
                }else {
                    ToastUtils.showCenteredToast(getApplicationContext(), result.msg);
                }
            }catch (Exception e) {

            }
            // Reset after a response: text cleared, media selection emptied in place, image panel
            // emptied, keyboard hidden, and the list refreshed.
            postInput.setText("");
            if(selectedMedia != null) {
                selectedMedia.clear();
            }

            postImagePanel.setMedia(null);
            hideKeyboard();
            postListFragment.refresh();
        }

        @Override
        public final void onFailure(int code, String msg) {
            Logger.warn(className, "post fail code:" + code+" msg:"+msg);

            // Code 600 gets its own locked-board message; every other failure code shows the
            // generic failure text.
            switch (code) {
                case 600: {
                    ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_send_post_brand_locked);
                }
                break;
                default: {
                    ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_send_post_fail);
                }
                break;
            }
        }

        @Override
        public final void onFinish() {
            // Dismisses the dialog created in onEmpty, if one was shown.
            if(sendProgressDialog != null) {
                sendProgressDialog.dismiss();
            }
        }
    }



    @OnClick(R.id.insert_pic)
    public void onInsertPicClick(View view) {
        hideKeyboard();
        // Entering image mode (3) mirrors emotion mode. The emotion panel closes and its button is
        // restored, and the image panel and its back-to-keyboard button are shown.
        inputMode = 3;
        emotionInputPanel.setVisibility(View.GONE);
        switchEmotionToKeyboardButton.setVisibility(View.GONE);
        emotionButton.setVisibility(View.VISIBLE);
        postImagePanel.setVisibility(View.VISIBLE);
        insertPicButton.setVisibility(View.GONE);
        switchImageToKeyboardButton.setVisibility(View.VISIBLE);
    }

    private class ImagePanelListener implements SelectImagePanelAdapter.ItemActionListener {
        @Override
        public final void onAddClick2() {
            if(!AccountPrefs.isLoggedIn()) {
                Navigator.openActivityNoAnim(BattleFrontierActivity.this, LoginActivity.class);
                return;
            }

            // With no current selection the gallery opens plain; otherwise the selection is passed
            // as "media_list". Either way the result returns as request 1003.
            if(selectedMedia == null || selectedMedia.size() == 0) {
                Navigator.openActivityForResultAnim(BattleFrontierActivity.this, GalleryActivity.class,
                        1003);
            }else {
                Bundle bundle = new Bundle();
                bundle.putSerializable("media_list", (Serializable)selectedMedia);
                Navigator.openActivityForResult(BattleFrontierActivity.this, GalleryActivity.class,
                        bundle, 1003);
            }
        }

        @Override
        public final void onRemoveClick2(int position) {
            if(selectedMedia != null) {
                // position indexes selectedMedia directly, so the panel must list items in this
                // list's order. The panel is then reset from the edited list.
                selectedMedia.remove(position);
                postImagePanel.setMedia(selectedMedia);
            }
        }

        @Override
        public final void onRetryClick2(String url) {
            // Retry removes the image from the panel by URL and leaves selectedMedia as it is.
            postImagePanel.removeImage(url);
        }
    }

    private void showKeyboardInput() {
        // Keyboard mode (2) closes both panels, shows both panel buttons, and forces the soft
        // keyboard up for postInput.
        inputMode = 2;
        emotionInputPanel.setVisibility(View.GONE);
        switchEmotionToKeyboardButton.setVisibility(View.GONE);
        emotionButton.setVisibility(View.VISIBLE);
        postImagePanel.setVisibility(View.GONE);
        insertPicButton.setVisibility(View.VISIBLE);
        switchImageToKeyboardButton.setVisibility(View.GONE);
        ((InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(postInput, InputMethodManager.SHOW_FORCED);
    }

    private void hideKeyboard() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK are ignored for all three request codes, and any other
        // request code is ignored.
        switch (requestCode) {
            case 1001: {
                if(resultCode == Activity.RESULT_OK) {
                    Book book = (Book)data.getSerializableExtra("book");
                    if(book != null) {
                        // A book titled "Dune", for example, is appended as 《Dune》.
                        postInput.append("《"+book.getTitle()+"》");
                    }
                }
            }
            break;
            case 1002: {
                if(resultCode == Activity.RESULT_OK) {
                    Friend friend = (Friend)data.getSerializableExtra("friend");
                    if(friend != null && friend.getUser() != null) {
                        // The mention ends with a space, so user "amy" is appended as "@amy ".
                        postInput.append("@"+friend.getUser().getUsername()+" ");
                    }
                }
            }
            break;
            case 1003: {
                if(resultCode == Activity.RESULT_OK) {
                    // The returned set replaces the previous selection entirely instead of adding
                    // to it.
                    selectedMedia = (List<Media>)data.getSerializableExtra("media_set");
                    Logger.warn(className, "media set:"+selectedMedia.toString());
                    postImagePanel.setMedia(selectedMedia);
                }
            }
            break;
        }
    }
}
