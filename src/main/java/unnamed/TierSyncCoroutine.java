/*
 * For one app, reloads its icon overrides and keeps the one field chosen by the current mode from
 * the overrides already in overridesState. It then publishes the merged overrides, refreshes three
 * other values and the resolved icon style, and raises a counter when no key was given. All the
 * work happens in one pass of invokeSuspend, which never suspends.
 */
package unnamed;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class TierSyncCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AppInfo app;
    public final String key;
    public final MutableState modeState;
    public final MutableState overridesState;
    public final MutableState primaryState;
    public final MutableState secondaryState;
    public final MutableState tertiaryState;
    public final MutableState resolvedState;
    public final MutableIntState counter;

    public TierSyncCoroutine(AppInfo app, String key, MutableState modeState, MutableState overridesState,
                             MutableState primaryState, MutableState secondaryState, MutableState tertiaryState,
                             MutableState resolvedState, MutableIntState counter, Continuation completion) {
        super(2, completion);
        this.app = app;
        this.key = key;
        this.modeState = modeState;
        this.overridesState = overridesState;
        this.primaryState = primaryState;
        this.secondaryState = secondaryState;
        this.tertiaryState = tertiaryState;
        this.resolvedState = resolvedState;
        this.counter = counter;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new TierSyncCoroutine(app, key, modeState, overridesState, primaryState, secondaryState,
                tertiaryState, resolvedState, counter, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        // Each invocation builds a fresh coroutine with the same captured states and runs its body
        // directly; Unit is returned regardless.
        TierSyncCoroutine coroutine = (TierSyncCoroutine) create(scope, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed result passed in is rethrown before any state changes.
        ResultKt.throwOnFailure(obj);
        AppResources appResources = AppResources.INSTANCE;
        AppIconOverrides copy = AppResources.loadOverrides(this.app.packageName);
        ShapeSetting mode = (ShapeSetting) this.modeState.getValue();
        int i;
        // A null mode maps to -1, which keeps the freshly loaded overrides as they are.
        if (mode == null) {
            i = -1;
        } else {
            i = ThemeModeSwitch.$SwitchMap$unnamed$ThemeMode[mode.ordinal()];
        }
        if (i != -1) {
            // Switch results 1 to 4 each carry exactly one value from the current overrides into
            // the loaded copy. For example, result 2 keeps the loaded values but takes sizePercent
            // from overridesState. Each branch pairs its one non-null argument with its own mask,
            // and any other result throws NoWhenBranchMatchedException.
            if (i == 1) {
                copy = AppIconOverrides.copy(copy, null, ((AppIconOverrides) this.overridesState.getValue()).roundnessPercent, null, null, null, null, 61);
            } else if (i == 2) {
                copy = AppIconOverrides.copy(copy, null, null, ((AppIconOverrides) this.overridesState.getValue()).sizePercent, null, null, null, 59);
            } else if (i == 3) {
                copy = AppIconOverrides.copy(copy, null, null, null, ((AppIconOverrides) this.overridesState.getValue()).borderPercent, null, null, 55);
            } else if (i == 4) {
                copy = AppIconOverrides.copy(copy, null, null, null, null, ((AppIconOverrides) this.overridesState.getValue()).generatedArtworkRoundnessPercent, null, 47);
            } else {
                throw new NoWhenBranchMatchedException();
            }
        }
        // overridesState is set before it is read back below, so the resolved style comes from the
        // merged copy.
        this.overridesState.setValue(copy);
        this.primaryState.setValue(AppResources.loadPrimaryValue(null));
        this.secondaryState.setValue(AppResources.loadSecondaryValue());
        this.tertiaryState.setValue(AppResources.loadTertiaryValue());
        MutableState mutableState = this.resolvedState;
        AppIconOverrides appIconOverrides2 = (AppIconOverrides) this.overridesState.getValue();
        // getClass throws NullPointerException if overridesState holds null.
        appIconOverrides2.getClass();
        IconStyle iconStyle = appIconOverrides2.style;
        // A null style falls back to AppResources.defaultIconStyle().
        if (iconStyle == null) {
            iconStyle = AppResources.defaultIconStyle();
        }
        mutableState.setValue(iconStyle);
        // Only a null key raises the counter, for example from 3 to 4; a non-null key leaves it
        // unchanged.
        if (this.key == null) {
            this.counter.setIntValue(this.counter.getIntValue() + 1);
        }
        return Unit.INSTANCE;
    }
}
