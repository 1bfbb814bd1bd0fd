/*
 * Records System.nanoTime once, in startNanos, when the class is initialized.
 */
package unnamed;

public abstract class StartupTimestamps {
    public static final int zeroValue = 0;
    public static final long startNanos = System.nanoTime();
}
