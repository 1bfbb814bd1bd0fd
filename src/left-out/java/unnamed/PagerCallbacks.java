/*
 * Base for pager callbacks tagged with a fixed pagerId: subclasses must supply onProgress and
 * onApplyInsets, while onStart and onEnd default to doing nothing.
 */
package unnamed;

import java.util.List;

public abstract class PagerCallbacks {
  public final int pagerId;

  public PagerCallbacks(int pagerId) {
    this.pagerId = pagerId;
  }

  public abstract PageMetrics onProgress(PagerState state, PageMetrics metrics);

  public abstract WindowInsets2 onApplyInsets(WindowInsets2 windowInsets, List list);

  public void onStart(PagerState state) {}

  public void onEnd(PagerState state) {}
}
