/*
 * A persistent, immutable chain of Expr elements in which each node pairs a newest head with a
 * rest that is either another node or a final single element. Lookups walk from the head toward
 * the tail, and remove rebuilds only the nodes in front of the dropped element. fold visits
 * elements from the innermost rest out to the head, and plus and toString build on it. Equality
 * and hashing ignore element order.
 */
package unnamed;

import java.io.Serializable;

public final class CombinedMap implements Term, Serializable {
    public final Term rest;
    public final Expr head;

    /**
     * getClass() is the null check for left; a chain grows by wrapping an existing Term in a new
     * node that carries a newer head.
     */
    public CombinedMap(Expr element, Term left) {
        left.getClass();
        this.rest = left;
        this.head = element;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        CombinedMap current = this;
        if (obj instanceof CombinedMap) {
            CombinedMap other = (CombinedMap) obj;
            // Both counts start at 2 for a single node, its head plus the terminal rest, and grow
            // by one per further node; e.g. a node over a node over an element counts 3.
            int size = 2;
            int size2 = 2;
            CombinedMap combinedMap = other;
            while (true) {
                Term next = combinedMap.rest;
                combinedMap = next instanceof CombinedMap ? (CombinedMap) next : null;
                if (combinedMap == null) {
                    CombinedMap combinedMap2 = current;
                    while (true) {
                        Term next2 = combinedMap2.rest;
                        combinedMap2 = next2 instanceof CombinedMap ? (CombinedMap) next2 : null;
                        if (combinedMap2 == null) {
                            break;
                        }
                        size++;
                    }
                    // With equal lengths, each element of this chain, including the terminal one,
                    // must be exactly what other.get returns for its key, so the same elements in
                    // a different order still compare equal.
                    if (size2 == size) {
                        boolean containsAll;
                        while (true) {
                            Expr currentElement = current.head;
                            Expr found =
                                    other.get(currentElement.getKey());
                            if (!ObjectUtils.areEqual(found, currentElement)) {
                                containsAll = false;
                                break;
                            }
                            Term remainingRight = current.rest;
                            if (!(remainingRight instanceof CombinedMap)) {
                                // The last rest is treated as a bare Expr and checked the same
                                // way, which ends the loop.
                                remainingRight.getClass();
                                Expr elementInRight = (Expr) remainingRight;
                                containsAll = ObjectUtils.areEqual(
                                        other.get(elementInRight.getKey()),
                                        elementInRight
                                );
                                break;
                            }
                            current = (CombinedMap) remainingRight;
                        }
                        if (containsAll) {
                            return true;
                        }
                    }
                    return false;
                } else {
                    size2++;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Summing head and rest hashes adds up every element's hash, so chains holding the same
        // elements in any order hash alike, matching equals.
        return this.rest.hashCode() + this.head.hashCode();
    }

    @Override
    public final Term plus(Term elements) {
        elements.getClass();
        if (elements == EmptyTerm.INSTANCE) {
            return this;
        }
        // Adding EmptyTerm.INSTANCE returns this unchanged; any other term is folded into this
        // chain with PlusFold, starting from this.
        return (Term) elements.fold(new PlusFold((byte) 9), this);
    }

    @Override
    public final Expr get(Kind element) {
        CombinedMap combinedMap = this;
        element.getClass();
        while (true) {
            // The newest head is asked first, so when several elements answer a key the outermost
            // one wins; the terminal rest is asked last.
            Expr found = combinedMap.head.get(element);
            if (found != null) {
                return found;
            }
            Term next = combinedMap.rest;
            if (!(next instanceof CombinedMap)) {
                return next.get(element);
            }
            combinedMap = (CombinedMap) next;
        }
    }

    @Override
    public final Object fold(SuspendFunction2 operation, Object initial) {
        // The rest is folded before head is applied, so operation sees the innermost element first
        // and this head last.
        return operation.invoke(
                this.rest.fold(operation, initial), this.head);
    }

    @Override
    public final Term remove(Kind element) {
        element.getClass();
        Expr elementExpr = this.head;
        // A matching head is dropped by returning rest, which keeps sharing all older nodes.
        if (elementExpr.get(element) != null) {
            return this.rest;
        }
        Term accumulatedReceiver = this.rest.remove(element);
        // Returning this when nothing was removed keeps identity and avoids allocation; an emptied
        // rest collapses to the bare head instead of a node with an empty tail, e.g. head B over
        // element A, when A's remove gives EmptyTerm.INSTANCE, yields B.
        return accumulatedReceiver == this.rest ?
                this :
                accumulatedReceiver == EmptyTerm.INSTANCE ?
                        elementExpr :
                        new CombinedMap(elementExpr, accumulatedReceiver);
    }

    @Override
    public final String toString() {
        // Elements appear in fold order, innermost first, inside square brackets.
        return "[" + ((String) fold(new JoinFold((byte) 0), "")) + "]";
    }
}
