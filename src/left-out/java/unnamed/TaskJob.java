/*
 * Declares a job contract extending Expr that covers cancellation with a CancellationException,
 * state checks, starting, child attachment, completion callbacks and a suspending await.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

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

   Handle onCompletion(Function1 handler);

   /**
    * The Continuation parameter is how Kotlin exposes a suspending function on the JVM.
    */
   Object await(Continuation continuation);
}
