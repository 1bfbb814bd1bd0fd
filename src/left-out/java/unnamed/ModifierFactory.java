/*
 * A modifier element that can create another element from a dispatcher, an index and a scope.
 */
package unnamed;

public interface ModifierFactory extends ModifierElement {
    ModifierElement create(Dispatcher2 dispatcher, int index, ElementScope scope);
}
