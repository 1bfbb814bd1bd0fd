/*
 * Receiver for typed events, with a flush call alongside dispatch.
 */
package unnamed;

public interface Dispatcher3 {
   void flush();

   void dispatch(int eventType, Object eventData);
}
