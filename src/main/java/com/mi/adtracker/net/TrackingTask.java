/*
 * Runnable that sends one tracking GET to AdRequestSender.getTrackerUrl() with the constructor
 * argument appended. run() makes at most three attempts through HttpRequester.fetch and sets sent
 * on the first success.
 */
package com.mi.adtracker.net;

/**
 * 记录SDK请求任务
 */
final class TrackingTask implements Runnable {
    String url;
    boolean sent;

    @Override
    public final void run() {
        if (HttpRequester.instance == null) {
            HttpRequester.instance = new HttpRequester();
        }
        int tryTime = 0;
        // 首次请求失败后最多重试两次
        while (true) {
            if (!HttpRequester.fetch(url)) {
                // Trace: failures with tryTime 0 and 1 retry; the third failure returns with sent
                // still false.
                if (tryTime >= 2) {
                    return;
                }
                tryTime++;
            } else {
                sent = true;
                return;
            }
        }
    }

    public TrackingTask(String j) {

        url = AdRequestSender.getTrackerUrl() + j;
    }
}
