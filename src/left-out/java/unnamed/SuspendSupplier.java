/*
 * A function type whose get takes a ContinuationHandle and returns a result object.
 */
package unnamed;

public interface SuspendSupplier extends FunctionType {
    Object get(ContinuationHandle continuation);
}
