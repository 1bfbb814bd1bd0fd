/*
 * Packs many small unrelated functions into one Function1, with the kind byte choosing the branch.
 * Kinds 2 and 3 are Xposed hooks that pass a notification Drawable or Bitmap through IconRenderer.
 * Other kinds test night mode, build objects from argument lists, or classify and clean lines of
 * shell output. Each branch casts p0 to the type it expects, so a caller must pair each kind with a
 * matching argument or get a ClassCastException.
 * Several kinds return Unit and act as no-op callbacks.
 */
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
      0 -> Unit
      1 -> {
            // Only the masked value UI_MODE_NIGHT_YES gives true; UI_MODE_NIGHT_NO and
            // UI_MODE_NIGHT_UNDEFINED both give false.
            val resources = p0 as Resources
            (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        }
      2 -> {
            val chain = p0 as XposedInterface.Chain
            // The renderer gets the hooked object on every call, before the isThemingActive test, so it
            // is set up even when the original method runs unchanged.
            IconRenderer.init(chain.getThisObject())
            if (AppResources.isThemingActive()) {
                var orig: Any? = null
                // If the original method throws, the error is logged and swallowed, so the hook
                // returns null instead of passing the exception on.
                runCatching { orig = chain.proceed() }
                    .onFailure { error ->
                        logw("MonoIcon.SystemUI", "[NotifIcon] proceed threw: ${error.message}")
                        orig = null
                    }
                // A result that is not a Drawable is returned exactly as the original produced it.
                val drawable = orig as? Drawable
                var result: Any? = drawable
                drawable?.let { input ->
                    val arg: Any? = chain.getArg(0)
                    val pkg = arg as? String
                    var out: Any? = null
                    // A throwing or null render leaves result as the original drawable.
                    runCatching { out = IconRenderer.themeDrawable(chain.getThisObject(), pkg, input) }
                        .onFailure { error -> loge("MonoIcon.SystemUI", "[NotifIcon] generate failed: ${error.message}", error) }
                    if (out != null) result = out
                }
                // The Elvis operator applies only when orig is not a Drawable, so that value, or
                // null after a failed proceed, is returned unchanged.
                result ?: orig
            } else {
                chain.proceed()
            }
        }
      3 -> {
            val chain = p0 as XposedInterface.Chain
            IconRenderer.init(chain.getThisObject())
            if (AppResources.isThemingActive()) {
                var orig: Any? = null
                runCatching { orig = chain.proceed() }
                    .onFailure { error ->
                        logw("MonoIcon.SystemUI", "[NotifIconBitmap] proceed threw: ${error.message}")
                        orig = null
                    }
                var result = orig as? Bitmap
                result?.let { input ->
                    if (!input.isRecycled) {
                        // Unlike the Drawable hook, the package name is read from argument index
                        // 1.
                        val arg: Any? = chain.getArg(1)
                        val pkg = arg as? String
                        var out: Bitmap? = null
                        runCatching { out = IconRenderer.themeBitmap(chain.getThisObject(), pkg, input) }
                            .onFailure { error -> loge("MonoIcon.SystemUI", "[NotifIconBitmap] generate failed: ${error.message}", error) }
                        if (out != null) result = out
                    }
                }
                result ?: orig
            } else {
                chain.proceed()
            }
        }
      4 -> Unit
      12 -> Unit
      14 -> Unit
      16 -> Unit
      17 -> Unit
      18 -> Unit
      19 -> Unit
      // The prefix includes a trailing space, so the bare word without the space does not match.
      20 -> (p0 as String).startsWith("MONOICON_THEME_WARNING ")
      21 -> (p0 as String).startsWith("MONOICON_LARGE_ASSET ")
      22 -> {
            val throwable = p0 as Throwable
            // With no message, or an empty tail from getErrorTail, only the class name is
            // returned, e.g. "IOException" rather than "IOException: detail".
            val detail = throwable.message?.let(RootShellUtils::getErrorTail).orEmpty()
            if (detail.isEmpty()) throwable::class.java.simpleName else throwable::class.java.simpleName + ": " + detail
        }
      23 -> {
            val input = p0 as String
            buildString {
                // Trimming happens first, and then every ISO control character is dropped,
                // including those inside the text.
                input.trim().forEach { ch ->
                    if (!ch.isISOControl()) append(ch)
                }
            }
        }
      24 -> {
            val line = p0 as String
            // Matches the MONOICON marker lines and Java stack-trace lines such as "at Foo.bar" or
            // "... 3 more".
            line == "MONOICON_THEME_ROOT_ENTERED" || line.startsWith("MONOICON_THEME_V1 ") ||
                line.startsWith("MONOICON_LARGE_ASSET ") || line.startsWith("MONOICON_THEME_WARNING ") ||
                line.startsWith("at ") || (line.startsWith("... ") && line.endsWith(" more"))
        }
      25 -> {
            val input = p0 as String
            buildString {
                // Same filter as kind 23 but without trimming, so leading and trailing spaces
                // remain.
                input.forEach { ch ->
                    if (!ch.isISOControl()) append(ch)
                }
            }
        }
      26 -> {
            val input = p0 as String
            // Throws ClassNotFoundException for an unknown name; the class is loaded and
            // initialized.
            Class.forName(input)
        }
      27 -> Unit
      28 -> Unit
      // Kinds 2 and 3 (SystemUI notification-icon hooks) and the library kinds 5-11, 13, 15 and
      // 29 and up are in src/left-out/java/unnamed/NotifIconHookFunctions.kt; nothing in the build
      // creates those kinds.
      else -> throw IllegalArgumentException("kind $kind")
    }
  }
}
