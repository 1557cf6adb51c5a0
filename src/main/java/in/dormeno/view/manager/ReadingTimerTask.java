/*
 * One timer tick for the reading task: it stops the timer once reading is marked finished, submits
 * at a count of 60, and otherwise adds one to the stored count.
 */
package in.dormeno.view.manager;

import in.dormeno.model.prefs.SettingsPrefs;

public final class ReadingTimerTask implements Runnable {

    final ReadTimeManager manager;

    public ReadingTimerTask(ReadTimeManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public final void run() {
        int time = SettingsPrefs.getInstance().prefs.getInt("read_time", 0);
        if (SettingsPrefs.getInstance().prefs.getBoolean("read_finish", false)) {
            manager.cancelTimer();
        } else if (time == 60) {
            //提交任务完成阅读，并取消定时器
            manager.submitReadTask();
        } else {
            SettingsPrefs.getInstance().setReadTime(++time);
        }
    }
}
