/*
 * Returns whatever StateMap was last assigned to state, or null before any assignment.
 */
package unnamed;

public final class ProvidedState extends StateProvider {
    public StateMap state;

    @Override
    public final StateMap getState() {
        return state;
    }
}
