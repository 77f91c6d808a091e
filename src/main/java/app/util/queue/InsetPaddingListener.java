/*
 * Window-inset listener that adds the top value of insets.getInsets(7) to a view's top padding
 * and, optionally, to its height.
 */
package app.util.queue;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class InsetPaddingListener implements OnApplyWindowInsetsListener {
  public Object view;

  public int topInset;
  public int paddingTop;

  public InsetPaddingListener() {
    super();
    view = new InsetPaddingListener[256];
    topInset = 0;
    paddingTop = 0;
  }

  @Override
  public WindowInsetsCompat onApplyWindowInsets(final View v, final WindowInsetsCompat insets) {
    View view = (View)this.view;
    int topPadding = insets.getInsets(7).top;
    int topInset = this.topInset;
    // A negative topInset skips the height change. E.g. topInset 56 with an inset top of 24 gives
    // height 80, and paddingTop 8 gives top padding 32.
    if (topInset >= 0) {
      view.getLayoutParams().height = topInset + topPadding;
      view.setLayoutParams(view.getLayoutParams());
    }
    view.setPadding(view.getPaddingLeft(), paddingTop + topPadding,
        view.getPaddingRight(), view.getPaddingBottom());
    return insets;
  }

  public InsetPaddingListener(int ignored) {
  }
}
