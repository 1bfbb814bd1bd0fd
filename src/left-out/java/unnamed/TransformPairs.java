/*
 * Holds nine static CallbackPair constants, each pairing two TransformStep functions picked by
 * kind byte. Kinds 0 to 17 each appear once: pairA pairs kinds 0 and 17, and every other pair
 * takes two consecutive kinds.
 */
package unnamed;

import java.lang.invoke.VarHandle;

import kotlin.jvm.functions.Function1;

public abstract class TransformPairs {

    public static final CallbackPair pairA = createPair(new TransformStep((byte) 0), new TransformStep((byte) 17));
    public static final CallbackPair pairB = createPair(new TransformStep((byte) 1), new TransformStep((byte) 2));
    public static final CallbackPair pairC = createPair(new TransformStep((byte) 3), new TransformStep((byte) 4));
    public static final CallbackPair pairD = createPair(new TransformStep((byte) 5), new TransformStep((byte) 6));
    public static final CallbackPair pairE = createPair(new TransformStep((byte) 7), new TransformStep((byte) 8));
    public static final CallbackPair pairF = createPair(new TransformStep((byte) 9), new TransformStep((byte) 10));
    public static final CallbackPair pairG = createPair(new TransformStep((byte) 11), new TransformStep((byte) 12));
    public static final CallbackPair pairH = createPair(new TransformStep((byte) 13), new TransformStep((byte) 14));
    public static final CallbackPair pairI = createPair(new TransformStep((byte) 15), new TransformStep((byte) 16));

    /**
     * Builds a pair from its two functions. The pair is only returned after both fields are set.
     */
    public static final CallbackPair createPair(Function1 first, Function1 second) {
        CallbackPair pair = new CallbackPair();
        pair.first = first;
        pair.second = second;
        // The fence keeps the writes of first and second ordered before the pair reference is
        // published into a static field, so another thread that reads a pair sees both functions.
        VarHandle.storeStoreFence();
        return pair;
    }
}
