/*
 * A single static mutable HashSet of keys that all callers share within the process.
 */
package unnamed;

import java.util.HashSet;

public abstract class ObservedSet {

    public static final HashSet seenKeys = new HashSet();
}
