/*
 * A Runnable that carries an int and a target and acts according to kind. Kind 0 passes the int to
 * an IntConsumer; any other kind delivers a TRUE result for that request code through a result
 * registry.
 */
package unnamed;

import java.util.function.IntConsumer;

public final class IntConsumerTask implements Runnable {
  
  public int value;
  
  public Object target;
  
  public final byte kind;
  
  public IntConsumerTask(final byte kind) {
    super();
        this.kind = kind;
    }
  
  @Override
  public final void run() {
    switch (this.kind){
        case 0 -> {
            ((IntConsumer)this.target).accept(this.value);
        }
        default -> {
            final ResultRegistry registry = (ResultRegistry)this.target;
            final int value = this.value;
            final String str = (String)registry.codeToKey.get(value);
            if (str != null) {
                final CallbackHolder holder = (CallbackHolder)registry.callbacks.get((Object)str);
                final ResultCallback callback = (holder == null) ? null : holder.callback;
                // With no callback for the key, any parsed result is dropped and TRUE is stored as
                // pending; otherwise the callback fires only if removing the key from launchedKeys
                // succeeds.
                if (callback == null) {
                    registry.parsedResults.remove((Object)str);
                    registry.pendingResults.put((Object)str, Boolean.TRUE);
                }
                else if (registry.launchedKeys.remove((Object)str)) {
                    callback.onResult(Boolean.TRUE);
                }
            }
        }
    }
  }
}
