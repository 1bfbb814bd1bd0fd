/*
 * A values view over a ValueMap: size and membership delegate to the map, and iteration walks the
 * map's trie from its root.
 */
package unnamed;

import java.util.Iterator;

public final class MapValues extends AbstractValuesView {
    public ValueMap map;

    @Override
    public final int getSize() {
        return map.size;
    }

    @Override
    public final boolean contains(Object obj) {
        return map.containsValue(obj);
    }

    @Override
    public final Iterator iterator() {
        TrieNode root = map.root;
        // Each iterator gets eight fresh cursors, so separate iterations share no cursor state.
        Cursor[] cursors = new Cursor[8];
        for (int i = 0; i < 8; i++) {
            cursors[i] = new DefaultCursor((byte) 2);
        }
        return new AdSequence(root, cursors);
    }
}
