/*
 * Classifies selected text with an Android TextClassifier and caches the result with its text,
 * selection and per-action icons. suggest checks the cache under mutex, classifies outside the
 * lock and stores the result under it again, using buildResult and buildLocaleList for the result
 * object and the request's locales.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.LocaleList
import android.view.textclassifier.TextClassification
import android.view.textclassifier.TextClassifier
import java.lang.invoke.VarHandle
import java.util.ArrayList
import java.util.Locale

class TextClassifierHelper {
    @JvmField var mutex: MutexBridge? = null
    @JvmField var lastResult: Any? = null

    @JvmField var settings: Dispatcher2? = null
    @JvmField var context: Context? = null
    @JvmField var scope: Scope? = null
    @JvmField var localeSettings: LocaleSettings? = null
    @JvmField var classifier: TextClassifier? = null
    @JvmField var cache: MutableStateImpl<TextClassificationResult?>? = null

    /**
     * Uses the classifier parameter rather than the field of the same name, and throws if cache or
     * mutex is unset.
     */
    @JvmName(name = "suggest")
    suspend fun suggest(text: CharSequence, selection: Long, classifier: TextClassifier) {
        val cache = this.cache!!
        val mutex = this.mutex!!
        mutex.lock()
        try {
            // Returns early, with finally still unlocking, when the cached result has the same
            // selection range and equal text.
            val cached = cache.getValue() as TextClassificationResult?
            if (cached != null && SelectionRange.sameRange(selection, cached.selection) && text == cached.text) {
                return
            }
        } finally {
            mutex.unlock(null)
        }
        val request = TextClassification.Request.Builder(
            text,
            SelectionRange.start(selection),
            SelectionRange.end(selection)
        ).setDefaultLocales(this.buildLocaleList()).build()
        // Classification runs with the mutex released, so two overlapping calls can both classify
        // and the later setValue wins.
        val result = buildResult(text, selection, classifier.classifyText(request))
        mutex.lock()
        try {
            cache.setValue(result)
        } finally {
            mutex.unlock(null)
        }
    }

    @JvmName(name = "buildResult")
    fun buildResult(
        text: CharSequence,
        selection: Long,
        classification: TextClassification
    ): TextClassificationResult {
        val actions = classification.getActions()
        val icons = ArrayList<Drawable?>(actions.size)
        val count = actions.size
        for (i in 0..<count) {
            val action = actions[i]
            // The first action's icon is loaded whenever it has one; later ones only if
            // shouldShowIcon, e.g. three actions with the second hidden give [icon, null, icon].
            icons.add(if ((i != 0) && !action.shouldShowIcon()) null else action.getIcon()?.loadDrawable(this.context))
        }
        val result = TextClassificationResult()
        result.text = text
        result.selection = selection
        result.classification = classification
        result.icons = icons
        VarHandle.storeStoreFence()
        return result
    }

    @JvmName(name = "buildLocaleList")
    fun buildLocaleList(): LocaleList {
        val localeSettings2 = this.localeSettings
        if (localeSettings2 == null) {
            // Without localeSettings the list holds a single locale taken from IconCache2.
            return LocaleList(IconCache2.current().locales[0].locale)
        }
        val list = ArrayList<Locale>(CollectionSizes.sizeOrDefault(localeSettings2))
        val it = localeSettings2.locales.iterator()
        while (it.hasNext()) {
            list.add((it.next()).locale)
        }
        return LocaleList(*(list.toTypedArray<Locale>()))
    }
}
