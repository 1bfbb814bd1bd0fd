/*
 * Declares no members of its own beyond Android's InputConnection.
 */
package unnamed;

import android.view.inputmethod.InputConnection;

public interface TextInputConnection extends InputConnection {
}
