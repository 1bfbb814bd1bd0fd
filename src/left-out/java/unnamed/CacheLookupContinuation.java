/*
 * Resumes z8.lookup: r saves the result, sets the sign bit of label, and calls lookup again with
 * null and this continuation.
 */
package unnamed;

public final class CacheLookupContinuation extends ps {
   public ta0 callback;
   public Object result;
   public int label;
   public final z8 owner;

   public CacheLookupContinuation(z8 owner, os continuation) {
      super(continuation);
      this.owner = owner;
   }

   @Override
   public final Object r(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.lookup(null, this);
   }
}
