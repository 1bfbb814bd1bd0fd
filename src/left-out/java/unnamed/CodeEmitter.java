/*
 * Turns reader movements and node removals into operations pushed onto the writer's operation
 * buffer, and batches them where it can. Removals build up as one run and go out as a single
 * RemoveNodeOp, or as a MoveNodeOp when runIndex is negative, only when flushRun runs. Pops either
 * cancel a queued down or count an up, and flushPending emits ups before downs. flushRun always
 * calls flushPending first, so queued ups and downs land in the buffer ahead of the remove or
 * move. seek emits forward slot advances and moves position, and syncStack uses it before each
 * ensure operation.
 */
package unnamed;

import java.util.ArrayList;

public final class CodeEmitter {
    /**
     * Group indices already ensured; syncStack compares the top, or -2 when empty, with the
     * reader's parent.
     */
    public IntStack stack;
    public CompositionSource stream;
    public ChangeWriter writer;
    /**
     * Set once an EnsureRootOp or EnsureGroupOp is emitted; while false and seekable, syncStack
     * emits EnsureRootOp first.
     */
    public boolean dirty;
    /**
     * Queued down entries; pop drops the last one instead of counting an up.
     */
    public ArrayList pending;
    /**
     * Ups counted but not yet emitted.
     */
    public int pendingCount;
    /**
     * Start index of the pending removal run, or -1 after it is emitted; a value of 0 or more
     * picks RemoveNodeOp over MoveNodeOp.
     */
    public int runIndex;
    public int runEnd;
    public int runLength;
    /**
     * runStart and runEnd become MoveNodeOp's first and second int args, then both reset to -1.
     */
    public int runStart;
    public boolean seekable;
    /**
     * Slot position already advanced to; seek emits only the distance past it.
     */
    public int position;

    public final void pop() {
        // Emit any pending run first so it stays ahead of the ups and downs. For example, with
        // downs [a, b] queued, pop leaves [a]; with none queued, pendingCount goes from 2 to 3.
        flushRun();
        ArrayList arrayList = this.pending;
        if (!arrayList.isEmpty()) {
            arrayList.remove(arrayList.size() - 1);
        } else {
            this.pendingCount++;
        }
    }

    public final void flushPending() {
        ArrayList arrayList = this.pending;
        int i = this.pendingCount;
        if (i > 0) {
            OperationBuffer buffer = this.writer.ops;
            buffer.push(UpsOp.INSTANCE);
            // The op just pushed owns the last intCount int args, so intArgCount minus intCount is
            // its first slot.
            buffer.intArgs[buffer.intArgCount - buffer.opStack[buffer.opCount - 1].intCount] = i;
            this.pendingCount = 0;
        }
        if (!arrayList.isEmpty()) {
            ChangeWriter changeWriter = this.writer;
            int size = arrayList.size();
            // Copied into an array so clearing the list afterwards cannot change the argument.
            Object[] copy = new Object[size];
            for (int index = 0; index < size; index++) {
                copy[index] = arrayList.get(index);
            }
            changeWriter.getClass();
            if (size != 0) {
                OperationBuffer buffer = changeWriter.ops;
                buffer.push(DownsOp.INSTANCE);
                SyncStatusParser.setObjectArg(buffer, 0, copy);
            }
            arrayList.clear();
        }
    }

    public final void flushRun() {
        int i = this.runLength;
        // Nothing is emitted for an empty run. Example: runIndex 3 and runLength 2 give
        // RemoveNodeOp args (3, 2), then runIndex returns to -1.
        if (i > 0) {
            int i2 = this.runIndex;
            if (i2 >= 0) {
                flushPending();
                ChangeWriter changeWriter = this.writer;
                changeWriter.getClass();
                OperationBuffer buffer = changeWriter.ops;
                buffer.push(RemoveNodeOp.INSTANCE);
                int i4 = buffer.intArgCount - buffer.opStack[buffer.opCount - 1].intCount;
                int[] iArr = buffer.intArgs;
                int i5 = i4 + 0;
                iArr[i5] = i2;
                iArr[i5 + 1] = i;
                this.runIndex = -1;
            } else {
                int i6 = this.runEnd;
                int i7 = this.runStart;
                flushPending();
                ChangeWriter changeWriter2 = this.writer;
                changeWriter2.getClass();
                OperationBuffer buffer2 = changeWriter2.ops;
                buffer2.push(MoveNodeOp.INSTANCE);
                int i8 = buffer2.intArgCount - buffer2.opStack[buffer2.opCount - 1].intCount;
                int[] iArr2 = buffer2.intArgs;
                int i10 = i8 + 0;
                iArr2[i10 + 1] = i6;
                iArr2[i10] = i7;
                iArr2[i10 + 2] = i;
                this.runStart = -1;
                this.runEnd = -1;
            }
            this.runLength = 0;
        }
    }

    public final void seek(boolean z) {
        SlotCursor reader = this.stream.reader;
        // z picks the parent group, otherwise the current group. Example: position 5 and target 8
        // emit AdvanceSlotsOp 3 and set position to 8; a target of 5 emits nothing, and a target
        // below 5 raises an error.
        int i = z ? reader.parent : reader.currentGroup;
        int i2 = i - this.position;
        if (i2 < 0) {
            ComposeErrors.raise("Tried to seek backward");
        }
        if (i2 > 0) {
            ChangeWriter changeWriter = this.writer;
            changeWriter.getClass();
            OperationBuffer buffer = changeWriter.ops;
            buffer.push(AdvanceSlotsOp.INSTANCE);
            buffer.intArgs[buffer.intArgCount - buffer.opStack[buffer.opCount - 1].intCount] = i2;
            this.position = i;
        }
    }

    public final void syncStack() {
        IntStack intStack = this.stack;
        SlotCursor reader = this.stream.reader;
        // With no groups there is nothing to ensure.
        if (reader.groupsSize <= 0) {
            return;
        }
        int i = reader.parent;
        if (intStack.peekOr(-2) == i) {
            return;
        }
        if (!this.dirty && this.seekable) {
            seek(false);
            ChangeWriter changeWriter = this.writer;
            changeWriter.getClass();
            changeWriter.ops.push(EnsureRootOp.INSTANCE);
            this.dirty = true;
        }
        // Parent 0 is never pushed or ensured; any other parent is pushed, reached by seek, and
        // its anchor is passed as the EnsureGroupOp argument.
        if (i > 0) {
            SlotEntry a = reader.anchor(i);
            intStack.push(i);
            seek(false);
            ChangeWriter changeWriter2 = this.writer;
            changeWriter2.getClass();
            OperationBuffer buffer = changeWriter2.ops;
            buffer.push(EnsureGroupOp.INSTANCE);
            SyncStatusParser.setObjectArg(buffer, 0, a);
            this.dirty = true;
        }
    }

    public final void removeRange(int i, int i2) {
        // A count of 0 or less is ignored; a negative index raises an error.
        if (i2 > 0) {
            if (!(i >= 0)) {
                ComposeErrors.raise("Invalid remove index " + i);
            }
            // A removal at the same start index extends the run: (4, 2) then (4, 3) make one run
            // of 5 at index 4. A different index flushes the old run and starts a new one.
            if (this.runIndex == i) {
                this.runLength += i2;
                return;
            }
            flushRun();
            this.runIndex = i;
            this.runLength = i2;
        }
    }
}
