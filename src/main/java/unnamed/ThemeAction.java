/*
 * Zero-argument action that calls a stored handler according to kind. Kinds 0 to 3 pass a
 * ShapeSetting and kind 4 passes false. Any other kind asks the handler for a class by name and
 * calls a static method on it through reflection.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ThemeAction implements Function0 {
   public final byte kind;
   public Function1 handler;

   @Override
   public final Object invoke() {
      Unit result;
      done: {
         switch(this.kind) {
            case 0:
               result = Unit.INSTANCE;
               this.handler.invoke(ShapeSetting.ROUNDNESS);
               break done;
            case 1:
               this.handler.invoke(ShapeSetting.ARTWORK_ROUNDNESS);
               result = Unit.INSTANCE;
               break done;
            case 2:
               result = Unit.INSTANCE;
               this.handler.invoke(ShapeSetting.SIZE);
               break done;
            case 3:
               this.handler.invoke(ShapeSetting.BORDER);
               result = Unit.INSTANCE;
               break done;
            case 4:
               result = Unit.INSTANCE;
               Boolean specifier = Boolean.FALSE;
               this.handler.invoke(specifier);
               break done;
         }

         // The handler's result is cast to Class, and the named static method that takes a long is
         // invoked with 8L and no receiver.
         Class invocationClass = (Class)this.handler.invoke("android.content.res.MiuiConfiguration");
         result = Unit.INSTANCE;
         try {
            invocationClass.getMethod("sendThemeConfigurationChangeMsg", new Class[]{Long.TYPE}).invoke((Object)null, new Object[]{8L});
         } catch (Throwable undeclared) {
            // Any reflection failure, checked or not, leaves unchanged through rethrow.
            throw rethrow(undeclared);
         }
      }

      return result;
   }

   public ThemeAction(byte kind) {
      this.kind = kind;
   }

   // rethrows checked exceptions without declaring them
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
