/*
 * l21 node that also implements av1 and ignores every event passed to C0.
 */
package unnamed;

public final class NoOpHandler extends l21 implements av1 {
    @Override
    public final void C0(final jv1 event) {
    }
}
