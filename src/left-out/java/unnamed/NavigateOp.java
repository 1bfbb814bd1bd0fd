/*
 * Switches the apply state into a scope's nested observers. If the scope has a nested state, the
 * current observers are pushed onto a lazily created stack and replaced by the nested ones;
 * otherwise nothing changes.
 */
package unnamed;

import java.util.ArrayList;

public final class NavigateOp extends Operation {
    public static final NavigateOp INSTANCE = new NavigateOp(0, 1, 1);

    @Override
    public final void execute(OperationArgs args, Applier applier, Tree tree, ApplyState state, Grouping grouping) {
        RecomposeScope scope = (RecomposeScope) args.get(0);
        SparseMap nestedStates = state.nestedStates;
        NestedState nested;
        // When there is no nested-state map, no scope can have a nested state.
        if (nestedStates != null) {
            nested = (NestedState) nestedStates.get(scope);
        } else {
            nested = null;
        }
        if (nested != null) {
            ArrayList stack = state.observerStack;
            if (stack == null) {
                stack = new ArrayList<>();
                state.observerStack = stack;
            }
            stack.add(state.observers);
            state.observers = nested.observers;
        }
    }

    public NavigateOp(int intCount, int objectCount, int kind) {
        super(intCount, objectCount, kind);
    }
}
