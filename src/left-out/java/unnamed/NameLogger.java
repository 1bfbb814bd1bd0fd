/*
 * Turns a selected index into a dispatched event. The index picks an entry from names, that
 * entry's name() is read, and a NameEvent carrying the name goes to the single
 * UnifiedLifecycleManager instance. Kind 0 reads PrimaryChoice entries and sends event kind 4.
 * Every other kind reads SecondaryChoice entries and sends event kind 5. owner and names must be
 * set before i is called. A null owner or a null name throws through getClass() before any event
 * is sent.
 */
package unnamed;

import java.lang.invoke.VarHandle;

public final class NameLogger implements ta0 {
   public Owner owner;
   public m50 names;
   public final byte kind;

   public NameLogger(byte kind) {
      this.kind = kind;
   }

   @Override
   public final Object i(Object arg) {
      xd2 unit = xd2.a;
      switch (this.kind) {
         case 0: {
            Owner owner = this.owner;
            m50 names = this.names;
            int index = (Integer)arg;
            String name = ((PrimaryChoice)((n50)names).get(index)).name();
            owner.getClass();
            name.getClass();
            UnifiedLifecycleManager manager = UnifiedLifecycleManager.INSTANCE;
            NameEvent event = new NameEvent((byte)4);
            event.name = name;
            // The fence keeps the name write ahead of dispatching the event.
            VarHandle.storeStoreFence();
            manager.dispatchEvent(event);
            return unit;
         }
         default: {
            Owner owner = this.owner;
            m50 names = this.names;
            int index = (Integer)arg;
            String name = ((SecondaryChoice)((n50)names).get(index)).name();
            owner.getClass();
            name.getClass();
            UnifiedLifecycleManager manager = UnifiedLifecycleManager.INSTANCE;
            NameEvent event = new NameEvent((byte)5);
            event.name = name;
            VarHandle.storeStoreFence();
            manager.dispatchEvent(event);
            return unit;
         }
      }
   }
}
