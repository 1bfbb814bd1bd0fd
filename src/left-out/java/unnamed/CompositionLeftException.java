/*
 * Picks the exception message from the kind byte: 1 names the coroutine scope, and any other value
 * names rememberCoroutineScope.
 */
package unnamed;

public final class CompositionLeftException extends vi1 {
   public CompositionLeftException(byte kind) {
      super(kind == 1 ? "The coroutine scope left the composition" : "rememberCoroutineScope left the composition", (byte)1);
   }
}
