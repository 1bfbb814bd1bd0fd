// Branches of the mixed class NotifIconHookFunctions (src/main/java/unnamed/NotifIconHookFunctions.kt),
// moved here unchanged. Kinds 5-11, 13, 15 and the else branch (29 and up) are renamed copies of
// Compose foundation / ui-text / top-app-bar internals (text-field selection moves, scroller-position
// and TextFieldValue savers) whose real counterparts are internal to the libraries. Only the lines
// around the moved parts are repeated.
package unnamed

import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.velmelia.monoicon.logging.loge
import com.velmelia.monoicon.logging.logw
import io.github.libxposed.api.XposedInterface

class NotifIconHookFunctions(private val kind: Byte) : Function1<Any?, Any?> {
  override fun invoke(p0: Any?): Any? {
    return when (kind.toInt()) {
      5 -> j62.a
      6 -> {
            val selection = p0 as s62
            val text = selection.g.e
            // The mask keeps the low 32 bits of the packed Long f; for example, f =
            // 0x0000000500000009 gives end 9.
            val end = (selection.f and 0xffffffffL).toInt()
            // Start of the grapheme before the cursor, falling back to the previous code point
            val offset = if (end > 0) {
                val emoji = vy0.v()
                // A null vy0.v() result or a negative break sends control to the code-point
                // fallback; for example, with "ab" and end 2 the fallback offset is 1, which gives
                // qw(1, 0).
                val precedingBreak = emoji?.b(text, end - 1) ?: -1
                if (precedingBreak < 0) Character.offsetByCodePoints(text, end, -1) else precedingBreak
            } else {
                -1
            }
            // With end 0 there is nothing before the cursor, so the result is null.
            if (offset != -1) qw(end - offset, 0) else null
        }
      7 -> {
            val selection = p0 as s62
            val text = selection.g.e
            val end = (selection.f and 0xffffffffL).toInt()
            // vy0.q returns -1 when there is no next position; for example, end 3 and next 5 give
            // qw(0, 2).
            val next = vy0.q(end, text)
            if (next != -1) qw(0, next - end) else null
        }
      8 -> {
            val selection = p0 as s62
            // The selection-based kinds put a backward distance in the first slot of qw and a
            // forward distance in the second; a null from e, d, c or b yields null.
            selection.e()?.let { qw((selection.f and 0xffffffffL).toInt() - it.toInt(), 0) }
        }
      9 -> {
            val selection = p0 as s62
            selection.d()?.let { qw(0, it.toInt() - (selection.f and 0xffffffffL).toInt()) }
        }
      10 -> {
            val selection = p0 as s62
            selection.c()?.let { qw((selection.f and 0xffffffffL).toInt() - it.toInt(), 0) }
        }
      11 -> {
            val selection = p0 as s62
            selection.b()?.let { qw(0, it.toInt() - (selection.f and 0xffffffffL).toInt()) }
        }
      13 -> {
            val list = p0 as List<*>
            // A true list[1] selects Vertical and a false one Horizontal; list[0] must be a Float.
            y62(if (list[1] as Boolean) tc1.Vertical else tc1.Horizontal, list[0] as Float)
        }
      15 -> {
            val list = p0 as List<*>
            val first = list[0]
            // A false or null entry becomes null and then fails the !!, so both list entries must
            // be present. The entries are converted through the functions stored in yq1.a.e and
            // yq1.p.e.
            val annotated = (if (first == false || first == null) null
                else (yq1.a.e as (Any) -> Any?).invoke(first) as ra)!!
            val second = list[1]
            val range = (if (second == false || second == null) null
                else (yq1.p.e as (Any) -> Any?).invoke(second) as g82)!!
            n72(annotated, range.a, null)
        }
      else -> {
            val list = p0 as List<*>
            val state = vb2(list[0] as Float, list[1] as Float, list[2] as Float)
            // The fourth element is optional; a missing or non-Boolean value sets state.c.value to
            // false.
            val restored = list.getOrNull(3) as? Boolean
            state.c.value = restored ?: false
            state
        }
    }
  }
}
