/*
 * Continuation for PagerUtils.run: each resumption stores the result in index and re-enters run
 * with this object as its continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumableNode extends ContinuationImpl {
  public Object index;
  public AnimationSpec param;
  public int savedState;
  public final PagerUtils cont;
  public int startIndex;

  public ResumableNode(PagerUtils pagerUtils, Continuation continuation3) {
    super(continuation3);
    this.cont = pagerUtils;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    // Setting bit 31 afterwards makes startIndex negative, so 2 becomes -2147483646.
    this.index = obj;
    // flag the call as a resumption
    this.startIndex |= Integer.MIN_VALUE;
    return this.cont.run(0, null, this);
  }
}
