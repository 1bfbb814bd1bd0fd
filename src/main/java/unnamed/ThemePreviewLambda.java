package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.ui.Modifier;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

// Shared composable lambda: mode 0 draws the icon preview grid, any other mode draws a settings page.
public final class ThemePreviewLambda implements Function3 {
    /**
     * Each mode reads these fields as different types. Mode 0 reads bitmap as a Bitmap and
     * selectedState as IconPreviewData. The other modes read bitmap as the title String and
     * selectedState as the back stack.
     */
    public final byte mode;
    public AppStrings resources;
    public Object bitmap;
    public Object selectedState;
    public MutableState expandedState;
    public boolean labels;
    public Object indicatorSuccessColor;
    public Object actionVisible;
    public Object callback;

    /**
     * Only the mode is fixed here. The caller must fill the fields the chosen mode reads before
     * invoke runs, or the casts in invoke fail.
     */
    public ThemePreviewLambda(byte mode) {
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2, Object arg3) {
        byte mode = this.mode;
        Unit unit = Unit.INSTANCE;
        switch (mode) {
            case 0:
                // The icon preview grid's body waits, unchanged, in
                // src/left-out/java/unnamed/ThemePreviewLambda.java; this mode emits nothing.
                return unit;
            default:
                {
                    // In this mode, bitmap carries the title, actionVisible the Activity, and
                    // indicatorSuccessColor the event callback.
                    SnapshotStateList backStack = (SnapshotStateList) this.selectedState;
                    String title = (String) this.bitmap;
                    Function1 onEvent = (Function1) this.indicatorSuccessColor;
                    MutableState state = this.expandedState;
                    Activity activity = (Activity) this.actionVisible;
                    boolean enabled = this.labels;
                    Function0 onAction = (Function0) this.callback;
                    AppStrings strings = this.resources;
                    SettingsPage page = (SettingsPage) arg1;
                    Composer composer = (Composer) arg2;
                    int changed = (Integer) arg3;
                    // This makes a null page fail here, before its ordinal is read.
                    page.getClass();
                    if ((changed & 6) == 0) {
                        // Change detection compares the page ordinal, not the page object.
                        changed |= composer.changed(page.ordinal()) ? 4 : 2;
                    }
                    if (composer.shouldExecute((changed & 0x13) != 18, changed & 1)) {
                        int ordinal = page.ordinal();
                        Object empty = Composer.Companion.getEmpty();
                        // Each page opens its own keyed Z group and closes it with q(false) before
                        // break. An unknown ordinal takes the default branch and returns null.
                        switch (ordinal) {
                            case 0:
                                {
                                    composer.startReplaceGroup(-563820649);
                                    SettingsState current = (SettingsState) state.getValue();
                                    // onMain is true only when the last element of the back
                                    // stack is MAIN.
                                    boolean onMain = CollectionsKt.last(backStack) == SettingsPage.MAIN;
                                    boolean activityChanged = composer.changed(state) | composer.changedInstance(activity);
                                    // The cached lambda is reused unless the state or activity
                                    // changed or the slot still holds the empty marker getEmpty(). A new
                                    // one is stored back with updateRememberedValue.
                                    Object activityLambda = composer.rememberedValue();
                                    if (activityChanged || activityLambda == empty) {
                                        ActivityLambda lambda = new ActivityLambda((byte) 17);
                                        activityLambda = lambda;
                                        lambda.activity = activity;
                                        lambda.state = state;
                                        // This fence orders the lambda's field writes before the
                                        // store into the composer slot.
                                        VarHandle.storeStoreFence();
                                        composer.updateRememberedValue(activityLambda);
                                    }
                                    Function1 onActivity = (Function1) activityLambda;
                                    // Each rememberedValue() call takes the next cached slot, so these remember
                                    // blocks must run in this same order on every pass. The four
                                    // BackStackLambda tags (0 to 3) each keep a slot of their own.
                                    boolean firstChanged = composer.changed(backStack);
                                    Object firstLambda = composer.rememberedValue();
                                    if (firstChanged || firstLambda == empty) {
                                        BackStackLambda lambda = new BackStackLambda((byte) 0);
                                        firstLambda = lambda;
                                        lambda.backStack = backStack;
                                        VarHandle.storeStoreFence();
                                        composer.updateRememberedValue(firstLambda);
                                    }
                                    Function0 firstAction = (Function0) firstLambda;
                                    boolean secondChanged = composer.changed(backStack);
                                    Object secondLambda = composer.rememberedValue();
                                    if (secondChanged || secondLambda == empty) {
                                        BackStackLambda lambda = new BackStackLambda((byte) 1);
                                        secondLambda = lambda;
                                        lambda.backStack = backStack;
                                        VarHandle.storeStoreFence();
                                        composer.updateRememberedValue(secondLambda);
                                    }
                                    Function0 secondAction = (Function0) secondLambda;
                                    boolean thirdChanged = composer.changed(backStack);
                                    Object thirdLambda = composer.rememberedValue();
                                    if (thirdChanged || thirdLambda == empty) {
                                        BackStackLambda lambda = new BackStackLambda((byte) 2);
                                        thirdLambda = lambda;
                                        lambda.backStack = backStack;
                                        VarHandle.storeStoreFence();
                                        composer.updateRememberedValue(thirdLambda);
                                    }
                                    Function0 thirdAction = (Function0) thirdLambda;
                                    // This lambda is keyed on both enabled and the back stack, so
                                    // toggling enabled rebuilds it even if the stack is unchanged.
                                    boolean flagChanged = composer.changed(enabled) | composer.changed(backStack);
                                    Object flagLambda = composer.rememberedValue();
                                    if (flagChanged || flagLambda == empty) {
                                        FlagLambda lambda = new FlagLambda((byte) 3);
                                        flagLambda = lambda;
                                        lambda.flag = enabled;
                                        lambda.backStack = backStack;
                                        VarHandle.storeStoreFence();
                                        composer.updateRememberedValue(flagLambda);
                                    }
                                    Function0 flagAction = (Function0) flagLambda;
                                    boolean callbackChanged = composer.changed(backStack);
                                    Object callbackLambda = composer.rememberedValue();
                                    if (callbackChanged || callbackLambda == empty) {
                                        BackStackCallback lambda = new BackStackCallback((byte) 0);
                                        callbackLambda = lambda;
                                        lambda.backStack = backStack;
                                        VarHandle.storeStoreFence();
                                        composer.updateRememberedValue(callbackLambda);
                                    }
                                    Function1 backStackCallback = (Function1) callbackLambda;
                                    boolean fourthChanged = composer.changed(backStack);
                                    Object fourthLambda = composer.rememberedValue();
                                    if (fourthChanged || fourthLambda == empty) {
                                        BackStackLambda lambda = new BackStackLambda((byte) 3);
                                        fourthLambda = lambda;
                                        lambda.backStack = backStack;
                                        VarHandle.storeStoreFence();
                                        composer.updateRememberedValue(fourthLambda);
                                    }
                                    SettingsScreens.main(title, onEvent, current, onActivity, onMain, firstAction, secondAction, thirdAction, enabled, onAction, flagAction, backStackCallback, (Function0) fourthLambda, composer, 0, 0);
                                    composer.endReplaceGroup();
                                    break;
                                }
                            case 1:
                                {
                                    composer.startReplaceGroup(2060068118);
                                    String sectionTitle = strings.sectionTitle;
                                    boolean stackChanged = composer.changed(backStack);
                                    Object navigate = composer.rememberedValue();
                                    if (stackChanged || navigate == empty) {
                                        // The back-navigation lambda is cached per back stack.
                                        // Each page passes its own NavigateLambda tag.
                                        navigate = new NavigateLambda(backStack, (byte) 9);
                                        composer.updateRememberedValue(navigate);
                                    }
                                    Function0 onNavigate = (Function0) (NavigateLambda) navigate;
                                    // The content lambda is built fresh on every pass rather than
                                    // cached. rememberComposableLambda then wraps it under a fixed key.
                                    BackStackContent content = new BackStackContent((byte) 0);
                                    content.backStack = backStack;
                                    VarHandle.storeStoreFence();
                                    SettingsScreens.scaffold(sectionTitle, null, 0.0F, onNavigate, null, null, (Function3) ComposableLambdaKt.rememberComposableLambda(946170355, true, content, composer, 54), composer, 1572864, 54);
                                    composer.endReplaceGroup();
                                    break;
                                }
                            case 2:
                                {
                                    composer.startReplaceGroup(2060074575);
                                    boolean stackChanged = composer.changed(backStack);
                                    Object navigate = composer.rememberedValue();
                                    if (stackChanged || navigate == empty) {
                                        navigate = new NavigateLambda(backStack, (byte) 1);
                                        composer.updateRememberedValue(navigate);
                                    }
                                    IconUtils.AboutPage(null, (Function0) (NavigateLambda) navigate, composer, 0);
                                    composer.endReplaceGroup();
                                    break;
                                }
                            case 3:
                                {
                                    composer.startReplaceGroup(2060076995);
                                    String themeTitle = LocalizedStrings.getLocalizedString("settings_theme", composer);
                                    boolean stackChanged = composer.changed(backStack);
                                    Object navigate = composer.rememberedValue();
                                    if (stackChanged || navigate == empty) {
                                        navigate = new NavigateLambda(backStack, (byte) 2);
                                        composer.updateRememberedValue(navigate);
                                    }
                                    SettingsScreens.scaffold(themeTitle, null, 0.0F, (Function0) (NavigateLambda) navigate, null, null, SpringSpecs.themeContent, composer, 1572864, 54);
                                    composer.endReplaceGroup();
                                    break;
                                }
                            case 4:
                                composer.startReplaceGroup(2060084287);
                                // Page 4 shows its section only when enabled. Otherwise it emits
                                // an empty keyed group, so the groups stay balanced.
                                if (enabled) {
                                    composer.startReplaceGroup(-561871555);
                                    boolean stackChanged = composer.changed(backStack);
                                    Object navigate = composer.rememberedValue();
                                    if (stackChanged || navigate == empty) {
                                        navigate = new NavigateLambda(backStack, (byte) 3);
                                        composer.updateRememberedValue(navigate);
                                    }
                                    Function0 onNavigate = (Function0) (NavigateLambda) navigate;
                                    boolean callbackChanged = composer.changed(backStack);
                                    Object callbackLambda = composer.rememberedValue();
                                    if (callbackChanged || callbackLambda == empty) {
                                        BackStackCallback lambda = new BackStackCallback((byte) 1);
                                        callbackLambda = lambda;
                                        lambda.backStack = backStack;
                                        VarHandle.storeStoreFence();
                                        composer.updateRememberedValue(callbackLambda);
                                    }
                                    Geometry.section(onNavigate, null, (Function1) callbackLambda, null, null, composer, 0);
                                    composer.endReplaceGroup();
                                } else {
                                    composer.startReplaceGroup(-561731249);
                                    composer.endReplaceGroup();
                                }
                                composer.endReplaceGroup();
                                break;
                            case 5:
                                {
                                    composer.startReplaceGroup(2060091345);
                                    // Pages 5 to 8 share tg.g and differ only in the ShapeSetting
                                    // and the NavigateLambda tag.
                                    ShapeSetting setting = ShapeSetting.ROUNDNESS;
                                    boolean stackChanged = composer.changed(backStack);
                                    Object navigate = composer.rememberedValue();
                                    if (stackChanged || navigate == empty) {
                                        navigate = new NavigateLambda(backStack, (byte) 4);
                                        composer.updateRememberedValue(navigate);
                                    }
                                    tg.g(setting, (Function0) (NavigateLambda) navigate, composer, 6);
                                    composer.endReplaceGroup();
                                    break;
                                }
                            case 6:
                                {
                                    composer.startReplaceGroup(2060094828);
                                    ShapeSetting setting = ShapeSetting.SIZE;
                                    boolean stackChanged = composer.changed(backStack);
                                    Object navigate = composer.rememberedValue();
                                    if (stackChanged || navigate == empty) {
                                        navigate = new NavigateLambda(backStack, (byte) 5);
                                        composer.updateRememberedValue(navigate);
                                    }
                                    tg.g(setting, (Function0) (NavigateLambda) navigate, composer, 6);
                                    composer.endReplaceGroup();
                                    break;
                                }
                            case 7:
                                {
                                    composer.startReplaceGroup(2060098222);
                                    ShapeSetting setting = ShapeSetting.BORDER;
                                    boolean stackChanged = composer.changed(backStack);
                                    Object navigate = composer.rememberedValue();
                                    if (stackChanged || navigate == empty) {
                                        navigate = new NavigateLambda(backStack, (byte) 6);
                                        composer.updateRememberedValue(navigate);
                                    }
                                    tg.g(setting, (Function0) (NavigateLambda) navigate, composer, 6);
                                    composer.endReplaceGroup();
                                    break;
                                }
                            case 8:
                                {
                                    composer.startReplaceGroup(2060101881);
                                    ShapeSetting setting = ShapeSetting.ARTWORK_ROUNDNESS;
                                    boolean stackChanged = composer.changed(backStack);
                                    Object navigate = composer.rememberedValue();
                                    if (stackChanged || navigate == empty) {
                                        navigate = new NavigateLambda(backStack, (byte) 7);
                                        composer.updateRememberedValue(navigate);
                                    }
                                    tg.g(setting, (Function0) (NavigateLambda) navigate, composer, 6);
                                    composer.endReplaceGroup();
                                    break;
                                }
                            case 9:
                                {
                                    composer.startReplaceGroup(2060106014);
                                    boolean stackChanged = composer.changed(backStack);
                                    Object navigate = composer.rememberedValue();
                                    if (stackChanged || navigate == empty) {
                                        navigate = new NavigateLambda(backStack, (byte) 8);
                                        composer.updateRememberedValue(navigate);
                                    }
                                    ExtraPage.content((Function0) (NavigateLambda) navigate, composer, 0);
                                    composer.endReplaceGroup();
                                    break;
                                }
                            default:
                                composer.startReplaceGroup(2060021778);
                                composer.endReplaceGroup();
                                // An unmatched page throws NoWhenBranchMatchedException; the null
                                // below is never returned.
                                if (true) throw new NoWhenBranchMatchedException();
                                unit = null;
                                break;
                        }
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }
}
