/*
 * Snapshot-tracked value cell: records starting at head carry the value in their c field. getValue
 * and toString read through SnapshotKt, setValue writes a record under the SnapshotKt.c lock, and
 * the policy decides which writes happen, what b returns and the code written to a Parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class MutableStateImpl extends SnapshotHolder implements Parcelable, StateObject {
    public static final Parcelable.Creator<MutableStateImpl> CREATOR = new MutableStateCreator();
    public final PairMatcher policy;
    public StateRecord head;

    public MutableStateImpl(Object obj, PairMatcher pairMatcher) {
        this.policy = pairMatcher;
        Snapshot snapshot = SnapshotKt.h();
        StateRecord stateRecord = new StateRecord(snapshot.g(), obj);
        if (!(snapshot instanceof GlobalSnapshot)) {
            // Outside a GlobalSnapshot, a second record built with 1L and the same value hangs off
            // the first record's b field.
            stateRecord.b = new StateRecord(1L, obj);
        }
        this.head = stateRecord;
    }

    @Override
    public final StateRecordBase a() {
        return this.head;
    }

    @Override
    public final StateRecordBase b(StateRecordBase parent, StateRecordBase victim, StateRecordBase value) {
        StateRecord stateRecord = (StateRecord) parent;
        StateRecord stateRecord2 = (StateRecord) victim;
        StateRecord stateRecord3 = (StateRecord) value;
        // Returns victim when the policy matches the c values of victim and value, otherwise null.
        if (this.policy.matches(stateRecord2.c, stateRecord3.c)) {
            return victim;
        }
        return null;
    }

    @Override
    public final void c(StateRecordBase stateRecordBase) {
        this.head = (StateRecord) stateRecordBase;
    }

    @Override
    public final PairMatcher d() {
        return this.policy;
    }

    @Override
    public final Object getValue() {
        return ((StateRecord) SnapshotKt.s(this.head, this)).c;
    }

    @Override
    public final void setValue(Object obj) {
        StateRecord stateRecord = (StateRecord) this.head;
        StateRecord stateRecord2 = (StateRecord) SnapshotKt.f(stateRecord);
        // A value the policy matches against the current one returns here, with no record write
        // and no SnapshotKt.l call.
        if (this.policy.matches(stateRecord2.c, obj)) {
            return;
        }
        StateRecord stateRecord3 = this.head;
        Snapshot h;
        // The record lookup through SnapshotKt.n and the write into its c both happen under
        // SnapshotKt.c; SnapshotKt.l runs after the lock is released, with the same snapshot h.
        synchronized (SnapshotKt.c) {
            h = SnapshotKt.h();
            StateRecord stateRecord4 = (StateRecord) SnapshotKt.n(stateRecord3, this, h, stateRecord2);
            stateRecord4.c = obj;
        }
        SnapshotKt.l(h, this);
    }

    @Override
    public final String toString() {
        StateRecord stateRecord = (StateRecord) this.head;
        return "MutableState(value=" + ((StateRecord) SnapshotKt.f(stateRecord)).c + ")@" + hashCode();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The value comes first, then a policy code: 0 structural, 1 referential, 2 never-equal; a
        // reader must take them in this order.
        parcel.writeValue(getValue());
        PairMatcher pairMatcher = this.policy;
        if (pairMatcher.equals(MonoIconShapes.STRUCTURAL_POLICY)) {
            i = 0;
        } else if (pairMatcher.equals(ThemeRootHelper.REFERENTIAL_POLICY)) {
            i = 1;
        } else {
            // Any other policy goes to EasingFunction.throwIllegalState, and no code is written.
            if (!pairMatcher.equals(MonoIconShapes.NEVER_EQUAL_POLICY)) {
                EasingFunction.throwIllegalState("Only known types of MutableState's SnapshotMutationPolicy are supported");
                return;
            }
            i = 2;
        }
        parcel.writeInt(i);
    }
}
