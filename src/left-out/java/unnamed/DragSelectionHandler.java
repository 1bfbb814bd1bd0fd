/*
 * Drives a drag of the cursor handle over a text editor's selection state. startSelection records
 * where the handle sits in layout coordinates and resets the accumulated distance. Each
 * updateSelection adds the pointer delta, maps the new point to a text offset, and pushes a
 * collapsed selection through onValueChange when it differs from the current one. endSelection and
 * cancelSelection both clear the dragging handle and the drag position.
 */
package unnamed;

public final class DragSelectionHandler implements DragObserver {
    public TextSelectionState editorState;

    @Override
    public final void startSelection(long position, DragOrigin callback) {
        TextSelectionState editor = this.editorState;
        long offset = PositionUtils.adjust(editor.getHandlePosition(true));
        TextLayoutState textLayout = editor.layoutState;
        if (textLayout != null) {
            LayoutResultProxy result = textLayout.getLayoutResult();
            if (result != null) {
                // dragBeginPosition is assigned inside the call, so the start point and the
                // current drag position begin as the same value; with no layout result nothing is
                // set and the drag does nothing.
                editor.setCurrentDragPosition(PointerOffset.box(editor.dragBeginPosition = result.toInnerPosition(offset)));
                // The distance restarts at zero so that later updates measure from this handle
                // position.
                editor.dragTotalDistance = 0L;
                editor.setDraggingHandle(SelectionHandle.Cursor);
                editor.updateToolbar(false);
            }
        }
    }

    @Override
    public final void endSelection() {
        TextSelectionState editor = this.editorState;
        editor.setDraggingHandle(null);
        editor.setCurrentDragPosition(null);
    }

    @Override
    public final void cancelSelection() {
        TextSelectionState editor = this.editorState;
        editor.setDraggingHandle(null);
        editor.setCurrentDragPosition(null);
    }

    @Override
    public final void onUp() {
    }

    @Override
    public final void updateSelection(long position) {
        TextSelectionState editor = this.editorState;
        // The delta is added before the layout check, so movement keeps accumulating even while no
        // layout result is available.
        editor.dragTotalDistance = PointerOffset.plus(editor.dragTotalDistance, position);
        TextLayoutState textLayout = editor.layoutState;
        if (textLayout != null) {
            LayoutResultProxy result = textLayout.getLayoutResult();
            if (result != null) {
                editor.setCurrentDragPosition(PointerOffset.box(PointerOffset.plus(editor.dragBeginPosition, editor.dragTotalDistance)));
                OffsetTranslator handle = editor.offsetMapping;
                PointerOffset duration = editor.getCurrentDragPosition();
                duration.getClass();
                // The pointer point becomes an offset in the laid-out text, and the offset mapping
                // then translates it back into the editor value's text.
                int offsetInt = result.getOffsetForPosition(duration.packedValue, true);
                offsetInt = handle.toOriginal(offsetInt);
                // Start and end are the same offset, so the result is a collapsed cursor; offset
                // 7, for example, becomes the range 7..7.
                long selection = AppGraph.packRange(offsetInt, offsetInt);
                // Nothing is sent while the offset maps to the selection already present, so moves
                // within one character emit no new values.
                if (!SelectionRange.rangeEquals(selection, editor.currentValue().selection)) {
                    TextLayoutState current = editor.layoutState;
                    // Haptic feedback runs only when the layout state is absent or reports touch
                    // mode, and only if a haptic source is set.
                    if (current == null || (Boolean) current.touchModeState.getValue()) {
                        HapticFeedbackSource haptic = editor.hapticFeedback;
                        if (haptic != null) {
                            ((HapticFeedbackHandler) haptic).performHaptic(9);
                        }
                    }
                    editor.onValueChange.invoke(TextSelectionState.withSelection(editor.currentValue().text, selection));
                    editor.lastSelection = SelectionRange.box(selection);
                }
            }
        }
    }

    @Override
    public final void onCancel() {
    }
}
