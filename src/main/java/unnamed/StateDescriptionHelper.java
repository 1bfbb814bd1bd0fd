/*
 * Returns the view's accessibility state description, null when none has been set.
 */
package unnamed;

import android.view.View;

public abstract class StateDescriptionHelper {
  public static CharSequence stateDescriptionOf(View view) {
    return view.getStateDescription();
  }
}
