/*
 * Pairs a mutable state with a coroutine context in one object: every state call goes straight to
 * the delegate, and the wrapper holds no value of its own.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;

/**
 * Forwards value reads and writes to the delegate state, and also serves as a scope that carries
 * the given context.
 */
public final class ValueStateWrapper implements MutableState, CoroutineScope {
    public final MutableState delegate;
    public final CoroutineContext context;

    public ValueStateWrapper(MutableState delegate, CoroutineContext context) {
        this.delegate = delegate;
        this.context = context;
    }

    /**
     * Returns the context given at construction, which is final and never replaced.
     */
    @Override public final CoroutineContext getCoroutineContext() {
        return context;
    }

    @Override public final Object getValue() {
        return delegate.getValue();
    }

    @Override public final void setValue(Object value) {
        delegate.setValue(value);
    }

    /**
     * Destructuring also goes to the delegate, so component1 and component2 stay in step with
     * getValue and setValue.
     */
    @Override public final Object component1() {
        return delegate.component1();
    }

    @Override public final Function1 component2() {
        return delegate.component2();
    }
}
