// Parts of the mixed class LauncherIconRenderer (src/main/java/unnamed/LauncherIconRenderer.java),
// moved here unchanged. Mode 1 (a toggle chip's click: the handler gets the negated value, then a
// flag and haptic feedback type 6) and the default mode (storing a sheet's three handlers) are
// written against obfuscated Compose names (ta0, f12, d51, fd0, si1, g81, ya0, xd2); the haptic call
// is HapticFeedback.performHapticFeedback with an inline-class argument, which Java source cannot
// call by name, and g81 matches no library class. Nothing constructs LauncherIconRenderer with a
// mode byte, so the byte constructor moved with them. Only the lines around the moved parts are
// repeated.
package unnamed;

public final class LauncherIconRenderer {
    public LauncherIconRenderer(byte mode) {
        this.mode = mode;
    }

    public final Object render() {
        try {
            byte mode = this.mode;
            switch (mode) {
                case 1: {
                    boolean forceRefresh = this.forceRefresh;
                    ta0 actionHandler = (ta0) this.context;
                    f12 chip = (d51) this.cacheDir;
                    d51 notificationFlag = (d51) this.packageFilter;
                    f12 feedbackHandler = (d51) this.isActive;

                    if (forceRefresh) {
                        // The handler receives the negated chip value, and then the chip is read
                        // again. The flag and haptic 6 fire only if the chip reads true
                        // afterwards.
                        boolean nextState = !((Boolean) chip.getValue()).booleanValue();
                        actionHandler.i(nextState);
                        if (((Boolean) chip.getValue()).booleanValue()) {
                            notificationFlag.setValue((Object) Boolean.TRUE);
                            si1 haptic = (si1) ((fd0) feedbackHandler.getValue());
                            haptic.a(6);
                        }
                    }
                    return xd2.a;
                }

                default: {
                    g81 sheet = (g81) this.context;
                    boolean topAppBar = this.forceRefresh;
                    ya0 inflater = (ya0) this.cacheDir;
                    ta0 numberPicker = (ta0) this.packageFilter;
                    ta0 internalHandler = (ta0) this.isActive;

                    // sheet.i(topAppBar) runs first. Each getClass then throws
                    // NullPointerException on a null handler before that handler is stored.
                    sheet.i(topAppBar);
                    inflater.getClass();
                    sheet.i = (ya0) inflater;
                    numberPicker.getClass();
                    sheet.j = (ta0) numberPicker;
                    internalHandler.getClass();
                    sheet.k = (ta0) internalHandler;
                    return xd2.a;
                }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }
}
