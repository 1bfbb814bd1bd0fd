// Branches of the mixed class MonoIconShapes (src/main/java/unnamed/MonoIconShapes.kt), moved here
// unchanged. The companion fields (ErrorSupport, CallbackSet, the NodeSetter/NodeUpdater node
// appliers, FloatBounds, Placeholder) and the overlay and sheet hosts (overlayItem, overlayHost,
// overlayLayer, sheetItem, sheetHost) are renamed copies of Compose UI/animation internals and of
// miuix's overlay layer, which the real libraries supply; reset, matches and boundaryAt implement
// renamed library interfaces (StateResetter, ItemMatcher, BoundaryFinder over a text layout).
// collectHookDiagnostics and the Lawnicons tier are back in the build. Five lines of
// iconStyleHash's part list name render options that the render settings do not have (see there). Only the lines around the moved parts are repeated.
package unnamed

import android.app.BroadcastOptions
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Region
import android.graphics.RegionIterator
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import androidx.compose.runtime.Composer
import androidx.compose.runtime.mutableStateOf
import com.velmelia.monoicon.logging.logd
import java.io.File
import java.security.MessageDigest
import java.util.HexFormat
import java.util.UUID
import java.util.zip.ZipFile
import kotlin.math.ceil
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sqrt
import kotlinx.coroutines.delay

/**
 * Combines several roles in one class: word-boundary lookup over a text layout, a state resetter,
 * an item matcher, and the Compose overlay and sheet hosts with the functions that draw each
 * entry. kind is exposed as a plain JVM field, and none of the methods here reads it.
 */
class MonoIconShapes(@JvmField val kind: Byte) :
    BoundaryFinder, StateResetter, EqualityPolicy, ItemMatcher, SharedHandle {

    /**
     * Companion members are created once, when the class initialises, and every instance shares
     * them. The four NodeSetter values differ only by their int argument. overlayItem and
     * sheetItem pass them to NodeUpdates.set to write the node's measure policy, local map, key
     * hash and modifier, and they pass nodeUpdate to NodeUpdates.reconcile.
     */
    companion object {
        @JvmField val errorSupport = ErrorSupport(4)
        @JvmField val callbackSet = CallbackSet(23)
        @JvmField val setModifier = NodeSetter(5)
        @JvmField val setLocalMap = NodeSetter(6)
        @JvmField val setMeasurePolicy = NodeSetter(7)
        @JvmField val setKeyHash = NodeSetter(8)
        @JvmField val nodeUpdate = NodeUpdater(10)
        /**
         * Every side is NaN, and NaN compares unequal to every float, itself included. A check
         * such as unspecifiedBounds.left == x is therefore false for any x, so recognising these
         * bounds needs isNaN or an identity check against this instance.
         */
        @JvmField val unspecifiedBounds = FloatBounds(Float.NaN, Float.NaN, Float.NaN, Float.NaN)
        @JvmField val placeholder = Placeholder()

        /**
         * Parts of iconStyleHash's list that name render options the render settings
         * (AppIconRenderer, ShapeInfo, IconStyleSettings) do not have: a shape name apart from the
         * shape values, a monochrome flag apart from the icon style, a shape id, an outline flag, and
         * a colour scheme apart from the foreground and background colours, which themeFingerprint
         * hashes. Only the lines around them are repeated.
         */
        @JvmStatic
        fun iconStyleHash(context: Context): String {
            // The Boolean options enter through toString as "true" or "false", so every element of
            // parts is a string.
            val parts = listOf(
                opts.shapeName,
                opts.monochrome.toString(),
                opts.shape.id,
                opts.outline.toString(),
                ColorEncoding.encode(opts.colorScheme),
            )
        }
    }

    /** Draws one overlay entry: optional scrim plus the animated content inside a full-size box. */
    fun overlayItem(entry: OverlayEntry, expanded: Boolean, composer: Composer, changed: Int) {
        // endRestartGroup after the if/else closes the restart group opened here. The executing
        // branch and the skipping branch must each leave the group stack balanced before they
        // reach it.
        composer.startRestartGroup(-390794067)
        // Per-argument dirty bits: 4 or 32 when the argument changed, 2 or 16 when it did not.
        val dirty = changed or (if (composer.changed(entry)) 4 else 2) or (if (composer.changedFlag(expanded)) 32 else 16)
        // The body is skipped only when both arguments report unchanged (2 | 16 = 18) and bit 1,
        // which forces execution, is clear.
        if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
            // empty is the sentinel that rememberedValue returns for a slot that has never been
            // written. Each remember block below tests for it by identity and then fills the slot
            // with updateRememberedValue.
            val empty = ComposerSentinels.empty
            // Remembered slots are matched by call order. Reordering, adding or conditionally
            // skipping any rememberedValue read shifts every later slot.
            var remembered = composer.rememberedValue()
            if (remembered === empty) {
                // Created once per slot with no key check, so the same VisibilityState, starting
                // hidden, survives every recomposition of this item. It feeds the scrim layer, the
                // main content and both effects below.
                remembered = VisibilityState(false)
                composer.updateRememberedValue(remembered)
            }
            val visibleState = remembered as VisibilityState
            var rememberedSettled = composer.rememberedValue()
            if (rememberedSettled === empty) {
                // settled and pending both start false and, like the visibility state, are
                // remembered without keys. The show effect receives both, and the sync effect
                // receives settled.
                rememberedSettled = mutableStateOf(false)
                composer.updateRememberedValue(rememberedSettled)
            }
            val settled = rememberedSettled as MutableValue
            var rememberedPending = composer.rememberedValue()
            if (rememberedPending === empty) {
                rememberedPending = mutableStateOf(false)
                composer.updateRememberedValue(rememberedPending)
            }
            val pending = rememberedPending as MutableValue
            // View settings, density and IME insets are passed into the show effect, and nothing
            // else in this body uses them.
            val viewSettings = composer.consume(UiLocals.viewSettings) as ViewSettings
            val density = composer.consume(UiLocals.density) as ScreenDensity
            val ime = InsetsHolder.current(composer).ime
            val visible = entry.visible
            val zIndex = entry.zIndex
            val visibleValue = visible.value
            // The show effect is rebuilt when the entry, the visibility state, IME insets, density
            // or view settings change. It is relaunched whenever the visible value changes.
            val showChanged = ((dirty and 0xe) == 4) or composer.changedInstance(visibleState) or
                composer.changed(ime) or composer.changed(density) or composer.changed(viewSettings)
            var showEffect = composer.rememberedValue()
            if (showChanged || showEffect === empty) {
                // The effect gets the pending and settled holders remembered above, so it works on
                // this item's own flags rather than on fresh ones.
                showEffect = EntryShowEffect(entry, visibleState, ime, density, viewSettings, pending, settled, null)
                composer.updateRememberedValue(showEffect)
            }
            Effects.launched(showEffect as TwoArgBlock, composer, visibleValue)
            // current and settledValue are read during composition and become the two keys of the
            // sync effect.
            val current = visibleState.current()
            val settledValue = settled.value as Boolean
            val syncChanged = composer.changedInstance(visibleState)
            var syncEffect = composer.rememberedValue()
            if (syncChanged || syncEffect === empty) {
                // The final 0 separates this sync effect from sheetItem's, which passes 1 to the
                // same class.
                syncEffect = VisibilitySyncEffect(visibleState, settled, null, 0)
                composer.updateRememberedValue(syncEffect)
            }
            Effects.launchedWithKeys(current, settledValue, syncEffect as TwoArgBlock, composer)
            // overlays is handed to the main content as content.entries, so the drawn entry can
            // see the whole overlay list.
            val overlays = composer.consume(OverlayLocals.overlays) as EntryList
            // Springy transitions are used only in a wide window with gestures enabled; the
            // remembered defaults below are rebuilt when this flag flips.
            val springy = expanded && (entry.gestureEnabled.value as Boolean)
            // The box fills the available size and places children at topStart. The key hash, the
            // local map and the materialised modifier are all captured before the node opens, so
            // they can be written into it.
            val fill = SizeModifiers.fillMaxSize
            val policy = BoxPolicies.measurePolicy(topStart, false)
            val keyHash = composer.compoundKeyHash.hashCode()
            val localMap = composer.currentLocalMap()
            val modifier = ModifierMaterializer.materialize(composer, fill)
            // The node opened here stays open until endGroup(true) at the end of the body, and
            // every replace group opened in between must be closed first. On first insertion a
            // node comes from NodeFactories.uiNode; otherwise the existing node is reused.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(NodeFactories.uiNode)
            } else {
                composer.useNode()
            }
            // The writes run in the same order as in sheetItem: measure policy, local map, key
            // hash, the nodeUpdate reconcile, then the modifier.
            NodeUpdates.set(setMeasurePolicy, composer, policy)
            NodeUpdates.set(setLocalMap, composer, localMap)
            NodeUpdates.set(setKeyHash, composer, keyHash)
            NodeUpdates.reconcile(composer, nodeUpdate)
            NodeUpdates.set(setModifier, composer, modifier)
            val showScrim = entry.showScrim.value as Boolean
            // Every layer in this item starts from the same empty modifier and differs only by its
            // z-index.
            val base = BaseModifier.empty
            if (showScrim) {
                composer.startReplaceGroup(-439297492)
                // The scrim sits just below the entry's own layer. Entries are spaced a whole unit
                // apart, so it never rises above an earlier entry.
                val scrimModifier = NodeUpdates.withZIndex(base, zIndex - 0.001f)
                // Transitions supplied by the entry take priority. A null state value falls back
                // to the overlay defaults through the elvis operator.
                val scrimEnter = entry.scrimEnter.value as EnterEffect? ?: OverlayDefaults.scrimEnter
                val scrimExit = entry.scrimExit.value as ExitEffect? ?: OverlayDefaults.scrimExit
                // The scrim content gets its entry before rememberContent receives it.
                val scrimContent = ScrimContent(0)
                scrimContent.item = entry
                Visibility.animated(
                    visibleState, scrimModifier, scrimEnter, scrimExit, null,
                    CommonFns.rememberContent(-1518717996, scrimContent, composer), composer, 196608, 16,
                )
                composer.endGroup(false)
            } else {
                composer.startReplaceGroup(-437643673)
                // Without a scrim, a layer is still animated at zIndex minus 0.002, with null
                // enter and exit and the default overlayScrim content. Both branches therefore
                // emit exactly one layer under the content.
                Visibility.animated(
                    visibleState, NodeUpdates.withZIndex(base, zIndex - 0.002f), null, null, null,
                    DefaultContents.overlayScrim, composer, 196608, 28,
                )
                composer.endGroup(false)
            }
            val mainModifier = NodeUpdates.withZIndex(base, zIndex)
            var enter = entry.enter.value as EnterEffect?
            if (enter == null) {
                // Separate group keys for the default and supplied paths keep their remembered
                // slots from mixing when the effect switches between null and non-null.
                composer.startReplaceGroup(955755041)
                // threshold is the third SpringConfig argument for both the springy fade and the
                // springy scale. The slide branch does not use it.
                val threshold = 0.0001f
                val springChanged = composer.changedFlag(springy)
                var rememberedEnter = composer.rememberedValue()
                if (springChanged || rememberedEnter === empty) {
                    // When springy, fade and scale share spring values 0.9 and 438.6. Otherwise a
                    // slide runs on a 0.88 and 450 spring, with its offset built from
                    // OffsetLambda(MappingLambda(15), 19); the default exit uses 20 in that
                    // position.
                    rememberedEnter = if (springy) {
                        Transitions.fadeEnter(SpringConfig(0.9f, 438.6f, threshold), 2)
                            .plus(Transitions.scaleEnter(SpringConfig(0.9f, 438.6f, threshold), 4))
                    } else {
                        val spring = AnimSpecs.spring(0.88f, 450.0f, null, 4)
                        val offset = OffsetLambda(MappingLambda(15), 19)
                        EnterEffect(TransitionSpecData(null, SlideConfig(offset, spring), null, null, null, 125))
                    }
                    composer.updateRememberedValue(rememberedEnter)
                }
                enter = rememberedEnter as EnterEffect
            } else {
                // A supplied effect still opens a group, under its own key, so the endGroup after
                // the if/else closes exactly one group on either path.
                composer.startReplaceGroup(955754080)
            }
            composer.endGroup(false)
            // Exit follows the same pattern as enter, with its own pair of group keys and the same
            // springy key on the remembered default.
            var exit = entry.exit.value as ExitEffect?
            if (exit == null) {
                composer.startReplaceGroup(955758784)
                val springChanged = composer.changedFlag(springy)
                var rememberedExit = composer.rememberedValue()
                if (springChanged || rememberedExit === empty) {
                    rememberedExit = if (springy) {
                        // Fade plus scale when springy, otherwise a slide; both use a 200 ms
                        // tween.
                        Transitions.fadeExit(AnimSpecs.tween(200, EasingFns(3), 2), 2)
                            .plus(Transitions.scaleExit(AnimSpecs.tween(200, EasingFns(3), 2), 4))
                    } else {
                        // Each branch builds its own tween(200, EasingFns(3), 2) instances; in the
                        // springy branch the fade and the scale do not share one.
                        val tween = AnimSpecs.tween(200, EasingFns(3), 2)
                        val offset = OffsetLambda(MappingLambda(15), 20)
                        ExitEffect(TransitionSpecData(null, SlideConfig(offset, tween), null, null, null, 125))
                    }
                    composer.updateRememberedValue(rememberedExit)
                }
                exit = rememberedExit as ExitEffect
            } else {
                composer.startReplaceGroup(955757854)
            }
            composer.endGroup(false)
            // EntryContent(1) is the overlay variant of the content; sheetItem builds
            // EntryContent(0) with the sheet list.
            val content = EntryContent(1)
            content.item = entry
            content.entries = overlays
            Visibility.animated(
                visibleState, mainModifier, enter, exit, null,
                CommonFns.rememberContent(1223001487, content, composer), composer, 196608, 16,
            )
            // Closes the node begun by startReusableNode, after all the replace groups inside it
            // have been ended.
            composer.endGroup(true)
        } else {
            // When skipped, the composer keeps everything this group emitted last time, including
            // the node, the effects and the remembered slots.
            composer.skipToGroupEnd()
        }
        // The restart block captures the current arguments so a recomposition of this scope
        // re-invokes with them.
        val scope = composer.endRestartGroup()
        if (scope != null) {
            val restart = EntryRestart(0)
            restart.host = this
            restart.item = entry
            restart.wide = expanded
            scope.updateBlock = restart
        }
    }

    override fun reset(target: ClearTarget) {
        // Delegates entirely to target.clear(), so reset keeps no state of its own.
        target.clear()
    }

    /** Registers an overlay entry with the host list while it is part of the composition. */
    fun overlayHost(
        visible: MutableValue,
        enter: EnterEffect?,
        exit: ExitEffect?,
        showScrim: Boolean,
        gestureEnabled: Boolean,
        useHostOverride: Boolean,
        content: TwoArgBlock?,
        composer: Composer,
        changed: Int,
    ) {
        // Creates one entry per composition slot and keeps it in sync with the arguments.
        composer.startRestartGroup(200290691)
        // enter contributes 32 or 16 and exit 256 or 128 from composer.changed, and
        // useHostOverride contributes 536870912 or 268435456 from changedFlag. 0x6db0000 is ORed
        // in unconditionally, so the bits it covers read the same on every call, whatever the
        // arguments.
        val dirty = changed or (if (composer.changed(enter)) 32 else 16) or (if (composer.changed(exit)) 256 else 128) or
            0x6db0000 or (if (composer.changedFlag(useHostOverride)) 536870912 else 268435456)
        // 306783378 equals 0x12492492, which is the mask 0x12492493 without its lowest bit. The
        // body is skipped only when the masked dirty value equals it and bit 1 is clear. Example:
        // if exit changed, bit 7 (128) drops out of dirty, the masked value differs, and the body
        // runs.
        if (composer.shouldExecute(dirty and 1, (0x12492493 and dirty) != 306783378)) {
            val entries: List<*>
            if (useHostOverride) {
                // The outer group key separates the override path from the plain path. The inner
                // pair separates a null override from a supplied one, and the two endGroup calls
                // close the inner group first and then the outer one.
                composer.startReplaceGroup(1151198821)
                // With useHostOverride, a provided override list replaces the local overlay list;
                // without one, the local list is used.
                val override = composer.consume(OverlayLocals.overlayOverride) as List<*>?
                if (override == null) {
                    composer.startReplaceGroup(-794146966)
                    entries = composer.consume(OverlayLocals.overlays) as EntryList
                } else {
                    composer.startReplaceGroup(-794148547)
                    entries = override
                }
                composer.endGroup(false)
                composer.endGroup(false)
            } else {
                composer.startReplaceGroup(1151276166)
                entries = composer.consume(OverlayLocals.overlays) as EntryList
                composer.endGroup(false)
            }
            val empty = ComposerSentinels.empty
            var remembered = composer.rememberedValue()
            if (remembered === empty) {
                // Every new entry takes the next z-index and advances the shared counter by 1, so
                // later entries draw above earlier ones.
                val zIndex = OverlayDefaults.nextZIndex
                OverlayDefaults.nextZIndex = 1.0f + zIndex
                // The new entry starts with null transitions, scrim and gestures on, no overrides
                // and the default overlay content. These are only starting values until the
                // updater side effect runs.
                val created = OverlayEntry()
                remembered = created
                created.visible = visible
                created.zIndex = zIndex
                created.enter = mutableStateOf(null)
                created.exit = mutableStateOf(null)
                val enabled = true
                created.showScrim = mutableStateOf(enabled)
                created.gestureEnabled = mutableStateOf(enabled)
                created.scrimEnter = mutableStateOf(null)
                created.scrimExit = mutableStateOf(null)
                created.firstOverride = mutableStateOf(null)
                created.secondOverride = mutableStateOf(null)
                created.content = mutableStateOf(DefaultContents.overlayContent)
                composer.updateRememberedValue(remembered)
            }
            val entry = remembered as OverlayEntry
            // Each parameter is held in updated state, so the side effect copies the latest values
            // into the entry after every successful composition without recreating it.
            val enterState = StateFactory.rememberUpdated(enter, composer)
            val exitState = StateFactory.rememberUpdated(exit, composer)
            val scrimState = StateFactory.rememberUpdated(showScrim, composer)
            val gestureState = StateFactory.rememberUpdated(gestureEnabled, composer)
            // Four of the updated states hold null on every call, so no caller value reaches the
            // entry's scrim transitions or its two overrides from this host.
            val scrimEnterState = StateFactory.rememberUpdated(null, composer)
            val scrimExitState = StateFactory.rememberUpdated(null, composer)
            val firstOverrideState = StateFactory.rememberUpdated(null, composer)
            val secondOverrideState = StateFactory.rememberUpdated(null, composer)
            val contentState = StateFactory.rememberUpdated(content, composer)
            // The updater is rebuilt when the entry or any of the nine state holders reports a
            // change; otherwise the remembered one is reused.
            val paramsChanged = composer.changed(entry) or composer.changed(enterState) or composer.changed(exitState) or
                composer.changed(scrimState) or composer.changed(gestureState) or composer.changed(scrimEnterState) or
                composer.changed(scrimExitState) or composer.changed(firstOverrideState) or
                composer.changed(secondOverrideState) or composer.changed(contentState)
            var updater = composer.rememberedValue()
            if (paramsChanged || updater === empty) {
                val created = EntryParamsUpdater()
                updater = created
                created.entry = entry
                created.enterState = enterState
                created.exitState = exitState
                created.scrimState = scrimState
                created.gestureState = gestureState
                created.scrimEnterState = scrimEnterState
                created.scrimExitState = scrimExitState
                created.firstOverrideState = firstOverrideState
                created.secondOverrideState = secondOverrideState
                created.contentState = contentState
                composer.updateRememberedValue(updater)
            }
            // sideEffect receives the updater on every execution of the body, not only when the
            // updater is rebuilt.
            Effects.sideEffect(updater as NoArgBlock, composer)
            val visibleValue = visible.value
            val listChanged = composer.changedInstance(entries) or composer.changed(entry)
            var listEffect = composer.rememberedValue()
            if (listChanged || listEffect === empty) {
                // The final 3 marks the overlay variant; sheetHost passes 4 to the same class. The
                // effect gets the visible holder, the target list and the entry.
                listEffect = EntryListEffect(visible, entries, entry, null, 3)
                composer.updateRememberedValue(listEffect)
            }
            // Relaunched whenever the visible value changes; rebuilt when the target list or entry
            // instance changes.
            Effects.launched(listEffect as TwoArgBlock, composer, visibleValue)
            val entryVisible = entry.visible
            val disposeChanged = composer.changedInstance(entries) or composer.changed(entry)
            var disposer = composer.rememberedValue()
            if (disposeChanged || disposer === empty) {
                // The disposer is rebuilt with the new list and entry whenever either instance
                // changes, so it always refers to the list consumed in this same composition.
                val created = EntryDisposer(28)
                disposer = created
                created.first = entries
                created.second = entry
                composer.updateRememberedValue(disposer)
            }
            // Keyed on the entry's visible state; the disposer receives the list and the entry it
            // was registered with.
            Effects.disposable(entryVisible, disposer as OneArgBlock, composer)
        } else {
            composer.skipToGroupEnd()
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            // HostRestart(1) is the overlay variant, and sheetHost uses HostRestart(0). It
            // captures every argument except composer and changed.
            val restart = HostRestart(1)
            restart.host = this
            restart.visible = visible
            restart.enter = enter
            restart.exit = exit
            restart.showScrim = showScrim
            restart.gestureEnabled = gestureEnabled
            restart.useHostOverride = useHostOverride
            restart.content = content
            scope.updateBlock = restart
        }
    }

    /** Draws all registered overlays and sheets. */
    fun overlayLayer(changed: Int, composer: Composer) {
        composer.startRestartGroup(-74985928)
        var wide = true
        // force is bit 1 of changed. Both shouldExecute arguments come from it alone, because this
        // function has no other parameters to compare.
        val force = changed and 1
        if (composer.shouldExecute(force, force != 0)) {
            val overlays = composer.consume(OverlayLocals.overlays) as EntryList
            val sheets = composer.consume(OverlayLocals.sheets) as EntryList
            val windowInfo = composer.consume(UiLocals.windowInfo) as WindowSizeInfo
            // Example: a 600 by 900 container stays wide. A 600 by 800 container fails the height
            // test and a 400 by 900 one fails the width test, so both become non-wide.
            val height = SizePacking.height(windowInfo.containerSize())
            // Wide only when the container is at least 480 wide and 840 tall; otherwise overlays
            // use the non-springy transitions.
            if (DpMath.compare(SizePacking.width(windowInfo.containerSize()), 480.0f) < 0 ||
                DpMath.compare(height, 840.0f) < 0
            ) {
                wide = false
            }
            composer.startReplaceGroup(952973683)
            // Each overlay is drawn through OverlayDefaults.host, with the same wide flag and a
            // changed value of 384.
            val overlayIterator = overlays.listIterator()
            while (overlayIterator.hasNext()) {
                val entry = overlayIterator.next() as OverlayEntry
                // Movable groups keyed by each entry's visible state let an entry's remembered
                // state follow it when the list is reordered.
                composer.startMovableGroup(952975095, entry.visible)
                OverlayDefaults.host.overlayItem(entry, wide, composer, 384)
                composer.endGroup(false)
            }
            composer.endGroup(false)
            // Sheets are emitted after all overlays.
            composer.startReplaceGroup(952982109)
            val sheetIterator = sheets.listIterator()
            while (sheetIterator.hasNext()) {
                val entry = sheetIterator.next() as SheetEntry
                composer.startMovableGroup(952983490, entry.visible)
                OverlayDefaults.host.sheetItem(entry, composer, 48)
                composer.endGroup(false)
            }
            composer.endGroup(false)
            // Both sizes are read during composition and act as the count effect's keys. The
            // effect object itself is rebuilt when either list instance changes.
            val overlayCount = overlays.size
            val sheetCount = sheets.size
            val countChanged = composer.changed(overlays) or composer.changed(sheets)
            var countEffect = composer.rememberedValue()
            val empty = ComposerSentinels.empty
            if (countChanged || countEffect === empty) {
                countEffect = CountEffect(overlays, sheets, null, 4)
                composer.updateRememberedValue(countEffect)
            }
            // Relaunched when either list's size changes.
            Effects.launchedWithKeys(overlayCount, sheetCount, countEffect as TwoArgBlock, composer)
            val disposeChanged = composer.changed(overlays) or composer.changed(sheets)
            var disposer = composer.rememberedValue()
            if (disposeChanged || disposer === empty) {
                val created = EntryDisposer(29)
                disposer = created
                created.first = overlays
                created.second = sheets
                composer.updateRememberedValue(disposer)
            }
            // The key is the constant Unit, which never changes; only the remembered disposer
            // object follows the current pair of lists.
            Effects.disposable(Unit, disposer as OneArgBlock, composer)
        } else {
            composer.skipToGroupEnd()
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            // The restart block holds only this host, since overlayLayer has no other arguments to
            // capture.
            val restart = LayerRestart(17)
            restart.host = this
            scope.updateBlock = restart
        }
    }

    /** Draws one sheet entry with its scrim, content and back handling. */
    fun sheetItem(entry: SheetEntry, composer: Composer, changed: Int) {
        composer.startRestartGroup(-1330679091)
        // Only the entry is compared, and bit 1 still forces execution. Example: a changed entry
        // gives dirty 4, and 4 and 3 is 0, not 2, so the body runs.
        val dirty = changed or (if (composer.changed(entry)) 4 else 2)
        if (composer.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
            // The first three remembered slots come in the same order as in overlayItem:
            // visibility state, settled, then pending.
            val empty = ComposerSentinels.empty
            var remembered = composer.rememberedValue()
            if (remembered === empty) {
                remembered = VisibilityState(false)
                composer.updateRememberedValue(remembered)
            }
            val visibleState = remembered as VisibilityState
            var rememberedSettled = composer.rememberedValue()
            if (rememberedSettled === empty) {
                rememberedSettled = mutableStateOf(false)
                composer.updateRememberedValue(rememberedSettled)
            }
            val settled = rememberedSettled as MutableValue
            var rememberedPending = composer.rememberedValue()
            if (rememberedPending === empty) {
                rememberedPending = mutableStateOf(false)
                composer.updateRememberedValue(rememberedPending)
            }
            val pending = rememberedPending as MutableValue
            val visible = entry.visible
            val zIndex = entry.zIndex
            val visibleValue = visible.value
            val entryBits = dirty and 0xe
            // Unlike overlayItem, the show effect here is rebuilt only for a changed entry or a
            // new visibility-state instance. No IME, density or view settings are consumed.
            val showChanged = (entryBits == 4) or composer.changedInstance(visibleState)
            var showEffect = composer.rememberedValue()
            if (showChanged || showEffect === empty) {
                val created = SheetShowEffect(entry, visibleState, pending, settled, null)
                composer.updateRememberedValue(created)
                showEffect = created
            }
            Effects.launched(showEffect as TwoArgBlock, composer, visibleValue)
            val current = visibleState.current()
            val settledValue = settled.value as Boolean
            val syncChanged = composer.changedInstance(visibleState)
            var syncEffect = composer.rememberedValue()
            if (syncChanged || syncEffect === empty) {
                // Passes 1 where overlayItem passes 0 to the same VisibilitySyncEffect class.
                syncEffect = VisibilitySyncEffect(visibleState, settled, null, 1)
                composer.updateRememberedValue(syncEffect)
            }
            Effects.launchedWithKeys(current, settledValue, syncEffect as TwoArgBlock, composer)
            // sheets goes to the main content as content.entries.
            val sheets = composer.consume(OverlayLocals.sheets) as EntryList
            val fill = SizeModifiers.fillMaxSize
            val policy = BoxPolicies.measurePolicy(topStart, false)
            val keyHash = composer.compoundKeyHash.hashCode()
            val localMap = composer.currentLocalMap()
            val modifier = ModifierMaterializer.materialize(composer, fill)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(NodeFactories.uiNode)
            } else {
                composer.useNode()
            }
            NodeUpdates.set(setMeasurePolicy, composer, policy)
            NodeUpdates.set(setLocalMap, composer, localMap)
            NodeUpdates.set(setKeyHash, composer, keyHash)
            NodeUpdates.reconcile(composer, nodeUpdate)
            NodeUpdates.set(setModifier, composer, modifier)
            val showScrim = entry.showScrim.value as Boolean
            val base = BaseModifier.empty
            if (showScrim) {
                composer.startReplaceGroup(1539337049)
                // Layering matches the overlays. The scrim sits at zIndex minus 0.001 when shown,
                // a default sheetScrim layer sits at minus 0.002 otherwise, and the content sits
                // at zIndex.
                val scrimModifier = NodeUpdates.withZIndex(base, zIndex - 0.001f)
                val scrimEnter = entry.scrimEnter.value as EnterEffect? ?: OverlayDefaults.sheetScrimEnter
                // A null scrimExit falls back to OverlayDefaults.sheetScrimExit inside the call,
                // while scrimEnter already fell back to sheetScrimEnter above.
                val scrimExit = entry.scrimExit.value as ExitEffect?
                Visibility.animated(
                    visibleState, scrimModifier, scrimEnter, scrimExit ?: OverlayDefaults.sheetScrimExit, null,
                    DefaultContents.sheetAnimatedScrim, composer, 196608, 16,
                )
                composer.endGroup(false)
            } else {
                composer.startReplaceGroup(1540670824)
                Visibility.animated(
                    visibleState, NodeUpdates.withZIndex(base, zIndex - 0.002f), null, null, null,
                    DefaultContents.sheetScrim, composer, 196608, 28,
                )
                composer.endGroup(false)
            }
            val mainModifier = NodeUpdates.withZIndex(base, zIndex)
            var enter = entry.enter.value as EnterEffect?
            if (enter == null) {
                composer.startReplaceGroup(-781543796)
                var rememberedEnter = composer.rememberedValue()
                if (rememberedEnter === empty) {
                    // Default fades are remembered without keys: 200 ms in, 150 ms out.
                    rememberedEnter = Transitions.fadeEnter(AnimSpecs.tween(200, null, 6), 2)
                    composer.updateRememberedValue(rememberedEnter)
                }
                enter = rememberedEnter as EnterEffect
            } else {
                // A supplied enter effect opens an empty group under a different key, so the
                // endGroup after the if/else stays balanced; the exit branch does the same.
                composer.startReplaceGroup(-781544726)
            }
            composer.endGroup(false)
            var exit = entry.exit.value as ExitEffect?
            if (exit == null) {
                composer.startReplaceGroup(-781540757)
                var rememberedExit = composer.rememberedValue()
                if (rememberedExit === empty) {
                    rememberedExit = Transitions.fadeExit(AnimSpecs.tween(150, null, 6), 2)
                    composer.updateRememberedValue(rememberedExit)
                }
                exit = rememberedExit as ExitEffect
            } else {
                composer.startReplaceGroup(-781541656)
            }
            composer.endGroup(false)
            // EntryContent(0) is the sheet variant; overlayItem uses EntryContent(1) with the
            // overlay list.
            val content = EntryContent(0)
            content.item = entry
            content.entries = sheets
            Visibility.animated(
                visibleState, mainModifier, enter, exit, null,
                CommonFns.rememberContent(110319151, content, composer), composer, 196608, 16,
            )
            // Back handling is set up after the content, while the node is still open.
            val backState = UiFns.rememberBackState(composer)
            // Back is intercepted only when gestures are enabled and the sheet is shown or
            // animating toward shown.
            val backEnabled = (entry.gestureEnabled.value as Boolean) &&
                ((visibleState.shownState.value as Boolean) || (visibleState.targetState.value as Boolean))
            // Reuses the entry bits from the dirty computation. The back action holds the entry
            // and is rebuilt only when that entry changes.
            val entryChanged = entryBits == 4
            var backAction = composer.rememberedValue()
            if (entryChanged || backAction === empty) {
                val created = BackPressHandler(26)
                backAction = created
                created.item = entry
                composer.updateRememberedValue(backAction)
            }
            BackHandling.register(backState, backEnabled, null, backAction as NoArgBlock, composer, 0, 4)
            composer.endGroup(true)
        } else {
            composer.skipToGroupEnd()
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            // SheetRestart captures only the entry, which is sheetItem's single argument.
            val restart = SheetRestart(22)
            restart.host = this
            restart.item = entry
            scope.updateBlock = restart
        }
    }

    /** Registers a sheet entry with the host list while it is part of the composition. */
    fun sheetHost(
        visible: MutableValue,
        enter: EnterEffect?,
        exit: ExitEffect?,
        showScrim: Boolean,
        gestureEnabled: Boolean,
        useHostOverride: Boolean,
        content: TwoArgBlock?,
        composer: Composer,
        changed: Int,
    ) {
        // Same registration flow as overlayHost but for sheets, without the two override states.
        composer.startRestartGroup(385483896)
        // enter and exit use the same bit values as in overlayHost. Here the constant ORed in is
        // 0x1b0000, and useHostOverride contributes 8388608 or 4194304.
        val dirty = changed or (if (composer.changed(enter)) 32 else 16) or (if (composer.changed(exit)) 256 else 128) or
            0x1b0000 or (if (composer.changedFlag(useHostOverride)) 8388608 else 4194304)
        // 38347922 equals 0x2492492, the mask 0x2492493 without its lowest bit. A masked dirty
        // value equal to it, with bit 1 clear, skips the body.
        if (composer.shouldExecute(dirty and 1, (0x2492493 and dirty) != 38347922)) {
            val entries: List<*>
            if (useHostOverride) {
                composer.startReplaceGroup(-791115566)
                // A provided sheet override list replaces the local sheet list.
                val override = composer.consume(OverlayLocals.sheetOverride) as List<*>?
                if (override == null) {
                    composer.startReplaceGroup(1082860319)
                    entries = composer.consume(OverlayLocals.sheets) as EntryList
                } else {
                    composer.startReplaceGroup(1082858800)
                    entries = override
                }
                composer.endGroup(false)
                composer.endGroup(false)
            } else {
                composer.startReplaceGroup(-791040174)
                entries = composer.consume(OverlayLocals.sheets) as EntryList
                composer.endGroup(false)
            }
            val empty = ComposerSentinels.empty
            var remembered = composer.rememberedValue()
            if (remembered === empty) {
                // Sheets share the z-index counter with overlays, so stacking follows creation
                // order across both kinds.
                val zIndex = OverlayDefaults.nextZIndex
                OverlayDefaults.nextZIndex = 1.0f + zIndex
                // Starts with the same values as an overlay entry, but without the two override
                // states and with DefaultContents.sheetContent as content.
                val created = SheetEntry()
                remembered = created
                created.visible = visible
                created.zIndex = zIndex
                created.enter = mutableStateOf(null)
                created.exit = mutableStateOf(null)
                val enabled = true
                created.showScrim = mutableStateOf(enabled)
                created.gestureEnabled = mutableStateOf(enabled)
                created.scrimEnter = mutableStateOf(null)
                created.scrimExit = mutableStateOf(null)
                created.content = mutableStateOf(DefaultContents.sheetContent)
                composer.updateRememberedValue(remembered)
            }
            val entry = remembered as SheetEntry
            val enterState = StateFactory.rememberUpdated(enter, composer)
            val exitState = StateFactory.rememberUpdated(exit, composer)
            val scrimState = StateFactory.rememberUpdated(showScrim, composer)
            val gestureState = StateFactory.rememberUpdated(gestureEnabled, composer)
            // Two of the seven updated states hold null on every call, so no caller value reaches
            // the sheet's scrim transitions.
            val scrimEnterState = StateFactory.rememberUpdated(null, composer)
            val scrimExitState = StateFactory.rememberUpdated(null, composer)
            val contentState = StateFactory.rememberUpdated(content, composer)
            // The updater is rebuilt when the entry or any of the seven state holders reports a
            // change.
            val paramsChanged = composer.changed(entry) or composer.changed(enterState) or composer.changed(exitState) or
                composer.changed(scrimState) or composer.changed(gestureState) or composer.changed(scrimEnterState) or
                composer.changed(scrimExitState) or composer.changed(contentState)
            var updater = composer.rememberedValue()
            if (paramsChanged || updater === empty) {
                // SheetParamsUpdater(1) receives the same holders as EntryParamsUpdater, minus the
                // two override states.
                val created = SheetParamsUpdater(1)
                updater = created
                created.entry = entry
                created.enterState = enterState
                created.exitState = exitState
                created.scrimState = scrimState
                created.gestureState = gestureState
                created.scrimEnterState = scrimEnterState
                created.scrimExitState = scrimExitState
                created.contentState = contentState
                composer.updateRememberedValue(updater)
            }
            Effects.sideEffect(updater as NoArgBlock, composer)
            val visibleValue = visible.value
            val listChanged = composer.changedInstance(entries) or composer.changed(entry)
            var listEffect = composer.rememberedValue()
            if (listChanged || listEffect === empty) {
                // 4 marks the sheet variant of EntryListEffect; overlayHost passes 3.
                listEffect = EntryListEffect(visible, entries, entry, null, 4)
                composer.updateRememberedValue(listEffect)
            }
            Effects.launched(listEffect as TwoArgBlock, composer, visibleValue)
            val entryVisible = entry.visible
            val disposeChanged = composer.changedInstance(entries) or composer.changed(entry)
            var disposer = composer.rememberedValue()
            if (disposeChanged || disposer === empty) {
                // EntryDisposer(27) is the sheet variant. overlayHost uses 28, and overlayLayer
                // uses 29 for its pair of lists.
                val created = EntryDisposer(27)
                disposer = created
                created.first = entries
                created.second = entry
                composer.updateRememberedValue(disposer)
            }
            Effects.disposable(entryVisible, disposer as OneArgBlock, composer)
        } else {
            composer.skipToGroupEnd()
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            // HostRestart(0) captures every argument except composer and changed, as overlayHost
            // does with HostRestart(1).
            val restart = HostRestart(0)
            restart.host = this
            restart.visible = visible
            restart.enter = enter
            restart.exit = exit
            restart.showScrim = showScrim
            restart.gestureEnabled = gestureEnabled
            restart.useHostOverride = useHostOverride
            restart.content = content
            scope.updateBlock = restart
        }
    }

    /**
     * Never reports a match, for any pair.
     */
    override fun matches(first: Any?, second: Any?): Boolean = false

    override fun boundaryAt(layout: TextLayoutRef, offset: Int): Long {
        // Both lookups use this source text and the same offset, start first and then end.
        val text = layout.input.source.content.text
        // Packs the start and end of the word around offset into one Long range.
        return UiFns.packRange(TextBoundaries.wordStart(text, offset), TextBoundaries.wordEnd(text, offset))
    }
}

