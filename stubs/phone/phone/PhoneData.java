/*
 * Stand-in for the phone's /data (not part of MonoIcon): what the system has put there before the
 * app runs. The app's APK at /data/app/com.example.monoicon-1/base.apk, which is the path that
 * applicationInfo.sourceDir names; here a jar whose manifest class path is the app's class path on
 * this machine, so app_process runs the app's classes from it. And HyperOS's theme folder
 * /data/system/theme; on request, the MonoIcon theme an earlier install left there (the icons
 * archive and the root helper's journal) and HyperOS's large desktop icons of one app. The phone's
 * /data is $MONOICON_PHONE/data (see stubs/bin/phone-root).
 */
package phone;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.awt.image.BufferedImage;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

public final class PhoneData {
    public static final String APK = "/data/app/com.example.monoicon-1/base.apk";

    /** The phone's /data folder on this machine. */
    public static File data() {
        String phone = System.getenv("MONOICON_PHONE");
        return new File(phone != null ? phone : System.getProperty("java.io.tmpdir") + "/monoicon-phone", "data");
    }

    /** Installs the app's APK and HyperOS's theme folder, and points the app at its APK. */
    public static void install(Context context) throws IOException {
        File apk = new File(data(), APK.substring("/data/".length()));
        apk.getParentFile().mkdirs();
        new File(data(), "system/theme").mkdirs();
        String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
        StringBuilder urls = new StringBuilder();
        for (String entry : classPath.split(File.pathSeparator)) {
            urls.append(new File(entry).toURI()).append(' ');
        }
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        manifest.getMainAttributes().put(Attributes.Name.CLASS_PATH, urls.toString().trim());
        try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(apk), manifest)) {
            jar.flush();
        }
        context.getApplicationInfo().sourceDir = APK;
    }

    /** A MonoIcon icons archive at /data/system/theme/icons and the journal its install wrote. */
    public static void installMonoIconTheme() throws Exception {
        File icons = new File(data(), "system/theme/icons");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(icons))) {
            zip.putNextEntry(new ZipEntry("META-INF/monoicon-theme-v1.tsv"));
        }
        String hash = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(Files.readAllBytes(icons.toPath())));
        File workspace = new File(data(), "system/monoicon-theme");
        workspace.mkdirs();
        Files.setPosixFilePermissions(workspace.toPath(), PosixFilePermissions.fromString("rwx------"));
        Files.writeString(new File(workspace, "state-v1").toPath(), "-\n" + hash + "\n" + hash + "\n0");
    }

    /** HyperOS's 2x2 large desktop icon of packageName, with its entry in runtime_largeicon.config. */
    public static void installLargeIcon(String packageName) throws IOException {
        File desktop = new File(data(), "system/theme/large_icons/0/apps/desktop");
        File drawable = new File(desktop, packageName + "/2x2/res/drawable-xxhdpi");
        drawable.mkdirs();
        ImageIO.write(new BufferedImage(192, 192, BufferedImage.TYPE_INT_ARGB), "png", new File(drawable, packageName + ".png"));
        String entry = "{\"app\":{\"packageName\":\"" + packageName + "\",\"path\":\"/data/system/theme/large_icons/0/apps/desktop/" + packageName + "\"}}";
        Files.write(new File(desktop, "runtime_largeicon.config").toPath(), entry.getBytes(StandardCharsets.UTF_8));
    }
}
