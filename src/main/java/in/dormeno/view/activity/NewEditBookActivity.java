/*
 * Screen for creating a book, or for viewing and then editing one passed in the intent.
 * setupStatusBar reads the intent, fills the form and fixes new-versus-edit mode. The operation
 * menu (request 106) returns an action code that drives submit, edit, delete or completion. Picker
 * screens hand back categories (102), a cropped cover written to coverFile (104) and an assembly
 * (105) through onActivityResult. Saving chains requests: a new cover is uploaded first and the
 * upload callback then sends the create or update request. The shared progressDialog field is
 * shown by request-start callbacks and dismissed on finish, on failure or in onStop.
 */
package in.dormeno.view.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.squareup.picasso.Picasso;

import in.dormeno.DataDirectory;
import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.ApiV4Helper;
import in.dormeno.control.api.callback.JsonObjectResponseHandler;
import in.dormeno.control.api.callback.StringResponseHandler;
import in.dormeno.control.api.callback.StringResponseListener;
import in.dormeno.control.adapter.EditableCategoryAdapter;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.RoundedImageTransforms;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.model.bean.Assembly;
import in.dormeno.model.bean.BookV4;
import in.dormeno.model.bean.DormeNoCategory;
import in.dormeno.model.bean.OperationResult;
import in.dormeno.view.dialog.ApplyBookCompleteDialog;
import in.dormeno.view.widget.NoScrollGridView;

import java.io.File;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewEditBookActivity extends BaseActivity {
	
	@Bind(R.id.category_grid) NoScrollGridView categoryGrid;	// 分类列表
	@Bind(R.id.cover_image) ImageView coverImage;
	@Bind(R.id.book_name) TextView bookName;
	@Bind(R.id.introduce) EditText introduce;
	
	@Bind(R.id.select_category) TextView selectCategory;	// 选择分类
	@Bind(R.id.select_assembly) TextView selectAssembly;	// 选择征稿入口
	
	@Bind(R.id.radio_prefer) RadioGroup preferRadioGroup;	// 频道选择
	@Bind(R.id.radio_prefer_origin) RadioButton radioPreferOrigin;
	@Bind(R.id.radio_prefer_girl) RadioButton radioPreferGirl;
	
	@Bind(R.id.cancel_assembly) TextView cancelAssembly;	// 取消征稿入口
	@Bind(R.id.bottom_layout) View bottomLayout;
	
	EditableCategoryAdapter categoryAdapter;
	
	/**
	 * Set in setupStatusBar from the "book" extra. CreateBookCallback replaces it with the created
	 * book, after which edit-mode checks such as bookName's enabled state treat the screen as
	 * editing.
	 */
	BookV4 book;	// 为空创建书单，不为空编辑书单
	/**
	 * Computed once in setupStatusBar and not updated after a successful create. The assembly
	 * controls therefore keep their new-book state for the rest of this screen's life.
	 */
	boolean newBook;// 是否新建书单
	
	String[] imageSourceOptions;			// 获取图片方式选择数组
	
	/**
	 * Becomes true after a crop result. submitBook then uploads coverFile before updating instead
	 * of reusing book.getCover().
	 */
	private boolean coverChanged;			// 是否选择了一个新的图片
	/**
	 * Required by both submit paths. It is set for an existing book before its remote image has
	 * finished loading, and after each crop result.
	 */
	private boolean hasCover;				// 是否有封面

	/**
	 * Starts false for an existing book. Menu action 1002 turns it on and a successful update or
	 * create turns it off again. onMenuClick offers save or edit depending on it.
	 */
	private boolean editable;	// 是否可以编辑
	ProgressDialog progressDialog;
	/**
	 * Holds 10 or 11, matching the two radio buttons. Only the create request sends it.
	 */
	int preferredChannel;			// 书单对应站点
	
	Assembly assembly;
	/**
	 * Shared between the crop screen, which writes the image here, the result handler, which
	 * decodes it, and the upload calls, which read it.
	 */
	private File coverFile;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_edit_book);
	}
	
	@Override
	protected final void setupStatusBar(Bundle savedInstanceState) {
		super.setupStatusBar(savedInstanceState);
		
		imageSourceOptions = new String[] {
			getString(R.string.activity_personal_profile_gallery),
			getString(R.string.activity_personal_profile_camera)
		};
		
		coverFile = new File(DataDirectory.dataDir + "/create", "cover.jpeg");
		
		categoryAdapter = new EditableCategoryAdapter(getApplicationContext());
		categoryGrid.setAdapter(categoryAdapter);
		
		// A null extra puts the screen into create mode. Every later null check on book follows
		// from this.
		book = (BookV4) getIntent().getSerializableExtra("book");
		if(book != null){
			preferredChannel = book.getLocate();
		}else{
			// An existing book's own locate value wins. Without a book, a missing "channel" extra
			// defaults to 10.
			preferredChannel = getIntent().getIntExtra("channel", 10);
		}
		// The book's first activity entry wins. Otherwise the "assembly" extra is used, which may
		// be null and leaves no assembly selected.
		if(book != null && book.getActivity() != null && book.getActivity().size() > 0){
			assembly = book.getActivity().get(0);
		}else{
			assembly = (Assembly) getIntent().getSerializableExtra("assembly");
		}
		
		newBook = book == null;

		// A channel value other than 10 or 11 leaves both radio buttons unchecked, though
		// preferredChannel keeps that value until the user picks one.
		radioPreferOrigin.setChecked(preferredChannel == 10);
		radioPreferGirl.setChecked(preferredChannel == 11);
		
		preferRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any other checked id leaves preferredChannel unchanged.
				switch (checkedId){
				case R.id.radio_prefer_origin:
					preferredChannel = 10;
					break;
					
				case R.id.radio_prefer_girl:
					preferredChannel = 11;
					break;
				}
			}
		});
		
		// 编辑已有书单
		if (book != null) {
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
			
			// Loads the book's stored categories so that submitBook's count of at least two passes
			// without reselecting.
			categoryAdapter.addParsedCategories(book.getCategories());
			categoryAdapter.notifyDataSetChanged();

			// An existing book opens read-only. The user must choose edit (1002) from the menu
			// before fields unlock.
			setEditable(false);
			
			hasCover = true;
			
			radioPreferOrigin.setChecked(preferredChannel == 10);
			radioPreferGirl.setChecked(preferredChannel == 11);
			
			// The channel cannot be changed for an existing book, and the update request does not
			// send it.
			radioPreferOrigin.setEnabled(false);
			radioPreferGirl.setEnabled(false);
			
			
		}else{
			
			// 获取活动列表
			ApiHelper.getInstance().fetchActiveAssemblies(className, new AssemblyListCallback());

			// 新建书单时隐藏底部操作栏
			bottomLayout.setVisibility(View.GONE);
			
		}
	
		// Shows the assembly chosen from the book or the intent. In create mode, a non-empty list
		// from fetchActiveAssemblies later replaces it with the list's first entry.
		refreshAssemblyView();
		
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// Dismisses any progress dialog still on screen when the activity leaves the foreground.
		if(progressDialog != null){
			progressDialog.dismiss();
		}
	}

	// 是否可以编辑
	public final void setEditable(boolean editable) {
		this.editable = editable;
		
		// The name field depends only on whether a book exists, not on the editable flag. After
		// creating or when editing, the title can no longer be changed.
		bookName.setEnabled(book == null);	// 如果是编辑书单则名字不可修改
		introduce.setEnabled(this.editable);
		// Example: an existing book with status 6 and editable true gets intro and cover enabled,
		// but category and assembly selection stay disabled.
		selectCategory.setEnabled(this.editable && !isLocked());	// 作品是否锁定
		selectAssembly.setEnabled(this.editable && !isLocked() && newBook);
		cancelAssembly.setVisibility(!newBook || assembly == null ? View.INVISIBLE : View.VISIBLE);
		coverImage.setEnabled(this.editable);
	}
	
	@OnClick(R.id.cover_image)
	public void onCoverClick(View v){

		Bundle extras = new Bundle();
		
		// A 3:4 aspect ratio and a 480x640 output keep the same proportion, since 480/640 = 3/4.
		// The cropped image is written to coverFile and reported back under request 104.
		extras.putInt("aspectX", 3);	// 激活X/Y轴比例
		extras.putInt("aspectY", 4);
		
		extras.putInt("outputX", 480);
		extras.putInt("outputY", 640);	// 输出的X/Y和获取图标时需要保持比例相同
		
		extras.putString("output", coverFile.getPath());
		
		Navigator.openActivityForResult(this, GetImageActivity.class, extras, 104);
		
	}
	
	@OnClick(R.id.cancel_assembly)
	public void onCancelAssemblyClick(View v){
		// Passing null clears the assembly and refreshes both assembly controls.
		setAssemblyFromIntent(null);
	}
	
	// 草稿
	@OnClick(R.id.draft)
	public void onDraftClick(View v){
		// Drafts are only reachable once a book exists. Before that, the tap does nothing.
		if(book != null) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("book", book);
			Navigator.openActivityWithExtras(this, DraftListActivity.class, bundle);
		}
	}
	
	// 章节管理
	@OnClick(R.id.volumes)
	public void onVolumesClick(View v){
		Bundle bundle = new Bundle();
		// Passes the current book to the volume list screen.
		bundle.putSerializable("book", book);
		Navigator.openActivityWithExtras(this, SubmissionVolumeListActivity.class, bundle);
	}
	
	// 阅读
	@OnClick(R.id.read)
	public void onReadClick(View v) {
		// 到达发布状态后才可以阅读
		if(book.getStatus() != 6 && book.getStatus() != 2) {
			// Reading is only allowed for status 6 or 2, the same statuses isLocked treats as
			// locked.
			ToastUtils.showCenteredToastResource(this, R.string.activity_new_edit_book_tip);
		}else{
			if (book != null) {
				Bundle bundle = new Bundle();
				bundle.putBoolean("refresh", true);
				bundle.putInt("book_id", book.getId());
				Navigator.openActivityWithExtras(this, BookActivity.class, bundle);
			}
		}
	}
	
	@OnClick(R.id.back)
	public void onBackClick(View v) {
		finish();
	}
	
	// 提交修改作品
	private void submitBook() {
		
		// Checks run in order: cover, name, intro, then at least two categories. The first failure
		// shows its hint and returns before any request is sent.
		if (!hasCover) {
			ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_create_work_tip_no_cover);
			return;
		}
		
		if (TextUtils.isEmpty(bookName.getText().toString())) {
			bookName.setError(getString(R.string.activity_create_work_tip_no_name));
			return;
		}
		
		if (TextUtils.isEmpty(introduce.getText().toString())) {
			introduce.setError(getString(R.string.activity_create_volume_volume_introduce_tip));
			introduce.requestFocus();
			return;
		}
		
		// 最少选择两个分类
		if(categoryAdapter.getCount() < 2) {
			ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_create_work_label_category_hint);
			return;
		}
		
		// 如果更换了封面则先上传
		if (coverChanged) {
			// A new cover must be uploaded first. UpdateCoverUploadCallback then sends changeComic
			// with the returned cover path.
			ApiHelper.getInstance().uploadBookCover(
					ownerKey, coverFile.getPath(), (StringResponseListener) new UpdateCoverUploadCallback());
		} else {
			// Reuses the existing cover URL. Locked books send null categories so their stored
			// categories are not replaced.
			ApiV4Helper.getInstance().changeComic(
					ownerKey,
					book.getId(),
					bookName.getText().toString(),
					introduce.getText().toString(),
					book.getCover(),
					isLocked()? null : categoryAdapter.categories,
					assembly,
					new UpdateBookCallback());
		}
		
	}
	
	// 选择分类
	@OnClick(R.id.select_category)
	public void onSelectCategoryClick(View v){
		Navigator.openActivityForResultAnim(this, SelectCategoryActivity.class, 102);
	}
	
	// 选择征稿入口
	@OnClick(R.id.select_assembly)
	public void onSelectAssemblyClick(View v){
		Navigator.openActivityForResultAnim(this, SelectAssemblyActivity.class, 105);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		Logger.warn(className, "onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);
		
		// Any result other than RESULT_CANCELED is handled, including custom result codes.
		if(resultCode != Activity.RESULT_CANCELED) {
			
			switch (requestCode) {
			case 102:	// 选择标签回调
				if(data != null){
					@SuppressWarnings("unchecked")
					Set<DormeNoCategory> categories = (Set<DormeNoCategory>)data.getSerializableExtra("category");
					// The returned set replaces all current categories. A null set leaves the grid
					// empty.
					categoryAdapter.clearCategories();
					if (categories != null) {
						categoryAdapter.addCategories(categories);
					}
					categoryAdapter.notifyDataSetChanged();
				}
				break;
				
			case 104:	// 压缩裁剪回调
				if(data != null){
					if (data != null) {
						// Decodes the freshly cropped file from coverFile for the preview.
						// coverChanged then makes the next save upload it.
						Bitmap bitmap = BitmapFactory.decodeFile(coverFile.getPath());
						coverImage.setImageBitmap(bitmap);
						hasCover = true;
					}
					
					coverChanged = true;
				}
				break;
				
			case 105:	// 选择征稿入口回调
				if(data != null){
					setAssemblyFromIntent(data);
				}
				break;
				
			case 106:	// 书单操作菜单回调
				if(data != null){

					// When the "operation" extra is missing, 1004 is used, which reaches the
					// default branch and does nothing.
					switch(data.getIntExtra("operation", 1004)) {
					case 1001:	// 提交
						// The create path repeats submitBook's checks but always uploads
						// coverFile, because a new book has no server cover yet. Each failed check
						// breaks out of the operation switch.
						if(book == null) {
							if (!hasCover) {
								ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_create_work_tip_no_cover);
								break;
							}
							
							if (TextUtils.isEmpty(bookName.getText().toString())) {
								bookName.setError(getString(R.string.activity_create_work_tip_no_name));
								break;
							}
							
							if (TextUtils.isEmpty(introduce.getText().toString())) {
								introduce.setError(getString(R.string.activity_create_volume_volume_introduce_tip));
								introduce.requestFocus();
								break;
							}
							
							// 最少选择两个分类
							if(categoryAdapter.getCount() < 2) {
								ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_create_work_label_category_hint);
								break;
							}
							
							// CreateCoverUploadCallback sends the create request once the upload
							// returns a path.
							ApiHelper.getInstance().uploadBookCover(
									ownerKey, coverFile.getPath(), (StringResponseListener) new CreateCoverUploadCallback());
						}else{
							submitBook();
						}
						break;
					case 1002:	// 编辑
						setEditable(true);
						break;
					case 1003:	// 删除
						DialogFragment deleteDialogFragment = new DialogFragment(){

							@Override
							public Dialog onCreateDialog(Bundle savedInstanceState) {
								AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
									.setTitle(R.string.common_confirm)
									.setMessage(R.string.common_confirm_delete_book)
									.setNegativeButton(R.string.common_cancel, null)
									.setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener(){

										@Override
										public void onClick(DialogInterface dialog, int which) {
											if(book == null){
												Logger.warn(className, "book null");
											}else{
												// Sends an empty JSON body to the submit URL
												// followed by the id and "/delete/". For id 42 the
												// path ends in "42/delete/".
												ApiV4Helper.getInstance().requestJson(
														ownerKey,
														ApiUrls.getPencilBookSubmitUrl()
														+ book.getId()
														+ "/delete/",
														new JSONObject(),
														new DeleteBookCallback());
											}
										}

									}).create();
								return alertDialog;
							}
							
						};
						
						// A random tag gives each shown dialog its own tag in the fragment
						// manager.
						deleteDialogFragment.show(getFragmentManager(), String.valueOf(Math.random()));
						
						break;
						
					case 1005:	// 申请完结
						// onMenuClick only offers this action when book is set.
						ApplyBookCompleteDialog.newInstance(book).show(getSupportFragmentManager(), "complete");
						break;
						
					default:
						break;
					}
					
				}
				break;
				
			}
			
		}
		
	}
	
	private void setAssemblyFromIntent(Intent data){
		
		// A null intent clears the assembly. This is how onCancelAssemblyClick resets it.
		if(data == null){
			assembly = null;
		}else{
			@SuppressWarnings("unchecked")
			Set<Assembly> assemblies = (Set<Assembly>) data.getSerializableExtra("assembly");
			// Keeps whichever element the loop visits last, so a one-element set yields that
			// element. A missing or empty set leaves the current assembly unchanged.
			if(assemblies != null && assemblies.size() > 0){
				for (Assembly assembly : assemblies) {
					this.assembly = assembly;
				}
			}
		}
		
		refreshAssemblyView();
	}
	
	/**
	 * Both controls are enabled only for a new book. The last line overrides the visibility set in
	 * the branch: cancel shows only when the book is new and an assembly is set.
	 */
	private void refreshAssemblyView(){
		if(assembly == null){
			selectAssembly.setText(R.string.fragment_edit_book_label_assembly_select);
			cancelAssembly.setVisibility(View.INVISIBLE);
		}else{
			selectAssembly.setText(assembly.getTitle());
			cancelAssembly.setVisibility(View.VISIBLE);
		}
		selectAssembly.setEnabled(newBook);
		cancelAssembly.setEnabled(newBook);
		cancelAssembly.setVisibility(!newBook || assembly == null ? View.INVISIBLE : View.VISIBLE);
	}
	
	private boolean isLocked(){
		// 作品是否已锁定
		return (book != null && (book.getStatus() == 6 || book.getStatus() == 2));
	}
	
	// 打开书单操作菜单
	@OnClick(R.id.menu)
	public void onMenuClick(View v) {
		Bundle bundle = new Bundle();
		// Create mode offers only save. An existing book offers save while editable, edit while
		// not, and delete unless locked. Finish is offered only when a book exists. The choice
		// returns under request 106.
		if(book == null) {
			bundle.putBoolean("can_save", true);
			bundle.putBoolean("can_edit", false);
			bundle.putBoolean("can_delete", false);
		}else{
			bundle.putBoolean("can_save", editable);
			bundle.putBoolean("can_edit", !editable);
			bundle.putBoolean("can_delete", !isLocked());
		}
		bundle.putBoolean("can_finish", book != null);
		Navigator.openActivityForResult(this, SelectBookOperationActivity.class, bundle, 106);
	}
	
	private final class DeleteBookCallback extends JsonObjectResponseHandler {

		@Override
		public void onEmpty() {
			// Shows a cancelable progress dialog that onFinish dismisses.
			progressDialog = ProgressDialog.show(NewEditBookActivity.this, null, getString(R.string.activity_send_post_in_progress), true, true);
		}
		
		@Override
		public void onFailure(int statusCode, String errMsg) {
			ToastUtils.showCenteredToast(getApplicationContext(), getString(R.string.common_confirm_delete_fail));
		}
		
		@Override
		public void onResponseJson(JSONObject json) {
			OperationResult operationResult = JSON.parseObject(json.toString(), OperationResult.class);
			// Code 0 closes the screen and shows success. Any other code shows the same failure
			// toast as a failed request.
			if(operationResult.code == 0){
				finish();
				ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.common_confirm_delete_success);
			}else{
				ToastUtils.showCenteredToast(getApplicationContext(), getString(R.string.common_confirm_delete_fail));
			}
		}
		
		@Override
		public void onFinish() {
			if(progressDialog != null) {
				progressDialog.dismiss();
			}
		}

	}
	
	// 更新作品时上传封面回调
	private final class UpdateCoverUploadCallback extends StringResponseHandler {

		@Override
		public void onRequestStart() {
			progressDialog = ProgressDialog.show(NewEditBookActivity.this, null, getString(R.string.activity_create_volume_volume_saving_volume), true, true);
		}
		
		@Override
		public void onResponseBody(String response) {
			
			// The upload response may be a plain path or a JSON object. Parse errors are caught as
			// RuntimeException, and the raw response is then used as the cover. A JSON object with
			// "path" yields that value; one without it falls back to the raw text.
			String cover = response;
			
			// 如果返回的是JSON则取出其中的路径
			com.alibaba.fastjson.JSONObject r = null;
			try {
				r = JSON.parseObject(response);
			} catch (RuntimeException e) {
				// 不是JSON对象时直接使用原始内容
			}
			if (r != null && r.containsKey("path")) {
				cover = r.getString("path");
			}
			
			// 上传封面成功后提交更新作品
			ApiV4Helper.getInstance().changeComic(
					ownerKey,
					book.getId(),
					bookName.getText().toString(),
					introduce.getText().toString(),
					cover,
					isLocked()? null : categoryAdapter.categories,
					assembly,
					new UpdateBookCallback());
			
		}

		@Override
		public void onFailure(int statusCode, String errMsg) {
			// This handler has no onFinish, so failure dismisses the dialog itself before the
			// toast.
			if(progressDialog != null) {
				progressDialog.dismiss();
			}
			
			ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_create_work_fail);
		}
		
	}
	
	// 更新书单回调
	private final class UpdateBookCallback extends JsonObjectResponseHandler {

		@Override
		public void onResponseJson(JSONObject json) {
			Logger.warn(className, "update book success:" + json);
			
			OperationResult operationResult = JSON.parseObject(json.toString(), OperationResult.class);
			// Codes -1 and 40 are passed to onFailure with the server message. Every other code
			// counts as success: it shows the saved toast and locks the form again.
			switch (operationResult.code) {
			case -1:
				onFailure(-1, operationResult.msg);
				break;
				
			case 40:
				onFailure(40, operationResult.msg);
				break;
				
			default:
				ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.fragment_edit_book_info_save_success);
				
				setEditable(false);
				
				break;
			}
		}
		
		@Override
		public void onFailure(int statusCode, String errMsg) {
			Logger.warn(className, "update book fail:" + statusCode + " " + errMsg);
			
			// Status 40 maps to the book-exists message and 429 to the too-frequent message.
			// Everything else shows the generic failure.
			switch (statusCode) {
			
			case 40:
				ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_create_work_book_exist);
				break;
				
			case 429:	// 提交过于频繁
				ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_create_work_too_frequency);
				break;
				
			// 默认失败提示
			default:
				ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_create_work_fail);
				break;
			}
		}
		
		@Override
		public void onFinish() {
			// Dismisses the dialog shown by the cover-upload callback, because that dialog stays
			// up through the chained update request.
			if(progressDialog != null) {
				progressDialog.dismiss();
			}
		}
		
	}
	
	// 上传更换封面成功后创建书单
	private final class CreateCoverUploadCallback extends StringResponseHandler {

		@Override
		public void onRequestStart() {
			progressDialog = ProgressDialog.show(NewEditBookActivity.this, null, getString(R.string.activity_create_volume_volume_saving_volume), true, true);
		}
		
		@Override
		public void onResponseBody(String response) {
			
			// The cover path is extracted the same way as in UpdateCoverUploadCallback.
			String cover = response;
			
			// 如果返回的是JSON则取出其中的路径
			com.alibaba.fastjson.JSONObject r = null;
			try {
				r = JSON.parseObject(response);
			} catch (RuntimeException e) {
				// 不是JSON对象时直接使用原始内容
			}
			if (r != null && r.containsKey("path")) {
				cover = r.getString("path");
			}
			
			// 上传封面成功后提交创建作品
			List<DormeNoCategory> categories = categoryAdapter.categories;
			// Category ids are added only when the list is non-empty, and "activity" only when an
			// assembly is set. A JSONException is printed and the request is still sent with the
			// keys added so far.
			JSONObject params = new JSONObject();
			try {
				params.put("title", bookName.getText().toString());
				params.put("cover", cover);
				params.put("channel", preferredChannel);
				params.put("intro", introduce.getText().toString());
				if (categories != null && categories.size() > 0) {
					JSONArray categoryIds = new JSONArray();
					for (DormeNoCategory category : categories) {
						categoryIds.put(category.getId());
					}
					params.put("categories", categoryIds);
				}
				if (assembly != null) {
					params.put("activity", assembly.getId());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			// Create posts to the submit URL without an id suffix. Delete appends the id.
			ApiV4Helper.getInstance().requestJson(
					ownerKey,
					ApiUrls.getPencilBookSubmitUrl(),
					params,
					new CreateBookCallback());
			
		}

		@Override
		public void onFailure(int statusCode, String errMsg) {
			if(progressDialog != null) {
				progressDialog.dismiss();
			}
			
			ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_create_work_fail);
		}
		
	}

	// 新建书单回调
	private final class CreateBookCallback extends JsonObjectResponseHandler {

		@Override
		public void onResponseJson(JSONObject json) {
			
			OperationResult operationResult = JSON.parseObject(json.toString(), OperationResult.class);
			// Nonzero codes pass the server message to onFailure, which shows it as the toast
			// text.
			if(operationResult.code != 0){
				onFailure(operationResult.code, operationResult.msg);
			}else{
				BookV4 bookV4 = JSON.parseObject(operationResult.data, BookV4.class);
				if(bookV4 == null){
					// Data that parses to null is reported as -1 with an empty message, so the
					// toast shows an empty string.
					onFailure(-1, "");
				}else{
					// 新建书单成功后相当于编辑书单，需要更新变量和不可编辑状态
					book = bookV4;
					// Runs after book is assigned. The name field is therefore disabled along with
					// the others, and the menu then treats the screen as editing.
					setEditable(false);
					
					ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_create_work_success);
					
					// Shows the bottom bar that was hidden for create mode, giving access to
					// drafts, volumes and reading for the new book.
					bottomLayout.setVisibility(View.VISIBLE);
				}
			}
			
		}
		
		@Override
		public void onFailure(int statusCode, String errMsg) {
			Logger.warn(className, "create book fail:" + statusCode + " " + errMsg);
			ToastUtils.showCenteredToast(getApplicationContext(), errMsg);
		}
		
		@Override
		public void onFinish() {
			super.onFinish();
			if(progressDialog != null){
				progressDialog.dismiss();
			}
		}

	}
	
	/**
	 * Used only in create mode. A non-empty list replaces the assembly with its first entry and
	 * refreshes the controls. Request start and failure do nothing.
	 */
	private final class AssemblyListCallback extends in.dormeno.control.api.callback.AssemblyListCallback{

		@Override
		public void onRequestStart() {

		}

		@Override
		public void onAssemblies(List<Assembly> assemblies) {
			if(assemblies != null && assemblies.size() > 0){
				assembly = assemblies.get(0);

				refreshAssemblyView();
			}
		}

		@Override
		public void onFailure(int statusCode, String errMsg) {

		}

	}
	
}
