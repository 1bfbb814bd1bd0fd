/*
 * Passes a root and a level array straight to the xh1 constructor and adds nothing.
 */
package unnamed;

public final class di1
extends xh1 {
    public di1(zc2 root, ad2[] levels) {
        super(root, levels);
    }
}
