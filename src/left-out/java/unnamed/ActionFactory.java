/*
 * Runs a coroutine query or registers a listener, depending on the mode byte. Mode 0 takes a query
 * string and launches a QueryTask in the stored scope, passing it the three states and the counter
 * controller. Any other mode runs as an effect body: it copies the five shared fields into a new
 * mode-0 factory, adds that factory to AppResources.listeners, and returns a DisposeHandle of kind
 * 8 that targets it.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import java.lang.invoke.VarHandle;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class ActionFactory implements Function1 {

    public final byte mode;
    public CoroutineScope scope;
    public MutableState sourceFlow;
    public MutableState mutableFlow;
    public MutableState sharedFlow;
    public CounterState controller;

    public ActionFactory(byte mode) {
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object input) {
        byte mode = this.mode;
        ActionFactory factory;
        DisposeHandle result;
        switch (mode) {
            case 0 -> {
                // The task starts at once with the empty context, so it runs on whatever
                // dispatcher the scope already carries.
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new QueryTask((String) input, this.sourceFlow, this.mutableFlow, this.sharedFlow, this.controller, null));
                return Unit.INSTANCE;
            }
            default -> {
                ((EffectScope) input).getClass();
                factory = new ActionFactory((byte) 0);
                factory.scope = this.scope;
                factory.sourceFlow = this.sourceFlow;
                factory.mutableFlow = this.mutableFlow;
                factory.sharedFlow = this.sharedFlow;
                factory.controller = this.controller;

                // The fence keeps the five field copies ordered before the factory is stored into
                // the shared listener list, so a reader of that list never sees the factory with
                // unset fields.
                VarHandle.storeStoreFence();

                AppResources.listeners.add(factory);
                result = new DisposeHandle((byte) 8);
                result.target = factory;

                // A second fence does the same for the handle's target before the handle is
                // returned.
                VarHandle.storeStoreFence();

                return result;
            }
        }
    }

}
