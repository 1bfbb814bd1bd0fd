/*
 * Tracks the install status of method hooks in a concurrent map of entries keyed by id. hooksFor
 * declares the expected entries for a package. runGuarded runs a group's setup with the group name
 * in a thread-local, and hookMethod uses that name to match each hooked method to a declared entry
 * or to create one, then records whether installation succeeded. Failures reach the map through
 * registerFailure and markFailed and hits through recordHit, while describeStatus and
 * countInstalled read the map back. Most changes end by asking DiagnosticsHook to schedule a
 * check.
 */
package unnamed;

import android.util.Log;

import io.github.libxposed.api.XposedInterface;

import java.lang.invoke.VarHandle;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public final class HookRegistry {
    public static final HookRegistry INSTANCE = new HookRegistry();

    /**
     * Maps a key to its HookEntry; status updates go through compute, computeIfPresent or
     * replaceAll with an EntryUpdater, so each update to one key runs atomically against other
     * updates to it.
     */
    public static final ConcurrentHashMap hooks = new ConcurrentHashMap<>();
    /**
     * Name of the group whose action runGuarded is running on this thread; hookMethod reads it to
     * attribute the methods it hooks.
     */
    public static final ThreadLocal<String> currentHook = new ThreadLocal<>();

    public static void markFailed(String key, Throwable error) {
        // The function's fields are set before the fence, so the map is never handed a half-filled
        // function; computeIfPresent leaves unknown keys absent rather than creating them.
        ValueFunction failure = new ValueFunction((byte) 12);
        failure.value = error;
        VarHandle.storeStoreFence();
        EntryUpdater update = new EntryUpdater((byte) 2);
        update.function = failure;
        VarHandle.storeStoreFence();
        hooks.computeIfPresent(key, update);
        DiagnosticsHook.INSTANCE.scheduleCheck();
    }

    public static void registerFailure(String name, boolean isPrimary, Throwable throwable) {
        String simpleName = throwable.getClass().getSimpleName();
        String message = throwable.getMessage();
        String detail = message == null ? "" : message;
        String summary = StringsKt.take(simpleName + ": " + detail, 320);

        // True when some entry tied to this name by group or id is already FAILED; the flag is
        // passed to the update function below.
        boolean alreadyFailed = false;
        for (HookEntry entry : (Iterable<HookEntry>) hooks.values()) {
            if ((Intrinsics.areEqual(entry.group, name) || Intrinsics.areEqual(entry.id, name))
                    && entry.status == HookStatus.FAILED) {
                alreadyFailed = true;
                break;
            }
        }

        // A holder the update function can set while replaceAll visits every entry; it is read
        // after the pass to decide whether a new entry is needed.
        Ref.BooleanRef matched = new Ref.BooleanRef();
        FailureFunction failure = new FailureFunction((byte) 1);
        failure.key = name;
        failure.matched = matched;
        failure.alreadyFailed = alreadyFailed;
        failure.message = summary;
        VarHandle.storeStoreFence();
        EntryUpdater update = new EntryUpdater((byte) 1);
        update.function = failure;
        VarHandle.storeStoreFence();
        hooks.replaceAll(update);

        // Only when nothing matched: if any entry still has this group or id, nothing is added;
        // otherwise a new entry keyed by the name carries the failure summary.
        if (!matched.element) {
            for (HookEntry entry : (Iterable<HookEntry>) hooks.values()) {
                if (Intrinsics.areEqual(entry.group, name) || Intrinsics.areEqual(entry.id, name)) {
                    return;
                }
            }
            hooks.put(name, new HookEntry(name, name, "Method discovery unavailable", isPrimary, summary, 192));
        }
    }

    /** A failure as the status shows it, e.g. "IllegalStateException: text", cut to 320 characters. */
    public static String summarize(Throwable throwable) {
        String message = throwable.getMessage();
        return StringsKt.take(throwable.getClass().getSimpleName() + ": " + (message == null ? "" : message), 320);
    }

    public static int countInstalled() {
        int count = 0;
        for (HookEntry entry : (Iterable<HookEntry>) hooks.values()) {
            // ++count < 0 catches wraparound past Integer.MAX_VALUE. The values view iterates
            // weakly consistently, so under concurrent updates the count reflects some moment
            // during the scan.
            if (entry.status == HookStatus.INSTALLED && ++count < 0) {
                throw new ArithmeticException("Count overflow has happened.");
            }
        }
        return count;
    }

    public static void runGuarded(String name, boolean isPrimary, Function0 action) {
        // Saved and restored so that a nested call hands the outer name back; at the top level
        // previous is null, which makes hookMethod fall back to its default owner.
        String previous = (String) currentHook.get();
        currentHook.set(name);

        try {
            action.invoke();
        } catch (Throwable throwable) {
            registerFailure(name, isPrimary, throwable);
            Log.w("MonoIcon.Hook", name + ": " + throwable.getClass().getSimpleName() + " — " + throwable.getMessage());
        } finally {
            currentHook.set(previous);
            DiagnosticsHook.INSTANCE.scheduleCheck();
        }

    }


    public static void hookMethod(XposedInterface base, Method method, Function1 interceptor) {
        // The identifier has the form declaringClass#name(param,param), with each parameter type
        // mapped by MappingFunction and joined by commas with no limit, the same shape as the
        // member strings declared in hooksFor.
        String identifier = method.getDeclaringClass().getName() + "#" +
                method.getName() + "(" + ArraysKt.joinToString(
                method.getParameterTypes(),
                ",", "", "", -1, "...",
                new MappingFunction((byte) 27)
        ) + ")";

        String owner = (String) currentHook.get();
        // Hooks installed outside runGuarded are filed under RuntimeSupport.
        if (owner == null) {
            owner = "RuntimeSupport";
        }

        // Entries that belong to the owner, matched by group or by id.
        ArrayList<HookEntry> candidates = new ArrayList<>();
        for (HookEntry entry : (Iterable<HookEntry>) hooks.values()) {
            if (Intrinsics.areEqual(entry.group, owner) || Intrinsics.areEqual(entry.id, owner)) {
                candidates.add(entry);
            }
        }

        // Reuse the declared entry with this identifier, else the only unresolved one of this owner.
        HookEntry existing = null;
        for (HookEntry candidate : candidates) {
            if (Intrinsics.areEqual(candidate.member, identifier)) {
                existing = candidate;
                break;
            }
        }
        if (existing == null) {
            boolean found = false;
            for (HookEntry candidate : candidates) {
                if (candidate.status != HookStatus.UNKNOWN) {
                    continue;
                }
                // A second UNKNOWN candidate makes the choice ambiguous: with A and B both
                // UNKNOWN, A is taken and then dropped, and a fresh entry is created instead.
                if (found) {
                    existing = null;
                    break;
                }
                found = true;
                existing = candidate;
            }
        }

        String key;
        // Example: owner DesktopIcon with no reusable entry gives the key DesktopIcon/ followed by
        // the identifier.
        if (existing != null && existing.id != null) {
            key = existing.id;
        } else {
            key = owner + "/" + identifier;
        }

        HookEntry entry;
        // A reused entry keeps its key and is copied with the real identifier as its member; an
        // unmatched method gets a new non-primary entry.
        if (existing != null) {
            entry = HookEntry.copy(existing, identifier, null, null, 0L, 251);
        } else {
            entry = new HookEntry(key, owner, identifier, false, null, 240);
        }

        // Stored before hooking, so the entry exists even when hooking throws; the compute calls
        // below then update it in place.
        hooks.put(key, entry);

        try {
            // PROTECTIVE mode has the framework catch exceptions thrown by the interceptor rather
            // than passing them to the hooked method's caller.
            XposedInterface.HookBuilder builder = base.hook(method).setExceptionMode(XposedInterface.ExceptionMode.PROTECTIVE);
            HookInterceptor intercept = new HookInterceptor();
            intercept.listener = interceptor;
            intercept.key = key;
            VarHandle.storeStoreFence();
            builder.intercept(intercept);

            PairFunction installed = new PairFunction((byte) 14);
            installed.entry = entry;
            installed.detail = identifier;
            VarHandle.storeStoreFence();
            EntryUpdater update = new EntryUpdater((byte) 4);
            update.function = installed;
            VarHandle.storeStoreFence();
            // Installation is recorded only after intercept returns without throwing.
            hooks.compute(key, update);

        } catch (Throwable t) {
            PairFunction failed = new PairFunction((byte) 15);
            failed.entry = entry;
            failed.detail = t;
            VarHandle.storeStoreFence();
            EntryUpdater update = new EntryUpdater((byte) 5);
            update.function = failed;
            VarHandle.storeStoreFence();
            hooks.compute(key, update);
            // Rethrown after the failure is stored; when this runs inside runGuarded, that call
            // also records the failure against its own group name.
            throw t;
        } finally {
            // Scheduled on both outcomes, after the entry has reached its final state.
            DiagnosticsHook.INSTANCE.scheduleCheck();
        }
    }


    public static void recordHit(String key) {
        HookEntry entry = (HookEntry) hooks.get(key);
        // The unlocked hitObserved check skips the map update on repeat hits. The compute decides,
        // through changed, whether this call made the change, and only that reported change
        // triggers a check.
        if (entry != null && !entry.hitObserved) {
            Ref.BooleanRef changed = new Ref.BooleanRef();
            ValueFunction marker = new ValueFunction((byte) 13);
            marker.value = changed;
            VarHandle.storeStoreFence();
            EntryUpdater update = new EntryUpdater((byte) 0);
            update.function = marker;
            VarHandle.storeStoreFence();
            hooks.computeIfPresent(key, update);
            if (changed.element) {
                DiagnosticsHook.INSTANCE.scheduleCheck();
            }
        }
    }

    // Bit 8 of mask uses the key as owner; bit 4 clears the primary flag.
    public static HookEntry createEntry(HookRegistry registry, String key, String identifier, String group, int mask) {
        // Worked cases from hooksFor: mask 12 gives owner = key and a non-primary entry; mask 8
        // gives owner = key and a primary entry; mask 4 with group RecentsIcon gives owner
        // RecentsIcon and a non-primary entry. Every null group passed there comes with bit 8 set.
        String owner = (mask & 8) != 0 ? key : group;
        return new HookEntry(key, owner, identifier, (mask & 4) == 0, null, 240);
    }


    public static void reset(String key) {
        KeyFunction resetter = new KeyFunction((byte) 0);
        resetter.key = key;
        VarHandle.storeStoreFence();
        EntryUpdater update = new EntryUpdater((byte) 3);
        update.function = resetter;
        VarHandle.storeStoreFence();
        // replaceAll passes every entry through the function, not only the one stored under key;
        // the function uses the key to decide which entries change.
        hooks.replaceAll(update);
        DiagnosticsHook.INSTANCE.scheduleCheck();
    }

    public static String describeStatus() {
        StringBuilder sb = new StringBuilder().append("Hook status:");

        // Sorts a snapshot of the values with SelectorComparator; each line then shows the id,
        // status, member and detail.
        for (HookEntry entry : (List<HookEntry>) CollectionsKt.sortedWith((Iterable) hooks.values(), new SelectorComparator((byte) 8))) {
            sb.append("\n  ").append(entry.id).append(" ").append(entry.status).append(" ").append(entry.member).append(" — ").append(entry.detail);
        }

        // The installed count and the map size are read separately, so under concurrent updates
        // they may come from different moments.
        return sb.append("\n  total=" + countInstalled() + "/" + hooks.size()).toString();
    }

    public final List hooksFor(String packageName) {
        // Each known package gets its declared entries; any other package gets an empty list.
        switch (packageName) {
            case "com.miui.home" -> {
                List core = CollectionsKt.listOf(new HookEntry[]{
                        createEntry(this, "DiagnosticsPublisher", "android.app.Application#attach(android.content.Context)", null, 12),
                        createEntry(this, "DesktopIcon", "com.miui.home.launcher.ShortcutIcon#setIconDrawable(android.graphics.drawable.Drawable,android.graphics.Bitmap)", null, 8),
                        createEntry(this, "FolderPreview", "com.miui.home.folder.FolderPreviewIconView#refreshIconDrawable(android.graphics.drawable.Drawable)", null, 8),
                        createEntry(this, "RawIconProvider", "com.miui.home.icon.IconProvider#getActivityIcon(android.content.pm.LauncherActivityInfo)", null, 8),
                        createEntry(this, "SmallFolder", "com.miui.home.folder.FolderIconPreviewContainer1X1$PreviewIconView#refreshIconDrawable(android.graphics.drawable.Drawable)", null, 8),
                        createEntry(this, "FolderIdentity", "com.miui.home.folder.BaseFolderIconPreviewContainer2X2#setViewDrawable(com.miui.home.data.IShortcutInfo,com.miui.home.folder.FolderPreviewIconView,android.graphics.drawable.Drawable)", null, 8),
                        createEntry(this, "FolderIdentity1x1", "com.miui.home.folder.FolderIconPreviewContainer1X1#loadItemIcons$lambda$0(com.miui.home.data.IShortcutInfo,com.miui.home.folder.FolderIconPreviewContainer1X1,int,android.graphics.drawable.Drawable)", null, 12),
                        createEntry(this, "ResetBackAnim", "com.miui.home.launcher.ShortcutIcon#resetBackAnim()", null, 8),
                        createEntry(this, "DrawableToBitmap", "com.miui.home.launcher.anim.util.FloatingIconAnimHelper#drawableToBitmap(android.graphics.drawable.Drawable,int,int)", null, 12),
                        createEntry(this, "DrawBackgroundUniform", "com.miui.home.launcher.anim.util.FloatingIconAnimHelper#drawBackground(android.graphics.Canvas,android.graphics.Path,android.widget.FrameLayout$LayoutParams,int)", null, 12),
                        createEntry(this, "LayerIconClamp", "com.miui.home.recents.views.FloatingIconLayer2#getMIsClamp()", null, 8),
                        createEntry(this, "FillDrawableSkipJni", "com.miui.home.recents.views.FloatingIconUtils$Companion#fillDrawable(android.graphics.drawable.Drawable,boolean,int,int,boolean,boolean,int)", null, 8),
                        createEntry(this, "LargeIconRoundedDrawable", "com.miui.home.launcher.bigicon.BigShortcutIcon#roundedIcon(android.graphics.drawable.Drawable)", "LargeIconGeometry", 4),
                        createEntry(this, "LargeIconUninstallDrawable", "com.miui.home.launcher.ShortcutIcon#roundedBigIcon(android.graphics.drawable.Drawable,com.miui.home.launcher.ShortcutInfo,float)", "LargeIconGeometry", 4),
                        createEntry(this, "CircleIconConfig", "miui.content.res.IconCustomizer#ensureIconConfigLoaded()", null, 12),
                        createEntry(this, "CircleIconMaskValue", "miui.content.res.IconCustomizer#getConfigIconMaskValue()", null, 12),
                        createEntry(this, "CircleIconThemeMask", "miui.content.res.IconCustomizer#getRawIcon(java.lang.String)", null, 12),
                        createEntry(this, "CircleIconComposeInset", "miui.content.res.IconCustomizer#composeIconForDefaultIcon(miui.content.res.IconCustomizer$IconConfig,android.graphics.Bitmap)", null, 12),
                        createEntry(this, "RecentsInvalidate", "com.android.systemui.shared.recents.model.IconLoader#getAndInvalidateIfModified(com.android.systemui.shared.recents.model.Task$TaskKey,android.app.ActivityManager$TaskDescription,android.content.res.Resources,boolean)", "RecentsIcon", 4),
                        createEntry(this, "RecentsGetIcon", "com.android.systemui.shared.recents.model.IconLoader#getIcon(com.android.systemui.shared.recents.model.Task$TaskKey,android.app.ActivityManager$TaskDescription)", "RecentsIcon", 4),
                        createEntry(this, "RecentsCachePut", "com.android.systemui.shared.recents.model.TaskKeyLruCache#put(com.android.systemui.shared.recents.model.Task$TaskKey,java.lang.Object)", "RecentsIcon", 4)
                });
                // Declared like the core entries but copied as SKIPPED with a reason, so they
                // still appear in the returned list along with that reason.
                Iterable diagnostics = CollectionsKt.listOf(new HookEntry[]{
                        createEntry(this, "Debug/getMonochrome", "com.miui.home.icon.MonochromeUtils#getMonochrome(android.graphics.drawable.AdaptiveIconDrawable)", null, 12),
                        createEntry(this, "Debug/isSupportMonochrome", "com.miui.home.icon.MonochromeUtils#isSupportMonochrome()", null, 12),
                        createEntry(this, "Debug/isMonoEnable", "com.miui.home.icon.MonochromeUtils#isMonoEnable()", null, 12),
                        createEntry(this, "Debug/getColor", "com.miui.home.icon.MonochromeUtils#getColor()", null, 12)
                });
                // Initial capacity comes from the list's size, 4 here; 10 is only the fallback for
                // iterables that have no size.
                ArrayList skipped = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(diagnostics, 10));
                for (HookEntry entry : (Iterable<HookEntry>) diagnostics) {
                    skipped.add(HookEntry.copy(entry, null, HookStatus.SKIPPED, "Diagnostic hooks disabled in this build", 0L, 207));
                }
                return CollectionsKt.plus(core, skipped);
            }

            case "com.android.systemui" -> {
                // DiagnosticsPublisher and HyperOs4SystemEvents declare the same member. With mask
                // 12 each is its own owner, so hookMethod tells them apart by the current
                // runGuarded name, not by the identifier.
                return CollectionsKt.listOf(new HookEntry[]{
                        createEntry(this, "DiagnosticsPublisher", "android.app.Application#attach(android.content.Context)", null, 12),
                        createEntry(this, "HyperOs4SystemEvents", "android.app.Application#attach(android.content.Context)", null, 12),
                        createEntry(this, "SystemUiDrawable", "com.miui.systemui.graphics.AppIconsManager#getAppIconInner(java.lang.String,int,android.content.pm.ApplicationInfo,android.content.pm.PackageManager)", "SystemUiNotificationIcons", 4),
                        createEntry(this, "SystemUiBitmap", "com.miui.systemui.graphics.AppIconsManager#getAppIconBitmap(int,java.lang.String)", "SystemUiNotificationIcons", 4),
                        createEntry(this, "SystemUiStyleDrawable", "miui.content.res.IconCustomizer#generateIconStyleDrawable(android.graphics.drawable.Drawable)", "SystemUiStyledIconGuard", 4),
                        createEntry(this, "SystemUiStyleDrawableBoolean", "miui.content.res.IconCustomizer#generateIconStyleDrawable(android.graphics.drawable.Drawable,boolean)", "SystemUiStyledIconGuard", 4)
                });
            }

            default -> {
                return CollectionsKt.emptyList();
            }
        }
    }
}
