// Stand-in for RxDownload 1.x (zlc.season.rxdownload), which no registry serves: one status event of a download.
package zlc.season.rxdownload.entity;

public class DownloadEvent {
    private final int flag;
    private final DownloadStatus downloadStatus;
    private final Throwable error;

    public DownloadEvent(int flag, DownloadStatus downloadStatus, Throwable error) {
        this.flag = flag;
        this.downloadStatus = downloadStatus;
        this.error = error;
    }

    /** One of DownloadFlag's values: STARTED (9992) while bytes arrive, COMPLETED (9995), FAILED ... */
    public int getFlag() {
        return flag;
    }

    public DownloadStatus getDownloadStatus() {
        return downloadStatus;
    }

    public Throwable getError() {
        return error;
    }
}
