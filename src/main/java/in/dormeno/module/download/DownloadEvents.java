/*
 * Defines plain event objects that download code posts through EventBusHelper, each carrying a
 * volume id and, for some, progress counts or a chapter file path.
 * DownloadManager.deleteVolumeFiles posts VolumeDeleteEvent once a volume's folder and task
 * records are gone.
 */
package in.dormeno.module.download;

/**
 * events for {@link DownloadManager}
 */
public final class DownloadEvents {

	/**
	 * Reports progress for one volume: total is the overall count and finish is how many are done.
	 */
	public static final class VolumeProgress {
		public VolumeProgress(int volumeId, int total, int finish) {
			super();
			this.volumeId = volumeId;
			this.total = total;
			this.finish = finish;
		}

		public int volumeId;
		public int total;
		public int finish;

		@Override
		public final String toString() {
			// The log text is prefixed "DownloadVolumeProgress", not the class name.
			return "DownloadVolumeProgress{" +
					"volumeId=" + volumeId +
					", total=" + total +
					", finish=" + finish +
					'}';
		}
	}

	/**
	 * Links a chapter of a volume to the path its content file was saved at.
	 */
	public static final class ChapterFileEvent {
		public ChapterFileEvent(int chapterId, int volumeId, String savePath) {
			this.chapterId = chapterId;
			this.volumeId = volumeId;
			this.savePath = savePath;
		}

		public int chapterId;
		public int volumeId;
		public String savePath;
	}

	/**
	 * Posted by DownloadWorker when a volume's archive starts to arrive.
	 */
	public static final class StartEvent {
		public int volumeId;

		public StartEvent(int volumeId) {
			super();
			this.volumeId = volumeId;
		}
	}

	public static final class VolumeStopEvent {
		public int volumeId;

		public VolumeStopEvent(int volumeId) {
			super();
			this.volumeId = volumeId;
		}
	}

	public static final class VolumeCancelEvent {
		public int volumeId;

		public VolumeCancelEvent(int volumeId) {
			super();
			this.volumeId = volumeId;
		}
	}

	public static final class VolumeDeleteEvent {
		public int volumeId;

		public VolumeDeleteEvent(int volumeId) {
			super();
			this.volumeId = volumeId;
		}
	}
}
