package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;

import java.lang.invoke.VarHandle;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/**
 * One lambda serves four composable bodies chosen by kind. Kind 0 builds a handle draw modifier, 1
 * a padded row, 2 a runtime report, and any other kind an optional action button. The meaning of
 * data and flag depends on kind.
 */
public final class ReportSectionContent implements Function3 {
    public boolean flag;
    public Object data;
    public final byte kind;

    public ReportSectionContent(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        byte kind = this.kind;
        NodeFactory nodeFactory = UiNodes.FACTORY;
        EmptyMarker empty = ComposerConstants.EMPTY;
        // Bit value 2 records the scope as unchanged, and 4 records it as changed.
        int unchanged = 2;
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0: {
                Function0 action = (Function0) this.data;
                boolean flag = this.flag;
                Modifier modifier = (Modifier) p1;
                Composer composer = (Composer) p2;
                ((Integer) p3).getClass();
                // Every startReplaceGroup here must be closed by the composer.end(false) that
                // comes before the return.
                composer.startReplaceGroup(-196777734);
                long handleColor = ((SelectionColors) composer.consume(SelectionColorsLocal.LOCAL)).handleColor;
                // The draw block is rebuilt only when the colour, the action or the flag changes.
                // Otherwise the remembered instance is reused.
                boolean changed = composer.changed(handleColor) | composer.changed(action) | composer.changed(flag);
                Object block = composer.rememberedValue();
                if (changed || block == empty) {
                    HandleDrawBlock drawBlock = new HandleDrawBlock();
                    block = drawBlock;
                    drawBlock.color = handleColor;
                    drawBlock.action = action;
                    drawBlock.enabled = flag;
                    // The fence publishes the block's fields before the block is stored in the
                    // composer.
                    VarHandle.storeStoreFence();
                    composer.updateRememberedValue(block);
                }
                Modifier result = ModifierExtensions.drawWith(modifier, (Function1) block);
                composer.end(false);
                return result;
            }
            case 1: {
                boolean flag = this.flag;
                Function3 content = (Function3) this.data;
                RowItemScope scope = (RowItemScope) p1;
                Composer composer = (Composer) p2;
                int changed = (Integer) p3;
                scope.getClass();
                // The scope is checked only when no bit for it has been set yet.
                if ((changed & 6) == 0) {
                    changed |= composer.changed(scope) ? 4 : unchanged;
                }
                // The body can be skipped only when these bits equal 18 and the force bit is
                // clear. Anything else runs it.
                if (composer.shouldExecute(changed & 1, (changed & 0x13) != 18)) {
                    Modifier modifier = scope.weight(scope.align(Modifiers.padding(Spacer.EMPTY, 0.0F, 0.0F, 8.0F, 0.0F, 11)), false);
                    RowMeasurePolicy measurePolicy = RowPolicies.rowMeasurePolicy(CommonUtils.startArrangement, PolicyHolder.centerVertically, composer, 0);
                    int keyHash = Long.hashCode(composer.compoundKeyHash);
                    LocalMap localMap = composer.getCurrentCompositionLocalMap();
                    Modifier materialized = ComposedModifierKt.materialize(composer, modifier);
                    UiNodeCompanion.INSTANCE.getClass();
                    composer.startNode();
                    // A new node is created on first insertion; on recomposition the existing one
                    // is reused. Its setters then run in the order policy, local map, key hash,
                    // modifier.
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.set(PolicyHolder.setMeasurePolicy, composer, measurePolicy);
                    NodeUpdater.set(PolicyHolder.setLocalMap, composer, localMap);
                    Integer boxedKeyHash = keyHash;
                    NodeUpdater.set(PolicyHolder.setKeyHash, composer, boxedKeyHash);
                    NodeUpdater.apply(composer, PolicyHolder.applyKeyHash);
                    NodeUpdater.set(PolicyHolder.setModifier, composer, materialized);
                    content.invoke(RowScopeSingleton.INSTANCE, composer, 6);
                    composer.end(true);
                    // This runs after the row node is closed, so the trailing content is a sibling
                    // of the row, not a child. Only the scope bits are passed on.
                    CieConstants.trailingContent(scope, flag, composer, changed & 0xe);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 2: {
                RuntimeReport report = (RuntimeReport) this.data;
                String title = report.title;
                boolean chinese = this.flag;
                AnimatedScope scope = (AnimatedScope) p1;
                Composer composer = (Composer) p2;
                int changed = (Integer) p3;
                scope.getClass();
                // Only the force bit and the bit at 16 decide whether this body can be skipped.
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    String details = report.details;
                    long reportedAt = report.reportedAt;
                    boolean current = report.isCurrent;
                    // The header says whether the report is current. The flag only switches to the
                    // localised text.
                    StringBuilder builder = new StringBuilder(current
                            ? chinese ? "\u5df2\u6536\u5230\u672c\u6b21\u8fd0\u884c\u62a5\u544a"
                            : "Received a current runtime report"
                            : chinese
                            ? "\u5c1a\u672a\u6536\u5230\u672c\u6b21\u8fd0\u884c\u62a5\u544a\uff0c\u4ee5\u4e0b\u4e3a\u5386\u53f2\u8bb0\u5f55\u6216\u672a\u77e5\u72b6\u6001"
                            : "No current reply. Entries below are historical or unknown.");
                    Number pid = report.pid;
                    if (pid != null) {
                        builder.append("\nPID " + pid.intValue());
                    }
                    // A time of zero or less counts as "not reported", and the time line is left
                    // out. Otherwise it is formatted with the default locale's date-time format.
                    if (reportedAt > 0L) {
                        builder.append("\n" + (chinese ? "\u4e0a\u62a5\u65f6\u95f4" : "Reported at") + ": "
                                + DateFormat.getDateTimeInstance().format(new Date(reportedAt)));
                    }
                    if (!StringTrimmer.isBlank(details)) {
                        builder.append("\n".concat(details));
                    }
                    Geometry.listItem(null, title, null, builder.toString(), null, null, null, null, null, null, null, false, false,
                            null, composer, 0, 0, 32757);
                    // Each hook emits one column node. Every group opened inside the loop is
                    // closed before the next iteration.
                    for (HookEntry hook : (List<HookEntry>) report.hooks) {
                        String prefix;
                        // "Previous" is added only for reports that are not current and whose hook
                        // status is not "unknown".
                        if (!current) {
                            String lower = hook.status.toLowerCase(Locale.ROOT);
                            if (!lower.equals("unknown")) {
                                prefix = chinese ? "\u5386\u53f2\uff1a" : "Previous: ";
                            } else {
                                prefix = "";
                            }
                        } else {
                            prefix = "";
                        }
                        String status = hook.status;
                        ArrayList events = hook.events;
                        String message = hook.message;
                        String name = hook.name;
                        String target = hook.target;
                        String label = hook.label;
                        Boolean observed = hook.observed;
                        String lowerStatus = status.toLowerCase(Locale.ROOT);
                        // The hash switch is always confirmed with equals. Only failed, installed
                        // and skipped have their own text; any other status, including an
                        // unmatched hash, reads "Not reported".
                        int hashCode = lowerStatus.hashCode();
                        String statusText;
                        if (hashCode != -1281977283) {
                            if (hashCode != 29046650) {
                                if (hashCode == 2147444528 && lowerStatus.equals("skipped")) {
                                    statusText = chinese ? "\u5df2\u8df3\u8fc7" : "Skipped";
                                } else {
                                    statusText = chinese ? "\u5c1a\u672a\u4e0a\u62a5" : "Not reported";
                                }
                            } else if (lowerStatus.equals("installed")) {
                                // An installed hook needs observed to be set, because a null value
                                // throws on equals.
                                if (observed.equals(Boolean.TRUE)) {
                                    statusText = chinese ? "\u5df2\u5b89\u88c5\u5e76\u89e6\u53d1" : "Installed and observed";
                                } else {
                                    if (!observed.equals(Boolean.FALSE)) {
                                        EasingFunction.throwInternalState();
                                        return null;
                                    }
                                    statusText = chinese ? "\u5df2\u5b89\u88c5\uff0c\u5c1a\u672a\u89e6\u53d1"
                                            : "Installed, awaiting first hit";
                                }
                            } else {
                                statusText = chinese ? "\u5c1a\u672a\u4e0a\u62a5" : "Not reported";
                            }
                        } else if (lowerStatus.equals("failed")) {
                            statusText = chinese ? "\u5b89\u88c5\u5931\u8d25" : "Installation failed";
                        } else {
                            statusText = chinese ? "\u5c1a\u672a\u4e0a\u62a5" : "Not reported";
                        }
                        String statusLabel = prefix.concat(statusText);
                        boolean failed = status.equalsIgnoreCase("failed");
                        boolean installed = status.equalsIgnoreCase("installed");
                        long color;
                        // A report that is not current is always neutral, whatever the status. The
                        // case-insensitive checks match the lowercased switch above.
                        if (!current) {
                            // Each colour branch has its own group key, so changing branch
                            // replaces the group instead of reusing it.
                            composer.startReplaceGroup(1874316188);
                            color = ((AppColors) composer.consume(AppColorsLocal.LOCAL)).neutral();
                            composer.end(false);
                        } else if (failed) {
                            composer.startReplaceGroup(1874318538);
                            color = ((AppColors) composer.consume(AppColorsLocal.LOCAL)).error();
                            composer.end(false);
                        } else if (installed) {
                            composer.startReplaceGroup(1874320556);
                            color = ((AppColors) composer.consume(AppColorsLocal.LOCAL)).success();
                            composer.end(false);
                        } else {
                            composer.startReplaceGroup(1874322460);
                            color = ((AppColors) composer.consume(AppColorsLocal.LOCAL)).neutral();
                            composer.end(false);
                        }
                        // For example, title "A", target "t" and name "h" give the tag
                        // "configuration-hook-A-t-h".
                        String tag = MiscUtil.buildStrings("configuration-hook-", title, "-", target, "-").append(name).toString();
                        Modifier modifier = Modifiers.testTag(Spacer.EMPTY, tag);
                        ColumnMeasurePolicy measurePolicy = ColumnPolicies.columnMeasurePolicy(CommonUtils.topArrangement, PolicyHolder.alignStart, composer, 0);
                        int keyHash = Long.hashCode(composer.compoundKeyHash);
                        LocalMap localMap = composer.getCurrentCompositionLocalMap();
                        Modifier materialized = ComposedModifierKt.materialize(composer, modifier);
                        UiNodeCompanion.INSTANCE.getClass();
                        composer.startNode();
                        if (composer.inserting) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        NodeUpdater.set(PolicyHolder.setMeasurePolicy, composer, measurePolicy);
                        NodeUpdater.set(PolicyHolder.setLocalMap, composer, localMap);
                        Integer boxedKeyHash = keyHash;
                        NodeUpdater.set(PolicyHolder.setKeyHash, composer, boxedKeyHash);
                        NodeUpdater.apply(composer, PolicyHolder.applyKeyHash);
                        NodeUpdater.set(PolicyHolder.setModifier, composer, materialized);
                        String hookName = hook.name;
                        StringBuilder summary = new StringBuilder();
                        summary.append(target);
                        // The label is shown only when it is not blank and differs from the name,
                        // so the name is not repeated.
                        if (!StringTrimmer.isBlank(label) && !label.equals(name)) {
                            summary.append("\n".concat(label));
                        }
                        if (!StringTrimmer.isBlank(message)) {
                            summary.append("\n".concat(message));
                        }
                        String summaryText = summary.toString();
                        StatusLabel badge = new StatusLabel();
                        badge.text = statusLabel;
                        badge.color = color;
                        // The fence publishes the badge fields before the lambda captures the
                        // badge.
                        VarHandle.storeStoreFence();
                        Geometry.listItem(null, hookName, null, summaryText, null, null, ComposableLambdas.create(18898597, badge, composer), null, null, null, null, false,
                                false, null, composer, 1572864, 0, 32693);
                        // Both branches open a group, so the single end(false) below always has a
                        // matching start.
                        if (!events.isEmpty()) {
                            composer.startReplaceGroup(-762365002);
                            HookEventList.show(events, chinese, composer, 0);
                        } else {
                            composer.startReplaceGroup(2136526195);
                        }
                        composer.end(false);
                        // This closes the node opened by startNode for this hook.
                        composer.end(true);
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                boolean flag = this.flag;
                ActionTarget target = (ActionTarget) this.data;
                AppItemScope scope = (AppItemScope) p1;
                Composer composer = (Composer) p2;
                int changed = (Integer) p3;
                scope.getClass();
                if ((changed & 6) == 0) {
                    changed |= ((changed & 8) == 0 ? composer.changed(scope) : composer.changedInstance(scope)) ? 4 : unchanged;
                }
                if (composer.shouldExecute(changed & 1, (changed & 0x13) != 18)) {
                    // When the flag is off, an empty group still keeps the start and end calls
                    // balanced.
                    if (flag) {
                        composer.startReplaceGroup(-111488596);
                        AppInfo app = scope.app;
                        boolean targetChanged = composer.changed(target);
                        Object onClick = composer.rememberedValue();
                        // The click action is recreated only when the target changes.
                        if (targetChanged || onClick == empty) {
                            onClick = new ActionLambda(target, (byte) 10);
                            composer.updateRememberedValue(onClick);
                        }
                        Modifiers.actionButton(app, (Function0) (FunctionReferenceImpl) onClick, null, null, null, composer, 0);
                    } else {
                        composer.startReplaceGroup(838873677);
                    }
                    composer.end(false);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
