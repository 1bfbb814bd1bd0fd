package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// Shared composable lambda: mode 0 draws the icon preview grid, any other mode draws a settings page.
// The icon preview grid (mode 0) of ThemePreviewLambda, moved here unchanged; the page host (the
// other modes) stays in the build. Only the lines around the moved branch are repeated.
public final class ThemePreviewLambda implements ya0 {
    @Override
    public final Object f(Object arg1, Object arg2, Object arg3) {
        byte mode = this.mode;
        xd2 unit = xd2.a;
        switch (mode) {
            case 0:
                {
                    yo setModifier = yp0.F;
                    pm applyKeyHash = yp0.J;
                    yo setKeyHash = yp0.I;
                    yo setLocalMap = yp0.G;
                    yo setMeasurePolicy = yp0.H;
                    IconPreviewData iconData = (IconPreviewData) this.selectedState;
                    boolean compact = this.labels;
                    AppStrings strings = this.resources;
                    Bitmap bitmap = (Bitmap) this.bitmap;
                    f12 loading = this.expandedState;
                    f12 pending = (d51) this.indicatorSuccessColor;
                    f12 items = (d51) this.actionVisible;
                    ExtraStrings extraStrings = (ExtraStrings) this.callback;
                    boolean visible = (Boolean) arg1;
                    Composer composer = (Composer) arg2;
                    int changed = (Integer) arg3;
                    // The flags are computed only when bits 2 and 4 are both clear: 4 if
                    // composer.g reports the visibility as changed, else 2.
                    if ((changed & 6) == 0) {
                        changed |= composer.g(visible) ? 4 : 2;
                    }
                    // The body runs unless the bits under 0x13 equal exactly 18. Otherwise
                    // composer.T() at the else branch runs and nothing new is emitted.
                    if (composer.Q(changed & 1, (changed & 0x13) != 18)) {
                        j21 companion = j21.a;
                        pp0 nodeFactory = yq0.S;
                        // The grid needs both visibility and data. A hidden preview or null data
                        // falls through to the message box instead.
                        if (visible && iconData != null) {
                            // Every Z group opened below is closed by a q(false), and every node
                            // opened by c0 is closed by a q(true). The final q(false) at the end
                            // of this branch closes this group.
                            composer.Z(1217304435);
                            en columnPolicy = cn.a(cm0.D(16.0F), yp0.u, composer, 6);
                            int keyHash = Long.hashCode(composer.T);
                            vh1 localMap = composer.l();
                            Modifier materialized = pg.Y(composer, companion);
                            op.b.getClass();
                            // Either branch leaves the composer positioned on the column node, so
                            // the four ie2.d setters that follow apply to it. The q(true) after
                            // the row loop closes it.
                            composer.c0();
                            if (composer.S) {
                                composer.k(nodeFactory);
                            } else {
                                composer.l0();
                            }
                            ie2.d(setMeasurePolicy, composer, columnPolicy);
                            ie2.d(setLocalMap, composer, localMap);
                            MiscUtil.updateCompositeKeyHash(keyHash, composer, setKeyHash, composer, applyKeyHash);
                            ie2.d(setModifier, composer, materialized);
                            composer.Z(1586905380);
                            Iterable styles = iconData.styles;
                            ArrayList icons = iconData.icons;
                            styles.getClass();
                            Iterator styleIterator = styles.iterator();
                            Iterator iconIterator = icons.iterator();
                            // This zips the two lists, and the shorter one sets the length. With 7
                            // styles and 5 icons there are 5 pairs, and the extra styles are never
                            // shown.
                            ArrayList pairs = new ArrayList<>(Math.min(rl.r0(styles), rl.r0(icons)));
                            while (styleIterator.hasNext() && iconIterator.hasNext()) {
                                Object style = styleIterator.next();
                                Object icon = iconIterator.next();
                                pairs.add(new bg1(style, icon));
                            }
                            // Split the pairs into rows of at most three
                            int size = pairs.size();
                            // 7 pairs give 2 full rows plus 1 partial row, so 3 rows of 3, 3 and
                            // 1. With 0 pairs there are no rows and the column is empty.
                            int fullRows = size / 3;
                            int partialRow = size % 3 == 0 ? 0 : 1;
                            ArrayList rows = new ArrayList<>(fullRows + partialRow);
                            // The start >= 0 test ends the loop if start += 3 wraps past
                            // Integer.MAX_VALUE.
                            for (int start = 0; start >= 0 && start < size; start += 3) {
                                // The last row takes whatever is left: with size 7 and start 6,
                                // count is 1.
                                int count = size - start;
                                if (3 <= count) {
                                    count = 3;
                                }
                                ArrayList row = new ArrayList<>(count);
                                for (int offset = 0; offset < count; offset++) {
                                    row.add(pairs.get(offset + start));
                                }
                                rows.add(row);
                            }
                            int rowCount = rows.size();
                            int rowIndex = 0;
                            int position = 0;
                            // position walks the list while rowIndex numbers the rows for labels.
                            // Both advance once per row.
                            while (position < rowCount) {
                                Object rowObject = rows.get(position);
                                position++;
                                int nextRowIndex = rowIndex + 1;
                                // This is reachable only if the index counter wraps negative;
                                // pg.n0() then runs and the method throws.
                                if (rowIndex < 0) {
                                    pg.n0();
                                    throw null;
                                }
                                List rowItems = (List) rowObject;
                                Modifier rowModifier = dy1.b(companion, 1.0F);
                                lp rowPolicy = kp1.a(cm0.D(12.0F), yp0.r, composer, 6);
                                int rowKeyHash = Long.hashCode(composer.T);
                                vh1 rowLocalMap = composer.l();
                                Modifier rowMaterialized = pg.Y(composer, rowModifier);
                                op.b.getClass();
                                // This is the row node, closed by the q(true) after the filler
                                // group. Its 12-unit spacing sits between cells.
                                composer.c0();
                                if (composer.S) {
                                    composer.k(nodeFactory);
                                } else {
                                    composer.l0();
                                }
                                ie2.d(setMeasurePolicy, composer, rowPolicy);
                                ie2.d(setLocalMap, composer, rowLocalMap);
                                MiscUtil.updateCompositeKeyHash(rowKeyHash, composer, setKeyHash, composer, applyKeyHash);
                                ie2.d(setModifier, composer, rowMaterialized);
                                composer.Z(601014946);
                                Iterator itemIterator = rowItems.iterator();
                                int column = 0;
                                while (itemIterator.hasNext()) {
                                    Object item = itemIterator.next();
                                    int nextColumn = column + 1;
                                    // Same wrap guard as for rows, applied to the column counter.
                                    if (column < 0) {
                                        pg.n0();
                                        throw null;
                                    }
                                    bg1 pair = (bg1) item;
                                    IconStyleExample style = (IconStyleExample) pair.d;
                                    IconSpec icon = (IconSpec) pair.e;
                                    String name;
                                    // A style flagged to use the default name takes it from
                                    // strings. Otherwise style.name is used and may be null.
                                    if (style.usesDefaultName) {
                                        name = strings.defaultName;
                                    } else {
                                        name = style.name;
                                    }
                                    String description;
                                    // Only custom descriptions branch on variant: variant 1 reads
                                    // extraStrings, and every other value reads
                                    // strings.customDescription.
                                    if (style.usesDefaultDescription) {
                                        description = strings.defaultDescription;
                                    } else {
                                        description = style.variant == 1 ? extraStrings.alternateDescription : strings.customDescription;
                                    }
                                    String label;
                                    // A null name falls back to the prefix plus the 1-based grid
                                    // position, which is not the style id. Row 1, column 2 gives
                                    // rowIndex*3+column+1 = 6.
                                    if (name == null) {
                                        String prefix = strings.iconPrefix;
                                        label = new StringBuilder(prefix).append(" ").append(rowIndex * 3 + column + 1).toString();
                                    } else {
                                        label = name;
                                    }
                                    // The spoken text is the label, then ", ", then the
                                    // description, so it contains the numbered fallback even when
                                    // the caption is empty.
                                    String contentDescription = MiscUtil.concatThree(label, ", ", description);
                                    // A weight of 1 with fill set splits the row width evenly
                                    // among the cells and any fillers.
                                    or0 weight = new or0(1.0F, true);
                                    ag alignment = yp0.v;
                                    // This cell node is closed by the q(true) at the end of the
                                    // cell loop body.
                                    en cellPolicy = cn.a(cm0.d, alignment, composer, 48);
                                    int cellKeyHash = Long.hashCode(composer.T);
                                    vh1 cellLocalMap = composer.l();
                                    Modifier cellMaterialized = pg.Y(composer, weight);
                                    op.b.getClass();
                                    composer.c0();
                                    if (composer.S) {
                                        composer.k(nodeFactory);
                                    } else {
                                        composer.l0();
                                    }
                                    ie2.d(setMeasurePolicy, composer, cellPolicy);
                                    ie2.d(setLocalMap, composer, cellLocalMap);
                                    MiscUtil.updateCompositeKeyHash(cellKeyHash, composer, setKeyHash, composer, applyKeyHash);
                                    ie2.d(setModifier, composer, cellMaterialized);
                                    // The string built from the style id gives each preview a
                                    // per-style value. Two styles sharing an id would collide.
                                    IconPreviews.render(icon, contentDescription, bm0.O(dy1.h(companion, 64.0F), "icon-preview-" + style.id), composer, 0);
                                    // The visible caption stays empty for unnamed styles. The
                                    // numbered label only reaches the content description.
                                    String caption = name == null ? "" : name;
                                    // A shadow keeps the caption readable over a background image
                                    n82 textStyle = n82.a(((o82) composer.j(p82.a)).d(), 0L,
                                            bitmap != null
                                            ? new bx1(3.0F, xl.b,
                                            (long) Float.floatToRawIntBits(0.0F) << 32
                                            | Float.floatToRawIntBits(1.0F) & 0xffffffffL) : null, 0L, null, 16769023);
                                    // Over a background bitmap the text uses the fixed xl.c
                                    // colour, so it contrasts with the shadow. Otherwise it
                                    // follows the theme colour from bn.a.
                                    long textColor;
                                    if (bitmap != null) {
                                        // Each branch opens its own keyed group and closes it at
                                        // once, so the group count matches whichever branch runs.
                                        composer.Z(1005482558);
                                        composer.q(false);
                                        textColor = xl.c;
                                    } else {
                                        composer.Z(1005483650);
                                        textColor = ((an) composer.j(bn.a)).e();
                                        composer.q(false);
                                    }
                                    // The caption sits 6 units below the icon and spans the full
                                    // cell width.
                                    yy0.c(caption, dy1.b(bm0.G(companion, 0.0F, 6.0F, 0.0F, 0.0F, 13), 1.0F), textColor, 0L, null, 0L,
                                            b52.a(3), 0L, 2, false, 1, 0, textStyle, composer, 48, 24960, 109560);
                                    composer.q(true);
                                    column = nextColumn;
                                }
                                composer.q(false);
                                // In full mode a short last row is padded with weighted spacers so
                                // its cells keep the width of cells in full rows. A row of 1 gets
                                // 2 fillers. In compact mode the remaining cells share the whole
                                // row.
                                if (!compact) {
                                    composer.Z(1453515493);
                                    // This is never negative, because rows hold at most 3 items.
                                    int missing = 3 - rowItems.size();
                                    for (int filler = 0; filler < missing; filler++) {
                                        hh.a(new or0(1.0F, true), composer, 0);
                                    }
                                } else {
                                    composer.Z(1453562582);
                                }
                                // This closes the filler group, whichever branch opened it. The
                                // q(true) that follows closes the row node.
                                composer.q(false);
                                composer.q(true);
                                rowIndex = nextRowIndex;
                            }
                            composer.q(false);
                            composer.q(true);
                            composer.q(false);
                        } else {
                            composer.Z(1216492297);
                            // Compact halves the value passed with the full-width modifier: 90
                            // instead of 180.
                            Modifier boxModifier = dy1.c(dy1.b(companion, 1.0F), compact ? 90.0F : 180.0F);
                            w01 boxPolicy = hh.c(yp0.m, false);
                            int boxKeyHash = Long.hashCode(composer.T);
                            vh1 boxLocalMap = composer.l();
                            Modifier boxMaterialized = pg.Y(composer, boxModifier);
                            op.b.getClass();
                            composer.c0();
                            if (composer.S) {
                                composer.k(nodeFactory);
                            } else {
                                composer.l0();
                            }
                            ie2.d(setMeasurePolicy, composer, boxPolicy);
                            ie2.d(setLocalMap, composer, boxLocalMap);
                            MiscUtil.updateCompositeKeyHash(boxKeyHash, composer, setKeyHash, composer, applyKeyHash);
                            ie2.d(setModifier, composer, boxMaterialized);
                            String message;
                            // Loading wins. After that the empty text shows only when nothing is
                            // pending and the list is empty. Pending work or existing items show
                            // the hint.
                            if ((Boolean) loading.getValue()) {
                                message = strings.loadingText;
                            } else {
                                message = !((Boolean) pending.getValue()).booleanValue() && ((List) items.getValue()).isEmpty() ? strings.emptyText
                                        : strings.hintText;
                            }
                            n82 textStyle = ((o82) composer.j(p82.a)).d();
                            long textColor;
                            // Same colour rule as the grid captions: fixed xl.c over a bitmap,
                            // theme colour otherwise.
                            if (bitmap != null) {
                                composer.Z(2083228135);
                                composer.q(false);
                                textColor = xl.c;
                            } else {
                                composer.Z(2083229227);
                                textColor = ((an) composer.j(bn.a)).e();
                                composer.q(false);
                            }
                            yy0.c(message, null, textColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 0, 0, 131066);
                            composer.q(true);
                            composer.q(false);
                        }
                    } else {
                        composer.T();
                    }
                    return unit;
                }
        }
    }
}
