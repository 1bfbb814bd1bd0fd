/*
 * When a() is called, it asks source whether to step, using a() for modes 0 and 2 and c()
 * otherwise. If so, it launches a PageStepCoroutine with flag 0 or 1 in scope through pg.S. It
 * returns whether it launched, and source and scope must be set before the call.
 */
package unnamed;

public final class ConditionalLauncher implements ia0 {
    public final byte mode;
    public aw source;
    public yt scope;

    public ConditionalLauncher(byte mode) {
        this.mode = mode;
    }

    @Override
    public final Object a() {
        aw state = this.source;
        yt scope = this.scope;
        byte mode = this.mode;
        boolean triggered = false;
        switch (mode) {
            case 0:
            case 2: {
                if (state.a()) {
                    pg.S(scope, null, new PageStepCoroutine(state, null, (byte) 0), 3);
                    triggered = true;
                }
                return triggered;
            }
            default: {
                if (state.c()) {
                    pg.S(scope, null, new PageStepCoroutine(state, null, (byte) 1), 3);
                    triggered = true;
                }
                return triggered;
            }
        }
    }
}
