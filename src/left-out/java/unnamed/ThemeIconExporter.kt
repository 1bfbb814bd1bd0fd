// Part of the mixed class ThemeIconExporter (src/main/java/unnamed/ThemeIconExporter.kt), moved
// here unchanged. Kind 0 is Compose foundation's row/column placement (placing each measured child
// with the layout direction, cross-axis size and alignment), written against names that are
// defined nowhere (PlaceableEntry, LayoutDirectionSource, MeasureScopeImpl, IntHolder,
// AlignmentHolder, PlacementScope, PlacementUtils, MeasuredChild); the real Row and Column run it
// themselves. Nothing constructs ThemeIconExporter with kind 0. Only the lines around the moved
// part are repeated.
package unnamed

class ThemeIconExporter(
    @JvmField val kind: Byte
) : (Any?) -> Any? {
    override fun invoke(argument: Any?): Any? {
        val kind = this.kind
        var written = 0
        var unit: Unit? = Unit
        when (kind.toInt()) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val entries = items as Array<PlaceableEntry>
                val children = infos as List<*>
                val directionSource: LayoutDirectionSource = layoutDirection as MeasureScopeImpl
                val width = sizeState as IntHolder
                val height = bounds as IntHolder
                val alignmentHolder = holder as AlignmentHolder
                val scope = argument as PlacementScope
                val length = entries.size
                var childIndex = 0
                // written doubles as the entry index. Entries and children are walked in step, so
                // children must hold at least as many items as entries.
                while (written < length) {
                    val entry = entries[written]
                    PlacementUtils.placeChild(
                        scope,
                        entry,
                        children[childIndex] as MeasuredChild,
                        directionSource.getLayoutDirection(),
                        width.value,
                        height.value,
                        alignmentHolder.alignment,
                    )
                    written++
                    childIndex++
                }
                return unit
            }
        }
    }
}
