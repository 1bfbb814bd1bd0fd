package unnamed;

/**
 * Forwards transform to converter and intercept to handler, so both must be set before use.
 */
public final class DelegatingInterceptor implements Interceptor {

    public Lambda2 handler;
    public ColorListener converter;

    @Override
    public final Object transform(Object value) {
        return converter.convert(value);
    }

    @Override
    public final Object intercept(StateScope scope, Object value) {
        return handler.invoke(scope, value);
    }
}
