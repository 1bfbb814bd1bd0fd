package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/**
 * One function object serves three blocks, chosen by kind. 0 draws the accent color list plus a
 * block shown only for a non-zero color. 1 draws the navigation badge switch. Any other value
 * draws the color style and color spec lists in a column. state and handler are read on each call,
 * so they must be set before invoke runs.
 */
final class SettingsContent implements Function3 {

    public ColorState state;

    public SettingsHandler handler;

    public final byte kind;

    public SettingsContent(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1, Object arg2) {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        EmptyValue empty = ComposerConstants.EMPTY;
        switch (kind) {
            case 0:
                {
                    ColorState state = this.state;
                    int color = state.color;
                    SettingsHandler handler = this.handler;
                    SettingsScope scope = (SettingsScope) arg0;
                    Composer composer = (Composer) arg1;
                    int changed = (Integer) arg2;
                    // If bits 6 of changed carry nothing, whether scope changed is worked out
                    // here. The result sets 4 when it changed and 2 when it did not; otherwise the
                    // caller's bits are used unchanged.
                    int flags = (changed & 6) == 0 ? changed | (composer.changedScope(scope) ? 4 : 2) : changed;
                    // Runs the body only when shouldRun agrees; otherwise the whole group is
                    // skipped with skipToGroupEnd.
                    if (composer.shouldRun(flags & 1, (flags & 0x13) != 18)) {
                        // The index found in colors is used as the position in this list. So names
                        // must keep the same order and length as the entries from colorEntries(0).
                        List names = SharedFunctions.listOf(new String[]{
                                StringResources.get("settings_key_color_default", composer),
                                StringResources.get("color_red", composer),
                                StringResources.get("color_pink", composer),
                                StringResources.get("color_purple", composer),
                                StringResources.get("color_deep_purple", composer),
                                StringResources.get("color_indigo", composer),
                                StringResources.get("color_blue", composer),
                                StringResources.get("color_cyan", composer),
                                StringResources.get("color_teal", composer),
                                StringResources.get("color_green", composer),
                                StringResources.get("color_yellow", composer),
                                StringResources.get("color_amber", composer),
                                StringResources.get("color_orange", composer),
                                StringResources.get("color_brown", composer),
                                StringResources.get("color_blue_grey", composer),
                                StringResources.get("color_sakura", composer)});
                        ArrayList colors = CollectionOps.mapToList(SharedFunctions.colorEntries(0), ColorValueMapper.INSTANCE);
                        String title = StringResources.get("settings_key_color", composer);
                        // color is boxed for the lookup. An unknown color gives -1, then null,
                        // then 0, so the first entry is selected.
                        int indexOf = colors.indexOf(color);
                        Integer found = indexOf;
                        if (indexOf < 0) {
                            found = null;
                        }
                        int selected = found != null ? found.intValue() : 0;
                        ComposableBlock icon = SettingsSingletons.colorIcon;
                        // The callback is rebuilt when handler or colors report a change, or when
                        // nothing was remembered yet. Otherwise the remembered instance is reused.
                        boolean invalid = composer.changed(handler) | composer.changed(colors);
                        Object onSelect = composer.rememberedValue();
                        if (invalid || onSelect == empty) {
                            CapturingLambda lambda = new CapturingLambda((byte) 26);
                            onSelect = lambda;
                            lambda.first = handler;
                            lambda.second = colors;
                            // Orders the stores to the captured fields before the lambda is
                            // stored, so a reader of the remembered value sees them filled.
                            VarHandle.storeStoreFence();
                            composer.updateRemembered(onSelect);
                        }
                        Preferences.listPreference(names, selected, title, null, null, null, null, null, icon, null, false,
                                false, false, (Function1) onSelect, composer, 100663296, 0, 65272);
                        // A color of 0 hides the extra block.
                        boolean visible = color != 0;
                        // Kind 2 falls through to the default branch, which draws the style and
                        // spec lists.
                        SettingsContent content = new SettingsContent((byte) 2);
                        content.handler = handler;
                        content.state = state;
                        VarHandle.storeStoreFence();
                        AnimatedContainers.visibleIf(scope, visible, null, null, null, null,
                                LambdaFactory.rememberLambda(-14381945, content, composer), composer,
                                flags & 0xe | 0x180000, 30);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 1:
                {
                    ColorState state = this.state;
                    SettingsHandler handler = this.handler;
                    Composer composer = (Composer) arg1;
                    int changed = (Integer) arg2;
                    // This branch ignores arg0.
                    if (composer.shouldRun(changed & 1, (changed & 0x11) != 16)) {
                        String title = StringResources.get("settings_navigation_badge", composer);
                        String summary = StringResources.get("settings_navigation_badge_summary", composer);
                        boolean badge = state.navigationBadge;
                        boolean invalid = composer.changed(handler);
                        Object onChange = composer.rememberedValue();
                        if (invalid || onChange == empty) {
                            ToggleLambda lambda = new ToggleLambda((byte) 1);
                            onChange = lambda;
                            lambda.handler = handler;
                            VarHandle.storeStoreFence();
                            composer.updateRemembered(onChange);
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
                    SettingsHandler handler = this.handler;
                    ColorState state = this.state;
                    Composer composer = (Composer) arg1;
                    int changed = (Integer) arg2;
                    if (composer.shouldRun(changed & 1, (changed & 0x11) != 16)) {
                        LayoutPolicy policy = ColumnLayouts.measurePolicy(ObjectUtils.verticalArrangement,
                                UiConstants.startAlignment, composer, 0);
                        int keyHash = Long.hashCode(composer.compoundKey);
                        LocalMap locals = composer.localMap();
                        Modifier modifier = SharedFunctions.materializeModifier(composer, EmptyModifier.INSTANCE);
                        // A new node is created only while inserting; otherwise the existing one
                        // is reused. The matching composer.end(true) comes after both lists.
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(NodeConstructors.layoutNode);
                        } else {
                            composer.useNode();
                        }
                        NodeUpdater.set(UiConstants.setMeasurePolicy, composer, policy);
                        NodeUpdater.set(UiConstants.setLocalMap, composer, locals);
                        Integer boxedHash = keyHash;
                        NodeUpdater.set(UiConstants.setKeyHash, composer, boxedHash);
                        NodeUpdater.update(composer, UiConstants.keyHashUpdate);
                        NodeUpdater.set(UiConstants.setModifier, composer, modifier);
                        // Style names come from the enum names, and the stored colorStyle is
                        // matched against those names.
                        EnumEntriesList styles = ColorStyle.entries;
                        String styleTitle = StringResources.get("settings_color_style", composer);
                        ArrayList styleNames = new ArrayList<>(CollectionSizes.sizeOrDefault(styles));
                        Iterator iterator = styles.iterator();
                        while (iterator.hasNext()) {
                            styleNames.add(((ColorStyle) iterator.next()).name());
                        }
                        // Finds the position of state.colorStyle. styleIndex ends as -1 when
                        // nothing matches, and every pass also resets specMatch to -1 for the spec
                        // loop below.
                        Iterator styleIterator = styles.iterator();
                        int styleIndex = 0;
                        int specMatch;
                        while (true) {
                            BaseIterator it = (BaseIterator) styleIterator;
                            boolean hasNext = it.hasNext();
                            specMatch = -1;
                            if (!hasNext) {
                                styleIndex = -1;
                                break;
                            }
                            if (ObjectUtils.equal(((ColorStyle) it.next()).name(), state.colorStyle)) {
                                break;
                            }
                            styleIndex++;
                        }
                        // An unmatched or missing style name selects entry 0.
                        int styleSelected = styleIndex < 0 ? 0 : styleIndex;
                        ComposableBlock styleIcon = SettingsSingletons.colorStyleIcon;
                        boolean styleInvalid = composer.changed(handler) | composer.changed(styles);
                        Object onStyle = composer.rememberedValue();
                        if (styleInvalid || onStyle == empty) {
                            EnumChoiceLambda lambda = new EnumChoiceLambda((byte) 0);
                            onStyle = lambda;
                            lambda.handler = handler;
                            lambda.entries = styles;
                            VarHandle.storeStoreFence();
                            composer.updateRemembered(onStyle);
                        }
                        Preferences.listPreference(styleNames, styleSelected, styleTitle, null, null, null, null, null,
                                styleIcon, null, false, false, false, (Function1) onStyle, composer, 100663296, 0,
                                65272);
                        EnumEntriesList specs = ColorSpec.entries;
                        String specTitle = StringResources.get("settings_color_spec", composer);
                        ArrayList specNames = new ArrayList<>(CollectionSizes.sizeOrDefault(specs));
                        Iterator specNameIterator = specs.iterator();
                        while (specNameIterator.hasNext()) {
                            specNames.add(((ColorSpec) specNameIterator.next()).name());
                        }
                        // specMatch is set only on a name match; otherwise it keeps -1 from the
                        // style loop. For example, an unknown colorSpec leaves -1, and entry 0 is
                        // selected.
                        Iterator specIterator = specs.iterator();
                        int specIndex = 0;
                        while (true) {
                            BaseIterator it = (BaseIterator) specIterator;
                            if (!it.hasNext()) {
                                break;
                            }
                            if (ObjectUtils.equal(((ColorSpec) it.next()).name(), state.colorSpec)) {
                                specMatch = specIndex;
                                break;
                            }
                            specIndex++;
                        }
                        int specSelected = specMatch < 0 ? 0 : specMatch;
                        ComposableBlock specIcon = SettingsSingletons.colorSpecIcon;
                        boolean specInvalid = composer.changed(handler) | composer.changed(specs);
                        Object onSpec = composer.rememberedValue();
                        if (specInvalid || onSpec == empty) {
                            EnumChoiceLambda lambda = new EnumChoiceLambda((byte) 1);
                            onSpec = lambda;
                            lambda.handler = handler;
                            lambda.entries = specs;
                            VarHandle.storeStoreFence();
                            composer.updateRemembered(onSpec);
                        }
                        Preferences.listPreference(specNames, specSelected, specTitle, null, null, null, null, null,
                                specIcon, null, false, false, false, (Function1) onSpec, composer, 100663296, 0,
                                65272);
                        composer.end(true);
                        return unit;
                    }
                    composer.skipToGroupEnd();
                    return unit;
                }
        }
    }
}
