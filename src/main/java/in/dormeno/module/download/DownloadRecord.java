/*
 * A plain holder whose two public, mutable fields are set by the constructor and compared by
 * callers; it has no table mapping.
 */
package in.dormeno.module.download;

/**
 * What is known of a downloaded volume: updatedTime is the volume's update time when its download
 * finished, so a newer volume on the server means the download is out of date.
 */
public class DownloadRecord {
    public int volumeId;
    public long updatedTime;

    public DownloadRecord(int volumeId, long updatedTime) {
        this.volumeId = volumeId;
        this.updatedTime = updatedTime;
    }
}
