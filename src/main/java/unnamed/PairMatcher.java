/*
 * Single-method interface that takes two objects and answers with a boolean.
 */
package unnamed;

public interface PairMatcher {
    boolean matches(Object expected, Object actual);
}
