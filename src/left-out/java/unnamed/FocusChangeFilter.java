/*
 * Decides how to handle a pf event during a focus search from startNode towards endNode. It
 * returns TRUE at once when focusTarget is no longer the value f() gives for the current focus
 * owner. Otherwise it returns the result of iz0.G, or null when that search fails and event.a() is
 * true.
 */
package unnamed;

public final class FocusChangeFilter implements ta0 {
   public e90 focusTarget;
   public e90 startNode;
   public e90 endNode;
   public byte direction;
   public mb searchOptions;

   @Override
   public final Object i(Object arg) {
      e90 focusTarget = this.focusTarget;
      e90 startNode = this.startNode;
      e90 endNode = this.endNode;
      byte direction = this.direction;
      mb searchOptions = this.searchOptions;
      pf event = (pf)arg;
      if (focusTarget != ((w80)((n4)tg.V(startNode)).getFocusOwner()).f()) {
         return Boolean.TRUE;
      }

      boolean found = iz0.G(startNode, endNode, direction, searchOptions);
      Boolean result = found;
      if (!found && event.a()) {
         return null;
      }

      return result;
   }
}
