/*
 * A no-argument action that hands its four fields to RoundingUtils.dispatch and returns the unit
 * value. All four fields must be assigned before invoke runs.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class CollectorAction implements Function0 {
    public ActionTarget target;
    public ActionContext context;
    public StateHolder firstState;
    public StateHolder secondState;
    public final byte kind;

    public CollectorAction(byte b) {
        this.kind = b;
    }

    @Override // unnamed.Action
    public final Object invoke() {
        // Both branches do the same work, so kind has no effect on the result here.
        switch (this.kind) {
            case 0:
                RoundingUtils.dispatch(this.target, this.context, this.firstState, this.secondState);
                return UnitResult.VALUE;
            default:
                RoundingUtils.dispatch(this.target, this.context, this.firstState, this.secondState);
                return UnitResult.VALUE;
        }
    }
}
