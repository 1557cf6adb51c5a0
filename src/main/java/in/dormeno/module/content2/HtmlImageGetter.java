/*
 * Supplies images for Html.fromHtml text shown in an EditText. getDrawable returns an empty
 * placeholder at once and loads the bitmap with Picasso on an AsyncTask. When the load finishes,
 * the scaled image is placed inside the placeholder and the EditText's text is set again so that
 * it redraws. setEditText must be called before any load completes, because the callback reads the
 * stored reference.
 */
package in.dormeno.module.content2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.text.TextUtils;
import android.widget.EditText;

import com.squareup.picasso.Picasso;

import in.dormeno.app.R;

import java.lang.ref.WeakReference;

public final class HtmlImageGetter implements Html.ImageGetter {
    Context context;
    final Picasso picasso;
    /**
     * Weak so that a pending load does not keep the view reachable.
     */
    WeakReference<EditText> editTextRef;
    public HtmlImageGetter(Context context) {
        this.context = context;
        this.picasso = Picasso.get();
    }

    public void setEditText(EditText editText){
        this.editTextRef = new WeakReference(editText);
    }

    @Override
    public Drawable getDrawable(final String url) {
        // An empty or null url yields no drawable, and no load is started.
        if (!TextUtils.isEmpty(url)) {
            final PlaceholderDrawable placeholder = new PlaceholderDrawable();


            new AsyncTask<Void, Void, Bitmap>() {
                @Override protected Bitmap doInBackground(Void... nul) {
                    return loadBitmap();
                }

                @Override protected void onPostExecute(Bitmap reader) {
                    try {
                        // A failed load returns null, so the loading-holder resource is decoded in
                        // its place.
                        if (reader == null) {
                            reader = BitmapFactory.decodeResource(context.getResources(), R.drawable.image_loading_holder);
                        }
                        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), reader);

                        int boundWidth = 200;
                        int boundHeight = 200;

                        // Integer division by 200 gives a whole-number shrink factor. A 450x300
                        // image gives max(2,1)=2 and bounds of 225x150, while an image under 200
                        // on both sides gives 0 and keeps 200x200.
                        float scale = Math.max(
                            drawable.getIntrinsicWidth() / boundWidth,
                            drawable.getIntrinsicHeight() / boundHeight);
                        if (scale != 0) {
                            boundWidth = (int) (drawable.getIntrinsicWidth() / scale);
                            boundHeight = (int) (drawable.getIntrinsicHeight() / scale);
                        }

                        // Catches a dimension that rounds down to zero, e.g. a 450x1 image gives a
                        // height of 1/2=0, which becomes 200.
                        if (boundWidth == 0) {
                            boundWidth = 200;
                        }

                        if (boundHeight == 0) {
                            boundHeight = 200;
                        }

                        drawable.setBounds(0, 0, boundWidth, boundHeight);
                        placeholder.setDrawable(drawable);
                        // The placeholder gets the same bounds because the text received it before
                        // its size was known.
                        placeholder.setBounds(0, 0, boundWidth, boundHeight);
                        // Re-setting the text makes the EditText lay out the loaded image
                        EditText editText = editTextRef.get();
                        int selectPos = editText.getSelectionStart();
                        if (editText != null) {
                            editText.setText(editText.getText());
                            // Restores the cursor position saved before setText, since setting the
                            // text moves the selection.
                            editText.setSelection(selectPos);
                        }
                    } catch (Exception ignore) { }
                }

                private Bitmap loadBitmap() {
                    Bitmap reader = null;
                    try {
                        // Picasso's blocking get() runs here on the background thread, and any
                        // exception leaves the result null.
                        reader = picasso.load(url)
                            .placeholder(R.drawable.image_loading_holder)
                            .error(R.drawable.image_loading_holder)
                            .get();
                    } catch (Exception ignore) { }

                    return reader;
                }
            }.execute((Void) null);
            return placeholder;
        }
        return null;
    }

    static final class PlaceholderDrawable extends BitmapDrawable {
        protected Drawable drawable;

        /**
         * Draws nothing until setDrawable supplies the loaded image.
         */
        @Override public void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }

        public void setDrawable(Drawable drawable) {
            this.drawable = drawable;
        }
    }
}
