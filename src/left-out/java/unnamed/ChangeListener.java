/*
 * Declares a single callback, onChanged, that receives a p91 value, on top of mw.
 */
package unnamed;

public interface ChangeListener extends mw {
   void onChanged(p91 value);
}
