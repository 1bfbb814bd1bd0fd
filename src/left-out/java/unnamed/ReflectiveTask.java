// Branches of the mixed class ReflectiveTask (src/main/java/unnamed/ReflectiveTask.java), moved
// here unchanged. Modes 0, 1, 3 and 8-13 and the default mode are renamed copies of library
// internals that the real libraries run themselves: a coroutine slot counter's release (0),
// Compose foundation's bring-into-view request handling (1, 3), the pager's and lazy list's item
// provider and interval content (8, 9), Compose UI's per-key observer map (10), lazy-layout item
// filtering (11), a layout element's bounds update (12), Compose runtime's grouped stack frames
// (13), and ViewCompositionStrategy's detach-from-window disposal (default). Mode 14 (removing a request's cache entry and
// clearing a writing flag) needs Request, Cache and CommonKt.logFailure, likewise defined nowhere.
// Nothing constructs ReflectiveTask with any of these modes. Only the lines around the moved parts
// are repeated.
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;
import android.view.View;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import com.velmelia.monoicon.hook.IconThemeHook;
import com.velmelia.monoicon.theme.archive.RootThemeArchive;

import io.github.libxposed.api.XposedInterfaceWrapper;

import java.io.File;
import java.lang.invoke.VarHandle;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Function0 whose invoke runs the branch chosen by mode, reading its inputs from arg1 to arg3, so
 * callers must set those fields before invoking.
 */
public final class ReflectiveTask implements Function0 {
    /**
     * Selects the switch branch in invoke; any value not listed there falls through to the default
     * branch.
     */
    public final byte mode;
    /**
     * Untyped inputs that each branch casts to its own types; a mismatch throws
     * ClassCastException, which invoke rethrows unwrapped.
     */
    public Object arg1;
    public Object arg2;
    public Object arg3;

    public ReflectiveTask(byte mode) {
        this.mode = mode;
    }

    @SuppressWarnings({"unchecked", "all", "DuplicatedCode"})
    @Override public final Object invoke() {
        try {
            switch (mode) {
                // Releases the resource first, then takes one off the holder's counter, but only
                // if the counter still records this slot.
                case 0: {
                    Unit invoke;
                    {
                        Releasable resource = (Releasable) arg1;
                        ResourceHolder holder = (ResourceHolder) arg2;
                        Slot slot = (Slot) arg3;
                        resource.release();
                        CounterAtomic queue = (CounterAtomic) holder.counter;
                        // The slot id is compared with bits 27 to 30 of the counter word, read as
                        // ((current >>> 27) & 0xF).
                        int currentSlot = slot.id;

                        invoke = Unit.INSTANCE;
                        int current;
                        do {
                            current = queue.get();
                        } while (!queue.compareAndSet(current, ((current >>> 27) & 0xF) == currentSlot ? current - 1 : current));
                    }
                    return invoke;
                }
                // Returns the target rectangle shifted by the requester's computed offset, or null
                // when findTargetRect finds none.
                case 1: {
                    Object invoke;
                    {
                        BringIntoViewNode node = (BringIntoViewNode) arg1;
                        final Rect2 containerSize = BringIntoViewNode.findTargetRect(node, (LayoutNode) arg2, (Constraints) arg3);
                        invoke = null;
                        if (containerSize != null) {
                            BringIntoViewRequester requester = node.requester;
                            // A placedOffset of -1L only produces a warning; the calculation below
                            // still runs with whatever offset the requester holds.
                            if (Longs.equal(requester.placedOffset, -1L)) {
                                Logger.warn("Expected BringIntoViewRequester to not be used before parents are placed.");
                            }
                            long parentTopLeft = requester.calculateRequest(containerSize, requester.viewportRect(), 0L);
                            // The offset is XORed with a constant that flips the top bit of each
                            // 32-bit half before translate uses it.
                            invoke = containerSize.translate(parentTopLeft ^ 0x8000_0000_8000_0000L);
                        }
                    }
                    return invoke;
                }
                // Takes requests off the end of the queue and resumes each one until a request's
                // bounds are known but not yet satisfied, then updates the pending flag and the
                // scope offset.
                case 3: {
                    Unit invoke;
                    {
                        BringIntoViewRequester requester = (BringIntoViewRequester) arg1;
                        Scope3 scope = (Scope3) arg2;
                        Density density = (Density) arg3;
                        invoke = Unit.INSTANCE;
                        RequestQueue requests = requester.queue;
                        while (true) {
                            MutableVector items = requests.items;
                            int size = items.size;
                            if (size == 0) {
                                break;
                            }
                            if (size == 0) {
                                Checks.throwNoSuchElement("MutableVector is empty.");
                                return null;
                            }
                            // Only the last queued request is inspected on each pass; a request
                            // whose bounds provider returns null counts as done and is resumed.
                            Rect2 rect2 = (Rect2) ((Request2) items.content[size - 1]).bounds.invoke();
                            // Stop at the first request whose bounds are known but not yet visible
                            if (rect2 != null && !BringIntoViewRequester.isSatisfied(requester, rect2, 0L, 0L, 3)) {
                                break;
                            }
                            MutableVector vector = requests.items;
                            Request2 removeAt = (Request2) vector.removeAt(vector.size - 1);
                            // Each removed request's continuation is resumed with Unit, and the
                            // loop then reads the shrunken vector again.
                            removeAt.continuation.resume(invoke);
                        }

                        // The pending flag is cleared only when the requester's own current bounds
                        // are non-null and already satisfied; otherwise it stays set.
                        if (requester.pending) {
                            Rect2 rect2 = (Rect2) requester.boundsProvider.invoke();
                            if (rect2 != null && BringIntoViewRequester.isSatisfied(requester, rect2, 0L, 0L, 3)) {
                                requester.pending = false;
                            }
                        }

                        // The offset is recomputed on every call, whether or not any request was
                        // resumed.
                        scope.offset = requester.computeOffset(density, 0L);
                    }
                    return invoke;
                }
                // The values of both states and the key function are read once, here, so the
                // returned object holds a snapshot of them and does not follow later state
                // changes.
                case 8: {
                    ProvidedState newInstance;
                    {
                        State settingsState = (MutableState) arg1;
                        State filterState = (MutableState) arg2;
                        Function0 configKey = (Function0) arg3;
                        HookOptions settings = (HookOptions) settingsState.getValue();
                        Function1 filterListener = (Function1) filterState.getValue();
                        int key = ((Number) configKey.invoke()).intValue();
                        ProvidedState state = new ProvidedState();
                        StateMap map = new StateMap();

                        KeyedHook hook = new KeyedHook();
                        hook.hook = filterListener;
                        hook.state = settings;
                        // Makes sure the hook's two field writes are ordered before the map
                        // insertion that publishes the hook.
                        VarHandle.storeStoreFence();
                        map.put(key, hook);
                        state.state = map;
                        // Orders the map assignment before the state object is returned to the
                        // caller.
                        VarHandle.storeStoreFence();
                        newInstance = state;
                    }
                    return newInstance;
                }
                // Builds a CombinedState from the derived filter settings and the value held in
                // the scope's holder, paired into a new StateMap.
                case 9: {
                    CombinedState newInstance;
                    {
                        DerivedState filterSettings = (DerivedState) arg1;
                        ScopeState copy = (ScopeState) arg2;
                        Callbacks original = (Callbacks) arg3;
                        Snapshot settings = (Snapshot) filterSettings.getValue();
                        Value blocked = (Value) ((Holder) copy.holder.value).getValue();

                        StateMap merged = new StateMap(blocked, settings);
                        CombinedState combined = new CombinedState();
                        combined.scope = copy;
                        combined.snapshot = settings;
                        combined.callbacks = original;
                        combined.map = merged;
                        // Orders the four field writes before the combined object is handed out.
                        VarHandle.storeStoreFence();
                        newInstance = combined;
                    }
                    return newInstance;
                }
                // Finds or creates the node's observer for the key, resets it, then runs the block
                // with it.
                case 10: {
                    Unit invoke;
                    {
                        Action2 block = (Action2) arg1;
                        LoaderHolder loader = (LoaderHolder) arg2;
                        Key key = (Key) arg3;
                        Node node = (Node) loader.owner;
                        SparseMap observers = node.sparseMap;
                        // The observer map is created only when first needed and stored on the
                        // node, so later calls with any key reuse it.
                        if (observers == null) {
                            observers = new SparseMap();
                            node.sparseMap = observers;
                        }

                        Observer observer = (Observer) observers.get(key);
                        if (observer == null) {
                            observer = new Observer(node);
                            observers.put(key, observer);
                        }

                        // An observer that already existed has its active flag set to false before
                        // the block runs, exactly like a new one.
                        observer.active = false;
                        block.invoke(observer, key);
                        invoke = Unit.INSTANCE;
                    }
                    return invoke;
                }
                // Keeps the visible items of owner.list that have no entry in the filter map, or
                // whose entry lies at least one above the threshold, or whose entry is below
                // mapped.size().
                case 11: {
                    List invoke;
                    {
                        ListHolder owner = (ListHolder) arg1;
                        ItemList mapped = (ItemList) arg2;
                        IntMap filter = (IntMap) arg3;
                        float lowLimit = ((Number) owner.threshold.getValue()).floatValue();
                        int stableFilter = mapped.size();
                        ItemList filtered = owner.list;
                        invoke = null;
                        for (int index = 0, end = filtered.size(); index < end; ++index) {
                            Item item = (Item) filtered.get(index);
                            if (!item.options().visible)
                                continue;

                            Integer current = (Integer) filter.get(item.id);
                            // Example with threshold 2.5 and mapped.size() 3: entry 4 gives -1.5,
                            // which is at most -1, so the item is kept; entry 3 gives -0.5 and is
                            // not below 3, so it is dropped; entry 2 is kept because it is below
                            // 3.
                            if (current == null
                                    || (lowLimit - current.intValue()) <= -1.0F
                                    || current.intValue() < stableFilter) {
                                // The result list is allocated only on the first match, sized to
                                // the whole source list.
                                if (invoke == null) {
                                    invoke = new ArrayList<>(filtered.size());
                                }
                                invoke.add(item);
                            }
                        }

                        if (invoke == null) {
                            // With no match, the shared empty list is returned and no new list is
                            // allocated.
                            invoke = EmptyList.INSTANCE;
                        }
                    }
                    return invoke;
                }
                // Fills the shared defaults via the builder, compares factory, mode and measured
                // bounds with the element's last ones, and stores the new values when any of them
                // differs.
                case 12: {
                    Unit invoke;
                    {
                        Function1 builder = (Function1) arg1;
                        LayoutNode element = (LayoutNode) arg2;
                        Flag markDirty = (Flag) arg3;
                        Rect2 rect2 = Rect2.EMPTY;

                        Defaults state = LayoutNode.DEFAULTS;
                        // The builder writes into the static LayoutNode.DEFAULTS object, so each
                        // call overwrites what the previous call left there.
                        builder.invoke(state);
                        boolean sameFactory = ObjectUtils.areEqual(element.lastFactory, state.factory);
                        boolean sameMode = element.lastMode == state.mode;

                        Measurable measurable = state.factory.create(state.first, state.third, state.second);
                        state.measurable = measurable;
                        boolean sameBounds = ObjectUtils.areEqual(element.lastBounds,
                                measurable != null ? measurable.bounds() : null);
                        // markDirty reports only a change of bounds, not a change of factory or
                        // mode.
                        markDirty.value = !sameBounds;
                        if (!sameFactory || !sameMode || !sameBounds) {
                            element.lastFactory = state.factory;
                            element.lastMode = state.mode;

                            Measurable measured = state.measurable;
                            Rect2 measuredBounds = measured != null ? measured.bounds() : null;
                            // A missing measurable or null bounds is stored as Rect2.EMPTY, so
                            // lastBounds never holds null after an update.
                            if (measuredBounds == null)
                                measuredBounds = rect2;
                            element.lastBounds = measuredBounds;

                            measured = state.measurable;
                            Rect2 layoutBounds = null;
                            if (measured != null) {
                                measuredBounds = measured.bounds();
                                if (measuredBounds != null) {
                                    Bounds bounds = Geometry.boundsOf(measuredBounds);
                                    layoutBounds = new Rect2(bounds.left, bounds.top, bounds.right, bounds.bottom);
                                }
                            }

                            // element.bounds falls back to Rect2.EMPTY in the same cases, and
                            // otherwise is rebuilt from the edges that Geometry.boundsOf returns.
                            if (layoutBounds == null)
                                layoutBounds = rect2;
                            element.bounds = layoutBounds;

                            // lastMode already holds the new mode here, so the requester is
                            // invalidated when the mode changed, or when the new mode is true and
                            // the factory changed; this happens only on an element that was placed
                            // before.
                            if (element.placed && (!sameMode || (element.lastMode && !sameFactory))) {
                                element.requester.invalidate();
                            }
                        }

                        // Set after the check, so the first call on an element never invalidates
                        // its requester.
                        element.placed = true;
                        invoke = Unit.INSTANCE;
                    }
                    return invoke;
                }
                // Optionally shifts the tree to the given slot, selects frames from the tree
                // offset and returns them joined with the grouping's groups, plus the grouping's
                // hasMore flag.
                case 13: {
                    Result newInstance;
                    {
                        SlotEntry slot = (SlotEntry) arg1;
                        Tree tree = (Tree) arg2;
                        Grouping grouping = (Grouping) arg3;
                        if (slot != null) {
                            int index = tree.indexOf(slot);
                            // The shift is the slot's index minus the current tree offset; with a
                            // null slot the tree stays as it is.
                            tree.shift(index - tree.offset);
                        }

                        List selectedFrames = Selector.select(tree, null, tree.offset, null);
                        GroupedFrameKey firstFrame = (GroupedFrameKey) Collections2.firstOrNull(selectedFrames);
                        Integer groupOffset = firstFrame != null ? firstFrame.groupOffset : null;

                        List groups = grouping.groupsFor(groupOffset);
                        List adjustedGroups;
                        // When a first frame supplies a group offset and there are groups, the
                        // last group is taken out and a new key is built from its group key, a
                        // null middle value and that offset.
                        if (groupOffset != null && !groups.isEmpty()) {
                            GroupedFrameKey lastGroup = (GroupedFrameKey) Collections2.lastOrNull(groups);
                            List list1 = Collections2.dropLast(groups);
                            List list2 = Collections2.plus(CollectionsKt.listOf(
                                    new GroupedFrameKey(lastGroup.groupKey, null, groupOffset)
                            ), list1);
                            adjustedGroups = list2;
                        } else {
                            adjustedGroups = groups;
                        }

                        groups = Collections2.plus(selectedFrames, adjustedGroups);
                        boolean hasMore = grouping.hasMore();
                        newInstance = new Result(
                                groups,
                                hasMore
                        );
                    }
                    return newInstance;
                }
                // Removes the cache entry named by the request path, then clears the writing flag.
                case 14: {
                    Unit invoke;
                    Unit result;
                    {
                        Request request = (Request) arg1;
                        Cache cache = (Cache) arg2;
                        MutableState writing = (MutableState) arg3;
                        result = Unit.INSTANCE;
                        String fileName = request != null ? request.path : null;
                        if (fileName != null) {
                            // A failure while removing is logged and goes no further, so the
                            // writing flag below is reset even then, and also when the request or
                            // its path is null.
                            try {
                                cache.remove(fileName);
                            } catch (Throwable throwable) {
                                CommonKt.logFailure(throwable);
                            }
                        }

                        writing.setValue(false);
                        invoke = result;
                    }
                    return invoke;
                }
                // Every mode not listed above ends up here: the view's attach listener is removed
                // and the owner is dropped from the view's disposables.
                default: {
                    Unit invoke;
                    {
                        View view = (ComposeHostView) arg1;
                        AttachListener disposer = (AttachListener) arg2;
                        Disposer owner = (Disposer) arg3;
                        view.removeOnAttachStateChangeListener(disposer);
                        CommonKt.disposerHolder(view).disposables.remove(owner);
                        invoke = Unit.INSTANCE;
                    }
                    return invoke;
                }
            }
        } catch (Throwable t) {
            // Any throwable from a branch leaves invoke as it is, without wrapping; sneakyThrow
            // never returns, so the throw keyword is there only to satisfy Java's rule that every
            // path returns or throws.
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked exceptions without wrapping them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
