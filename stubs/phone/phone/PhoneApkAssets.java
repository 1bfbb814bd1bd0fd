/*
 * Part of the phone stand-in (not part of MonoIcon): Robolectric's ApkAssets shadow reads every
 * descriptor that ResourcesProvider.loadFromApk hands it as a bare resources.arsc. This one loads an
 * APK given by its descriptor as the phone does, as an APK: from the file that the descriptor has
 * open (its /proc/self/fd link), through the shadow's own load by path. Other formats are left to
 * the shadow. Joined where PhoneJobs is, in @Config(shadows = ...).
 */
package phone;

import android.content.res.ApkAssets;

import java.io.FileDescriptor;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscApkAssets9;
import org.robolectric.util.ReflectionHelpers;

@Implements(value = ApkAssets.class, isInAndroidSdk = false)
public class PhoneApkAssets extends ShadowArscApkAssets9 {
    /** ApkAssets.FORMAT_APK. */
    private static final int FORMAT_APK = 0;

    @Implementation
    protected static long nativeLoadFd(int format, FileDescriptor fd, String friendlyName, int flags,
            @ClassName("android.content.res.loader.AssetsProvider") Object assets) throws IOException {
        if (format != FORMAT_APK) {
            return ShadowArscApkAssets9.nativeLoadFd(format, fd, friendlyName, flags, assets);
        }
        int number = ReflectionHelpers.getField(fd, "fd");
        return nativeLoad(format, Files.readSymbolicLink(Path.of("/proc/self/fd/" + number)).toString(), flags, assets);
    }
}
