package unnamed;

import com.velmelia.monoicon.hook.IconThemeHook;

/** The module's entry class as loaded into this process, set when it installs its hooks. */
public final class Hooks {
    public static volatile IconThemeHook current;

    private Hooks() {
    }
}
