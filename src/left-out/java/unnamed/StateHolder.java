/*
 * Holds a uu0 and a zk in mutable public fields, with no behavior.
 */
package unnamed;

public final class StateHolder {
    public uu0 config;
    public zk state;

    public StateHolder() {
    }
}
