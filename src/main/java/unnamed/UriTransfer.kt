package unnamed

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Where an export or import of the override table reports: [message] gets the outcome in
 * [strings]' words and, after an import, [counter] is bumped so that the pages read the table
 * again.
 */
class UriTarget(
    @JvmField val strings: OwnerState,
    @JvmField val message: MutableState<String?>,
    @JvmField val counter: MutableIntState,
)

/**
 * The file work of a transfer, run on the IO dispatcher: kind 0 writes the override table to
 * [uri] as ColorSchemeTsv's lines, kind 1 reads [uri] and stores the entries that
 * ColorSchemeTsv accepts over the apps' current ones. Gives the number of entries written or
 * applied.
 */
class UriHandler(
    private val context: Context,
    private val target: UriTarget,
    private val uri: Uri,
    completion: Continuation<*>?,
    @JvmField val kind: Byte,
) : suspend (CoroutineScope) -> Int {
    override suspend fun invoke(scope: CoroutineScope): Int {
        val resolver = context.contentResolver
        if (kind.toInt() == 0) {
            val table = AppResources.loadSecondaryValue()
            resolver.openOutputStream(uri, "wt")!!.use {
                it.write(ColorSchemeTsv.formatEntries(LinkedHashMap(table)).toByteArray())
            }
            return table.size
        }
        val text = resolver.openInputStream(uri)!!.use { it.readBytes().decodeToString() }
        val entries = ColorSchemeTsv.parseEntries(text)
        val table = LinkedHashMap(AppResources.loadSecondaryValue())
        table.putAll(entries)
        AppResources.saveOverrideTable(table)
        return entries.size
    }
}

/**
 * Runs [handler] off the main thread, reports its outcome (or its failure) to [target] and clears
 * [busy], which kept further picks out while it ran.
 */
class UriAction(
    private val handler: UriHandler,
    private val context: Context,
    private val target: UriTarget,
    private val busy: MutableState<Boolean>,
    completion: Continuation<*>?,
    @JvmField val kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val strings = target.strings
        try {
            val count = withContext(Dispatchers.IO) { handler(this) }
            target.message.value = (if (handler.kind.toInt() == 0) strings.exported else strings.imported) + count
            target.counter.intValue++
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            target.message.value = strings.failed + (e.message ?: e.javaClass.simpleName)
        } finally {
            busy.value = false
        }
    }
}
