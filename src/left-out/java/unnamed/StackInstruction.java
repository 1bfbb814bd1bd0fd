/*
 * Defines four shared operations told apart by a kind byte that execute and targetEntry switch on;
 * the two counts given to the superclass match the int and object operands each branch reads.
 * LOAD_SLOT builds a value, sets it as the entry's node and descends into it in the writer;
 * STORE_SLOT climbs back up and inserts that node bottom-up. GET_FIELD and PUT_FIELD replace one
 * slot value and hand the displaced value to the tracker or release it.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class StackInstruction extends StackEffect {
   public static final StackInstruction LOAD_SLOT = new StackInstruction(1, 2, (byte) 0);
   public static final StackInstruction STORE_SLOT = new StackInstruction(1, 1, (byte) 1);
   public static final StackInstruction GET_FIELD = new StackInstruction(1, 2, (byte) 2);
   public static final StackInstruction PUT_FIELD = new StackInstruction(1, 1, (byte) 3);
   public final byte kind;

   public StackInstruction(int ints, int objects, byte kind) {
      super(ints, objects);
      this.kind = kind;
   }

   @Override
   public void execute(Operands operands, CodeWriter writer, Tree tree, Tracker tracker, Grouping grouping) {
      switch (this.kind) {
         case 0:
            // Object operand 0 is a Function0 that produces the value, object operand 1 is the
            // SlotEntry whose node it becomes, and int operand 0 is the insert position.
            Object value = ((Function0)operands.objectAt(0)).invoke();
            SlotEntry entry = (SlotEntry)operands.objectAt(1);
            int index = operands.intAt(0);
            // Fails with NullPointerException when the entry operand is null.
            entry.getClass();
            tree.updateNode(tree.indexOf(entry), value);
            writer.insertTopDown(index, value);
            writer.down(value);
            return;
         case 1:
            entry = (SlotEntry)operands.objectAt(0);
            index = operands.intAt(0);
            writer.up();
            entry.getClass();
            writer.insertBottomUp(index, tree.nodeAt(tree.indexOf(entry)));
            return;
         case 2:
            value = operands.objectAt(0);
            entry = (SlotEntry)operands.objectAt(1);
            index = operands.intAt(0);
            // The incoming value moves from abandoning to remembering before the swap; replaceSlot
            // then returns the value that was displaced from the entry's group.
            if (value instanceof TrackedValue) {
               TrackedValue tracked = (TrackedValue)value;
               tracker.abandoning.remove(tracked);
               tracker.remembering.add(tracked);
            }

            value = tree.replaceSlot(tree.indexOf(entry), index, value);
            // A displaced TrackedValue goes to forgetting and is not also released, even when it
            // is Releasable.
            if (value instanceof TrackedValue) {
               tracker.forgetting((TrackedValue)value);
               return;
            }

            if (value instanceof Releasable) {
               ((Releasable)value).release();
               return;
            }
            break;
         default:
            value = operands.objectAt(0);
            index = operands.intAt(0);
            if (value instanceof TrackedValue) {
               TrackedValue tracked = (TrackedValue)value;
               tracker.abandoning.remove(tracked);
               tracker.remembering.add(tracked);
            }

            // Same handling as kind 2, but the slot is looked up in the tree's current group
            // instead of an entry's group.
            value = tree.replaceSlot(tree.currentGroup, index, value);
            if (value instanceof TrackedValue) {
               tracker.forgetting((TrackedValue)value);
               return;
            }

            if (value instanceof Releasable) {
               ((Releasable)value).release();
               return;
            }
            break;
      }

   }

   @Override
   public SlotEntry targetEntry(Operands operands) {
      // Only the two node kinds name a target entry from their own operands; the slot kinds defer
      // to the superclass.
      switch (this.kind) {
         case 0:
            return (SlotEntry)operands.objectAt(1);
         case 1:
            return (SlotEntry)operands.objectAt(0);
         default:
            return super.targetEntry(operands);
      }
   }
}
