/*
 * Adapts two function objects to Interceptor: transform calls converter, and intercept calls
 * handler with scope and value; both must be set before use.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DelegatingInterceptor implements Interceptor {

    public Function2 handler;
    public Function1 converter;

    @Override
    public final Object transform(Object value) {
        return converter.invoke(value);
    }

    @Override
    public final Object intercept(StateScope scope, Object value) {
        return handler.invoke(scope, value);
    }
}
