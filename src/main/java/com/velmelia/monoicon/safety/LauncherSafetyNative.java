/*
 * Loads the native library once, when the class initializes, and exposes nativeBegin through
 * begin. begin turns a failed load or a throwing native call into false.
 */
package com.velmelia.monoicon.safety;

import kotlin.Result.Failure;
import kotlin.ResultKt;
import kotlin.Unit;

/** Optional JNI layer; {@link #begin()} returns false when the native library could not be loaded. */
public final class LauncherSafetyNative {
    public static final LauncherSafetyNative INSTANCE = new LauncherSafetyNative();
    private static final boolean loaded;

    static {
        Object result;
        try {
            System.loadLibrary("monoicon_launcher_safety");
            result = Unit.INSTANCE;
        } catch (Throwable t) {
            result = ResultKt.createFailure(t);
        }
        // True only if loadLibrary returned without throwing; the value is fixed for the life of
        // the process.
        loaded = !(result instanceof Failure);
    }

    private LauncherSafetyNative() {}

    private native boolean nativeBegin();

    public final boolean begin() {
        Object value;
        if (!loaded) {
            return false;
        }
        try {
            value = nativeBegin();
        } catch (Throwable t) {
            value = ResultKt.createFailure(t);
        }
        // A thrown native call maps to false; otherwise the native boolean is returned unchanged.
        return Boolean.TRUE.equals(value instanceof Failure ? Boolean.FALSE : value);
    }
}
