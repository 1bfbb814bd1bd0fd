/*
 * Composable content for a given scope and composer. When both showLabel and showMenu are set, it
 * shows the text of the first selected label. It always draws an ArrowUpDown icon with a handler
 * remembered per color. When showMenu is set, it also hands the labels, the checked value and two
 * remembered callbacks to AppGraph.render.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class SortIndicatorContent implements Function3 {
    public boolean showLabel;
    public boolean showMenu;
    public LabelList labels;
    public long color;
    public MutableState checkedState;
    public Alignment alignment;
    public boolean enabled;
    public Function1 onToggle;
    public MutableState onSelect;

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ContentScope contentScope = (ContentScope) obj;
        Composer composer = (Composer) obj2;
        int i = (Integer) obj3;
        // When the caller left the scope's change bits (mask 6) unset, the composer is asked, and
        // 4 is ORed in if the scope changed, otherwise 2.
        if ((i & 6) == 0) {
            i |= composer.changed(contentScope) ? 4 : 2;
        }
        // Trace: with i = 16 and an unchanged scope, i becomes 18, and 18 & 0x13 is 18, so the
        // second argument is false; when shouldExecute declines, the else branch skips the whole
        // group and the earlier output stays.
        if (composer.shouldExecute(i & 1, (i & 0x13) != 18)) {
            Spacer spacer = Spacer.INSTANCE;
            // Every branch opens and closes its own group with a distinct key, even when it draws
            // nothing, so the group structure stays consistent between recompositions.
            if (showLabel && showMenu) {
                composer.startGroup(1750913493);
                ArrayList items = labels.items;
                int size = items.size();
                int index = 0;
                Object found;
                // Finds the first item whose selected flag is true; an empty list, or one with no
                // selected item, leaves found null. Every item is cast to Label.
                do {
                    if (index >= size) {
                        found = null;
                        break;
                    }
                    found = items.get(index);
                    index++;
                } while (!((Label) found).selected);
                Label label = (Label) found;
                String str = label != null ? label.text : null;
                // Null or empty text draws nothing but still emits its own empty group.
                if (str != null && str.length() != 0) {
                    composer.startGroup(1751047041);
                    // The text colour is this.color, and the font size comes from the body style
                    // of the typography provided through LocalTypography.
                    CommonFunctions.Text(str,
                            contentScope.fill(contentScope.align(Modifiers.consumeWindowInsets(spacer, 0.0F, 0.0F, 8.0F, 0.0F, 11)), false),
                            this.color, ((Typography) composer.consume(LocalTypography.LOCAL)).bodyStyle().spanStyle.fontSize,
                            null, 0L, TextAlign.box(6), 0L, 0, false, 0, 0, null, composer, 0, 0, 261096);
                    composer.endGroup(false);
                } else {
                    composer.startGroup(1751491581);
                    composer.endGroup(false);
                }
                composer.endGroup(false);
            } else {
                composer.startGroup(1751505469);
                composer.endGroup(false);
            }
            Modifier modifier = ModifierDefaults.DEFAULT;
            // The handler is rebuilt when color changed since the last composition, or when the
            // slot still holds the EMPTY marker on first composition; otherwise the remembered one
            // is reused.
            boolean zChanged = composer.changed(this.color);
            Object objRememberedValue = composer.rememberedValue();
            ThemeRootHelper themeRootHelper = EmptyMarker.EMPTY;
            if (zChanged || objRememberedValue == themeRootHelper) {
                objRememberedValue = new LongPressHandler(5, this.color);
                composer.updateRememberedValue(objRememberedValue);
            }
            LongPressHandler longPressHandler = (LongPressHandler) objRememberedValue;
            long iconSize = Palette.ICON_SIZE;
            Modifier iconModifier = contentScope.align(Offset.offset(spacer, Sizes.width(iconSize), Sizes.height(iconSize)));
            // The arrow icon is built once and cached.
            ImageVector icon = CurveTable.arrowUpDown;
            if (icon == null) {
                ImageVectorBuilder builder = new ImageVectorBuilder("ArrowUpDown", 10.0F, 16.0F, 10.0F, 16.0F, 0L, 0, false, 224);
                SolidColor fill = new SolidColor(Color.DEFAULT_COLOR);
                int fillType = VectorDefaults.DEFAULT_FILL_TYPE;
                // Both closed subpaths below go into one path, added to the builder with a
                // SolidColor fill of the default colour.
                PathBuilder path = new PathBuilder();
                path.moveTo(2.397F, 4.7384F);
                path.lineTo(4.5688F, 2.5665F);
                path.lineTo(5.0075F, 2.1278F);
                path.lineTo(5.4266F, 2.5469F);
                path.lineTo(7.5985F, 4.7187F);
                path.lineTo(8.531F, 5.6512F);
                path.curveTo(8.8282F, 5.9485F, 9.3102F, 5.9485F, 9.6075F, 5.6512F);
                path.curveTo(9.9047F, 5.354F, 9.9047F, 4.872F, 9.6075F, 4.5747F);
                path.lineTo(8.675F, 3.6423F);
                path.lineTo(6.5031F, 1.4704F);
                path.lineTo(5.5706F, 0.5379F);
                path.curveTo(5.3595F, 0.3267F, 5.0551F, 0.2656F, 4.7899F, 0.3544F);
                path.curveTo(4.6561F, 0.3855F, 4.5291F, 0.4532F, 4.4248F, 0.5575F);
                path.lineTo(3.4924F, 1.49F);
                path.lineTo(1.3205F, 3.6619F);
                path.lineTo(0.388F, 4.5943F);
                path.curveTo(0.0907F, 4.8916F, 0.0907F, 5.3736F, 0.388F, 5.6708F);
                path.curveTo(0.6853F, 5.9681F, 1.1672F, 5.9681F, 1.4645F, 5.6708F);
                path.lineTo(2.397F, 4.7384F);
                path.close();
                path.moveTo(2.397F, 11.257F);
                path.lineTo(4.5688F, 13.4289F);
                path.lineTo(5.0075F, 13.8675F);
                path.lineTo(5.4266F, 13.4485F);
                path.lineTo(7.5985F, 11.2766F);
                path.lineTo(8.531F, 10.3441F);
                path.curveTo(8.8282F, 10.0468F, 9.3102F, 10.0468F, 9.6075F, 10.3441F);
                path.curveTo(9.9047F, 10.6414F, 9.9047F, 11.1233F, 9.6075F, 11.4206F);
                path.lineTo(8.675F, 12.3531F);
                path.lineTo(6.5031F, 14.525F);
                path.lineTo(5.5706F, 15.4574F);
                path.curveTo(5.3594F, 15.6686F, 5.0551F, 15.7298F, 4.7899F, 15.6409F);
                path.curveTo(4.6561F, 15.6098F, 4.5291F, 15.5421F, 4.4248F, 15.4378F);
                path.lineTo(3.4924F, 14.5053F);
                path.lineTo(1.3205F, 12.3335F);
                path.lineTo(0.388F, 11.401F);
                path.curveTo(0.0907F, 11.1037F, 0.0907F, 10.6217F, 0.388F, 10.3245F);
                path.curveTo(0.6853F, 10.0272F, 1.1672F, 10.0272F, 1.4645F, 10.3245F);
                path.lineTo(2.397F, 11.257F);
                path.close();
                ImageVectorBuilder.addPath(builder, path.nodes, 1, fill, 0.0F, 0, 4.0F, 14336);
                icon = builder.build();
                CurveTable.arrowUpDown = icon;
            }
            DrawIconKt.drawIcon(icon, null, iconModifier, longPressHandler, composer, 48);
            // Reading checkedState during composition makes this content observe later changes to
            // it.
            if (showMenu) {
                composer.startGroup(1751645248);
                boolean zBooleanValue = (Boolean) this.checkedState.getValue();
                Object objRememberedValue2 = composer.rememberedValue();
                // The toggle action is created only while the slot holds the EMPTY marker and
                // captures the onToggle in effect at that time; later compositions reuse it. The
                // fence orders the handler store before the object is remembered.
                if (objRememberedValue2 == themeRootHelper) {
                    ThemeAction themeAction = new ThemeAction((byte) 4);
                    objRememberedValue2 = themeAction;
                    themeAction.handler = this.onToggle;
                    VarHandle.storeStoreFence();
                    composer.updateRememberedValue(objRememberedValue2);
                }
                Function0 action = (Function0) objRememberedValue2;
                Object objRememberedValue3 = composer.rememberedValue();
                // The select callback follows the same pattern and captures the onSelect state
                // object.
                if (objRememberedValue3 == themeRootHelper) {
                    ThemeCallback themeCallback = new ThemeCallback((byte) 18);
                    objRememberedValue3 = themeCallback;
                    themeCallback.target = onSelect;
                    VarHandle.storeStoreFence();
                    composer.updateRememberedValue(objRememberedValue3);
                }
                // 3456 is passed on unchanged as the flags argument.
                AppGraph.render(labels, zBooleanValue, action, (Function0) objRememberedValue3, alignment, enabled, composer, 3456);
                composer.endGroup(false);
            } else {
                composer.startGroup(1752134397);
                composer.endGroup(false);
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
