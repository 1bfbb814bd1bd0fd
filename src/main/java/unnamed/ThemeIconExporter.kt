/*
 * A one-argument function object with two behaviours chosen by kind, using six untyped slots read
 * as different types for each kind. Kind 1 renders an activity's icon at 192 and writes it as a
 * 192 by 192 PNG to the given file. It returns true only if the file was written. A failed load is
 * logged and the first such failure is kept as an IOException in a shared reference, while a
 * failed write throws. Every other kind acts as a setter: it marks the form as edited and stores
 * an Int into one of four int states, chosen by the ShapeSetting ordinal.
 */
package unnamed

import android.content.pm.ActivityInfo
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.velmelia.monoicon.logging.logw
import java.io.File
import java.io.IOException
import kotlin.jvm.internal.Ref

class ThemeIconExporter(
    @JvmField val kind: Byte
) : (Any?) -> Any? {
    /**
     * For kind 1 the slots hold the renderer, a lazy load context, the ActivityInfo, the package
     * and activity names, and the shared error reference. For other kinds they hold the
     * ShapeSetting, the edited flag and four int states.
     */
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
            1 -> {
                val loader = items as AppIconRenderer
                val loadContext = infos as Lazy<*>
                val activity = layoutDirection as ActivityInfo
                val packageName = sizeState as String
                val activityName = bounds as String
                @Suppress("UNCHECKED_CAST")
                val firstError = holder as Ref.ObjectRef<Throwable?>
                val file = argument as File
                run load@{
                    val icon = try {
                        // When the renderer returns null, nothing is written and the call returns
                        // false.
                        loader.renderIcon(loadContext.value as ApkResourceLoader, activity, 192) ?: return@load
                    } catch (e: Exception) {
                        val message = "Could not load the APK icon for $packageName, activity $activityName"
                        // Only the first load failure is kept, across every call that shares this
                        // reference. Later load failures are only logged.
                        if (firstError.element == null) {
                            firstError.element = IOException(message, e)
                        }
                        val cause = e.message
                        // The log text falls back to the exception's simple class name when it has
                        // no message.
                        logw(
                            "MonoIcon.ThemeArchive",
                            MiscUtil.concatThree(message, ": ", cause ?: e.javaClass.simpleName),
                        )
                        return@load
                    }
                    try {
                        ImageWriter.writePng(icon, file, 192, 192)
                        written = 1
                    } catch (e: Exception) {
                        // Write failures are not collected. They propagate as an IOException that
                        // names the package and activity.
                        throw IOException("Could not write the PNG for $packageName, activity $activityName", e)
                    }
                }
                return written != 0
            }

            else -> {
                val field = items as ShapeSetting
                @Suppress("UNCHECKED_CAST")
                val edited = infos as MutableState<Boolean>
                val firstValue = layoutDirection as MutableIntState
                val secondValue = sizeState as MutableIntState
                val thirdValue = bounds as MutableIntState
                val fourthValue = holder as MutableIntState
                val newValue = argument as Int
                // The edited flag is set before the ordinal is checked, so it becomes true for
                // every call.
                edited.value = true
                // Ordinals 0 to 3 select the first to fourth state, so ordinal 2 stores the new
                // value in thirdValue.
                val ordinal = field.ordinal
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            if (ordinal == 3) {
                                fourthValue.intValue = newValue
                            } else {
                                // Any other ordinal goes to throwNoWhenBranchMatched and leaves
                                // the return value null.
                                EasingFunction.throwNoWhenBranchMatched()
                                unit = null
                            }
                        } else {
                            thirdValue.intValue = newValue
                        }
                    } else {
                        secondValue.intValue = newValue
                    }
                } else {
                    firstValue.intValue = newValue
                }
                return unit
            }
        }
    }
}
