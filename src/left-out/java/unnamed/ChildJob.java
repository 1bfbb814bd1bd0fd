/*
 * Handle that can be cancelled with a cause and that reports its parent.
 */
package unnamed;

public interface ChildJob extends Handle {
   boolean cancel(Throwable cause);

   TaskJob getParent();
}
