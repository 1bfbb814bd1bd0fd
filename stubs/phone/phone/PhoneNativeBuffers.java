/*
 * Part of the phone stand-in (not part of MonoIcon): Robolectric's native graphics runtime looks up
 * its java.nio buffer classes once, on the first native call that needs them. On a phone they are
 * ready before any app starts; under Robolectric that first call can be the app's own
 * Bitmap.copyPixelsFromBuffer on an IO worker thread, where the lookup fails at random and the JVM
 * aborts ("JniConstants: Class not found: java/nio/FloatBuffer"). Where graphics are native, this
 * plugin loads the runtime (as Robolectric does just after it) and makes that call on the main thread
 * as each test environment is set up, before the app's code runs. Registered in META-INF/services,
 * it serves every test class and start command.
 */
package phone;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.nativeruntime.DefaultNativeRuntimeLoader;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

public class PhoneNativeBuffers implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) != GraphicsMode.Mode.NATIVE) return;
        DefaultNativeRuntimeLoader.injectAndLoad();
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsFromBuffer(ByteBuffer.allocate(4));
    }
}
