/*
 * Callback taking a Boolean: it marks the work busy and not done, then launches a
 * StartupSwitchCoroutine in scope with that value, the context and the captured states, and
 * returns without waiting for it.
 */
package unnamed;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class ResetActionHandler implements Function1 {
   public CoroutineScope scope;
   public MutableState busyFlag;
   public MutableState doneFlag;
   public Context context;
   public MutableState firstFlag;
   public MutableState secondFlag;
   public MutableState thirdFlag;

   @Override
   public Object invoke(Object value) {
      CoroutineScope coroutineScope = this.scope;
      MutableState busy = this.busyFlag;
      MutableState done = this.doneFlag;
      Context appContext = this.context;
      MutableState first = this.firstFlag;
      MutableState second = this.secondFlag;
      MutableState third = this.thirdFlag;
      // A non-Boolean argument fails the cast, and null fails the unboxing.
      boolean checked = (Boolean)value;
      // Both flags change before the launch, so they are already set when invoke returns.
      busy.setValue(Boolean.TRUE);
      done.setValue(Boolean.FALSE);
      BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StartupSwitchCoroutine(checked, appContext, first, done, second, third, busy, null));
      return Unit.INSTANCE;
   }
}
