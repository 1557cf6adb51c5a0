/*
 * Supplies one shared click listener whose onClick does nothing. getInstance always returns the
 * same eagerly created object, so it can be attached to any number of views.
 */
package in.dormeno.view.fragment;

import android.view.View;

final class SquareClickListener implements View.OnClickListener {
  private static final SquareClickListener instance = new SquareClickListener();

  private SquareClickListener() {
  }

  public static View.OnClickListener getInstance() {
    return instance;
  }

  @Override
  public void onClick(View view) {
    // Set while the coin rank is empty: the placeholder opens nothing and the click is consumed.
  }
}
