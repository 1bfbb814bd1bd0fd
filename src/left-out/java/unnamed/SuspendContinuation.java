/*
 * Holds state for TextClassifierHelper.suggest across suspensions. r records the resumed result,
 * sets the sign bit of labelBits, and calls owner.suggest again with null, 0L, null and this
 * continuation.
 */
package unnamed;

public final class SuspendContinuation extends ps {
   public int labelBits;
   public Object savedFirst;
   public Object savedSecond;
   public long savedLong;
   public r51 savedResult;
   public Object result;
   public final TextClassifierHelper owner;

   public SuspendContinuation(TextClassifierHelper owner, ps completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object r(Object result) {
      this.result = result;
      this.labelBits |= Integer.MIN_VALUE;
      return this.owner.suggest(null, 0L, null, this);
   }
}
