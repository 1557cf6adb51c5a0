/*
 * Builds image URLs. toNewHost moves an address from either older image host onto the new one.
 * Each other method appends a fixed image-processing query that auto-orients the image, resizes it
 * to a size box and converts it to WebP.
 */
package in.dormeno.control.helper;

import android.text.TextUtils;

/**
 * 图片路径
 *
 */
public final class ImageUrls {
    public static String toNewHost(String source) {
        // Null or empty input gives an empty string, so the builders then return only the query.
        if (TextUtils.isEmpty(source)) {
            return "";
        } else if (source.contains("images.legacy.example")) {
            return source.replace("images.legacy.example", "new-images.media.example");
        } else if (source.contains("images.media.example") && !source.contains("new-images.media.example")) {
            return source.replace("images.media.example", "new-images.media.example");
        } else {
            return source;
        }
    }

    /**
     * 获取头像
     *
     * @param base64Uri 图片路径
     * @return url 图片路径
     */
    public static String avatarUrl(String base64Uri) {
        // Avatars use fixed mode at 384 by 384, while the other builders use lfit with their own
        // box.
        return toNewHost(base64Uri) + "?x-oss-process=image/auto-orient,1/resize,m_fixed,w_384,h_384/format,webp";
    }

    /**
     * 获取缩略图
     *
     * @param base64Uri 图片路径
     * @return url 图片路径
     */
    public static String thumbnailUrl(String base64Uri) {
        return toNewHost(base64Uri) + "?x-oss-process=image/auto-orient,1/resize,m_lfit,w_384,h_384/format,webp";
    }

    public static String coverUrl(String base64Uri) {
        return toNewHost(base64Uri) + "?x-oss-process=image/auto-orient,1/resize,m_lfit,w_480,h_640/format,webp";
    }

    /**
     * 获取图片路径
     *
     * @param base64Uri 图片路径
     * @return url 图片路径
     */

    public static String posterUrl(String base64Uri) {
        // Uses the same 480 by 640 query as coverUrl.
        return toNewHost(base64Uri) + "?x-oss-process=image/auto-orient,1/resize,m_lfit,w_480,h_640/format,webp";
    }

    /**
     * @param base64Uri 图片路径
     * @return 图片路径
     */
    public static String largeImageUrl(String base64Uri) {
        return toNewHost(base64Uri) + "?x-oss-process=image/auto-orient,1/resize,m_lfit,w_1280,h_1280/format,webp";
    }

    /**
     * @param base64Uri 图片路径
     * @return 图片路径
     */
    public static String bannerUrl(String base64Uri) {
        return toNewHost(base64Uri) + "?x-oss-process=image/auto-orient,1/resize,m_lfit,w_1080,h_540/format,webp";
    }

    /**
     * @param base64Uri 图片路径
     * @return 图片路径
     */
    public static String miniThumbUrl(String base64Uri) {
        return toNewHost(base64Uri) + "?x-oss-process=image/auto-orient,1/resize,m_lfit,w_384,h_384/format,webp";
    }

    public static String wideBannerUrl(String base64Uri) {
        return toNewHost(base64Uri) + "?x-oss-process=image/auto-orient,1/resize,m_lfit,w_1020,h_300/format,webp";
    }
}
