package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * One function object whose behaviour is chosen by kind. The four untyped slots are cast
 * differently in each case, so the caller must fill them with the types that case expects, or the
 * cast throws ClassCastException.
 */
public final class DispatchFunction implements Function1 {
   public Object first;
   public Object second;
   public Object third;
   public Object fourth;
   public final byte kind;

   public DispatchFunction(byte kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke(Object arg) {
      Unit unit = Unit.INSTANCE;
      switch (this.kind) {
         case 1: {
            MutableState overridesState = (MutableState)this.first;
            AppInfo appInfo = (AppInfo)this.second;
            MutableState secondaryState = (MutableState)this.third;
            MutableState tertiaryState = (MutableState)this.fourth;
            Boolean value = (Boolean)arg;
            // getClass() throws NullPointerException on a null argument before any state is
            // touched.
            value.getClass();
            Modifiers.updateOverrides(appInfo, overridesState, secondaryState, tertiaryState, AppIconOverrides.copy((AppIconOverrides)overridesState.getValue(), null, null, null, null, null, value, 31), false);
            return unit;
         }
         case 8: {
            Context context = (Context)this.first;
            UriTarget target = (UriTarget)this.second;
            CoroutineScope coroutineScope = (CoroutineScope)this.third;
            MutableState busy = (MutableState)this.fourth;
            Uri uri = (Uri)arg;
            // A null uri is ignored.
            if (uri != null) {
               UriHandler handler = new UriHandler(context, target, uri, null, (byte)1);
               // busy is set true before launching and is passed to UriAction. While it stays
               // true, later uris are dropped.
               if (!(Boolean)busy.getValue()) {
                  busy.setValue(Boolean.TRUE);
                  BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UriAction(handler, context, target, busy, null, (byte)11));
               }
            }

            return unit;
         }
         default:
            throw new IllegalStateException("DispatchFunction kind " + this.kind + " is not in the build");
      }
   }
}