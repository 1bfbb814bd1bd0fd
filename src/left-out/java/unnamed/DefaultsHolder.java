/*
 * Publishes one shared mutable state whose record starts with value 0.
 */
package unnamed;

import java.lang.invoke.VarHandle;

public abstract class DefaultsHolder implements Spec {
   public static final MutableStateImpl defaultSpec;

   static {
      StateRecord motionParser = new StateRecord();
      motionParser.value = 0;
      // Orders the write of value before the record is handed to the published state.
      VarHandle.storeStoreFence();
      defaultSpec = Bits.stateOf(motionParser);
   }
}
