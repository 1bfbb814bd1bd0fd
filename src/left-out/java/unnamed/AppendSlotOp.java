/*
 * Appends a value as one extra slot after the data of the group an anchor points to, and only when
 * nothing is being inserted. A RememberHolder value moves from the observers to the tracker, and
 * the slot cursor is aimed at the new index for insertSlots and then restored.
 */
package unnamed;

public final class AppendSlotOp extends Operation {
    public static final AppendSlotOp INSTANCE = new AppendSlotOp(0, 2, 1);

    @Override
    public final void execute(OperationArgs args, Applier applier, Tree tree, ApplyState state, Grouping grouping) {
        SlotEntry anchor = (SlotEntry) args.get(0);
        Object value = args.get(1);
        if (value instanceof RememberHolder) {
            RememberHolder holder = (RememberHolder) value;
            state.observers.remove(holder);
            state.tracker.add(holder);
        }
        if (tree.insertCount != 0) {
            ComposeErrors.fail("Can only append a slot if not current inserting");
        }
        int currentSlot = tree.currentSlot;
        int currentSlotEnd = tree.currentSlotEnd;
        int anchorIndex = tree.anchorIndex(anchor);
        // This is the data start of the group that follows the anchor, which is just past the
        // anchor group's own slots.
        int slotIndex = tree.dataIndex(tree.groups, tree.groupAddress(anchorIndex + 1));
        tree.currentSlot = slotIndex;
        tree.currentSlotEnd = slotIndex;
        tree.insertSlots(1, anchorIndex);
        // The inserted slot shifts the saved position when it lies at or before it
        if (currentSlot >= slotIndex) {
            // For example, a saved slot 10 with slotIndex 7 becomes 11.
            currentSlot++;
            currentSlotEnd++;
        }
        tree.slots[slotIndex] = value;
        tree.currentSlot = currentSlot;
        tree.currentSlotEnd = currentSlotEnd;
    }

    public AppendSlotOp(int intCount, int objectCount, int kind) {
        super(intCount, objectCount, kind);
    }
}
