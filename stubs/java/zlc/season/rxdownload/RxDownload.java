// Stand-in for RxDownload 1.x (zlc.season.rxdownload), which no registry serves: a working downloader
// that fetches the file with OkHttp and emits the status events the caller follows.
package zlc.season.rxdownload;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rx.Observable;
import rx.Subscriber;
import rx.subjects.BehaviorSubject;
import rx.subjects.Subject;
import zlc.season.rxdownload.entity.DownloadEvent;
import zlc.season.rxdownload.entity.DownloadFlag;
import zlc.season.rxdownload.entity.DownloadStatus;

public class RxDownload {

    private static final RxDownload INSTANCE = new RxDownload();

    private final OkHttpClient client = new OkHttpClient();
    private final Map<String, Subject<DownloadEvent, DownloadEvent>> subjects =
            new HashMap<String, Subject<DownloadEvent, DownloadEvent>>();
    private Context context;
    private int maxRetryCount = 3;

    private RxDownload() {
    }

    public static RxDownload getInstance() {
        return INSTANCE;
    }

    public RxDownload context(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return this;
    }

    public RxDownload maxRetryCount(int maxRetryCount) {
        this.maxRetryCount = maxRetryCount;
        return this;
    }

    /**
     * Starts downloading url into savePath/saveName (the public download folder when savePath is
     * null) in the background; the observable emits once and completes as soon as the download has
     * been handed over. Its progress arrives through receiveDownloadStatus(url).
     */
    public Observable<Object> serviceDownload(final String url, final String saveName, final String savePath) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                final Subject<DownloadEvent, DownloadEvent> status = subject(url);
                status.onNext(new DownloadEvent(DownloadFlag.WAITING, new DownloadStatus(0, 0), null));
                // Each call starts its own daemon thread at once; RxDownload's serviceDownload
                // queues the task in an Android service that caps how many downloads run together.
                Thread worker = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        download(url, getRealFiles(saveName, savePath)[0], status);
                    }
                }, "RxDownload");
                worker.setDaemon(true);
                worker.start();
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(url);
                    subscriber.onCompleted();
                }
            }
        });
    }

    /** The events of url's download, the latest one first; NORMAL when none has started. */
    public Observable<DownloadEvent> receiveDownloadStatus(String url) {
        return subject(url).asObservable();
    }

    /** The saved file, its temporary file while downloading, and its progress-record file. */
    public File[] getRealFiles(String saveName, String savePath) {
        String dir = savePath;
        if (dir == null) {
            dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
        }
        File file = new File(dir, saveName);
        // RxDownload keeps its resume records in the two extra files. Here the .lmf file is never
        // touched, and the .tmp file holds only the bytes of the current attempt.
        return new File[]{file, new File(dir, saveName + ".tmp"), new File(dir, saveName + ".lmf")};
    }

    private synchronized Subject<DownloadEvent, DownloadEvent> subject(String url) {
        Subject<DownloadEvent, DownloadEvent> subject = subjects.get(url);
        if (subject == null) {
            subject = BehaviorSubject.create(new DownloadEvent(DownloadFlag.NORMAL, new DownloadStatus(0, 0), null))
                    .toSerialized();
            subjects.put(url, subject);
        }
        return subject;
    }

    private void download(String url, File target, Subject<DownloadEvent, DownloadEvent> status) {
        IOException last = null;
        // Every attempt starts over from the first byte with a plain GET, so maxRetryCount 3
        // allows up to four full fetches; RxDownload resumes a broken download with range
        // requests.
        for (int attempt = 0; attempt <= maxRetryCount; attempt++) {
            try {
                fetch(url, target, status);
                return;
            } catch (IOException e) {
                last = e;
            }
        }
        status.onNext(new DownloadEvent(DownloadFlag.FAILED, new DownloadStatus(0, 0), last));
    }

    private void fetch(String url, File target, Subject<DownloadEvent, DownloadEvent> status) throws IOException {
        File dir = target.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File temp = new File(target.getPath() + ".tmp");
        Response response = client.newCall(new Request.Builder().url(url).build()).execute();
        try {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            long total = body.contentLength();
            long done = 0;
            long lastReport = -1;
            status.onNext(new DownloadEvent(DownloadFlag.STARTED, new DownloadStatus(0, total), null));
            InputStream in = body.byteStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    // One event per whole percent (or per 64 KiB when the size is unknown).
                    long step = total > 0 ? done * 100 / total : done / 65536;
                    if (step != lastReport) {
                        lastReport = step;
                        status.onNext(new DownloadEvent(DownloadFlag.STARTED, new DownloadStatus(done, total), null));
                    }
                }
            } finally {
                out.close();
            }
            if (target.exists() && !target.delete()) {
                throw new IOException("cannot replace " + target);
            }
            if (!temp.renameTo(target)) {
                throw new IOException("cannot move " + temp + " to " + target);
            }
            status.onNext(new DownloadEvent(DownloadFlag.COMPLETED,
                    new DownloadStatus(done, total > 0 ? total : done), null));
        } finally {
            response.close();
        }
    }
}
