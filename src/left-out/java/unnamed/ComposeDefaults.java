/*
 * Builds one shared ComposeSpec when the class loads, through ComposeKt.createSpec and a
 * SpecFactory.
 */
package unnamed;

public abstract class ComposeDefaults {
    public static final ComposeSpec defaultSpec = ComposeKt.createSpec(new SpecFactory((byte) 17));
}
