/*
 * Static helpers: hash combiners of the form (hash + addend) * multiplier, string builders that
 * join fixed pieces in order, a Compose helper that applies a composite key hash only on insert or
 * change, and a close helper.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public abstract class MiscUtil {

    /**
     * The arithmetic wraps on int overflow. Passing one call's result as the next call's addend
     * chains several fields into one hash.
     */
    public static int hashCombineDouble(double input, int addend, int multiplier) {
        return (Double.hashCode(input) + addend) * multiplier;
    }

    public static int hashCombineFloat(float input, int addend, int multiplier) {
        return (Float.hashCode(input) + addend) * multiplier;
    }

    /**
     * For example, hashCombineInt(5, 3, 31) gives (5 + 3) * 31 = 248.
     */
    public static int hashCombineInt(int input, int addend, int multiplier) {
        return (Integer.hashCode(input) + addend) * multiplier;
    }

    /**
     * Unlike its siblings, this takes addend and multiplier first; a null str throws
     * NullPointerException.
     */
    public static int hashCombineString(int addend, int multiplier, String str) {
        return (str.hashCode() + addend) * multiplier;
    }

    /**
     * Long.hashCode folds the high 32 bits into the low ones, so hashCombineLong(1L << 32, 0, 1)
     * gives 1.
     */
    public static int hashCombineLong(long input, int addend, int multiplier) {
        return (Long.hashCode(input) + addend) * multiplier;
    }

    /**
     * Boolean.hashCode gives 1231 for true and 1237 for false, so hashCombineBoolean(true, 0, 31)
     * is 38161.
     */
    public static int hashCombineBoolean(boolean input, int addend, int multiplier) {
        return (Boolean.hashCode(input) + addend) * multiplier;
    }

    /**
     * Sets the node's composite key hash when a node is being inserted or the remembered hash
     * differs (the update step of a layout node; setter and applier are the same setter).
     */
    public static void updateCompositeKeyHash(int keyHash, Composer composer, Function2 setter, Composer applier, Function2 apply) {
        // While inserting, it always writes. Otherwise keyHash is boxed and compared with the
        // remembered value: a remembered 17 with keyHash 17 skips both steps, while keyHash 18
        // stores 18 and schedules apply with 18 on applier's current node.
        if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
            composer.updateRememberedValue(keyHash);
            applier.apply(keyHash, apply);
        }
    }

    /**
     * The ints come before the strings in the parameters but are placed between them in the
     * output: concatWithTwoInts(3, 4, "x", ":") gives "x3:4".
     */
    public static String concatWithTwoInts(int first, int second, String prefix, String separator) {
        return new StringBuilder(prefix).append(first).append(separator).append(second).toString();
    }

    public static String concatIntSuffix(int value, String prefix) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String concatIntBetween(int value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    public static String concatWithInts(String prefix, int first, String separator, int second, String suffix) {
        return new StringBuilder(prefix).append(first).append(separator).append(second).append(suffix).toString();
    }

    /**
     * A null first throws NullPointerException from the StringBuilder constructor, while a null
     * second is appended as "null".
     */
    public static String concatTwo(String first, String second) {
        return new StringBuilder(first).append(second).toString();
    }

    public static String concatThree(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third).toString();
    }

    public static String concatFive(String first, String second, String third, String fourth, String fifth) {
        return new StringBuilder(first).append(second).append(third).append(fourth).append(fifth).toString();
    }

    /**
     * Appends to the caller's builder and returns all of its text, including anything it held
     * before.
     */
    public static String appendTwoAndBuild(StringBuilder sb, String first, String second) {
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }

    public static StringBuilder buildFloatsMixed(String prefix, float f, String separator, float f2, String suffix) {
        return new StringBuilder(prefix).append(f).append(separator).append(f2).append(suffix);
    }

    /**
     * Returns the builder instead of a String so callers can keep appending, as LargeIconTask does
     * with the package name.
     */
    public static StringBuilder buildIntsMixed(String prefix, int first, String separator, int second, String suffix) {
        return new StringBuilder(prefix).append(first).append(separator).append(second).append(suffix);
    }

    /**
     * Null arguments after the first are appended as "null".
     */
    public static StringBuilder buildStrings(String first, String second, String third, String fourth, String fifth) {
        return new StringBuilder(first).append(second).append(third).append(fourth).append(fifth);
    }

    public static void closeAndAwait(AutoCloseable closeable) throws Exception {
        // A null argument passes neither instanceof check and ends at the
        // IllegalArgumentException.
        if (closeable instanceof AutoCloseable) {
            closeable.close();
            return;
        }
        if (closeable instanceof ExecutorService) {
            ExecutorService executorService = (ExecutorService) closeable;
            if (executorService == ForkJoinPool.commonPool()) {
                return;
            }
            boolean isTerminated = executorService.isTerminated();
            if (isTerminated) {
                return;
            }
            executorService.shutdown();
            boolean interrupted = false;
            while (!isTerminated) {
                try {
                    isTerminated = executorService.awaitTermination(1L, TimeUnit.DAYS);
                } catch (InterruptedException e) {
                    if (!interrupted) {
                        executorService.shutdownNow();
                        interrupted = true;
                    }
                }
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
                return;
            }
            return;
        }
        throw new IllegalArgumentException();
    }

    /**
     * Floats are appended in Float.toString form, so 1f becomes "1.0".
     */
    public static void appendFloatsAndStrings(StringBuilder sb, float f, String separator, float f2, String suffix) {
        sb.append(f);
        sb.append(separator);
        sb.append(f2);
        sb.append(suffix);
    }

    public static void appendStrings(StringBuilder sb, String first, String second, String third, String fourth) {
        sb.append(first);
        sb.append(second);
        sb.append(third);
        sb.append(fourth);
    }
}
