/*
 * Job subtype that only forwards a boolean flag to JobImpl.
 */
package unnamed;

public final class BoolEvent extends JobImpl {
   public BoolEvent(boolean sideEffect) {
      super(sideEffect);
   }
}
