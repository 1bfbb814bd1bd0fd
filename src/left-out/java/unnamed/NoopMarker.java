/*
 * A final class that implements ml0 and declares no members.
 */
package unnamed;

public final class NoopMarker implements ml0 {
}
