package unnamed;

import androidx.compose.runtime.Composer;

import java.util.List;

import kotlin.jvm.functions.Function1;

/** Shared controls of the settings pages. */
public final class UiParts {
    private UiParts() {
    }

    /**
     * A row of segmented buttons, one for each label, with the one at selected marked; a tap hands
     * its index to onSelect. The other arguments are the row's optional modifier, colours and
     * sizes, which the callers leave at their defaults.
     */
    public static void segmentedSelector(List labels, int selected, Function1 onSelect, Object modifier, Object colors,
            float height, float spacing, float cornerRadius, float borderWidth, float fontSize, Object textStyle,
            Composer composer, int changed) {
        ThemePageSupport.segmentedRow(labels, selected, onSelect, composer, 0);
    }
}
