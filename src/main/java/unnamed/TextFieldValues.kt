package unnamed

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

/**
 * Builds a [TextFieldValue] for Java callers, whose compiled form of the constructor call is
 * `(text, selection, mask)`: Java cannot call the constructors themselves, because they take the
 * inline class [TextRange].
 */
object TextFieldValues {
    /**
     * [selection] is a packed [TextRange] (start in the high 32 bits, end in the low 32 bits).
     * Bit 2 of [mask] takes the default selection, [TextRange.Zero], instead; the composition is
     * always the default, null.
     */
    @JvmStatic
    fun create(text: String, selection: Long, mask: Int): TextFieldValue {
        val range = if (mask and 2 != 0) TextRange.Zero else TextRange((selection ushr 32).toInt(), selection.toInt())
        return TextFieldValue(text, range, null)
    }
}
