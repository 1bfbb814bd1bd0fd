/*
 * A two-parameter suspend lambda that boxes a captured float and stores it in a
 * MutableValueHolder. invoke builds a fresh copy bound to the given continuation through create
 * and runs its body at once with Unit. The body has no suspension point, so invoke always returns
 * Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class FloatStateSetter extends SuspendLambda implements SuspendFunction2 {
    public final float $value;
    public final MutableValueHolder value;

    public FloatStateSetter(float f, MutableValueHolder mutableValueHolder, TaskContinuation continuation) {
        super(2, continuation);
        this.$value = f;
        this.value = mutableValueHolder;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ScopeHandle scope = (ScopeHandle) obj;
        FloatStateSetter floatStateSetter = (FloatStateSetter) create((TaskContinuation) obj2, scope);
        Unit unit = Unit.INSTANCE;
        floatStateSetter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final TaskContinuation create(TaskContinuation continuation, Object obj) {
        return new FloatStateSetter(this.$value, this.value, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendMarker suspendMarker = SuspendMarker.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown before anything is written.
        ResultChecks.throwOnFailure(obj);
        FloatUtils floatUtils = FloatUtils.box(this.$value);
        this.value.setValue(floatUtils);
        return Unit.INSTANCE;
    }
}
