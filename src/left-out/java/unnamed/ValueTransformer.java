/*
 * Declares one transform from an i41 input to a TransformResult, and re-declares hashCode.
 */
package unnamed;

public interface ValueTransformer {
    public TransformResult transform(i41 input);

    @Override
    public int hashCode();
}
