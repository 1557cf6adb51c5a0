/*
 * Applies a stack blur of radius 10 to a mutable copy of the bitmap and leaves the input
 * unchanged. The pixels are read into one int array. A horizontal pass over each row writes
 * blurred red, green and blue into three separate arrays. A vertical pass over each column then
 * reads those arrays and writes the result back into the pixel array, keeping the original alpha.
 * Each pass keeps a running weighted sum plus the totals of the pixels entering and leaving the
 * window, so each output pixel costs a fixed number of steps. At the edges the border pixel is
 * repeated.
 */
package in.dormeno.control.util;

import android.graphics.Bitmap;

import in.dormeno.control.helper.Logger;

/**
 * 图片模糊
 */
public final class BitmapBlur {

    public BitmapBlur() {
    }

    /**
     * 半径为10的堆栈模糊，先横向后纵向
     */
    public static Bitmap blur(final Bitmap bitmap) {
        // A mutable copy is needed because setPixels at the end writes into it.
        final Bitmap bitmap1 = bitmap.copy(bitmap.getConfig(), true);
        final int w = bitmap1.getWidth();
        final int h = bitmap1.getHeight();
        final int pix[] = new int[w * h];
        Logger.error("pix", (Object) (w + " " + h + " " + pix.length));
        bitmap1.getPixels(pix, 0, w, 0, 0, w, h);

        final int wm = w - 1;
        final int hm = h - 1;
        final int wh = w * h;
        // div is the window width, 2 * radius + 1, so r1 below is 10.
        final int div = 21;
        final int r[] = new int[wh];
        final int g[] = new int[wh];
        final int b[] = new int[wh];
        int rsum;
        int gsum;
        int bsum;
        int x;
        int y;
        int i;
        int p;
        int yp;
        int yi;
        int yw;
        final int vmin[] = new int[Math.max(w, h)];
        // Each pixel's weights run 1, 2 … 11 … 2, 1, which sum to 11 * 11 = 121. The table divides
        // by 121 by lookup, and its size of 256 * 121 covers the largest possible sum, 255 * 121 =
        // 30855.
        final int dv[] = new int[256 * ((div + 1) / 2) * ((div + 1) / 2)];
        for (i = 0; i < dv.length; i++) {
            dv[i] = i / ((div + 1) / 2 * ((div + 1) / 2));
        }
        final int dm[][] = new int[div][3];
        int[] sir;
        int rbs;
        int routsum;
        int goutsum;
        int boutsum;
        int rinsum;
        int ginsum;
        int binsum;
        final int r1 = div / 2;
        yi = 0;
        yw = 0;
        for (y = 0; y < h; y++) {
            rinsum = ginsum = binsum = routsum = goutsum = boutsum = rsum = gsum = bsum = 0;
            for (i = -r1; i <= r1; i++) {
                // The index is clamped to the row, so positions left of the start repeat the first
                // pixel; for example, i = -3 reads index 0.
                p = pix[yi + Math.min(wm, Math.max(i, 0))];
                sir = dm[i + r1];
                sir[0] = (p & 0xff0000) >> 16;
                sir[1] = (p & 0xff00) >> 8;
                sir[2] = p & 0xff;
                // Weight falls off with distance: i = 0 gives 11 and i = ±10 gives 1.
                rbs = r1 + 1 - Math.abs(i);
                rsum += sir[0] * rbs;
                gsum += sir[1] * rbs;
                bsum += sir[2] * rbs;
                // Pixels right of centre go into the incoming totals; the centre and the pixels to
                // its left go into the outgoing totals.
                if (i > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }
            }
            int stackpointer = r1;
            for (x = 0; x < w; x++) {
                r[yi] = dv[rsum];
                g[yi] = dv[gsum];
                b[yi] = dv[bsum];
                // Sliding one step right lowers every weight on the outgoing side by one, and the
                // oldest stack entry leaves the window.
                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;
                sir = dm[(stackpointer - r1 + div) % div];
                routsum -= sir[0];
                goutsum -= sir[1];
                boutsum -= sir[2];
                if (y == 0) {
                    // The clamped right-edge positions are the same for every row, so they are
                    // computed only on the first row.
                    vmin[x] = Math.min(x + r1 + 1, wm);
                }
                // The slot just freed in the circular stack is refilled with the pixel entering at
                // the right edge of the window.
                p = pix[yw + vmin[x]];
                sir[0] = (p & 0xff0000) >> 16;
                sir[1] = (p & 0xff00) >> 8;
                sir[2] = p & 0xff;
                rinsum += sir[0];
                ginsum += sir[1];
                binsum += sir[2];
                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;
                // The entry at the new stack centre moves from the incoming side to the outgoing
                // side.
                stackpointer = (stackpointer + 1) % div;
                sir = dm[stackpointer];
                routsum += sir[0];
                goutsum += sir[1];
                boutsum += sir[2];
                rinsum -= sir[0];
                ginsum -= sir[1];
                binsum -= sir[2];
                yi++;
            }

            yw += w;
        }

        for (x = 0; x < w; x++) {
            rinsum = ginsum = binsum = routsum = goutsum = boutsum = rsum = gsum = bsum = 0;
            // yp starts r1 rows above the top, and Math.max(0, yp) makes those rows repeat row 0.
            yp = -r1 * w;
            for (i = -r1; i <= r1; i++) {
                yi = Math.max(0, yp) + x;
                sir = dm[i + r1];
                sir[0] = r[yi];
                sir[1] = g[yi];
                sir[2] = b[yi];
                rbs = r1 + 1 - Math.abs(i);
                rsum += r[yi] * rbs;
                gsum += g[yi] * rbs;
                bsum += b[yi] * rbs;
                if (i > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }
                // yp stops advancing at the last row, so a short image repeats its bottom row; for
                // example, with h = 1 every seed read stays in row 0.
                if (i < hm) {
                    yp += w;
                }
            }
            int stackpointer = r1;
            yi = x;
            for (y = 0; y < h; y++) {
                // The top byte (alpha) of the original pixel is kept, and only the colour channels
                // are replaced.
                pix[yi] = (pix[yi] & 0xff000000) | (dv[rsum] << 16) | (dv[gsum] << 8) | dv[bsum];
                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;
                sir = dm[(stackpointer - r1 + div) % div];
                routsum -= sir[0];
                goutsum -= sir[1];
                boutsum -= sir[2];
                if (x == 0) {
                    // vmin holds a row offset here (row times w), unlike the column index stored
                    // in the first pass.
                    vmin[y] = Math.min(y + r1 + 1, hm) * w;
                }
                p = x + vmin[y];
                sir[0] = r[p];
                sir[1] = g[p];
                sir[2] = b[p];
                rinsum += sir[0];
                ginsum += sir[1];
                binsum += sir[2];
                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;
                stackpointer = (stackpointer + 1) % div;
                sir = dm[stackpointer];
                routsum += sir[0];
                goutsum += sir[1];
                boutsum += sir[2];
                rinsum -= sir[0];
                ginsum -= sir[1];
                binsum -= sir[2];
                yi += w;
            }

        }

        Logger.error("pix", (Object) (w + " " + h + " " + wh));
        // Writes the blurred pixels into the copy, which is returned; the caller's bitmap is
        // unchanged.
        bitmap1.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap1;
    }
}
