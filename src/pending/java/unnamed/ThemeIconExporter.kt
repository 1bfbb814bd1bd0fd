package unnamed

import android.content.pm.ActivityInfo
import com.velmelia.monoicon.logging.logw
import java.io.File
import java.io.IOException

/**
 * Single-argument function whose kind chooses the work. Kind 0 places measured children, kind 1
 * exports one activity icon to a PNG file, and any other kind stores an edited int in one of four
 * states.
 */
class ThemeIconExporter(
    @JvmField val kind: Byte
) : (Any?) -> Any? {
    @JvmField var items: Any? = null
    @JvmField var infos: Any? = null
    @JvmField var layoutDirection: Any? = null
    @JvmField var sizeState: Any? = null
    @JvmField var bounds: Any? = null
    @JvmField var holder: Any? = null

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

            1 -> {
                val loader = items as IconLoader
                val loadContext = infos as ValueSource
                val activity = layoutDirection as ActivityInfo
                val packageName = sizeState as String
                val activityName = bounds as String
                val firstError = holder as ObjectHolder
                val file = argument as File
                // Returns true only when a PNG was written. A null icon or a load failure returns
                // false without throwing, while a write failure throws.
                run load@{
                    val icon = try {
                        loader.loadIcon(loadContext.getValue() as IconLoadContext, activity, 192) ?: return@load
                    } catch (e: Exception) {
                        val message = "Could not load the APK icon for $packageName, activity $activityName"
                        // Only the first load failure is kept and later ones do not replace it.
                        // Every failure is still logged.
                        if (firstError.value == null) {
                            firstError.value = IOException(message, e)
                        }
                        val cause = e.message
                        logw(
                            "MonoIcon.ThemeArchive",
                            CommonUtils.concat(message, ": ", cause ?: e.javaClass.simpleName),
                        )
                        return@load
                    }
                    try {
                        // The icon is loaded at 192 and written as a 192 by 192 PNG.
                        ImageWriter.writePng(icon, file, 192, 192)
                        written = 1
                    } catch (e: Exception) {
                        throw IOException("Could not write the PNG for $packageName, activity $activityName", e)
                    }
                }
                return written != 0
            }

            else -> {
                val field = items as EditField
                val edited = infos as MutableValueState
                val firstValue = layoutDirection as IntValueState
                val secondValue = sizeState as IntValueState
                val thirdValue = bounds as IntValueState
                val fourthValue = holder as IntValueState
                val newValue = argument as Int
                // The edited flag is set before the value is stored, even when the new value
                // equals the old one.
                edited.setValue(true)
                // The field's ordinal, 0 to 3, picks which state receives the value; any other
                // ordinal throws.
                val ordinal = field.ordinal
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            if (ordinal == 3) {
                                fourthValue.setIntValue(newValue)
                            } else {
                                ErrorUtils.throwNoWhenBranch()
                                unit = null
                            }
                        } else {
                            thirdValue.setIntValue(newValue)
                        }
                    } else {
                        secondValue.setIntValue(newValue)
                    }
                } else {
                    firstValue.setIntValue(newValue)
                }
                return unit
            }
        }
    }
}
