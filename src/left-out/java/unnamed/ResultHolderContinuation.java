package unnamed;

public final class ResultHolderContinuation extends ps {
   public Object result;
   public int label;
   public final MediaSessionHandler owner;

   public ResultHolderContinuation(MediaSessionHandler owner, ps continuation) {
      super(continuation);
      this.owner = owner;
   }

   @Override
   public final Object r(Object result) {
      this.result = result;
      // The sign bit marks this call as a resume, so flushCurrent continues from the stored label
      // with the stored result.
      this.label |= Integer.MIN_VALUE;
      return this.owner.flushCurrent(this);
   }
}
