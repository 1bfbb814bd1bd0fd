package unnamed;

/** The when-mapping of TierSyncCoroutine: each ShapeSetting to its branch, 1 to 4 in order. */
final class ThemeModeSwitch {
    static final int[] $SwitchMap$unnamed$ThemeMode = {1, 2, 3, 4};
}
