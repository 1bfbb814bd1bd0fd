package unnamed;

/**
 * The state of the settings search panel held by KernelSearchStatus: open, opening, closed or
 * closing. EXPANDING counts as expanded; ordinal 1 (EXPANDING) settles to EXPANDED and ordinal 3
 * (COLLAPSING) to COLLAPSED.
 */
public enum ExpandState {
    EXPANDED,
    EXPANDING,
    COLLAPSED,
    COLLAPSING
}
