/*
 * Presents a PagerState as a page range. It reports the item count, whether any page is visible,
 * and how many pages fit per viewport. The first and last indices are widened by extraPages on
 * each side and clamped to the valid page indices.
 */
package unnamed;

public final class PagerScrollState implements PageRangeInfo {
    public PagerState layout;
    public byte extraPages;

    @Override
    public final int getItemCount() {
        return layout.getPageCount();
    }

    /**
     * Example: 10 pages, last visible index 8 and extraPages 2 give min(9, 10) = 9.
     */
    @Override
    public final int getLastIndex() {
        final PagerState state = layout;
        return Math.min(
                state.getPageCount() - 1,
                ((PageInfo) Collections2.last(state.getLayoutInfo().visiblePagesInfo)).index + extraPages);
    }

    @Override
    public final boolean hasVisibleItems() {
        return !layout.getLayoutInfo().visiblePagesInfo.isEmpty();
    }

    /**
     * Returns 0 when no page is visible. Otherwise it returns the floored ratio of viewport size
     * to page size plus spacing, at least 1; for example, 1000 / (300 + 20) gives 3.
     */
    @Override
    public final int getPagesPerViewport() {
        final BasePagerState state = layout;
        if (state.getLayoutInfo().visiblePagesInfo.size() == 0) {
            return 0;
        }
        final int viewportSize = SyncStatusParser.viewportSize(state.getLayoutInfo());
        final int pageSizePlusOffset = state.getLayoutInfo().pageSize + state.getLayoutInfo().pageSpacing;
        // A zero page stride would divide by zero, so it falls back to 1.
        if (pageSizePlusOffset != 0) {
            final int pages = viewportSize / pageSizePlusOffset;
            if (pages >= 1) {
                return pages;
            }
        }
        return 1;
    }

    /**
     * Example: first visible page 1 with extraPages 2 gives max(0, -1) = 0.
     */
    @Override
    public final int getFirstIndex() {
        return Math.max(0, layout.firstVisiblePage - extraPages);
    }
}
