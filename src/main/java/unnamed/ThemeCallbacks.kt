package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlin.enums.EnumEntries

/** The Theme page's mode selector: stores the chosen index (0 system, 1 light, 2 dark) as the theme mode. */
class ActionCallback(@JvmField val tag: Byte) : (Int) -> Unit {
    @JvmField
    var actions: ThemeActions? = null

    override fun invoke(index: Int) = actions!!.setThemeMode(index)
}

/** The key-colour list: stores the colour at the chosen index of [second] through [first]. */
class CapturingLambda(@JvmField val tag: Byte) : (Int) -> Unit {
    @JvmField
    var first: ThemeActions? = null

    @JvmField
    var second: List<Int>? = null

    override fun invoke(index: Int) = first!!.setKeyColor(second!![index])
}

/** The navigation badge switch: stores its new value. */
class ToggleLambda(@JvmField val tag: Byte) : (Boolean) -> Unit {
    @JvmField
    var handler: ThemeActions? = null

    override fun invoke(on: Boolean) = handler!!.setNavigationBadge(on)
}

/** The colour style (tag 0) and colour spec (tag 1) lists: store the chosen entry's name. */
class EnumChoiceLambda(@JvmField val tag: Byte) : (Int) -> Unit {
    @JvmField
    var handler: ThemeActions? = null

    @JvmField
    var entries: EnumEntries<*>? = null

    override fun invoke(index: Int) {
        val name = entries!![index].name
        if (tag.toInt() == 0) handler!!.setColorStyle(name) else handler!!.setColorSpec(name)
    }
}

/** The first value of the Theme page's saved page-scale dialog state: closed. */
class InitialValue(@JvmField val tag: Byte) : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
