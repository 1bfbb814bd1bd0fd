/*
 * Implements a three-argument composable body whose behaviour is fixed by the mode byte and whose
 * inputs arrive through public fields set after construction. In mode 0 it zips icon styles with
 * icons and lays them out as a column of rows with three cells per row. When the section is hidden
 * or there is no preview data, it shows a centered status message instead. In every other mode it
 * reads a SettingsPage from the first argument and renders that page, creating or reusing
 * remembered navigation lambdas bound to the back stack. Both paths use the changed bits to decide
 * whether to run or skip, pair each group and node they start with a matching end, and read
 * remembered values in a fixed order for each page.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.ui.Modifier;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

// Shared composable lambda: mode 0 draws the icon preview grid, any other mode draws a settings page.
public final class ThemePreviewLambda implements Function3 {
    /**
     * Fixed for the life of the object, so one instance always renders the same kind of content.
     * invoke switches on it before touching any other field.
     */
    public final byte mode;
    /**
     * Mode 0 reads resources as the main string table for names, descriptions and status messages.
     * The settings mode reads it only for the section title of page 1.
     */
    public AppStrings resources;
    /**
     * Mode 0 casts this to a Bitmap, and whether it is null decides the caption shadow and the
     * text colour. The settings mode casts it to the String title handed to the main page.
     */
    public Object bitmap;
    /**
     * Mode 0 casts this to IconPreviewData, and a null value shows the status box. The settings
     * mode casts it to the SnapshotStateList back stack that every navigation lambda captures.
     */
    public Object selectedState;
    /**
     * A MutableState in both modes. In mode 0 its Boolean value is the loading flag. In the
     * settings mode its SettingsState value is read by the main page, and the state itself is
     * captured by the activity lambda.
     */
    public MutableState expandedState;
    /**
     * In mode 0 this is the compact flag, where true halves the status box height and drops the
     * filler boxes. In the settings mode it is the enabled flag that shows page 4 and is captured
     * by the flag lambda.
     */
    public boolean labels;
    /**
     * Mode 0 casts this to a MutableState holding a Boolean pending flag. The settings mode casts
     * it to the Function1 event handler passed to the main page.
     */
    public Object indicatorSuccessColor;
    /**
     * Mode 0 casts this to a MutableState holding the List whose emptiness picks the empty
     * message. The settings mode casts it to the Activity captured by the activity lambda.
     */
    public Object actionVisible;
    /**
     * Mode 0 casts this to a second AppStrings that supplies the generated-mask description. The
     * settings mode casts it to the Function0 action passed to the main page.
     */
    public Object callback;

    /**
     * Only the mode is fixed here. The caller must fill the fields the chosen mode reads before
     * invoke runs, or the casts in invoke fail.
     */
    public ThemePreviewLambda(byte mode) {
        this.mode = mode;
    }

    /**
     * Compose calls this with the content argument, the Composer and the changed bit flags. The
     * first argument is a Boolean visibility in mode 0 and a SettingsPage otherwise. Each path
     * returns Unit.INSTANCE or throws.
     */
    @Override
    public final Object invoke(Object arg1, Object arg2, Object arg3) {
        byte mode = this.mode;
        Unit unit = Unit.INSTANCE;
        switch (mode) {
            case 0:
                {
                    // The node setters are looked up once per call and reused for every column,
                    // row, cell and box node emitted below.
                    Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
                    // Both names hold the composite-key-hash setter; updateCompositeKeyHash
                    // receives it twice, each time alongside the composer.
                    Function2 applyKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                    Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                    Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
                    Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
                    IconPreviewData iconData = (IconPreviewData) this.selectedState;
                    boolean compact = this.labels;
                    AppStrings strings = this.resources;
                    Bitmap bitmap = (Bitmap) this.bitmap;
                    MutableState loading = this.expandedState;
                    MutableState pending = (MutableState) this.indicatorSuccessColor;
                    MutableState items = (MutableState) this.actionVisible;
                    AppStrings extraStrings = (AppStrings) this.callback;
                    boolean visible = (Boolean) arg1;
                    Composer composer = (Composer) arg2;
                    // changed is a local copy, so bits OR'd into it below do not reach the caller.
                    int changed = (Integer) arg3;
                    // The flags are computed only when bits 2 and 4 are both clear: 4 if
                    // composer.changed reports the visibility as changed, else 2.
                    if ((changed & 6) == 0) {
                        changed |= composer.changed(visible) ? 4 : 2;
                    }
                    // The body runs unless the bits under 0x13 equal exactly 18. Otherwise
                    // composer.skipToGroupEnd() at the else branch runs and nothing new is emitted.
                    if (composer.shouldExecute((changed & 0x13) != 18, changed & 1)) {
                        Modifier companion = Modifier.Companion;
                        // One factory serves every node this branch creates, whether column, row,
                        // cell or box.
                        Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
                        // Both conditions are needed for the grid: a hidden section or missing
                        // preview data takes the else branch and shows only a status message.
                        if (visible && iconData != null) {
                            // Every group opened below is closed by an endReplaceGroup, and every node
                            // opened by startReusableNode by an endNode. The final endReplaceGroup at the end
                            // of this branch closes this group.
                            composer.startReplaceGroup(1217304435);
                            // The outer column stacks rows with 16-unit gaps, aligned to the start
                            // edge.
                            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(ThemePageSupport.spacedBy(16.0F), Alignment.Companion.getStart(), composer, 6);
                            // The compound key hash is a long, narrowed to an int with
                            // Long.hashCode before it is stored on the node.
                            int keyHash = Long.hashCode(composer.getCompoundKeyHash());
                            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                            // materializeModifier resolves composed modifier elements against the
                            // composer at its current position.
                            Modifier materialized = ComposedModifierKt.materializeModifier(composer, companion);
                            ComposeUiNode.Companion.getClass();
                            // Either branch leaves the composer positioned on the column node, so
                            // the four setters that follow apply to it. The endNode after
                            // the row loop closes it.
                            composer.startReusableNode();
                            if (composer.getInserting()) {
                                composer.createNode(nodeFactory);
                            } else {
                                composer.useNode();
                            }
                            // The same four setters run in the same order for each node this
                            // method emits: measure policy, composition locals, key hash, then the
                            // modifier.
                            IconPreviews.set(setMeasurePolicy, composer, columnPolicy);
                            IconPreviews.set(setLocalMap, composer, localMap);
                            MiscUtil.updateCompositeKeyHash(keyHash, composer, setKeyHash, composer, applyKeyHash);
                            IconPreviews.set(setModifier, composer, materialized);
                            // This group wraps the whole row loop. It is closed by the
                            // endReplaceGroup just before the column's endNode.
                            composer.startReplaceGroup(1586905380);
                            Iterable styles = iconData.styles;
                            ArrayList icons = iconData.icons;
                            // getClass on styles throws NullPointerException here if it is null,
                            // before any iterator is taken.
                            styles.getClass();
                            Iterator styleIterator = styles.iterator();
                            Iterator iconIterator = icons.iterator();
                            // Capacity is the smaller of the two sizes, where an input that is not
                            // a Collection counts as 10.
                            ArrayList pairs = new ArrayList<>(Math.min(CollectionsKt.collectionSizeOrDefault(styles, 10), CollectionsKt.collectionSizeOrDefault(icons, 10)));
                            // The zip stops at the shorter input: 5 styles and 4 icons give 4
                            // pairs, and the fifth style is dropped.
                            while (styleIterator.hasNext() && iconIterator.hasNext()) {
                                Object style = styleIterator.next();
                                Object icon = iconIterator.next();
                                pairs.add(new Pair(style, icon));
                            }
                            // Split the pairs into rows of at most three
                            int size = pairs.size();
                            // The row count is the ceiling of size / 3: 7 pairs give 2 full rows
                            // plus 1 partial row, so the capacity is 3.
                            int fullRows = size / 3;
                            int partialRow = size % 3 == 0 ? 0 : 1;
                            ArrayList rows = new ArrayList<>(fullRows + partialRow);
                            // With 7 pairs, start takes 0, 3 and 6, and count is clamped to 3, 3
                            // and 1. The start >= 0 test ends the loop if adding 3 ever wraps past
                            // Integer.MAX_VALUE.
                            for (int start = 0; start >= 0 && start < size; start += 3) {
                                int count = size - start;
                                if (3 <= count) {
                                    count = 3;
                                }
                                ArrayList row = new ArrayList<>(count);
                                // Copies the elements into a fresh list, so each row is
                                // independent of the pairs list.
                                for (int offset = 0; offset < count; offset++) {
                                    row.add(pairs.get(offset + start));
                                }
                                rows.add(row);
                            }
                            int rowCount = rows.size();
                            int rowIndex = 0;
                            int position = 0;
                            // position walks the row list while rowIndex counts rows for the
                            // fallback labels; both advance by one per row.
                            while (position < rowCount) {
                                Object rowObject = rows.get(position);
                                position++;
                                int nextRowIndex = rowIndex + 1;
                                // This is reachable only if the index counter wraps negative;
                                // throwIndexOverflow() then runs and the method throws.
                                if (rowIndex < 0) {
                                    CollectionsKt.throwIndexOverflow();
                                    throw null;
                                }
                                List rowItems = (List) rowObject;
                                // Each row spans the full column width, so the weighted cells
                                // divide that width between them.
                                Modifier rowModifier = SizeKt.fillMaxWidth(companion, 1.0F);
                                MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(ThemePageSupport.spacedBy(12.0F), Alignment.Companion.getTop(), composer, 6);
                                int rowKeyHash = Long.hashCode(composer.getCompoundKeyHash());
                                CompositionLocalMap rowLocalMap = composer.getCurrentCompositionLocalMap();
                                Modifier rowMaterialized = ComposedModifierKt.materializeModifier(composer, rowModifier);
                                ComposeUiNode.Companion.getClass();
                                // This is the row node, closed by the endNode after the filler
                                // group. Its 12-unit spacing sits between cells.
                                composer.startReusableNode();
                                if (composer.getInserting()) {
                                    composer.createNode(nodeFactory);
                                } else {
                                    composer.useNode();
                                }
                                IconPreviews.set(setMeasurePolicy, composer, rowPolicy);
                                IconPreviews.set(setLocalMap, composer, rowLocalMap);
                                MiscUtil.updateCompositeKeyHash(rowKeyHash, composer, setKeyHash, composer, applyKeyHash);
                                IconPreviews.set(setModifier, composer, rowMaterialized);
                                // This group holds the cells of one row and is closed right after
                                // the cell loop.
                                composer.startReplaceGroup(601014946);
                                Iterator itemIterator = rowItems.iterator();
                                int column = 0;
                                while (itemIterator.hasNext()) {
                                    Object item = itemIterator.next();
                                    // column restarts at 0 for each row and, together with
                                    // rowIndex, feeds the fallback label number.
                                    int nextColumn = column + 1;
                                    if (column < 0) {
                                        CollectionsKt.throwIndexOverflow();
                                        throw null;
                                    }
                                    // Each item is a Pair built by the zip above: first an
                                    // IconStyleExample, then an IconSpec.
                                    Pair pair = (Pair) item;
                                    IconStyleExample style = (IconStyleExample) pair.getFirst();
                                    IconSpec icon = (IconSpec) pair.getSecond();
                                    String name;
                                    // A bundled sample always shows the default name. Otherwise
                                    // the style's label is used, and it may be null.
                                    if (style.bundledSample) {
                                        name = strings.defaultName;
                                    } else {
                                        name = style.label;
                                    }
                                    String description;
                                    // Only custom descriptions branch on the source: a generated
                                    // mask reads extraStrings, and every other source reads
                                    // strings.customDescription.
                                    if (style.lawnicons) {
                                        description = strings.defaultDescription;
                                    } else {
                                        description = style.source == RenderRequest.SOURCE_GENERATED ? extraStrings.alternateDescription : strings.customDescription;
                                    }
                                    String label;
                                    // A null name gets a 1-based number across the whole grid. Row
                                    // 1, column 2 gives 1 * 3 + 2 + 1 = 6, so the label is the
                                    // prefix, a space, and 6.
                                    if (name == null) {
                                        String prefix = strings.iconPrefix;
                                        label = new StringBuilder(prefix).append(" ").append(rowIndex * 3 + column + 1).toString();
                                    } else {
                                        label = name;
                                    }
                                    // Joins label, ", " and description into the content
                                    // description. This way the numbered fallback reaches
                                    // accessibility even when the visible caption is blank.
                                    String contentDescription = MiscUtil.concatThree(label, ", ", description);
                                    // Weight 1 with fill true gives each cell an equal share of
                                    // the row width left after spacing.
                                    Modifier weight = RowScopeInstance.INSTANCE.weight(companion, 1.0F, true);
                                    Alignment.Horizontal alignment = Alignment.Companion.getCenterHorizontally();
                                    // This cell node is closed by the endNode at the end of the
                                    // cell loop body.
                                    MeasurePolicy cellPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), alignment, composer, 48);
                                    int cellKeyHash = Long.hashCode(composer.getCompoundKeyHash());
                                    CompositionLocalMap cellLocalMap = composer.getCurrentCompositionLocalMap();
                                    Modifier cellMaterialized = ComposedModifierKt.materializeModifier(composer, weight);
                                    ComposeUiNode.Companion.getClass();
                                    composer.startReusableNode();
                                    if (composer.getInserting()) {
                                        composer.createNode(nodeFactory);
                                    } else {
                                        composer.useNode();
                                    }
                                    IconPreviews.set(setMeasurePolicy, composer, cellPolicy);
                                    IconPreviews.set(setLocalMap, composer, cellLocalMap);
                                    MiscUtil.updateCompositeKeyHash(cellKeyHash, composer, setKeyHash, composer, applyKeyHash);
                                    IconPreviews.set(setModifier, composer, cellMaterialized);
                                    // The icon renders at size 64 and carries the test tag
                                    // "icon-preview-" plus style.identity, so each cell can be
                                    // found by its style.
                                    IconPreviews.render(icon, contentDescription, TestTagKt.testTag(ThemePageSupport.size(companion, 64.0F), "icon-preview-" + style.identity), composer, 0);
                                    // Unlike label, the caption has no numbered fallback: a null
                                    // name shows an empty caption.
                                    String caption = name == null ? "" : name;
                                    // A shadow keeps the caption readable over a background image
                                    TextStyle textStyle = IconPreviews.withShadow(IconPreviews.captionStyle(composer, 0),
                                            bitmap != null
                                            ? IconPreviews.shadow(3.0F, IconPreviews.BLACK,
                                            (long) Float.floatToRawIntBits(0.0F) << 32
                                            | Float.floatToRawIntBits(1.0F) & 0xffffffffL) : null);
                                    // Over a background bitmap the text uses the fixed white
                                    // colour, so it contrasts with the shadow. Otherwise it
                                    // follows the theme colour of onSurface.
                                    long textColor;
                                    if (bitmap != null) {
                                        // Each branch opens and closes a group under its own key.
                                        // Flipping bitmap between null and non-null then replaces
                                        // that group instead of shifting the slots read after it.
                                        composer.startReplaceGroup(1005482558);
                                        composer.endReplaceGroup();
                                        textColor = IconPreviews.WHITE;
                                    } else {
                                        composer.startReplaceGroup(1005483650);
                                        textColor = IconPreviews.onSurface(composer, 0);
                                        composer.endReplaceGroup();
                                    }
                                    // The caption sits under the icon with 6 units of top padding
                                    // and spans the cell width.
                                    IconPreviews.text(caption, SizeKt.fillMaxWidth(IconPreviews.paddingTop(companion, 6.0F), 1.0F), textColor,
                                            3, 2, 1, textStyle, composer, 0);
                                    composer.endNode();
                                    column = nextColumn;
                                }
                                // Closes the per-row cell group before the filler group opens.
                                composer.endReplaceGroup();
                                if (!compact) {
                                    composer.startReplaceGroup(1453515493);
                                    // A short row gets one empty weighted box per missing cell. A
                                    // row of 1 gets 2 boxes, so its single cell still takes a
                                    // third of the width, as in full rows.
                                    int missing = 3 - rowItems.size();
                                    for (int filler = 0; filler < missing; filler++) {
                                        BoxKt.Box(RowScopeInstance.INSTANCE.weight(companion, 1.0F, true), composer, 0);
                                    }
                                } else {
                                    // In compact mode no fillers are added, so a short row's cells
                                    // share the whole width. Both branches still leave exactly one
                                    // open group for the end call below.
                                    composer.startReplaceGroup(1453562582);
                                }
                                // This closes the filler group, whichever branch opened it. The
                                // endNode that follows closes the row node.
                                composer.endReplaceGroup();
                                composer.endNode();
                                // rowIndex advances only after the row is fully emitted, so every
                                // label inside the row uses the current row number.
                                rowIndex = nextRowIndex;
                            }
                            // These three calls close, in order, the row-loop group, the column
                            // node and the grid's outer group.
                            composer.endReplaceGroup();
                            composer.endNode();
                            composer.endReplaceGroup();
                        } else {
                            composer.startReplaceGroup(1216492297);
                            // The status box fills the width at a height of 90 when compact and
                            // 180 otherwise, and centers its message.
                            Modifier boxModifier = ThemePageSupport.height(SizeKt.fillMaxWidth(companion, 1.0F), compact ? 90.0F : 180.0F);
                            MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenter(), false);
                            int boxKeyHash = Long.hashCode(composer.getCompoundKeyHash());
                            CompositionLocalMap boxLocalMap = composer.getCurrentCompositionLocalMap();
                            Modifier boxMaterialized = ComposedModifierKt.materializeModifier(composer, boxModifier);
                            ComposeUiNode.Companion.getClass();
                            composer.startReusableNode();
                            if (composer.getInserting()) {
                                composer.createNode(nodeFactory);
                            } else {
                                composer.useNode();
                            }
                            IconPreviews.set(setMeasurePolicy, composer, boxPolicy);
                            IconPreviews.set(setLocalMap, composer, boxLocalMap);
                            MiscUtil.updateCompositeKeyHash(boxKeyHash, composer, setKeyHash, composer, applyKeyHash);
                            IconPreviews.set(setModifier, composer, boxMaterialized);
                            String message;
                            // Loading wins. Otherwise the empty message shows only when pending is
                            // false and items is empty, and every other combination shows the
                            // hint. For example, not loading with pending true and items empty
                            // gives hintText.
                            if ((Boolean) loading.getValue()) {
                                message = strings.loadingText;
                            } else {
                                message = !((Boolean) pending.getValue()).booleanValue() && ((List) items.getValue()).isEmpty() ? strings.emptyText
                                        : strings.hintText;
                            }
                            TextStyle textStyle = IconPreviews.captionStyle(composer, 0);
                            long textColor;
                            // Same colour rule as the grid captions: fixed white over a bitmap,
                            // theme colour otherwise.
                            if (bitmap != null) {
                                composer.startReplaceGroup(2083228135);
                                composer.endReplaceGroup();
                                textColor = IconPreviews.WHITE;
                            } else {
                                composer.startReplaceGroup(2083229227);
                                textColor = IconPreviews.onSurface(composer, 0);
                                composer.endReplaceGroup();
                            }
                            IconPreviews.text(message, companion, textColor, 0, 1, Integer.MAX_VALUE, textStyle, composer, 0);
                            // Closes the box node, then the group opened for the status branch.
                            composer.endNode();
                            composer.endReplaceGroup();
                        }
                    } else {
                        // Skipping leaves this group's earlier output in place.
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            default:
                {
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
                    // getClass throws NullPointerException for a null page before the changed
                    // check reads its ordinal.
                    page.getClass();
                    if ((changed & 6) == 0) {
                        // The page is compared by ordinal: this gives 4 when the ordinal differs
                        // from the one recorded on the last pass, else 2.
                        changed |= composer.changed(page.ordinal()) ? 4 : 2;
                    }
                    if (composer.shouldExecute((changed & 0x13) != 18, changed & 1)) {
                        int ordinal = page.ordinal();
                        // The empty marker is fetched once and compared against every
                        // rememberedValue below, to spot a slot that has never been filled.
                        Object empty = Composer.Companion.getEmpty();
                        // Each case opens a replace group under its own key, so moving to another
                        // page replaces the old page's slots instead of reusing them.
                        switch (ordinal) {
                            case 0:
                                {
                                    composer.startReplaceGroup(-563820649);
                                    // The settings value is read during composition on every pass,
                                    // so a change to the state recomposes this page.
                                    SettingsState current = (SettingsState) state.getValue();
                                    // onMain is true only when the last element of the back
                                    // stack is MAIN.
                                    boolean onMain = CollectionsKt.last(backStack) == SettingsPage.MAIN;
                                    // The non-short-circuit | makes both changed calls run on
                                    // every pass. With ||, a true first result would skip the
                                    // second call and shift the slots read after it.
                                    boolean activityChanged = composer.changed(state) | composer.changedInstance(activity);
                                    // The cached lambda is reused unless the state or activity
                                    // changed or the slot still holds the empty marker getEmpty(). A new
                                    // one is stored back with updateRememberedValue.
                                    Object activityLambda = composer.rememberedValue();
                                    if (activityChanged || activityLambda == empty) {
                                        // The new lambda captures both activity and state, which
                                        // is why a change to either one rebuilds it.
                                        ActivityLambda lambda = new ActivityLambda((byte) 17);
                                        activityLambda = lambda;
                                        lambda.activity = activity;
                                        lambda.state = state;
                                        // The fence keeps the two field writes ordered before the
                                        // lambda is stored in the composer and becomes reachable
                                        // through it.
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
                                    // Like the activity check, | runs both changed calls so the
                                    // slot sequence stays fixed. This lambda is rebuilt when
                                    // either enabled or backStack changes.
                                    boolean flagChanged = composer.changed(enabled) | composer.changed(backStack);
                                    Object flagLambda = composer.rememberedValue();
                                    if (flagChanged || flagLambda == empty) {
                                        FlagLambda lambda = new FlagLambda((byte) 3);
                                        flagLambda = lambda;
                                        // The flag is captured by value, so a later change to
                                        // enabled is seen only after this lambda is rebuilt.
                                        lambda.flag = enabled;
                                        lambda.backStack = backStack;
                                        VarHandle.storeStoreFence();
                                        composer.updateRememberedValue(flagLambda);
                                    }
                                    Function0 flagAction = (Function0) flagLambda;
                                    boolean callbackChanged = composer.changed(backStack);
                                    Object callbackLambda = composer.rememberedValue();
                                    if (callbackChanged || callbackLambda == empty) {
                                        // BackStackCallback is stored as a Function1, unlike the
                                        // Function0 back-stack lambdas, and it keeps its own slot
                                        // in the fixed sequence.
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
                                    // The fourth back-stack lambda is cast to Function0 inline.
                                    // The remaining arguments are the values gathered above plus
                                    // title, onEvent, enabled and onAction taken from the fields.
                                    SettingsScreens.main(title, onEvent, current, onActivity, onMain, firstAction, secondAction, thirdAction, enabled, onAction, flagAction, backStackCallback, (Function0) fourthLambda, composer, 0, 0);
                                    composer.endReplaceGroup();
                                    break;
                                }
                            case 1:
                                {
                                    // Page 1 titles its scaffold from strings.sectionTitle and
                                    // navigates with a lambda tagged 9.
                                    composer.startReplaceGroup(2060068118);
                                    String sectionTitle = strings.sectionTitle;
                                    boolean stackChanged = composer.changed(backStack);
                                    Object navigate = composer.rememberedValue();
                                    if (stackChanged || navigate == empty) {
                                        // NavigateLambda takes the back stack and its tag as
                                        // constructor arguments, so it is stored right after
                                        // creation with no field writes.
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
                                    // Page 2 shows the about page with a navigate lambda tagged 1.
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
                                    // The theme page title is looked up by the key settings_theme.
                                    // Its content comes from the shared SpringSpecs.themeContent
                                    // rather than from a lambda built here.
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
                                // Page 4 keeps an outer group even when disabled and nests one of
                                // two inner groups, so the enabled and disabled states occupy
                                // different slots.
                                composer.startReplaceGroup(2060084287);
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
                                        // This BackStackCallback uses tag 1, distinct from the
                                        // tag-0 callback on the main page.
                                        BackStackCallback lambda = new BackStackCallback((byte) 1);
                                        callbackLambda = lambda;
                                        lambda.backStack = backStack;
                                        VarHandle.storeStoreFence();
                                        composer.updateRememberedValue(callbackLambda);
                                    }
                                    Geometry.section(onNavigate, null, (Function1) callbackLambda, null, null, composer, 0);
                                    composer.endReplaceGroup();
                                } else {
                                    // When enabled is false, page 4 renders nothing but still
                                    // opens and closes an empty group.
                                    composer.startReplaceGroup(-561731249);
                                    composer.endReplaceGroup();
                                }
                                composer.endReplaceGroup();
                                break;
                            case 5:
                                {
                                    // Pages 5 to 8 share one shape screen, tg.g. Each passes its
                                    // own ShapeSetting and a navigate lambda tagged 4 to 7.
                                    composer.startReplaceGroup(2060091345);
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
                                    // Page 9 shows the ExtraPage content with a navigate lambda
                                    // tagged 8.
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
                    // unit is still Unit.INSTANCE here, because only the default case, which
                    // throws first, assigns null.
                    return unit;
                }
        }
    }
}
