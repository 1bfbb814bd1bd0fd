package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * Kind 5: reads the root helper's "large-list" output. Each "MONOICON_LARGE_ASSET " line is one
 * entry of the launcher's large-icon catalog; it is parsed and added to target, in output order.
 * SyncManager then checks the count against the number that the helper printed as its result.
 */
public final class FileLogHandler implements ResultListener {
    public final byte kind;
    public List target;

    public FileLogHandler(byte kind) {
        this.kind = kind;
    }

    @Override
    public void onResult(File resultFile) throws IOException {
        for (String line : Files.readAllLines(resultFile.toPath(), StandardCharsets.UTF_8)) {
            if (line.startsWith("MONOICON_LARGE_ASSET ")) {
                target.add(LargeIconPatchReader.parseCatalogEntry(line.substring("MONOICON_LARGE_ASSET ".length())));
            }
        }
    }
}
