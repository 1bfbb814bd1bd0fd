package unnamed;

import java.util.List;

/** The icon page's colour source row: its title and the name of each ColorSource, in their order. */
public final class ColorSourceInfo {
    public final String title;
    public final List<String> labels;

    public ColorSourceInfo(String title, List<String> labels) {
        this.title = title;
        this.labels = labels;
    }

    public final String describe(ColorSource source) {
        return this.labels.get(source.ordinal());
    }
}
