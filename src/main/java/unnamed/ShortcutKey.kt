package unnamed

import android.os.UserHandle

/**
 * Identifies a launcher activity icon to load: [component] is the activity's flattened
 * ComponentName ("package/class"), [user] the profile it runs in, and [density] the screen density
 * (dpi) the icon drawable is loaded for. ReflectiveTask mode 7 loads the icon it names.
 */
data class ShortcutKey(
    @JvmField val component: String,
    @JvmField val user: UserHandle,
    @JvmField val density: Int,
)
