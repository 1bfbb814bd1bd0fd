// Branches of the mixed class ValueMapper (src/main/java/unnamed/ValueMapper.java), moved here
// unchanged. They are app branches whose types are not in the first commit or the build, and
// nothing in the first commit that is in the build constructs ValueMapper with their kinds:
// kinds 7 and 9 (sort keys of the icon-style preview's apps) need AppIconLoader, the settings'
// icon-style preview loader, which needs InstalledIconsLoader and the preview's types (IconStyle,
// IconKey, LauncherIcon, its renderer), far outside the theme sync; kinds 13, 16, 26, 28 and the default kind are no-op callbacks over
// PanelState, Duration, LoadState and AnnotatedText, defined nowhere; kinds 22 and 23 (key and
// content type of the settings' app list) need AppInfo, kind 24 (IconUtils.defaultShape, itself
// in src/left-out) needs IconRequest, and kind 27 (a Saver's restore) needs ScopeState, all
// defined nowhere. Only the lines around the moved parts are repeated.
package unnamed;

import android.content.pm.ApplicationInfo;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ValueMapper implements Function1 {
    public final byte kind;

    public ValueMapper(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object input) {
        return switch (kind) {
            case 7 -> {
                ApplicationInfo info = (ApplicationInfo) input;
                Integer index = AppIconLoader.orderedPackages.indexOf(info.packageName);
                Integer expectedIndex = index >= 0 ? index : null;
                // Sort key: listed packages sort by their position, and unknown ones get
                // Integer.MAX_VALUE so they come last.
                yield expectedIndex == null ? Integer.MAX_VALUE : expectedIndex.intValue();
            }
            case 9 -> {
                String packageName = (String) input;
                Integer index = AppIconLoader.orderedPackages.indexOf(packageName);
                Integer expectedIndex = index >= 0 ? index : null;
                yield expectedIndex == null ? Integer.MAX_VALUE : expectedIndex.intValue();
            }
            case 13 -> {
                PanelState state = (PanelState) input;
                yield Unit.INSTANCE;
            }
            case 16 -> {
                Duration duration = (Duration) input;
                yield Unit.INSTANCE;
            }
            case 22 -> {
                AppInfo result = (AppInfo) input;
                result.getClass();
                yield result.id;
            }
            case 23 -> {
                ((AppInfo) input).getClass();
                yield "app-icon";
            }
            case 24 -> {
                IconRequest result = (IconRequest) input;
                result.getClass();
                result.dispose();
                yield Unit.INSTANCE;
            }
            case 26 -> {
                PanelState panelState = (PanelState) input;
                yield Unit.INSTANCE;
            }
            case 27 -> {
                List suggestions = (List) input;
                Object saver = ScopeState.saver;
                // Restores from a saved list in the order recent, then let.
                int recent = ((Number) suggestions.get(0)).intValue();
                int let = ((Number) suggestions.get(1)).intValue();
                yield new ScopeState(recent, let);
            }
            case 28 -> {
                LoadState loadState = (LoadState) input;
                yield Unit.INSTANCE;
            }
            default -> {
                AnnotatedText text = (AnnotatedText) input;
                yield Unit.INSTANCE;
            }
        };
    }
}
