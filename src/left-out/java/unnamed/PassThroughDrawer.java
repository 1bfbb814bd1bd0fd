/*
 * A shared drawer instance whose draw ignores the scope, child list and receiver, and only passes
 * the node and observer to ComposeErrors.draw.
 */
package unnamed;

public final class PassThroughDrawer extends DrawerBase {
    public static final PassThroughDrawer INSTANCE = new PassThroughDrawer(0, 0, 3);

    @Override
    public final void draw(DrawScope drawScope, ChildList childList, Tree node, TreeObserver observer, Grouping drawReceiver) {
        ComposeErrors.draw(node, observer);
    }

    public PassThroughDrawer(int first, int second, int third) {
        super(first, second, third);
    }
}
