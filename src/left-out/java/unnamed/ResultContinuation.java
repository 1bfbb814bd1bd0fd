package unnamed;

public final class ResultContinuation
extends ps {
    public Object firstValue;
    public pt holder;
    public Object secondValue;
    public Object result;
    public int label;

    public ResultContinuation(os continuation) {
        super(continuation);
    }

    /**
     * The fields hold values across suspension. This resume entry stores the result, then
     * re-enters tg.h0 with this continuation.
     */
    @Override
    public final Object r(Object object) {
        this.result = object;
        // The sign bit marks the continuation as resumed before re-entering the suspend function
        this.label |= Integer.MIN_VALUE;
        object = tg.h0(null, null, null, null, this);
        return object;
    }
}
