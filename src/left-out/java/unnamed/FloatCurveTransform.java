/*
 * Two-argument function that casts its inputs to a MeasureInput and a Float fraction, then returns
 * ResultKt.interpolate over the stored curves.
 */
package unnamed;

public final class FloatCurveTransform implements SuspendFunction2 {
    public Key[] curves;
    public final byte kind;

    public FloatCurveTransform(byte flags) {
        this.kind = flags;
    }

    @Override
    public final Object invoke(Object var1, Object var2) {
        byte kind = this.kind;
        Key[] pointsA = this.curves;
        MeasureInput mi = (MeasureInput) var1;
        // A non-Float second argument fails the cast, and a null one fails when it is unboxed.
        float fraction = (Float) var2;
        float result;
        // Kind 0 passes false as the interpolate flag, and every other kind passes true.
        switch (kind) {
            case 0:
                result = ResultKt.interpolate(mi, false, pointsA, fraction);
                break;
            default:
                result = ResultKt.interpolate(mi, true, pointsA, fraction);
                break;
        }
        return result;
    }
}
