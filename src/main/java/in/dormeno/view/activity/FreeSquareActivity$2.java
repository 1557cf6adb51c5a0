package in.dormeno.view.activity;

final class FreeSquareActivity$2 implements Runnable {
  final FreeSquareActivity activity;

  FreeSquareActivity$2(final FreeSquareActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    // The position only grows here. FreeSquareActivity$3 maps it back into indicator range with
    // the modulo.
    final int current = activity.vpSlide.getCurrentItem() + 1;
    activity.vpSlide.setCurrentItem(current);
  }
}
