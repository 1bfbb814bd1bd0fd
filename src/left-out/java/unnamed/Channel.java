/*
 * Contract for opening a channel, sending values through it and closing it.
 */
package unnamed;

public interface Channel {
   OpenResult open(Endpoint endpoint, Object value);

   void close();

   void send(Object value);
}
