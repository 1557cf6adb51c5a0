/*
 * Lets the user pick a photo from the gallery or take one with the camera, then either crops it in
 * an external crop activity or shrinks and re-encodes it, writing the result to the path the
 * caller passed as MediaStore.EXTRA_OUTPUT. When setupStatusBar runs, it reads the crop settings
 * from the intent extras and shows ChooserDialog, which starts the gallery (request 100) or the
 * camera (request 101). onActivityResult sends either image to saveResizedImage when is_auto_ratio
 * is set, and otherwise to startCrop, whose crop activity answers as request 103. A cancel at any
 * step finishes the activity. On success RESULT_OK is set and the caller reads the image from its
 * own output path.
 */
package in.dormeno.view.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import in.dormeno.DataDirectory;
import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.util.ActivityUtils;
import in.dormeno.control.util.CommonUtils;
import in.dormeno.control.util.ToastUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

public class GetImageActivity extends BaseActivity {

    /**
     * Dialog labels; each entry's index is the which value ChooserDialog switches on: 0 for the
     * gallery, 1 for the camera.
     */
    String[] choices;
    /**
     * The camera app writes into this file through EXTRA_OUTPUT, and the request-101 branch reads
     * the image back from the same path.
     */
    File     tempFile = new File(DataDirectory.dataDir, "temp.jpeg");
    private int     outputX;
    private int     outputY;
    private int     aspectX;
    private int     aspectY;
    /**
     * Destination for both the cropped and the resized image, taken from the caller's EXTRA_OUTPUT
     * extra.
     */
    private String  outputPath;
    /**
     * When true, the crop step is skipped and the picked image is only downscaled and recompressed
     * by saveResizedImage.
     */
    private boolean autoRatio;

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);

        choices = new String[]{
                getString(R.string.activity_personal_profile_gallery),
                getString(R.string.activity_personal_profile_camera)
        };

        // Crop aspect defaults to 3:4 and output size to 480x640, the same 3:4 ratio; only
        // startCrop uses these four values.
        aspectX = getIntent().getIntExtra("aspectX", 3);
        aspectY = getIntent().getIntExtra("aspectY", 4);

        outputX = getIntent().getIntExtra("outputX", 480);
        outputY = getIntent().getIntExtra("outputY", 640);

        autoRatio = getIntent().getBooleanExtra("is_auto_ratio", false);
        outputPath = getIntent().getStringExtra(MediaStore.EXTRA_OUTPUT);
        // CommonUtils.createFileIfNotExists runs on both paths before the dialog opens, so it
        // happens before any camera or crop activity is started to write into them.
        CommonUtils.createFileIfNotExists(tempFile.getPath());
        CommonUtils.createFileIfNotExists(outputPath);

        // The random tag just gives each shown dialog its own fragment tag.
        DialogFragment dialogFragment = new ChooserDialog(this);
        dialogFragment.show(getFragmentManager(), String.valueOf(Math.random()));
    }

    /**
     * Public and static so the framework can re-create it; a re-created instance goes through the
     * no-argument constructor with a null activity, which is why onCreate hides its dialog.
     */
    public static final class ChooserDialog extends DialogFragment {
        final GetImageActivity activity;

        public ChooserDialog() {
            this(null);
        }

        ChooserDialog(GetImageActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Rebuilt by the framework, the dialog is not shown again: the recreated activity
            // shows its own.
            setShowsDialog(activity != null);
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new AlertDialog.Builder(getActivity())
                    .setSingleChoiceItems(activity.choices, -1, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0:
                                    Intent intent = new Intent(Intent.ACTION_PICK,
                                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                    // When ActivityUtils.isIntentResolvable reports no handler, a
                                    // toast is shown instead of starting the pick, and the
                                    // activity stays open after the dialog closes.
                                    if (ActivityUtils.isIntentResolvable(activity, intent)) {
                                        activity.startActivityForResult(intent, 100);
                                    } else {
                                        ToastUtils.showCenteredToastResource(activity.getApplicationContext(),
                                                R.string.activity_user_can_not_handle_gallery_intent);
                                    }
                                    break;
                                case 1:
                                    // Below Android 6.0 (M) the camera permission is granted at
                                    // install time, so only newer versions are checked at run
                                    // time.
                                    boolean hasPermission = true;
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                                            ActivityCompat.checkSelfPermission(activity,
                                                    Manifest.permission.CAMERA) !=
                                                    PackageManager.PERMISSION_GRANTED) {
                                        hasPermission = false;
                                    }
                                    if (hasPermission) {
                                        Intent intentCamera = new Intent(
                                                MediaStore.ACTION_IMAGE_CAPTURE);
                                        // The camera writes the full photo to tempFile instead of
                                        // returning it in the result intent, so the request-101
                                        // branch reads that file.
                                        intentCamera.putExtra(MediaStore.EXTRA_OUTPUT,
                                                Uri.fromFile(activity.tempFile));
                                        if (ActivityUtils.
                                                isIntentResolvable(activity,
                                                        intentCamera)) {
                                            activity.startActivityForResult(intentCamera, 101);
                                        } else {
                                            ToastUtils.showCenteredToastResource(
                                                    activity.getApplicationContext(),
                                                    R.string.activity_user_can_not_handle_camera_intent);
                                        }
                                    } else {
                                        // Repeats the check that set hasPermission to false; the
                                        // request is sent with code 11, which
                                        // onRequestPermissionsResult answers.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                                                ActivityCompat.checkSelfPermission(
                                                        activity,
                                                        Manifest.permission.CAMERA) !=
                                                        PackageManager.PERMISSION_GRANTED) {
                                            ActivityCompat.requestPermissions(
                                                    activity,
                                                    new String[]{
                                                            Manifest.permission.CAMERA},
                                                    11);
                                        }
                                    }
                                    break;
                            }
                            // Closes the dialog whichever entry was tapped, including when only a
                            // toast or a permission request followed.
                            dismiss();
                        }
                    })
                    .create();
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            super.onCancel(dialog);
            // Backing out of the dialog or tapping outside it ends the activity with no result
            // set, so the caller receives RESULT_CANCELED.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.warn(className,
                "onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);
        // Any result code other than RESULT_CANCELED is treated as success, not just RESULT_OK.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case 100:
                    if (autoRatio) {
                        // For the gallery the image URI comes from the returned intent; for the
                        // camera it is the tempFile that was passed in EXTRA_OUTPUT.
                        saveResizedImage(data.getData());
                    } else {
                        startCrop(data.getData());
                    }
                    break;
                case 101:
                    if (autoRatio) {
                        saveResizedImage(Uri.fromFile(tempFile));
                    } else {
                        startCrop(Uri.fromFile(tempFile));
                    }
                    break;
                // The crop activity has already written to outputPath; its result intent, when
                // present, is passed back to the caller unchanged, and a null one finishes with no
                // result set.
                case 103:
                    if (data != null) {
                        setResult(RESULT_OK, data);
                    }
                    finish();
                    break;
            }
        } else {
            finish();
        }
    }

    /**
     * Decodes the image at a reduced sample size chosen from a 1920-pixel limit, recompresses it
     * as JPEG at quality 75 and saves it to outputPath.
     */
    private void saveResizedImage(Uri imageUri) {
        String imagePath = CommonUtils.getPathFromUri(this, imageUri);
        Logger.warn(this.className, "image path:" + imagePath);
        // Read only the image bounds first to choose a sample size
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        BitmapFactory.decodeFile(imagePath, options);
        int originHeight = options.outHeight;
        int originWidth = options.outWidth;

        // Each side is divided by 1920. For example, a 1920x1080 image gives 1.0 and 0.5625;
        // neither is above 1, so sampleSize stays 1. A 4000x3000 image gives 2.083 as the larger
        // ratio, which goes to nextPowerOfTwo.
        double widthSampleSize = originWidth / 1920D;
        double heightSampleSize = originHeight / 1920D;
        int sampleSize = 1;
        if (widthSampleSize > 1D || heightSampleSize > 1D) {
            sampleSize = (int) CommonUtils.nextPowerOfTwo(Math.max(widthSampleSize, heightSampleSize));
        }
        // This second decode reads the pixels; BitmapFactory keeps roughly one pixel in sampleSize
        // along each side and rounds other values down to a power of two.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Logger.warn(className, "sampleSize:" + sampleSize + " originHeight:" + originHeight +
                " originWidth:" + originWidth + " widthSampleSize:" + widthSampleSize +
                " heightSampleSize:" + heightSampleSize);
        Bitmap sourceBitmap = BitmapFactory.decodeFile(imagePath, options);
        // decodeFile returns null when the file is missing or is not a decodable image; the
        // activity then ends without a result.
        if (sourceBitmap == null) {
            Logger.warn(className, "The image can not be decoded.");
            finish();
            return;
        }
        int width = sourceBitmap.getWidth();
        int height = sourceBitmap.getHeight();
        Logger.warn(className, "fixed bitmap w:" + width + " h:" + height);
        // The bitmap is JPEG-compressed in memory and decoded again, so the saved bitmap carries
        // the quality-75 compression.
        ByteArrayOutputStream fixedStream = new ByteArrayOutputStream();
        sourceBitmap.compress(Bitmap.CompressFormat.JPEG, 75, fixedStream);
        Bitmap fixedBitmap = BitmapFactory.decodeStream(
                new ByteArrayInputStream(fixedStream.toByteArray()), null, null);
        CommonUtils.saveBitmap(fixedBitmap, new File(outputPath));
        // Both bitmaps are recycled only after saveBitmap has written the file.
        sourceBitmap.recycle();
        fixedBitmap.recycle();
        // No data intent is returned; the caller reads the image from its output path.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Asks an external crop activity to crop imageUri to aspectX:aspectY at outputX by outputY and
     * to write the result to outputPath; the result arrives as request 103.
     */
    private void startCrop(Uri imageUri) {
        // A null URI, such as a gallery result without data, is only logged; nothing is started
        // and the activity does not finish here.
        if (imageUri == null) {
            Logger.warn(className, "The uri is not exist.");
            return;
        }

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(imageUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        // Setting return-data to false together with EXTRA_OUTPUT asks the crop activity to write
        // to the file rather than put a bitmap in the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(outputPath)));
        // If no app handles the crop action, the activity ends with no result set.
        if (ActivityUtils.isIntentResolvable(this, intent)) {
            startActivityForResult(intent, 103);
        } else {
            Logger.warn(className, "No activity can handle the crop intent.");
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Whatever the user answers to the camera permission request, the activity finishes; a
            // granted permission takes effect the next time the caller starts it.
            case 11:
                finish();
                break;
        }
    }
}
