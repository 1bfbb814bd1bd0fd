package unnamed;

/**
 * Holds StyleSpec.DEFAULT, assigned once when the class initializes.
 */
public abstract class DefaultStyleHolder {
    public static final StyleSpec defaultStyle;

    static {
        StyleSpec styleSpec = StyleSpec.DEFAULT;
        defaultStyle = styleSpec;
        // Reading the field forces BuildInfo to be initialized.
        int i = BuildInfo.version;
    }
}
