/*
 * Provider that holds one Source, set at construction and never reassigned.
 */
package unnamed;

public final class SourceHolder implements Provider {
    public final Source source;

    public SourceHolder(Source source) {
        this.source = source;
    }
}
