/*
 * Composable content for a report section, chosen by kind; kind 2 renders a ProcessReport taken
 * from data, and any other kind throws. It first emits a header list item saying whether the
 * report is current, followed by the pid, the report time and the details. Then, for each hook, it
 * emits a column with a test tag holding a list item with a colored status badge, followed by the
 * hook's events when there are any. Status text and color depend on the hook status, its observed
 * flag and whether the report is current, with flag choosing between two text sets.
 */
package unnamed;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.TestTagKt;

import java.lang.invoke.VarHandle;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.text.StringsKt;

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
        // The node factory is fetched once, before the switch, and reused for every hook column
        // created below.
        Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 2: {
                ProcessReport report = (ProcessReport) this.data;
                String title = report.title;
                boolean chinese = this.flag;
                AnimatedVisibilityScope scope = (AnimatedVisibilityScope) p1;
                Composer composer = (Composer) p2;
                int changed = (Integer) p3;
                scope.getClass();
                // The first argument is false only when bit 4 of changed is set and bit 0 is
                // clear; for example, changed 16 gives false and changed 17 gives true. When the
                // composer skips, skipToGroupEnd below runs instead.
                if (composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
                    String details = report.details;
                    long reportedAt = report.reportedAt;
                    boolean current = report.isCurrent;
                    // The header's first line has four variants, picked by whether the report is
                    // current and by the flag.
                    StringBuilder builder = new StringBuilder(current
                            ? chinese ? "\u5df2\u6536\u5230\u672c\u6b21\u8fd0\u884c\u62a5\u544a"
                            : "Received a current runtime report"
                            : chinese
                            ? "\u5c1a\u672a\u6536\u5230\u672c\u6b21\u8fd0\u884c\u62a5\u544a\uff0c\u4ee5\u4e0b\u4e3a\u5386\u53f2\u8bb0\u5f55\u6216\u672a\u77e5\u72b6\u6001"
                            : "No current reply. Entries below are historical or unknown.");
                    Number pid = report.pid;
                    if (pid != null) {
                        // The pid line is added only when a pid exists, for example a newline
                        // followed by PID 1234.
                        builder.append("\nPID " + pid.intValue());
                    }
                    // Times of zero or less are left out; other times are formatted with the
                    // default locale's date-time format.
                    if (reportedAt > 0L) {
                        builder.append("\n" + (chinese ? "\u4e0a\u62a5\u65f6\u95f4" : "Reported at") + ": "
                                + DateFormat.getDateTimeInstance().format(new Date(reportedAt)));
                    }
                    // Details that are empty or only whitespace add nothing.
                    if (!StringsKt.isBlank(details)) {
                        builder.append("\n".concat(details));
                    }
                    Geometry.listItem(null, title, null, builder.toString(), null, null, null, null, null, null, null, false, false,
                            null, composer, 0, 0, 32757);
                    for (HookEntryReport hook : (List<HookEntryReport>) report.hooks) {
                        String prefix;
                        // In a report that is not current, a hook whose status is not unknown, in
                        // any letter case, gets the historical prefix; every hook in a current
                        // report gets no prefix.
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
                        // The status hash narrows the branch and equals confirms it, so a status
                        // that is not recognised, or one whose hash matches but whose text
                        // differs, falls to the not-reported text; for example, FAILED lowercases
                        // and becomes the installation-failed text.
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
                                // For an installed hook, observed TRUE and FALSE select the two
                                // installed texts; any other value ends in
                                // throwNoWhenBranchMatched.
                                if (observed.equals(Boolean.TRUE)) {
                                    statusText = chinese ? "\u5df2\u5b89\u88c5\u5e76\u89e6\u53d1" : "Installed and observed";
                                } else {
                                    if (!observed.equals(Boolean.FALSE)) {
                                        EasingFunction.throwNoWhenBranchMatched();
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
                        // For example, a report that is not current, with status installed and
                        // observed TRUE, gives Previous: Installed and observed when the flag is
                        // off.
                        String statusLabel = prefix.concat(statusText);
                        // These checks ignore case, which matches the lowercased comparison above.
                        boolean failed = status.equalsIgnoreCase("failed");
                        boolean installed = status.equalsIgnoreCase("installed");
                        long color;
                        // Every hook in a report that is not current is neutral whatever its
                        // status; otherwise failed maps to error, installed to success and the
                        // rest to neutral. Each choice sits in its own replace group with a
                        // distinct key.
                        if (!current) {
                            composer.startReplaceGroup(1874316188);
                            color = ((AppColors) composer.consume(AppColorsLocal.LOCAL)).neutral();
                            composer.endReplaceGroup();
                        } else if (failed) {
                            composer.startReplaceGroup(1874318538);
                            color = ((AppColors) composer.consume(AppColorsLocal.LOCAL)).error();
                            composer.endReplaceGroup();
                        } else if (installed) {
                            composer.startReplaceGroup(1874320556);
                            color = ((AppColors) composer.consume(AppColorsLocal.LOCAL)).success();
                            composer.endReplaceGroup();
                        } else {
                            composer.startReplaceGroup(1874322460);
                            color = ((AppColors) composer.consume(AppColorsLocal.LOCAL)).neutral();
                            composer.endReplaceGroup();
                        }
                        // The tag is derived from title, target and name, so hook columns can be
                        // told apart in tests when those values differ.
                        String tag = MiscUtil.buildStrings("configuration-hook-", title, "-", target, "-").append(name).toString();
                        Modifier modifier = TestTagKt.testTag(Modifier.Companion, tag);
                        // This and the following steps build a Column inline: measure policy, then
                        // startNode, then creating or reusing the node, then setting policy,
                        // locals, key hash and modifier; endNode at the bottom of the loop closes
                        // it, and the two calls must stay paired.
                        MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
                        int keyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                        CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                        Modifier materialized = ComposedModifierKt.materializeModifier(composer, modifier);
                        ComposeUiNode.Companion.getClass();
                        composer.startNode();
                        // During insertion a new node is built with the factory; on recomposition
                        // the existing node is reused.
                        if (composer.getInserting()) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        NodeUpdater.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, measurePolicy);
                        NodeUpdater.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, localMap);
                        Integer boxedKeyHash = keyHash;
                        NodeUpdater.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, boxedKeyHash);
                        NodeUpdater.set(ComposeUiNode.Companion.getSetModifier(), composer, materialized);
                        String hookName = hook.name;
                        StringBuilder summary = new StringBuilder();
                        summary.append(target);
                        // The label is added only when it is non-blank and differs from name; for
                        // example, target t, label L and message m give t, L and m on three lines.
                        if (!StringsKt.isBlank(label) && !label.equals(name)) {
                            summary.append("\n".concat(label));
                        }
                        if (!StringsKt.isBlank(message)) {
                            summary.append("\n".concat(message));
                        }
                        String summaryText = summary.toString();
                        StatusLabel badge = new StatusLabel();
                        badge.text = statusLabel;
                        badge.color = color;
                        // The fence orders the badge's text and color writes before the badge is
                        // captured by rememberComposableLambda.
                        VarHandle.storeStoreFence();
                        Geometry.listItem(null, hookName, null, summaryText, null, null, (Function2) ComposableLambdaKt.rememberComposableLambda(18898597, true, badge, composer, 54), null, null, null, null, false,
                                false, null, composer, 1572864, 0, 32693);
                        // Both branches open a replace group with a different key, so the single
                        // endReplaceGroup below closes whichever one opened; events are shown only
                        // when the list is not empty.
                        if (!events.isEmpty()) {
                            composer.startReplaceGroup(-762365002);
                            HookEventList.show(events, chinese, composer, 0);
                        } else {
                            composer.startReplaceGroup(2136526195);
                        }
                        composer.endReplaceGroup();
                        composer.endNode();
                    }
                } else {
                    // Skipping moves the composer past this group without emitting anything, so
                    // the slot table stays in step.
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                // Kinds 0, 1 and the default kind are kept in
                // src/left-out/java/unnamed/ReportSectionContent.java.
                throw new IllegalStateException("ReportSectionContent kind " + kind + " is not in the build");
            }
        }
    }
}
