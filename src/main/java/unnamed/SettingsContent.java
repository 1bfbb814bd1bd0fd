/*
 * Renders theme settings rows as a Compose content lambda whose body is picked by kind. Kind 0
 * draws the key color list and animates in a nested kind-2 block while a non-default color is
 * chosen; kind 1 draws the navigation badge switch; any other value draws the palette style and
 * color spec lists inside a column node. Callers construct it with a kind, then set state and
 * handler before invoking it, and each branch reads both fields. Change callbacks are kept in the
 * composer's remembered slots and rebuilt only when the handler or the option list changes.
 */
package unnamed;

import androidx.compose.animation.AnimatedVisibilityKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.Modifier;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import com.materialkolor.PaletteStyle;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.enums.EnumEntries;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

final class SettingsContent implements Function3 {

    /**
     * Must be set before invoke; every branch reads it without a null check.
     */
    public ThemeSettingsData state;

    /**
     * Captured into the remembered callbacks, so a different handler instance forces them to be
     * rebuilt.
     */
    public ThemeActions handler;

    public final byte kind;

    public SettingsContent(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1, Object arg2) {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        // Sentinel that rememberedValue returns for a slot holding nothing yet; it is compared by
        // identity below to decide whether a callback must be created.
        Object empty = Composer.Companion.getEmpty();
        switch (kind) {
            case 0:
                {
                    ThemeSettingsData state = this.state;
                    int color = state.keyColor;
                    ThemeActions handler = this.handler;
                    // Only this branch uses arg0, the column scope that the rows and the animated
                    // block are added to.
                    ColumnScope scope = (ColumnScope) arg0;
                    Composer composer = (Composer) arg1;
                    int changed = (Integer) arg2;
                    // When bits 6 carry no answer for the scope, the composer is asked and 4 is
                    // recorded if the scope changed or 2 if not, so the skip test below sees a
                    // definite value.
                    int flags = (changed & 6) == 0 ? changed | (composer.changed(scope) ? 4 : 2) : changed;
                    // The first argument is false only when the masked flags equal 18;
                    // shouldExecute then decides, with bit 1, whether the group is skipped and its
                    // earlier output kept.
                    if (composer.shouldExecute((flags & 0x13) != 18, flags & 1)) {
                        // Labels are positional: index i here names entry i of colors, so both
                        // lists must keep the same order and length, with the default label first.
                        List names = CollectionsKt.listOf(new String[]{
                                LocalizedStrings.getLocalizedString("settings_key_color_default", composer),
                                LocalizedStrings.getLocalizedString("color_red", composer),
                                LocalizedStrings.getLocalizedString("color_pink", composer),
                                LocalizedStrings.getLocalizedString("color_purple", composer),
                                LocalizedStrings.getLocalizedString("color_deep_purple", composer),
                                LocalizedStrings.getLocalizedString("color_indigo", composer),
                                LocalizedStrings.getLocalizedString("color_blue", composer),
                                LocalizedStrings.getLocalizedString("color_cyan", composer),
                                LocalizedStrings.getLocalizedString("color_teal", composer),
                                LocalizedStrings.getLocalizedString("color_green", composer),
                                LocalizedStrings.getLocalizedString("color_yellow", composer),
                                LocalizedStrings.getLocalizedString("color_amber", composer),
                                LocalizedStrings.getLocalizedString("color_orange", composer),
                                LocalizedStrings.getLocalizedString("color_brown", composer),
                                LocalizedStrings.getLocalizedString("color_blue_grey", composer),
                                LocalizedStrings.getLocalizedString("color_sakura", composer)});
                        List colors = ThemeSettings.colorEntries(0);
                        String title = LocalizedStrings.getLocalizedString("settings_key_color", composer);
                        // Example: a key color absent from colors gives -1, found becomes null and
                        // selected falls back to 0, which shows the default label.
                        int indexOf = colors.indexOf(color);
                        Integer found = indexOf;
                        if (indexOf < 0) {
                            found = null;
                        }
                        int selected = found != null ? found.intValue() : 0;
                        Function2 icon = SettingsSingletons.colorIcon;
                        // Uses | rather than || so changed is called for both inputs every time,
                        // keeping the composer's recorded slots in step; the callback is rebuilt
                        // when either changed or the slot is empty.
                        boolean invalid = composer.changed(handler) | composer.changed(colors);
                        Object onSelect = composer.rememberedValue();
                        if (invalid || onSelect == empty) {
                            CapturingLambda lambda = new CapturingLambda((byte) 26);
                            onSelect = lambda;
                            lambda.first = handler;
                            lambda.second = colors;
                            // Orders the field stores before the object is published to the slot
                            // table, so a reader sees handler and colors already set.
                            VarHandle.storeStoreFence();
                            composer.updateRememberedValue(onSelect);
                        }
                        Preferences.listPreference(names, selected, title, null, null, null, null, null, icon, null, false,
                                false, false, (Function1) onSelect, composer, 100663296, 0, 65272);
                        // Visible only for a non-zero key color, so the default choice hides the
                        // style and spec lists.
                        boolean visible = color != 0;
                        // A kind-2 body falls through to the default branch and shares this state
                        // and handler.
                        SettingsContent content = new SettingsContent((byte) 2);
                        content.handler = handler;
                        content.state = state;
                        VarHandle.storeStoreFence();
                        // Wrapped under a fixed key so the composer can reuse the same lambda
                        // across recompositions.
                        AnimatedVisibilityKt.AnimatedVisibility(scope, visible, null, null, null, null,
                                (Function3) ComposableLambdaKt.rememberComposableLambda(-14381945, true, content, composer, 54), composer,
                                flags & 0xe | 0x180000, 30);
                    } else {
                        // A skipped group keeps its earlier rows, and no callback is rebuilt.
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 1:
                {
                    ThemeSettingsData state = this.state;
                    ThemeActions handler = this.handler;
                    Composer composer = (Composer) arg1;
                    int changed = (Integer) arg2;
                    // The same skip test with mask 0x11 and unchanged value 16, since arg0 is not
                    // read here.
                    if (composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
                        String title = LocalizedStrings.getLocalizedString("settings_navigation_badge", composer);
                        String summary = LocalizedStrings.getLocalizedString("settings_navigation_badge_summary", composer);
                        boolean badge = state.navigationBadge;
                        // Only handler is checked, the one value the toggle callback captures, so
                        // a new badge value alone does not rebuild it.
                        boolean invalid = composer.changed(handler);
                        Object onChange = composer.rememberedValue();
                        if (invalid || onChange == empty) {
                            ToggleLambda lambda = new ToggleLambda((byte) 1);
                            onChange = lambda;
                            lambda.handler = handler;
                            VarHandle.storeStoreFence();
                            composer.updateRememberedValue(onChange);
                        }
                        SwitchPreferences.switchPreference(badge, (Function1) onChange, title, null, summary,
                                SettingsSingletons.navigationBadgeIcon, false, composer, 12582912, 16216);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            default:
                {
                    ThemeActions handler = this.handler;
                    ThemeSettingsData state = this.state;
                    Composer composer = (Composer) arg1;
                    int changed = (Integer) arg2;
                    if (composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
                        // Column layout that stacks children from the top, aligned to the start
                        // edge.
                        MeasurePolicy policy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(),
                                Alignment.Companion.getStart(), composer, 0);
                        // Key hash, locals and modifier are gathered before the node starts
                        // because they are written into it right after.
                        int keyHash = Long.hashCode(composer.getCompoundKeyHash());
                        CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
                        Modifier modifier = ComposedModifierKt.materializeModifier(composer, Modifier.Companion);
                        // A new node is created only while inserting; otherwise the existing one
                        // is reused. The matching composer.endNode() comes after both lists.
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(ComposeUiNode.Companion.getConstructor());
                        } else {
                            composer.useNode();
                        }
                        // These four setters run on every execution, for a reused node as well as
                        // a new one, so the node always holds the current policy, locals, key hash
                        // and modifier.
                        ThemePageSupport.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, policy);
                        ThemePageSupport.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, locals);
                        Integer boxedHash = keyHash;
                        ThemePageSupport.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, boxedHash);
                        ThemePageSupport.set(ComposeUiNode.Companion.getSetModifier(), composer, modifier);
                        EnumEntries styles = PaletteStyle.getEntries();
                        String styleTitle = LocalizedStrings.getLocalizedString("settings_color_style", composer);
                        // Display names are the enum constant names in declaration order, so a
                        // list index equals the constant's ordinal.
                        ArrayList styleNames = new ArrayList<>(styles.size());
                        Iterator iterator = styles.iterator();
                        while (iterator.hasNext()) {
                            styleNames.add(((PaletteStyle) iterator.next()).name());
                        }
                        // Linear search for state.colorStyle by name; the index advances only on a
                        // mismatch, and running out sets it to -1.
                        Iterator styleIterator = styles.iterator();
                        int styleIndex = 0;
                        int specMatch;
                        while (true) {
                            Iterator it = styleIterator;
                            boolean hasNext = it.hasNext();
                            // Reset on every pass, so specMatch is -1 when this loop ends and
                            // serves as the not-found default for the spec search.
                            specMatch = -1;
                            if (!hasNext) {
                                styleIndex = -1;
                                break;
                            }
                            if (Objects.equals(((PaletteStyle) it.next()).name(), state.colorStyle)) {
                                break;
                            }
                            styleIndex++;
                        }
                        // Example: an unknown or null colorStyle gives -1 and selects index 0, the
                        // first constant.
                        int styleSelected = styleIndex < 0 ? 0 : styleIndex;
                        Function2 styleIcon = SettingsSingletons.colorStyleIcon;
                        // Rebuilt when the handler or the entries object changes; the callback
                        // captures both.
                        boolean styleInvalid = composer.changed(handler) | composer.changed(styles);
                        Object onStyle = composer.rememberedValue();
                        if (styleInvalid || onStyle == empty) {
                            EnumChoiceLambda lambda = new EnumChoiceLambda((byte) 0);
                            onStyle = lambda;
                            lambda.handler = handler;
                            lambda.entries = styles;
                            VarHandle.storeStoreFence();
                            composer.updateRememberedValue(onStyle);
                        }
                        Preferences.listPreference(styleNames, styleSelected, styleTitle, null, null, null, null, null,
                                styleIcon, null, false, false, false, (Function1) onStyle, composer, 100663296, 0,
                                65272);
                        // Same pattern as the style list, for SpecVersion matched against
                        // state.specName.
                        EnumEntries specs = SpecVersion.getEntries();
                        String specTitle = LocalizedStrings.getLocalizedString("settings_color_spec", composer);
                        ArrayList specNames = new ArrayList<>(specs.size());
                        Iterator specNameIterator = specs.iterator();
                        while (specNameIterator.hasNext()) {
                            specNames.add(((SpecVersion) specNameIterator.next()).name());
                        }
                        Iterator specIterator = specs.iterator();
                        int specIndex = 0;
                        while (true) {
                            Iterator it = specIterator;
                            if (!it.hasNext()) {
                                break;
                            }
                            // Unlike the style search, the match is written to specMatch; with no
                            // match it stays -1.
                            if (Objects.equals(((SpecVersion) it.next()).name(), state.specName)) {
                                specMatch = specIndex;
                                break;
                            }
                            specIndex++;
                        }
                        // Falls back to the first constant when state.specName matches none.
                        int specSelected = specMatch < 0 ? 0 : specMatch;
                        Function2 specIcon = SettingsSingletons.colorSpecIcon;
                        boolean specInvalid = composer.changed(handler) | composer.changed(specs);
                        Object onSpec = composer.rememberedValue();
                        if (specInvalid || onSpec == empty) {
                            EnumChoiceLambda lambda = new EnumChoiceLambda((byte) 1);
                            onSpec = lambda;
                            lambda.handler = handler;
                            lambda.entries = specs;
                            VarHandle.storeStoreFence();
                            composer.updateRememberedValue(onSpec);
                        }
                        Preferences.listPreference(specNames, specSelected, specTitle, null, null, null, null, null,
                                specIcon, null, false, false, false, (Function1) onSpec, composer, 100663296, 0,
                                65272);
                        // Everything emitted since startReusableNode, here the two lists, becomes
                        // a child of this column node.
                        composer.endNode();
                        return unit;
                    }
                    // Reached only when skipping; no node was started, so no endNode is needed.
                    composer.skipToGroupEnd();
                    return unit;
                }
        }
    }
}
