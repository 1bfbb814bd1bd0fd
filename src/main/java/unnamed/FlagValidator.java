package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Wraps the gate a sync run is given: isActive() asks it again on every call and returns its
 * Boolean, so a long run notices a cancellation at each check.
 */
public final class FlagValidator {
    public final Function0 gate;

    public FlagValidator(Function0 gate) {
        this.gate = gate;
    }

    public final Boolean isActive() {
        return (Boolean) gate.invoke();
    }
}
