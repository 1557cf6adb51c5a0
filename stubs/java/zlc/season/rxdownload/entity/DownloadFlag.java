// Stand-in for RxDownload 1.x (zlc.season.rxdownload), which no registry serves: the event flags.
package zlc.season.rxdownload.entity;

public final class DownloadFlag {
    public static final int NORMAL = 9990;
    public static final int WAITING = 9991;
    public static final int STARTED = 9992;
    /**
     * RxDownload sends PAUSED and CANCELED on pause and cancel; neither exists here, so they never
     * arrive.
     */
    public static final int PAUSED = 9993;
    public static final int CANCELED = 9994;
    public static final int COMPLETED = 9995;
    public static final int FAILED = 9996;

    private DownloadFlag() {
    }
}
