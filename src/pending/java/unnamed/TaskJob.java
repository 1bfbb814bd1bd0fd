package unnamed;

import java.util.concurrent.CancellationException;

public interface TaskJob extends Expr {
   /**
    * Takes a CancellationException, whereas ChildJob.cancel accepts any Throwable.
    */
   void cancel(CancellationException cause);

   boolean isActive();

   Handle invokeOnCompletion(boolean cancelling, boolean immediate, CompletionCallback callback);

   ChildJob attachChild(JobImpl child);

   CancellationException getCancellationException();

   boolean start();

   Handle onCompletion(ColorListener handler);

   Object await(Continuation3 continuation);
}
