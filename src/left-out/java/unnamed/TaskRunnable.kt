// Branches of the mixed class TaskRunnable (src/main/java/unnamed/TaskRunnable.kt), moved here
// unchanged. Kinds 0-4, 6-8 and 11-13 are renamed copies of Compose UI, EmojiCompat, lifecycle and
// text-input internals that the real libraries run themselves. Kind 5 is an app branch (the
// settings activity's handleSettingsActivity) whose target is defined nowhere, and nothing
// constructs TaskRunnable with that kind. Kinds 9 and 10 (the hook diagnostics report and attach)
// are back in the build. Only the lines around the moved parts are repeated.
package unnamed

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Process
import android.os.SystemClock
import android.os.Trace
import android.util.Log
import android.view.View
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import com.velmelia.monoicon.ModuleSettingsActivity
import com.velmelia.monoicon.logging.logw
import java.util.concurrent.atomic.AtomicBoolean

/** Runs one of several posted tasks on [target]; [kind] selects which. */
class TaskRunnable(@JvmField val kind: Byte) : Runnable {

    /**
     * The selected branch casts this object and works on it; it must be assigned before the task
     * runs, and its class must match kind, or the cast in run() throws.
     */
    @JvmField
    var target: Any? = null

    override fun run() {
        // Branches on kind; a kind with no branch here makes run() return without doing anything,
        // and kind 13 itself posts a kind 12 task for the view that should get the keyboard.
        when (kind.toInt()) {
            0 -> (target as OwnerHolder).perform()
            1  -> (target as Attachable).attach()
            // The view is laid out before the semantics check so the check reads current
            // positions; each trace section is closed in finally, so begin and end stay paired
            // even when a call throws.
            2 -> (target as SemanticsAccessibilityDelegate).let { delegate ->
                Trace.beginSection("Compose:semantics:measureAndLayout")
                try {
                    delegate.view.measureAndLayout(true)
                } finally {
                    Trace.endSection()
                }
                Trace.beginSection("Compose:semantics:checkForSemanticsChanges")
                try {
                    delegate.checkForSemanticsChanges()
                } finally {
                    Trace.endSection()
                }
                // Cleared only after both steps finish, so a new check can be scheduled; if either
                // step throws, the flag stays set.
                delegate.semanticsCheckScheduled = false
            }
            3 -> (target as ContentCaptureTracker).let { tracker ->
                val enabled = tracker.isEnabled()
                val view = tracker.view
                // When capture is disabled nothing below runs, and changeCheckScheduled keeps its
                // value.
                if (enabled) {
                    Trace.beginSection("ContentCapture:changeChecker")
                    try {
                        view.measureAndLayout(true)
                        val previous = tracker.previousNodes
                        val keys = previous.keys
                        val metadata = previous.metadata
                        // lastIndex is the final metadata word scanned, so the word at
                        // metadata.size - 1 is never read; a metadata array with fewer than two
                        // words skips the scan.
                        val lastIndex = metadata.size - 2
                        if (lastIndex >= 0) {
                            var i = 0
                            while (true) {
                                var slot = metadata[i]
                                // Each metadata word covers eight slots; a group where every slot is free is skipped.
                                if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                    // Gives 8 for every word before lastIndex and 7 for the last
                                    // one: with i = 0 and lastIndex = 2, i - lastIndex = -2, inv()
                                    // = 1 and ushr 31 gives 0, so 8; at i = 2 the difference is 0,
                                    // inv() is -1 and ushr 31 gives 1, so 7.
                                    val groupSize = 8 - ((i - lastIndex).inv() ushr 31)
                                    for (j in 0 until groupSize) {
                                        // Only slots whose low byte has its high bit clear are
                                        // read, and the shift by 8 below brings the next slot's
                                        // byte down; the key index is word * 8 + position, so word
                                        // 2, position 3 reads keys[19].
                                        if ((slot and 0xffL) < 128L) {
                                            val id = keys[(i shl 3) + j]
                                            // An id that was in the previous nodes but is missing
                                            // from the current ones queues one disappear event,
                                            // and trySend signals without suspending.
                                            if (!tracker.currentNodes().contains(id)) {
                                                tracker.pendingEvents.add(
                                                    CaptureEvent(id, tracker.currentTimestamp, CaptureEventType.VIEW_DISAPPEAR, null)
                                                )
                                                tracker.eventSignal.trySend(Unit)
                                            }
                                        }
                                        slot = slot shr 8
                                    }
                                    // A short group can only be the last word, so the scan ends
                                    // after it.
                                    if (groupSize != 8) {
                                        break
                                    }
                                }
                                if (i == lastIndex) {
                                    break
                                }
                                i++
                            }
                        }
                        Trace.beginSection("ContentCapture:sendAppearEvents")
                        try {
                            // Appear events are sent after all disappear events are queued, and
                            // they compare the live root with the previously stored root.
                            tracker.sendAppearEvents(view.semanticsOwner.rootNode(), tracker.previousRoot)
                        } finally {
                            Trace.endSection()
                        }
                        tracker.checkForPropertyChanges(tracker.currentNodes())
                        // Runs after the disappear, appear and property checks; the scheduled flag
                        // is cleared last and only when the whole pass completes.
                        tracker.updateSemanticsCopy()
                        tracker.changeCheckScheduled = false
                    } finally {
                        Trace.endSection()
                    }
                }
            }
            // With no action mode there is nothing to finish.
            4 -> (target as TextToolbarHost).actionMode?.finish()
            5 -> handleSettingsActivity(target as ModuleSettingsActivity)
            6 -> (target as DeferredRunnableHolder).let { holder ->
                val pending = holder.pending
                // pending is cleared only after it has run, so a later run with null pending does
                // nothing.
                if (pending != null) {
                    pending.run()
                    holder.pending = null
                }
            }
            7 -> (target as ScheduledUpdate).dispatch()
            8   -> (target as EmojiHolder).let { holder ->
                synchronized(holder.lock) {
                    // With no callback registered, run() returns before any font work is done.
                    if (holder.loadCallback == null) return
                }
                try {
                    val downloadResult = holder.retrieveFontInfo()
                    val status = downloadResult.resultCode
                    if (status == 2) {
                        // Only passes through the lock; nothing is scheduled here.
                        synchronized(holder.lock) { }
                    }
                    // Any non-zero result, including 2, ends here, and the exception is handled by
                    // the catch below like any other failure.
                    if (status != 0) {
                        throw RuntimeException("fetchFonts result is not OK. ($status)")
                    }

                    val repo: EmojiMetadataStore = run {
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        try {
                            val entries = arrayOf(downloadResult)
                            val typeface = FontTypefaces.build(holder.context, entries)
                            val buf = FontFiles.mapReadOnly(holder.context, downloadResult.uri)

                            // The store needs both the typeface and the mapped file; if either is
                            // missing, the branch throws and onFailed reports it.
                            if (buf != null && typeface != null) {
                                try {
                                    Trace.beginSection("EmojiCompat.MetadataRepo.create")
                                    EmojiMetadataStore(typeface, EmojiMetadataReader.read(buf))
                                } finally {
                                    Trace.endSection()
                                }
                            } else {
                                throw RuntimeException("Unable to open file.")
                            }
                        } finally {
                            Trace.endSection()
                        }
                    }

                    // The callback is read under the lock at the moment of use, so a callback
                    // cleared in the meantime receives nothing; cleanUp runs after both success
                    // and failure.
                    synchronized(holder.lock) {
                        holder.loadCallback?.onLoaded(repo)
                    }
                    holder.cleanUp()

                } catch (t: Throwable) {
                    synchronized(holder.lock) {
                        holder.loadCallback?.onFailed(t)
                    }
                    holder.cleanUp()
                }
            }
            11 -> (target as AppLifecycleTracker).let { tracker ->
                val registry = tracker.registry
                // ON_PAUSE is sent only when resumedCount is 0, and pauseSent is set before the
                // event is handled.
                if (tracker.resumedCount == 0) {
                    tracker.pauseSent = true
                    registry.handleEvent(LifecycleEvent.ON_PAUSE)
                }
                // ON_STOP requires pauseSent, so this branch never sends a stop before a pause has
                // been recorded.
                if (tracker.startedCount == 0 && tracker.pauseSent) {
                    registry.handleEvent(LifecycleEvent.ON_STOP)
                    tracker.stopSent = true
                }
            }
            // Asks the input method manager to show the keyboard for the view; kind 13 posts this
            // once the chosen view has window focus.
            12 -> (target as View).let { view ->
                (view.context.getSystemService("input_method") as InputMethodManager).showSoftInput(view, 0)
            }
            13 -> (target as TextInputCommandProcessor).let { processor ->
                val inputMethod = processor.inputMethod
                processor.pendingFlush = null
                val queue = processor.commandQueue
                val hostView = processor.view
                // When the host view lacks focus and some other text editor has it, the queue is
                // emptied and no command is applied.
                if (!hostView.isFocused) {
                    val focused = hostView.rootView.findFocus()
                    // Another text editor holds focus: the queued commands are dropped.
                    if (focused != null && focused.onCheckIsTextEditor()) {
                        queue.clear()
                        return
                    }
                }
                val commands = queue.content
                val size = queue.size
                var restartInput: Boolean? = null
                var showKeyboard: Boolean? = null
                // Folds the queued commands into two flags, with later commands overriding earlier
                // ones: ordinal 0 sets both true, ordinal 1 sets both false, and ordinals 2 and 3
                // set only showKeyboard and only while restartInput is not false. A queue of [1,
                // 2] keeps both flags false because the second command is ignored.
                for (i in 0 until size) {
                    val command = commands[i] as TextInputCommand
                    when (command.ordinal) {
                        0 -> {
                            restartInput = true
                            showKeyboard = true
                        }
                        1 -> {
                            restartInput = false
                            showKeyboard = false
                        }
                        2, 3 -> {
                            if (restartInput != false) {
                                showKeyboard = command == TextInputCommand.ShowKeyboard
                            }
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
                // The queue is emptied before any input method call, so each command is applied
                // once.
                queue.clear()
                // A true restart happens before the keyboard is shown or hidden; a false one,
                // meaning ordinal 1 came last among ordinals 0 and 1, restarts at the very end,
                // after hiding.
                if (restartInput == true) {
                    inputMethod.inputMethodManager.value.restartInput(inputMethod.view)
                }
                if (showKeyboard != null) {
                    val controller = inputMethod.imeHolder.controller
                    if (showKeyboard) {
                        val insetsController = controller.insetsView?.windowInsetsController
                        insetsController?.show(WindowInsets.Type.ime())
                        val focusView = controller.focusView
                        if (focusView != null) {
                            // A focus view that is neither in edit mode nor a text editor defers
                            // to whatever holds focus in its hierarchy; otherwise it requests
                            // focus and is used itself, and the content view is the fallback when
                            // no view is found.
                            var view: View? = if (!focusView.isInEditMode && !focusView.onCheckIsTextEditor()) {
                                focusView.rootView.findFocus()
                            } else {
                                focusView.requestFocus()
                                focusView
                            }
                            if (view == null) {
                                view = focusView.rootView.findViewById<View>(android.R.id.content)
                            }
                            // The show request is posted rather than made directly, and only when
                            // the chosen view has window focus; otherwise only the insets request
                            // above takes effect.
                            if (view != null && view.hasWindowFocus()) {
                                val showTask = TaskRunnable(12)
                                showTask.target = view
                                view.post(showTask)
                            }
                        }
                    } else {
                        val insetsView = controller.insetsView
                        val insetsController = insetsView?.windowInsetsController
                        if (insetsController != null) {
                            // If the listener's flag is still false after registering, the
                            // keyboard is also hidden through the input method manager by window
                            // token; the listener is then removed and the insets controller hides
                            // the IME.
                            val controllable = AtomicBoolean(false)
                            val listener = ImeControllableListener()
                            listener.imeControllable = controllable
                            insetsController.addOnControllableInsetsChangedListener(listener)
                            if (!controllable.get() && insetsView != null) {
                                (insetsView.context.getSystemService("input_method") as InputMethodManager)
                                    .hideSoftInputFromWindow(insetsView.windowToken, 0)
                            }
                            insetsController.removeOnControllableInsetsChangedListener(listener)
                            insetsController.hide(WindowInsets.Type.ime())
                        } else {
                            // Without an insets controller, hiding goes only through the input
                            // method manager, using the focus view's window token.
                            val focusView = controller.focusView
                            if (focusView != null) {
                                (focusView.context.getSystemService("input_method") as InputMethodManager)
                                    .hideSoftInputFromWindow(focusView.windowToken, 0)
                            }
                        }
                    }
                }
                if (restartInput == false) {
                    inputMethod.inputMethodManager.value.restartInput(inputMethod.view)
                }
            }
        }
    }
}
