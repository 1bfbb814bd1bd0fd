package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Set;

import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

/**
 * The launcher icons rendered by earlier theme syncs, kept as PNG files in themeDir (one folder
 * per package, one "<componentId>.png" per activity), so a sync renders only the activities whose
 * componentId changed. New renders are written in workDir first and then moved into themeDir, so
 * a cancelled or failed write never leaves a partial PNG in the cache.
 */
public final class RenderedIconCache {
    public File themeDir;
    public File workDir;

    /**
     * The PNG for one activity. With refresh false a PNG cached under componentId is reused;
     * otherwise render is called with a new file in workDir and must answer true when it wrote a
     * PNG there, which then moves into the cache. Returns null when render answers false.
     */
    public final File iconFile(String packageName, String componentId, boolean refresh, Function1 render) throws IOException {
        File packageDir = new File(themeDir, packageName);
        File cached = new File(packageDir, componentId + ".png");
        if (!refresh && cached.isFile()) {
            return cached;
        }
        File rendered = new File(workDir, packageName + "-" + componentId + ".png");
        if (!((Boolean) render.invoke(rendered)).booleanValue()) {
            rendered.delete();
            return null;
        }
        if (!packageDir.mkdirs() && !packageDir.isDirectory()) {
            throw new IOException("Could not create the icon cache folder for " + packageName);
        }
        Files.move(rendered.toPath(), cached.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return cached;
    }

    /**
     * Keeps only the given componentIds of packageName in the cache; its other PNGs come from
     * earlier settings or versions and are deleted. An empty set empties the package's folder.
     */
    public final void storeKeys(String packageName, Set componentIds) {
        File[] files = new File(themeDir, packageName).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (!componentIds.contains(StringsKt.removeSuffix(file.getName(), ".png"))) {
                FilesKt.deleteRecursively(file);
            }
        }
    }

    /** Deletes the cached icons of every package not in packageNames (apps no longer installed). */
    public final void prune(Set packageNames) {
        File[] dirs = themeDir.listFiles();
        if (dirs == null) {
            return;
        }
        for (File dir : dirs) {
            if (!packageNames.contains(dir.getName())) {
                FilesKt.deleteRecursively(dir);
            }
        }
    }
}
