/*
 * Stand-in for the phone's /data (not part of MonoIcon): what the system has put there before the
 * app runs. The app's APK at /data/app/com.example.monoicon-1/base.apk, which is the path that
 * applicationInfo.sourceDir names; here a jar whose manifest class path is the app's class path on
 * this machine, so app_process runs the app's classes from it, with the app's assets (the
 * Lawnicons bundle). And HyperOS's theme folder
 * /data/system/theme; on request, the MonoIcon theme an earlier install left there (the icons
 * archive and the root helper's journal), HyperOS's large desktop icons of one app, and a few
 * launcher apps beside HyperOS's launcher, each with an APK that aapt2 builds from a manifest and an
 * icon, a white disc on a plain colour (the app reads these APKs at their paths on this machine).
 * The system theme files carry HyperOS's theme label (THEME_LABEL), kept where the runtime
 * stand-in's Os reads SELinux labels (user.security.selinux).
 * The phone's /data is $MONOICON_PHONE/data (see stubs/bin/phone-root).
 */
package phone;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.nio.file.attribute.UserDefinedFileAttributeView;
import java.nio.file.attribute.PosixFilePermissions;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.HexFormat;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import kotlin.io.FilesKt;

import org.robolectric.shadows.ShadowPackageManager;

import static org.robolectric.Shadows.shadowOf;

public final class PhoneData {
    public static final String APK = "/data/app/com.example.monoicon-1/base.apk";
    static final String THEME_LABEL = "u:object_r:theme_data_file:s0";

    /** The phone's /data folder on this machine. */
    public static File data() {
        String phone = System.getenv("MONOICON_PHONE");
        return new File(phone != null ? phone : System.getProperty("java.io.tmpdir") + "/monoicon-phone", "data");
    }

    /** Appends line to the record name in the phone folder, as the phone's am records broadcasts. */
    public static void record(String name, String line) throws IOException {
        Files.writeString(new File(data().getParentFile(), name).toPath(), line + "\n",
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    /** Empties the phone: its /data and what am, settings, IconCustomizer and the theme refresh recorded. */
    public static void wipe() {
        for (String name : new String[]{"data", "settings", "broadcasts", "current-user", "cleared-icons", "theme-refresh"}) {
            FilesKt.deleteRecursively(new File(data().getParentFile(), name));
        }
    }

    /**
     * Installs the app's APK (with the assets of the APK that the build made, which the app's
     * sourceDir names until then) and HyperOS's theme folder, and points the app at its APK.
     */
    public static void install(Context context) throws IOException {
        File apk = new File(data(), APK.substring("/data/".length()));
        apk.getParentFile().mkdirs();
        new File(data(), "system/theme").mkdirs();
        label(new File(data(), "system/theme"));
        String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
        StringBuilder urls = new StringBuilder();
        for (String entry : classPath.split(File.pathSeparator)) {
            urls.append(new File(entry).toURI()).append(' ');
        }
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        manifest.getMainAttributes().put(Attributes.Name.CLASS_PATH, urls.toString().trim());
        try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(apk), manifest);
             ZipFile built = new ZipFile(context.getApplicationInfo().sourceDir)) {
            for (ZipEntry entry : Collections.list(built.entries())) {
                if (entry.getName().startsWith("assets/")) {
                    jar.putNextEntry(new ZipEntry(entry.getName()));
                    built.getInputStream(entry).transferTo(jar);
                }
            }
        }
        context.getApplicationInfo().sourceDir = APK;
    }

    /** A MonoIcon icons archive at /data/system/theme/icons and the journal its install wrote. */
    public static void installMonoIconTheme() throws Exception {
        File icons = new File(data(), "system/theme/icons");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(icons))) {
            zip.putNextEntry(new ZipEntry("META-INF/monoicon-theme-v1.tsv"));
        }
        label(icons);
        String hash = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(Files.readAllBytes(icons.toPath())));
        File workspace = new File(data(), "system/monoicon-theme");
        workspace.mkdirs();
        Files.setPosixFilePermissions(workspace.toPath(), PosixFilePermissions.fromString("rwx------"));
        Files.writeString(new File(workspace, "state-v1").toPath(), "-\n" + hash + "\n" + hash + "\n0");
    }

    /** The MonoIcon theme of installMonoIconTheme, since replaced by another icons archive (MonoIcon kept no backup). */
    public static void replaceMonoIconTheme() throws Exception {
        installMonoIconTheme();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(data(), "system/theme/icons")))) {
            zip.putNextEntry(new ZipEntry("res/drawable-xxhdpi/icon_background.png"));
        }
    }

    /**
     * The MonoIcon theme of installMonoIconTheme put over an original theme, whose backup its install
     * kept (original.icons, its hash first in the journal); the theme file is gone since.
     */
    public static void removeMonoIconThemeKeepingBackup() throws Exception {
        installMonoIconTheme();
        File workspace = new File(data(), "system/monoicon-theme");
        byte[] original = "original theme".getBytes(StandardCharsets.UTF_8);
        Files.write(new File(workspace, "original.icons").toPath(), original);
        File journal = new File(workspace, "state-v1");
        String hash = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(original));
        Files.writeString(journal.toPath(), hash + Files.readString(journal.toPath()).substring(1));
        Files.delete(new File(data(), "system/theme/icons").toPath());
    }

    /** HyperOS's 2x2 large desktop icon of packageName, with its entry in runtime_largeicon.config. */
    public static void installLargeIcon(String packageName) throws IOException {
        File desktop = new File(data(), "system/theme/large_icons/0/apps/desktop");
        File drawable = new File(desktop, packageName + "/2x2/res/drawable-xxhdpi");
        drawable.mkdirs();
        ImageIO.write(new BufferedImage(192, 192, BufferedImage.TYPE_INT_ARGB), "png", new File(drawable, packageName + ".png"));
        String entry = "{\"app\":{\"packageName\":\"" + packageName + "\",\"path\":\"/data/system/theme/large_icons/0/apps/desktop/" + packageName + "\"}}";
        Files.write(new File(desktop, "runtime_largeicon.config").toPath(), entry.getBytes(StandardCharsets.UTF_8));
        label(desktop, new File(drawable, packageName + ".png"), new File(desktop, "runtime_largeicon.config"));
    }

    /** Gives each file HyperOS's theme label, as the phone's policy labels the system theme files. */
    static void label(File... files) throws IOException {
        for (File file : files) {
            Files.getFileAttributeView(file.toPath(), UserDefinedFileAttributeView.class)
                .write("security.selinux", ByteBuffer.wrap(THEME_LABEL.getBytes(StandardCharsets.UTF_8)));
        }
    }

    /** The launcher apps: package, launcher activities, icon colour. */
    public static final String[][] APPS = {
        {"com.example.mail", "com.example.mail.Inbox", "3366cc"},
        {"com.example.notes", "com.example.notes.Notes com.example.notes.Lists", "33aa55"},
    };

    /** Installs HyperOS's launcher and the launcher apps of APPS. */
    public static void installLauncherApps(Context context) throws Exception {
        ShadowPackageManager packages = shadowOf(context.getPackageManager());
        PackageInfo home = new PackageInfo();
        home.packageName = "com.miui.home";
        home.applicationInfo = new ApplicationInfo();
        home.applicationInfo.packageName = "com.miui.home";
        packages.installPackage(home);
        for (String[] app : APPS) {
            PackageInfo info = new PackageInfo();
            info.packageName = app[0];
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = app[0];
            info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir = buildApk(app[0], Integer.parseInt(app[2], 16)).getPath();
            info.applicationInfo.icon = Phone.ICON;
            packages.installPackage(info);
            for (String name : app[1].split(" ")) {
                ComponentName component = new ComponentName(app[0], name);
                ActivityInfo activity = packages.addActivityIfNotPresent(component);
                activity.applicationInfo = info.applicationInfo;
                packages.addOrUpdateActivity(activity);
                IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
                filter.addCategory(Intent.CATEGORY_LAUNCHER);
                packages.addIntentFilterForActivity(component, filter);
            }
        }
    }

    /** Builds packageName's APK with aapt2: a manifest and a 192 px icon, a white disc on one colour, @drawable/icon (Phone.ICON). */
    static File buildApk(String packageName, int rgb) throws Exception {
        File source = Files.createTempDirectory("apk-").toFile();
        File drawable = new File(source, "res/drawable-nodpi");
        drawable.mkdirs();
        BufferedImage icon = new BufferedImage(192, 192, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < 192; y++) {
            for (int x = 0; x < 192; x++) {
                boolean glyph = (x - 96) * (x - 96) + (y - 96) * (y - 96) < 48 * 48;
                icon.setRGB(x, y, glyph ? 0xffffffff : 0xff000000 | rgb);
            }
        }
        ImageIO.write(icon, "png", new File(drawable, "icon.png"));
        Files.writeString(new File(source, "AndroidManifest.xml").toPath(), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\""
                + packageName + "\"><application android:icon=\"@drawable/icon\"/></manifest>");
        File apk = new File(data(), "app/" + packageName + "-1/base.apk");
        apk.getParentFile().mkdirs();
        // Package id 0x7e: under Robolectric, the "android" package's resources hold MonoIcon's own 0x7f table.
        Process compile = new ProcessBuilder("aapt2", "compile", "--dir", source + "/res", "-o", source + "/res.zip").inheritIO().start();
        Process aapt = compile.waitFor() != 0 ? compile : new ProcessBuilder("aapt2", "link", "--manifest", source + "/AndroidManifest.xml",
                "--package-id", "0x7e", "--allow-reserved-package-id", "-I", "/usr/share/android-framework-res/framework-res.apk", "-o", apk.getPath(), source + "/res.zip").inheritIO().start();
        if (aapt.waitFor() != 0) {
            throw new IOException("aapt2 could not build " + apk);
        }
        FilesKt.deleteRecursively(source);
        return apk;
    }
}
