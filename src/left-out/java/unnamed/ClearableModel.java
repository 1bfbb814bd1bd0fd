/*
 * Keeps closeable resources in a bg2 store built in the constructor, made of a lock, a keyed map
 * and a set. close() runs the clearing only once: under the lock it closes each map value and each
 * set element, then empties the set. After that it calls the onCleared hook.
 */
package unnamed;

import java.lang.invoke.VarHandle;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public abstract class ClearableModel {
   public final bg2 state;

   public ClearableModel() {
      bg2 store = new bg2();
      store.a = new SyncLock((byte)11);
      store.b = new LinkedHashMap<>();
      store.c = new LinkedHashSet<>();
      VarHandle.storeStoreFence();
      this.state = store;
   }

   public final void close() {
      bg2 store = this.state;
      // Field d is set before locking, so any later close skips the closing loop.
      if (store != null && !store.d) {
         store.d = true;
         synchronized (store.a) {
            for (AutoCloseable closeable : (Collection<AutoCloseable>)store.b.values()) {
               bg2.a(closeable);
            }

            Iterator iterator = store.c.iterator();
            while (iterator.hasNext()) {
               bg2.a((AutoCloseable)iterator.next());
            }

            store.c.clear();
         }
      }

      // onCleared runs on every close call, including repeat calls after the store was already
      // cleared.
      this.onCleared();
   }

   public void onCleared() {
   }
}
