package unnamed;

import android.content.Context;

public final class ResetActionHandler implements ColorListener {
   public CoroutineScope scope;
   public MutableState busyFlag;
   public MutableState doneFlag;
   public Context context;
   public MutableState firstFlag;
   public MutableState secondFlag;
   public MutableState thirdFlag;

   /**
    * value must be a Boolean. busy and done are set before the launch, so the UI reflects the
    * pending state immediately. The coroutine gets the flags to update later.
    */
   @Override
   public Object invoke(Object value) {
      CoroutineScope coroutineScope = this.scope;
      MutableState busy = this.busyFlag;
      MutableState done = this.doneFlag;
      Context appContext = this.context;
      MutableState first = this.firstFlag;
      MutableState second = this.secondFlag;
      MutableState third = this.thirdFlag;
      boolean checked = (Boolean)value;
      busy.setValue(Boolean.TRUE);
      done.setValue(Boolean.FALSE);
      Lists.launch(coroutineScope, null, new StartupSwitchCoroutine(checked, appContext, first, done, second, third, busy, null), 3);
      return Unit.INSTANCE;
   }
}
