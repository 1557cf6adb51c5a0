/*
 * Uploads local images to the server one at a time, keeping a status code per path (1 uploaded, 2
 * pending, 3 failed) and the server path in maps guarded by lock. post reuses an upload already
 * recorded in the database; otherwise it queues the path and starts sendNextImage if no send is
 * running. sendNextImage shrinks and recompresses the image into a gallery copy with fixPath, then
 * sends it as a multipart request. UploadCallback records the result and, in onFinish, calls
 * sendNextImage again, so each finished request pulls the next queued path until the queue is
 * empty.
 */
package in.dormeno.module.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import in.dormeno.DataDirectory;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.StringResponseHandler;
import in.dormeno.control.a.b.MultipartEntity;
import in.dormeno.control.a.b.MultipartRequest;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.util.CommonUtils;
import in.dormeno.model.bean.MediaPath;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.model.db.DbHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * 发送图片
 */
public final class ImagePoster {


	/**
	 * Each callback receives the local path that was passed to post.
	 */
	public static interface ImagePosterListener {
		void onImageStart(String localFilePath);

		void onImageReady(String localFilePath);

		void onImageFailed(String localFilePath);
	}

	/**
	 * 任务状态Map, lock 保护
	 */
	public Map<String, Integer> statusMap;

	/**
	 * 路径Map, 上传后服务端的路径, lock 保护
	 */
	public Map<String, String> pathMap;

	/** 锁 */
	public Object lock;

	/** tag 为 Request 对应的标识*/
	public Object tag;

	/** 回调对象 */
	public ImagePosterListener listener;

	/** 待发送的图片队列 */
	private Queue<String> pendingQueue;

	/**
	 * 是否正在发送图片
	 */
	private boolean sendingImage;

	public ImagePoster() {
		// This same tag is set on every upload request this instance sends.
		tag = "ImagePoster";
		lock = new Object();

		// 保存状态
		statusMap = new HashMap<String, Integer>();
		pathMap = new HashMap<String, String>();

		sendingImage = false;
		pendingQueue = new LinkedBlockingDeque<String>();
	}

	/**
	 * 添加图片: 已有服务端路径则直接标记为已上传, 否则加入待发送队列
	 *
	 * @param path
	 *            图片本地完整路径
	 */
	public final void post(String path) {
		synchronized (lock) {
			// A path with any status, including failed, is ignored here, so a second post of the
			// same path sends nothing.
			if (statusMap.containsKey(path)) {
				Logger.warn("ImagePoster", "image exist:" + path);
				return;
			}
		}

		// A database record means the file was uploaded before, so it is marked uploaded without a
		// request.
		MediaPath mp = DbHelper.getInstance().findLocalPathRecord(path);
		if (mp != null) {
			markUploaded(path, mp.serverPath);
			if (listener != null) listener.onImageReady(path);
		} else {
			// IMAGE_READY if stored else add to queue
			pendingQueue.offer(path);
			synchronized (lock) {
				statusMap.put(path, 2);
			}
			Logger.warn("ImagePoster", "add pending:" + path);

			// When a send is already running, the new path waits in the queue until onFinish calls
			// sendNextImage.
			if (!sendingImage) sendNextImage();
		}
	}

	/**
	 * 顺序发送图片, 发送完成后根据发送队列发送下一张
	 */
	final void sendNextImage() {
		synchronized (lock) {
			sendingImage = true;
			Logger.warn("ImagePoster", "isSendingImage=>" + sendingImage);

			// poll returns null on an empty queue; TextUtils.isEmpty treats that as empty,
			// clearing sendingImage and ending the chain.
			String path = pendingQueue.poll();
			if (!TextUtils.isEmpty(path)) {
				Logger.warn("ImagePoster", "send pending======> " + path);

				// copy image to gallery
				File file = new File(path);
				File copy = new File(DataDirectory.dataDir + "/gallery", file
						.getName());
				CommonUtils.createFileIfNotExists(copy.getPath());

				// fix path for imageView preview
				String fixedPath = fixPath(path, copy);
				// A file that cannot be decoded is marked failed and the next path is tried at
				// once, so one bad image does not stop the queue.
				if (fixedPath == null) {
					statusMap.put(path, 3);
					if (listener != null) listener.onImageFailed(path);
					sendNextImage();
					return;
				}

				// request
				UploadCallback c = new UploadCallback(path);
				// Called directly so the listener hears onImageStart before the request is queued.
				c.onRequestStart();

				MultipartRequest r = new MultipartRequest(ApiUrls.getTunnelUrl(), c);
				MultipartEntity entity = r.entity;
				// The recompressed gallery copy is uploaded, not the original file.
				entity.addFilePart("file", new File(fixedPath));
				entity.addTextPart("token", AccountPrefs.getToken());
				entity.addTextPart("type", "gallery");
				r.setTag(tag);
				ApiHelper.getInstance().requestQueue.add(r);
			} else {
				sendingImage = false;
				Logger.warn("ImagePoster", "isSendingImage=>" + sendingImage);
			}
		}
	}

	/**
	 * 图片是否已经上传成功
	 *
	 * @param path
	 *            本地图片的完整路径
	 * @return 是否已上传成功
	 */
	public final boolean isPosted(String path) {
		synchronized (lock) {
			// The containsKey check keeps get from returning null, which would throw when unboxed
			// for the comparison.
			return statusMap.containsKey(path)
					&& statusMap.get(path) == 1;
		}
	}

	/**
	 * 获取图片上传后的服务端路径
	 *
	 * @param path
	 *            本地图片的完整路径
	 * @return 服务端路径
	 */
	public final String getUrl(String path) {
		synchronized (lock) {
			return pathMap.get(path);
		}
	}

	/**
	 * 根据本地路径获取图片上传状态
	 *
	 * @param path
	 *            本地图片的完整路径
	 * @return 上传状态: 1 已上传, 2 等待发送, 3 失败
	 */
	public final int getStatus(String path) {
		synchronized (lock) {
			// Unboxing throws NullPointerException for a path never posted, so callers must pass a
			// known path.
			return statusMap.get(path);
		}
	}

	/**
	 * 标记图片已经上传
	 *
	 * @param path
	 *            本地图片的完整路径
	 * @param serverPath
	 *            服务端路径
	 */
	public final void markUploaded(String path, String serverPath) {
		synchronized (lock) {
			// Both maps change under one lock, so isPosted and getUrl never disagree for a path.
			statusMap.put(path, 1);
			pathMap.put(path, serverPath);
		}
	}

	/**
	 * 把原始照片在宽或高超过1280时按采样率缩小, 重新压缩后保存到gallery子目录的copy中
	 */
	private String fixPath(String path, File copy) {
		Logger.warn("ImagePoster", "image path:" + path);

		BitmapFactory.Options opt = new BitmapFactory.Options();
		// A bounds-only decode fills outWidth and outHeight without allocating pixels.
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opt);
		opt.inSampleSize = 1;

		int sampleSize = 1;
		int heightBase = opt.outHeight;
		int widthBase = opt.outWidth;
		// For a 3000x2000 image the ratios are 2.34 and 1.5, so 2.34 goes to nextPowerOfTwo; if
		// both sides are 1280 or less, sampleSize stays 1.
		double widthSampleSize = widthBase / 1280.0;
		double heightSampleSize = heightBase / 1280.0;
		if (widthSampleSize > 1 || heightSampleSize > 1) {
			sampleSize = (int) CommonUtils.nextPowerOfTwo(Math.max(widthSampleSize, heightSampleSize));
		}
		// New options, so the bounds-only flag from the first pass cannot carry over.
		opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = false;
		opt.inSampleSize = sampleSize;

		Logger.warn("ImagePoster", "sampleSize:" + sampleSize
				+ " originHeight:" + heightBase
				+ " originWidth:" + widthBase
				+ " widthSampleSize:" + widthSampleSize
				+ " heightSampleSize:" + heightSampleSize);

		// 原图过大时先按采样率缩小
		Bitmap b = BitmapFactory.decodeFile(path, opt);
		// A null return makes sendNextImage mark the path failed.
		if (b == null) return null;
		Logger.warn("ImagePoster", "fixed bitmap w:" + b.getWidth() + " h:" + b.getHeight());

		// 以 JPEG 质量 75 重新压缩后再解码
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.JPEG, 75, o);
		ByteArrayInputStream i = new ByteArrayInputStream(o.toByteArray());

		Bitmap fixed = BitmapFactory.decodeStream(i, null, null);
		CommonUtils.saveBitmap(fixed, copy);
		// Both bitmaps are recycled after saving to free their pixel memory.
		b.recycle();
		fixed.recycle();

		String result = copy.getPath();
		Logger.warn("ImagePoster", "fixed image path:" + result);

		return result;
	}

	/**
	 * 上传图片结果回调
	 */
	private final class UploadCallback extends StringResponseHandler {

		private String imagePath;

		public UploadCallback(String imagePath) {
			this.imagePath = imagePath;
		}

		@Override
		public final void onRequestStart() {
			if (listener != null) listener.onImageStart(imagePath);
		}

		@Override
		public final void onResponseBody(String json) {
			// The raw response body is used as the server path unless it is a JSON object with a
			// path field.
			String url = json;

			// use the path field when the response is a JSON object with one
			JSONObject o = null;
			try {
				// Text that is not a JSON object throws here; catching it leaves the raw body in
				// place.
				o = JSON.parseObject(json);
			} catch (RuntimeException e) {
				o = null;
			}
			if (o != null && o.containsKey("path")) url = o.getString("path");

			// Persisting the path lets a later post for the same file skip the upload.
			markUploaded(imagePath, url);
			MediaPath m = new MediaPath();
			m.localPath = imagePath;
			m.serverPath = url;
			DbHelper.getInstance().save(m);
			if (listener != null) listener.onImageReady(imagePath);
		}

		@Override
		public final void onFailure(int errorNo, String errorMsg) {
			Logger.warn("ImagePoster", "on fail:" + imagePath);
			synchronized (lock) {
				// Only the status changes; moving to the next image is left to onFinish.
				statusMap.put(imagePath, 3);
			}

			if (listener != null) listener.onImageFailed(imagePath);
		}

		@Override
		public final void onFinish() {
			// Apart from the decode-failure branch, this is the only place that moves on to the
			// next queued path.
			sendNextImage();
		}
	}
}
