/*
 * Lets the user write a post with a title and content, mix emoticon images and book titles into
 * the content, and send it to the server. The send button checks both fields, builds form params
 * with the saved token and posts them to bfUrl + "add_post/". A PostCallback shows progress,
 * reports the outcome and closes the screen on success. The emotion and keyboard buttons swap
 * between the emotion panel and the soft keyboard, tracked by inputMode. Emoticon picks arrive as
 * EmotionSelectedEvent on the event bus, registered only between onResume and onPause, and book
 * titles come back from SearchActivity through onActivityResult.
 */
package in.dormeno.view.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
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

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.util.IOUtils;
import com.squareup.otto.Subscribe;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.adapter.EmotionPagerAdapter;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.StringResponseHandler;
import in.dormeno.control.helper.EventBusHelper;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.EmoticonMap;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.bean.Book;
import in.dormeno.model.bean.OperationResult;
import in.dormeno.model.bean.ShareInfo;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.view.widget.DormeNoEmotionPanel;

import java.io.InputStream;
import java.util.HashMap;

public class SendPostActivity extends BaseActivity {
	@Bind(R.id.post_title)
	public EditText postTitle;
	@Bind(R.id.post_content)
	public EditText    postContent;
	@Bind(R.id.emotion_input_panel)
	public DormeNoEmotionPanel emotionInputPanel;
	@Bind(R.id.emotion)
	public ImageView   emotionButton;
	@Bind(R.id.keyboard)
	public ImageView   keyboardButton;
	@Bind(R.id.insert)
	public ImageView   insertButton;

	/**
	 * Created in PostCallback.onRequestStart and dismissed in onFinish and onPause; it stays null
	 * until the first request starts.
	 */
	private ProgressDialog progressDialog;

	/**
	 * Base URL taken from the bf_url extra. If the extra is missing this is null, and the string
	 * concatenation in onSendClick then yields "nulladd_post/".
	 */
	private String              bfUrl;
	// 1 while the emotion panel is shown, 2 after switching back to the keyboard
	private int inputMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_post);
	}

	@Override
	protected final void setupStatusBar(Bundle savedInstanceState) {
		super.setupStatusBar(savedInstanceState);
		// bfUrl is read here, so it is set before any send click can reach onSendClick.
		bfUrl = getIntent().getStringExtra("bf_url");
	}

	@OnClick(R.id.cancel)
	public void onCancelClick(View view) {
		finish();
	}
	@OnClick(R.id.send)
	public void onSendClick(View view) {
		final String title = postTitle.getText().toString();
		final String content = postContent.getText().toString();
		// The title is checked first, so when both fields are empty only the no-title toast
		// appears.
		if (TextUtils.isEmpty(title)) {
			ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_send_post_no_title);
			return;
		}
		if (TextUtils.isEmpty(content)) {
			ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_send_post_no_content);
			return;
		}
		// ShareInfo is filled and then copied field by field into the form map. neta is always
		// false and is sent as the string "false".
		ShareInfo shareInfo = new ShareInfo();
		shareInfo.token = AccountPrefs.getToken();
		shareInfo.title = title;
		shareInfo.content = content;
		shareInfo.neta = false;
		HashMap<String, String> params = new HashMap<>();
		params.put("token", shareInfo.token);
		params.put("title", shareInfo.title);
		params.put("content", shareInfo.content);
		params.put("neta", String.valueOf(shareInfo.neta));
		// The path is appended directly to bfUrl, so the base must end with a slash. For example,
		// a base ending in "/api/" gives ".../api/add_post/".
		ApiHelper.getInstance().requestPost(ownerKey, bfUrl + "add_post/", params, new PostCallback());
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Dismissing here keeps the progress dialog from staying up once the activity is no longer
		// in the foreground.
		if (progressDialog != null) progressDialog.dismiss();
		// Registration is paired with onResume, so emoticon events posted while the activity is
		// paused are not delivered to onEmotionClick.
		EventBusHelper.getInstance().unregister(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		EventBusHelper.getInstance().register(this);
	}
	@OnClick(R.id.emotion)
	public void onEmotionImageClick(View view) {
		// Hides the keyboard before the emotion panel is shown, so the two are not on screen
		// together.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getWindow().getDecorView().getApplicationWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		// Mode 1 makes a later tap on, or focus into, the title or content switch back to the
		// keyboard through onKeyboardImageClick.
		inputMode = 1;
		emotionInputPanel.setVisibility(View.VISIBLE);
		keyboardButton.setVisibility(View.VISIBLE);
		emotionButton.setVisibility(View.GONE);
		insertButton.setVisibility(View.GONE);
	}
	@OnClick(R.id.keyboard)
	public void onKeyboardImageClick(View view) {
		inputMode = 2;
		emotionInputPanel.setVisibility(View.GONE);
		keyboardButton.setVisibility(View.GONE);
		emotionButton.setVisibility(View.VISIBLE);
		insertButton.setVisibility(View.VISIBLE);
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard's current state rather than only showing it.
		// SHOW_FORCED is the flag applied when it opens.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
	}
	@OnClick(R.id.post_title)
	public void onTitleClick(View view) {
		// Acts only while the emotion panel is up. In mode 0 or 2 the tap is left to the EditText
		// alone.
		if (inputMode == 1) {
			onKeyboardImageClick(view);
		}
	}

	@OnFocusChange(R.id.post_title)
	public void onTitleFocusChange(View view, boolean hasFocus) {
		// A false hasFocus is ignored, so leaving the field never reopens the keyboard.
		if (hasFocus && inputMode == 1) {
			onKeyboardImageClick(view);
		}
	}

	@OnClick(R.id.post_content)
	public void onContentClick(View view) {
		if (inputMode == 1) {
			onKeyboardImageClick(view);
		}
	}

	@OnFocusChange(R.id.post_content)
	public void onContentFocusChange(View view, boolean hasFocus) {
		if (hasFocus && inputMode == 1) {
			onKeyboardImageClick(view);
		}
	}

	@OnClick(R.id.insert)
	public void onInsertClick(View view) {
		final Bundle bundle = new Bundle();
		bundle.putBoolean("is_select_book", true);
		// 1001 is the request code onActivityResult checks before reading the chosen book from the
		// result.
		Navigator.openActivityForResult(this, SearchActivity.class, bundle, 1001);
	}

	@Subscribe
	public void onEmotionClick(EmotionPagerAdapter.EmotionSelectedEvent event) {
		// Receives picks from the emotion panel; an empty emotion string is ignored.
		if (!TextUtils.isEmpty(event.emotion)) {
			// Any value containing "delete" acts as backspace: one KEYCODE_DEL key-down goes to
			// postContent, as a single backspace press would, even when the text before the cursor
			// is a multi-character emoticon code.
			if(event.emotion.contains("delete"))
			{
				KeyEvent event1 = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
				postContent.onKeyDown(KeyEvent.KEYCODE_DEL, event1);
			}
			else
			{
			// Takes the text between the first "/" and the first ".". For example,
			// "emotion/smile.png" gives "smile", and with no "/" the start index is 0. A value
			// without "." makes substring throw here, outside the try.
			String emotionName = event.emotion.substring(event.emotion.indexOf("/") + 1, event.emotion.indexOf("."));
			Logger.warn(className, "click emotion:" + emotionName);
			String emission = "emotion/" + emotionName + ".png";
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// Treats the asset as drawn for density 480, so createFromResourceStream scales it to
			// the device density.
			opts.inDensity = 480;
			InputStream assetFileStream = null;
			try {
				// The image sits on the text "[code]" returned by EmoticonMap. trim drops the
				// padding spaces, so the span covers exactly the bracketed text, and getText()
				// later sends that text to the server.
				String text = " [" + EmoticonMap.getTextForCode(emotionName) + "] ";
				SpannableString ss = new SpannableString(text.trim());
				assetFileStream = getAssets().open(emission);
				Drawable drawable = Drawable.createFromResourceStream(getResources(), null, assetFileStream, emission,
						opts);
				// An ImageSpan draws nothing without bounds; the drawable's intrinsic size after
				// density scaling is used.
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
				ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
				ss.setSpan(span, 0, text.trim().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				postContent.append(ss);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				IOUtils.close(assetFileStream);
			}
			Logger.warn(className, "content:" + postContent.getText().toString());
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results and other request codes are ignored. A result without a book extra
		// adds nothing.
		if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
			Book book = (Book) data.getSerializableExtra("book");
			if (book != null) {
				// Appends the title wrapped in 《 》 at the end of the content, not at the cursor
				// position.
				postContent.append("《" + book.getTitle() + "》");
			}
		}
	}

	/**
	 * Callback for the add_post request. It shows a cancelable progress dialog when the request
	 * starts, toasts the outcome and closes the activity only on a response body that is not
	 * rejected.
	 */
	private final class PostCallback extends StringResponseHandler {
		@Override
		public final void onRequestStart() {
			// The last two arguments make the dialog indeterminate and cancelable with the back
			// key.
			progressDialog = ProgressDialog.show(SendPostActivity.this, null, getString(R.string.activity_send_post_in_progress),
					true, true);
		}

		@Override
		public final void onResponseBody(String content) {
			Logger.warn(className, "post success:" + content);
			try {
				// Only a parsed OperationResult with code -64 stops here. It shows the
				// activity_send_post_forrbiden toast and keeps the screen open so the post can be
				// edited.
				final OperationResult result = JSON.parseObject(content, OperationResult.class);
				if (result != null && result.code == -64) {
					ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_send_post_forrbiden);
					return;
				}
			} catch (Exception e) {
			}
			// Any other body, including one that fails to parse as JSON, is treated as success:
			// the success toast shows and the activity finishes.
			ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_send_post_success);
			finish();
		}

		@Override
		public final void onFailure(int statusCode, String content) {
			Logger.warn(className, "post fail code:" + statusCode + " msg:" + content);
			// Status 600 gets its own toast, activity_send_post_brand_locked, and every other code
			// gets the generic failure toast. In both cases the screen stays open for another try.
			switch (statusCode) {
			case 600:
				ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_send_post_brand_locked);
				break;
			default:
				ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_send_post_fail);
				break;
			}
		}

		/**
		 * Dismisses the dialog from onRequestStart, and the null check covers the case where onRequestStart
		 * never ran.
		 */
		@Override
		public final void onFinish() {
			if (progressDialog != null) progressDialog.dismiss();
		}

	}
}
