/*
 * Publishes one shared Hook whose callback is a CallbackLambda built with byte 13; the fence
 * orders the callback write before INSTANCE is assigned.
 */
package unnamed;

import java.lang.invoke.VarHandle;

public abstract class IconCache2 {
  public static final Hook INSTANCE;

  static {
    Hook hook = new Hook();
    hook.callback = new CallbackLambda((byte) 13);
    VarHandle.storeStoreFence();
    INSTANCE = hook;
  }
}
