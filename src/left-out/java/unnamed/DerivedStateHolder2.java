/*
 * Treats a record as current only when it is CurveTable.expectedRecord. readValue checks that
 * CurveTable.currentRecord is that record, reports a failure through PrecacheActivityInfo.fail if
 * not, and then returns the derived state's value.
 */
package unnamed;

public final class DerivedStateHolder2 extends Bits {
    public DerivedState derivedState;

    @Override
    public final boolean isCurrent(StateRecord first) {
        return first == CurveTable.expectedRecord;
    }

    @Override
    public final Object readValue() {
        StateRecord current = CurveTable.currentRecord;
        if (current != CurveTable.expectedRecord) {
            PrecacheActivityInfo.fail("Check failed.");
        }
        return this.derivedState.value.getValue();
    }
}
