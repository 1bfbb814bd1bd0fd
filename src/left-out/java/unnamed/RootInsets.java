/*
 * Builds a compat wrapper around a view's root window insets.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public abstract class RootInsets {
   public static WindowInsets2 getRootInsetsCompat(View view) {
      WindowInsets insets = view.getRootWindowInsets();
      // The platform returns null when the view has no root insets, such as before attach, and
      // this method then returns null too.
      if (insets == null) {
         return null;
      } else {
         WindowInsets2 compatInsets = WindowInsets2.wrap((View)null, insets);
         WindowInsetsHolder2 holder = compatInsets.impl;
         // The holder gets the wrapper as its root insets, is attached to and detached from the
         // root view, and is reset, in that order, before the wrapper is returned.
         holder.setRootWindowInsets(compatInsets);
         View root = view.getRootView();
         holder.onViewAttached(root);
         holder.onViewDetached(root);
         holder.reset();
         return compatInsets;
      }
   }
}
