/*
 * Routes a two-argument Kotlin callback to IconThemeHook. invoke casts the arguments to
 * LauncherActivityInfo and Drawable, passes them with the hook field to onIconLoaded for kind 0 or
 * onIconReloaded for any other kind, and returns that result. hook must be assigned before the
 * first call.
 */
package unnamed;

import android.content.pm.LauncherActivityInfo;
import android.graphics.drawable.Drawable;

import com.velmelia.monoicon.hook.IconThemeHook;

import kotlin.jvm.functions.Function2;

public final class IconThemeAdapter implements Function2 {
   public IconThemeHook hook;
   public final byte kind;

   public IconThemeAdapter(byte kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      IconThemeHook hook = this.hook;
      LauncherActivityInfo info = (LauncherActivityInfo)first;
      Drawable drawable = (Drawable)second;
      switch (this.kind) {
         case 0:
            return IconThemeHook.onIconLoaded(hook, info, drawable);
         default:
            return IconThemeHook.onIconReloaded(hook, info, drawable);
      }
   }
}
