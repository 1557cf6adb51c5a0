package in.dormeno.view.activity;

final class ContentActivity$7 implements Runnable {
    final ContentActivity contentActivity;

    ContentActivity$7(ContentActivity contentActivity) {
        this.contentActivity = contentActivity;
    }

    @Override
    public final void run() {
        ContentActivity.access$16000(contentActivity);
    }
}
