/*
 * A table of small color-scheme rules chosen by kind. Most kinds read a SchemeSpecContext and
 * return one of its palettes, a tone number, a ThemeRootHelper contrast curve, or a Double factor.
 * Device type, the dark flag, the variant and the hue tests on key colors decide which value
 * applies. A few kinds ignore the input and read the shared PolicyHolder.schemeColors, and three
 * return null.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class SpecValueFunction implements Function1 {
    public final byte kind;

    public SpecValueFunction(byte b) {
        this.kind = b;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kinds 0 to 28 have their own case, and any other value, including negative ones, takes
        // the default rule.
        switch (this.kind) {
            case 0:
                SchemeSpecContext schemeSpecContext = (SchemeSpecContext) obj;
                return schemeSpecContext.neutralVariantPalette;
            case 1:
                SchemeSpecContext schemeSpecContext2 = (SchemeSpecContext) obj;
                PaletteTones tonalPalette = schemeSpecContext2.neutralVariantPalette;
                DeviceType deviceType = schemeSpecContext2.deviceType;
                DeviceType deviceType2 = DeviceType.PHONE;
                // On a phone, dark mode uses the minimum-chroma tone between 0 and 98, and light
                // mode uses the default maximum-chroma tone. Other devices use the minimum-chroma
                // tone between 0 and 100.
                if (deviceType == deviceType2) {
                    return schemeSpecContext2.isDark ? ThemeRootHelper.minChromaTone(tonalPalette, 0.0d, 98.0d) : ThemeRootHelper.defaultMaxChromaTone(tonalPalette);
                }
                return ThemeRootHelper.minChromaTone(tonalPalette, 0.0d, 100.0d);
            case 2:
                SchemeSpecContext schemeSpecContext3 = (SchemeSpecContext) obj;
                // Phones get a curve built from 4.5, and all other devices get one built from 7.0.
                return schemeSpecContext3.deviceType == DeviceType.PHONE ? ThemeRootHelper.contrastCurve(4.5d) : ThemeRootHelper.contrastCurve(7.0d);
            case 3:
                SchemeSpecContext schemeSpecContext4 = (SchemeSpecContext) obj;
                return schemeSpecContext4.primaryPalette;
            case 4:
                DeviceType deviceType3 = DeviceType.PHONE;
                // Returns null without reading the argument, and so do kinds 16 and 22.
                return null;
            case 5:
                SchemeSpecContext schemeSpecContext5 = (SchemeSpecContext) obj;
                return schemeSpecContext5.neutralPalette;
            case 6:
                SchemeSpecContext schemeSpecContext6 = (SchemeSpecContext) obj;
                // Non-phone devices always get 1.0. On a phone the value depends on the variant:
                // NEUTRAL gives 2.2 and TONAL_SPOT gives 1.7. EXPRESSIVE with a yellow neutral key
                // gives 3.0 when dark and 2.3 when light, and 1.6 otherwise. Any other variant
                // gives 1.0.
                if (schemeSpecContext6.deviceType != DeviceType.PHONE) {
                    return Double.valueOf(1.0d);
                }
                SchemeVariant schemeVariant = schemeSpecContext6.variant;
                return schemeVariant == SchemeVariant.NEUTRAL ? Double.valueOf(2.2d) : schemeVariant == SchemeVariant.TONAL_SPOT ? Double.valueOf(1.7d) : schemeVariant == SchemeVariant.EXPRESSIVE ? schemeSpecContext6.neutralPalette.keyColor.isYellow() ? schemeSpecContext6.isDark ? Double.valueOf(3.0d) : Double.valueOf(2.3d) : Double.valueOf(1.6d) : Double.valueOf(1.0d);
            case 7:
                SchemeSpecContext schemeSpecContext7 = (SchemeSpecContext) obj;
                // The 11.0 curve needs both dark mode and a phone. For example, a dark tablet gets
                // 9.0.
                return schemeSpecContext7.isDark && schemeSpecContext7.deviceType == DeviceType.PHONE ? ThemeRootHelper.contrastCurve(11.0d) : ThemeRootHelper.contrastCurve(9.0d);
            case 8:
                SchemeSpecContext schemeSpecContext8 = (SchemeSpecContext) obj;
                return schemeSpecContext8.secondaryPalette;
            case 9:
                SchemeColors dynamicScheme = PolicyHolder.schemeColors;
                // Ignores the argument and returns surfaceBackground from the shared scheme. Kinds
                // 12 and 25 do the same with containerBackground and highlightBackground.
                return dynamicScheme.surfaceBackground();
            case 10:
                SchemeSpecContext schemeSpecContext9 = (SchemeSpecContext) obj;
                // Phones get 6.0 and other devices get 7.0. Kind 13 repeats this rule.
                return schemeSpecContext9.deviceType == DeviceType.PHONE ? ThemeRootHelper.contrastCurve(6.0d) : ThemeRootHelper.contrastCurve(7.0d);
            case 11:
                SchemeSpecContext schemeSpecContext10 = (SchemeSpecContext) obj;
                return schemeSpecContext10.tertiaryPalette;
            case 12:
                SchemeColors dynamicScheme2 = PolicyHolder.schemeColors;
                return dynamicScheme2.containerBackground();
            case 13:
                SchemeSpecContext schemeSpecContext11 = (SchemeSpecContext) obj;
                return schemeSpecContext11.deviceType == DeviceType.PHONE ? ThemeRootHelper.contrastCurve(6.0d) : ThemeRootHelper.contrastCurve(7.0d);
            case 14:
                SchemeSpecContext schemeSpecContext12 = (SchemeSpecContext) obj;
                return schemeSpecContext12.primaryPalette;
            case 15:
                SchemeSpecContext schemeSpecContext13 = (SchemeSpecContext) obj;
                PaletteTones tonalPalette2 = schemeSpecContext13.primaryPalette;
                boolean z = schemeSpecContext13.isDark;
                DeviceType deviceType4 = schemeSpecContext13.deviceType;
                DeviceType deviceType5 = DeviceType.WATCH;
                SchemeVariant variant = schemeSpecContext13.variant;
                // A watch always gets tone 30. Otherwise NEUTRAL gives 30 when dark and 90 when
                // light. TONAL_SPOT gives the minimum-chroma tone in 35 to 93 when dark and the
                // maximum-chroma tone in 0 to 90 when light.
                if (deviceType4 != deviceType5) {
                    SchemeVariant variant2 = SchemeVariant.NEUTRAL;
                    if (variant != variant2) {
                        if (variant == SchemeVariant.TONAL_SPOT) {
                            return z ? ThemeRootHelper.minChromaTone(tonalPalette2, 35.0d, 93.0d) : ThemeRootHelper.maxChromaTone(tonalPalette2, 0.0d, 90.0d);
                        }
                        SchemeVariant variant3 = SchemeVariant.EXPRESSIVE;
                        // EXPRESSIVE dark uses the maximum-chroma tone in 30 to 93, and EXPRESSIVE
                        // light uses 78 up to 88 for a cyan key or 90 otherwise. Other variants
                        // use the minimum-chroma tone in 66 to 93 when dark, and in light mode the
                        // maximum-chroma tone from 66 up to 88 for cyan or 93 otherwise. The int
                        // bounds widen to double.
                        return variant == variant3 ? z ? ThemeRootHelper.maxChromaTone(tonalPalette2, 30.0d, 93.0d) : ThemeRootHelper.maxChromaTone(tonalPalette2, 78.0d, tonalPalette2.keyColor.isCyan() ? 88 : 90) : z ? ThemeRootHelper.minChromaTone(tonalPalette2, 66.0d, 93.0d) : ThemeRootHelper.maxChromaTone(tonalPalette2, 66.0d, tonalPalette2.keyColor.isCyan() ? 88 : 93);
                    }
                    return z ? 30.0d : 90.0d;
                }
                return 30.0d;
            case 16:
                DeviceType deviceType6 = DeviceType.PHONE;
                return null;
            case 17:
                SchemeSpecContext schemeSpecContext14 = (SchemeSpecContext) obj;
                return schemeSpecContext14.neutralPalette;
            case 18:
                SchemeSpecContext schemeSpecContext15 = (SchemeSpecContext) obj;
                DeviceType deviceType7 = schemeSpecContext15.deviceType;
                DeviceType deviceType8 = DeviceType.PHONE;
                // Non-phone devices get 20. A dark phone gets 9. A light phone gets 96 for a
                // yellow neutral key, then 92 for VIBRANT, else 94. The yellow test comes first,
                // so a yellow VIBRANT scheme gives 96.
                return deviceType7 == deviceType8 ? schemeSpecContext15.isDark ? 9.0d : schemeSpecContext15.neutralPalette.keyColor.isYellow() ? 96.0d : schemeSpecContext15.variant == SchemeVariant.VIBRANT ? 92.0d : 94.0d : 20.0d;
            case 19:
                SchemeSpecContext schemeSpecContext16 = (SchemeSpecContext) obj;
                if (schemeSpecContext16.deviceType != DeviceType.PHONE) {
                    return Double.valueOf(1.0d);
                }
                SchemeVariant variant4 = schemeSpecContext16.variant;
                // Non-phone devices get 1.0. The phone values are: NEUTRAL 1.6, TONAL_SPOT 1.4,
                // EXPRESSIVE 1.6 with a yellow key or else 1.3, VIBRANT 1.15, and any other
                // variant 1.0.
                return variant4 == SchemeVariant.NEUTRAL ? Double.valueOf(1.6d) : variant4 == SchemeVariant.TONAL_SPOT ? Double.valueOf(1.4d) : variant4 == SchemeVariant.EXPRESSIVE ? schemeSpecContext16.neutralPalette.keyColor.isYellow() ? Double.valueOf(1.6d) : Double.valueOf(1.3d) : variant4 == SchemeVariant.VIBRANT ? Double.valueOf(1.15d) : Double.valueOf(1.0d);
            case 20:
                SchemeSpecContext schemeSpecContext17 = (SchemeSpecContext) obj;
                return schemeSpecContext17.neutralPalette;
            case 21:
                SchemeSpecContext schemeSpecContext18 = (SchemeSpecContext) obj;
                // There is no device check. Dark gives 15. In light mode a yellow key gives 92,
                // then VIBRANT gives 88, else 90.
                return schemeSpecContext18.isDark ? 15.0d : schemeSpecContext18.neutralPalette.keyColor.isYellow() ? 92.0d : schemeSpecContext18.variant == SchemeVariant.VIBRANT ? 88.0d : 90.0d;
            case 22:
                DeviceType deviceType9 = DeviceType.PHONE;
                return null;
            case 23:
                SchemeSpecContext schemeSpecContext19 = (SchemeSpecContext) obj;
                SchemeVariant variant5 = schemeSpecContext19.variant;
                SchemeVariant variant6 = SchemeVariant.NEUTRAL;
                // Unlike kinds 6 and 19, this ignores the device type. NEUTRAL gives 2.2,
                // TONAL_SPOT 1.7, EXPRESSIVE 2.3 with a yellow key or else 1.6, VIBRANT 1.29, and
                // anything else 1.0.
                return variant5 == variant6 ? Double.valueOf(2.2d) : variant5 == SchemeVariant.TONAL_SPOT ? Double.valueOf(1.7d) : variant5 == SchemeVariant.EXPRESSIVE ? schemeSpecContext19.neutralPalette.keyColor.isYellow() ? Double.valueOf(2.3d) : Double.valueOf(1.6d) : variant5 == SchemeVariant.VIBRANT ? Double.valueOf(1.29d) : Double.valueOf(1.0d);
            case 24:
                SchemeSpecContext schemeSpecContext20 = (SchemeSpecContext) obj;
                return schemeSpecContext20.primaryPalette;
            case 25:
                SchemeColors dynamicScheme3 = PolicyHolder.schemeColors;
                return dynamicScheme3.highlightBackground();
            case 26:
                // A fixed curve built from 7.0, whatever the context.
                return ThemeRootHelper.contrastCurve(7.0d);
            case 27:
                SchemeSpecContext schemeSpecContext21 = (SchemeSpecContext) obj;
                return schemeSpecContext21.neutralPalette;
            case 28:
                SchemeSpecContext schemeSpecContext22 = (SchemeSpecContext) obj;
                // Non-phone devices get 25. A dark phone gets 12. A light phone gets 94 for a
                // yellow key, then 90 for VIBRANT, else 92.
                return schemeSpecContext22.deviceType == DeviceType.PHONE ? schemeSpecContext22.isDark ? 12.0d : schemeSpecContext22.neutralPalette.keyColor.isYellow() ? 94.0d : schemeSpecContext22.variant == SchemeVariant.VIBRANT ? 90.0d : 92.0d : 25.0d;
            default:
                SchemeSpecContext schemeSpecContext23 = (SchemeSpecContext) obj;
                // Non-phone devices get 1.0. The phone values are: NEUTRAL 1.9, TONAL_SPOT 1.5,
                // EXPRESSIVE 1.95 with a yellow key or else 1.45, VIBRANT 1.22, and any other
                // variant 1.0.
                if (schemeSpecContext23.deviceType != DeviceType.PHONE) {
                    return Double.valueOf(1.0d);
                }
                SchemeVariant variant7 = schemeSpecContext23.variant;
                return variant7 == SchemeVariant.NEUTRAL ? Double.valueOf(1.9d) : variant7 == SchemeVariant.TONAL_SPOT ? Double.valueOf(1.5d) : variant7 == SchemeVariant.EXPRESSIVE ? schemeSpecContext23.neutralPalette.keyColor.isYellow() ? Double.valueOf(1.95d) : Double.valueOf(1.45d) : variant7 == SchemeVariant.VIBRANT ? Double.valueOf(1.22d) : Double.valueOf(1.0d);
        }
    }
}
