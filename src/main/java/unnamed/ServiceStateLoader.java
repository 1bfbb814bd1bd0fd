/*
 * Coroutine body that keeps two Compose states in line with the Xposed service. One variant
 * touches only the availability flag; the other stores a fresh service and availability read from
 * AppResources. invoke builds a copy holding the same two states and kind, then runs its body
 * right away. Neither body makes a suspending call, so the whole update completes inside invoke.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import io.github.libxposed.service.XposedService;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Kind 0 marks the service unavailable when none is bound; any other kind reloads service and availability.
 */
public final class ServiceStateLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 selects the availability-only body; any other value selects the reload body.
     */
    public final byte kind;
    public final MutableState serviceFlow;
    public final MutableState availableFlow;

    public ServiceStateLoader(MutableState serviceFlow, MutableState availableFlow, Continuation completion, byte flags) {
        super(2, completion);
        this.kind = flags;
        this.serviceFlow = serviceFlow;
        this.availableFlow = availableFlow;
    }

    /**
     * Both branches are the same: create a copy for this scope, run it at once with Unit, and
     * return Unit whatever the body yields.
     */
    @Override
    public final Object invoke(Object var1, Object var2) {
        Unit returnUnit = Unit.INSTANCE;
        CoroutineScope scope = (CoroutineScope) var1;
        Continuation completion = (Continuation) var2;
        switch (kind) {
            case 0: {
                ((ServiceStateLoader) create(scope, completion)).invokeSuspend(returnUnit);
                return returnUnit;
            }
            default: {
                ((ServiceStateLoader) create(scope, completion)).invokeSuspend(returnUnit);
                return returnUnit;
            }
        }
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        switch (kind) {
            case 0:
                return new ServiceStateLoader(this.serviceFlow, this.availableFlow, completion, (byte) 0);
            default:
                return new ServiceStateLoader(this.serviceFlow, this.availableFlow, completion, (byte) 1);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Unit returnUnit = Unit.INSTANCE;
        switch (kind) {
            case 0: {
                // Rethrows if the resume value holds a failure; invoke passes Unit, so nothing is
                // thrown there.
                ResultKt.throwOnFailure(obj);
                // A service that is already present leaves the flag untouched, so this body can
                // only set it to false.
                if ((XposedService) serviceFlow.getValue() == null) {
                    availableFlow.setValue(Boolean.FALSE);
                }
                return returnUnit;
            }
            default: {
                ResultKt.throwOnFailure(obj);
                // Both states are replaced on every run, service first and availability second.
                serviceFlow.setValue(AppResources.getService());
                availableFlow.setValue(AppResources.isServiceAvailable());
                return returnUnit;
            }
        }
    }
}
