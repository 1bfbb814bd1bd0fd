/*
 * Two-argument suspend lambda whose mode chooses which pair of LaunchTask kinds it starts in the
 * scope it receives. Mode 0 uses kinds 0 and 1, any other mode kinds 2 and 3, all sharing the same
 * owner and returning without waiting for them. invoke follows the SuspendLambda pattern: create
 * makes a copy bound to the new completion and stores the scope argument on it, then invokeSuspend
 * runs on that copy.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/** Launches two child tasks in the given scope. */
public final class LaunchLambda extends SuspendLambda implements Function2 {
    /**
     * Set only by create; invokeSuspend reads it, so an instance must go through create before it
     * runs.
     */
    public Object scope;
    public final byte mode;
    public final LaunchOwner owner;

    public LaunchLambda(LaunchOwner owner, Continuation completion, byte mode) {
        // Arity 2 matches the (scope, continuation) arguments of Function2.
        super(2, completion);
        this.owner = owner;
        this.mode = mode;
    }

    @Override public final Continuation create(Continuation completion, Object value) {
        switch (mode) {
            case 0 -> {
                LaunchLambda c = new LaunchLambda(owner, completion, (byte) 0);
                c.scope = value;
                return c;
            }
            default -> {
                // Any non-zero mode becomes 1 in the copy, which takes the same default branch in
                // invokeSuspend.
                LaunchLambda c = new LaunchLambda(owner, completion, (byte) 1);
                c.scope = value;
                return c;
            }
        }
    }

    @Override public final Object invoke(Object p1, Object p2) {
        Unit unit = Unit.INSTANCE;
        CoroutineScope scope = (CoroutineScope) p1;
        Continuation completion = (Continuation) p2;
        switch (mode) {
            case 0 -> {
                ((LaunchLambda) create(completion, scope)).invokeSuspend(unit);
                return unit;
            }
            default -> {
                ((LaunchLambda) create(completion, scope)).invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override public final Object invokeSuspend(Object result) {
        Unit unit = Unit.INSTANCE;
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        switch (mode) {
            case 0 -> {
                CoroutineSingletons tag = CoroutineSingletons.COROUTINE_SUSPENDED;
                // A failure result passed in on resume is rethrown before any task is launched.
                ResultUtils.throwOnFailure(result);
                Builders.launch(coroutineScope, null, new LaunchTask(owner, null, (byte) 0), 3);
                Builders.launch(coroutineScope, null, new LaunchTask(owner, null, (byte) 1), 3);
                return unit;
            }
            default -> {
                CoroutineSingletons tag = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(result);
                Builders.launch(coroutineScope, null, new LaunchTask(owner, null, (byte) 2), 3);
                Builders.launch(coroutineScope, null, new LaunchTask(owner, null, (byte) 3), 3);
                return unit;
            }
        }
    }
}
