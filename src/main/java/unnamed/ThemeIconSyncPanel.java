/*
 * Composable body for a theme icon sync section, driven by fields set before the composer calls
 * invoke. It maps status to a summary row, then to an optional stage row and an optional detail
 * card, and ends with at most one action row: restore when a backup exists, apply when none does.
 * Each optional piece sits in a replace group whose key differs between the shown and hidden
 * branch, so the composer can match its slots across recompositions when a piece appears or
 * disappears.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;

import java.lang.invoke.VarHandle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.text.StringsKt;

public final class ThemeIconSyncPanel implements Function3 {
  /**
   * Null means the theme archive is unavailable here; the summary then says so, and the stage and
   * detail parts are left out.
   */
  public SyncStatus status;
  // Chooses Chinese labels when true, English labels otherwise.
  public boolean chinese;
  public ThemeConfig themeConfig;
  /**
   * Decides which action row can appear: true allows restore, false allows apply.
   */
  public boolean hasBackup;
  public Function0 onRestore;
  /**
   * Only its ready flag is read, as one condition for the apply row.
   */
  public ConfigurationRuntime runtime;
  public boolean canApply;
  public Function0 onApply;

  // Renders the theme icon sync status rows and the restore/apply actions.
  @Override
  public final Object invoke(Object scope, Object composerArg, Object changedArg) {
    Composer composer = (Composer) composerArg;
    int changed = (Integer) changedArg;
    // The low bits of changed decide skipping: with changed = 16, changed & 0x11 is 16, so the
    // first argument is false and the composer may skip; with 17 or 0 it is true and the body
    // runs.
    if (composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
      String title = chinese ? "\u7cfb\u7edf\u4e3b\u9898\u56fe\u6807" : "System theme icons";
      String summary;
      if (status != null) {
        // Matches the state string exactly; any value not listed gets the waiting summary.
        switch (status.state) {
          case "active":
            summary = chinese ? "\u4e3b\u9898\u56fe\u6807\u5df2\u540c\u6b65" : "Theme icons synced";
            break;
          case "rejected":
            summary = chinese ? "\u7cfb\u7edf\u6821\u9a8c\u62d2\u7edd\u4e86\u4e3b\u9898\u5f52\u6863\uff0c\u56fe\u6807\u540c\u6b65\u5df2\u6682\u505c\u3002"
                : "HyperOS rejected the theme archive. Icon syncing is paused.";
            break;
          case "conflict":
            summary = chinese ? "\u7cfb\u7edf\u4e3b\u9898\u56fe\u6807\u5df2\u53d8\u5316\uff0cMonoIcon \u5df2\u6682\u505c\u540c\u6b65"
                : "System theme icons changed. MonoIcon paused syncing.";
            break;
          case "inactive":
            summary = chinese ? "\u5f53\u524d\u672a\u5e94\u7528 MonoIcon \u4e3b\u9898\u56fe\u6807"
                : "No MonoIcon theme icons are applied";
            break;
          case "error":
            summary = chinese ? "\u4e3b\u9898\u56fe\u6807\u540c\u6b65\u5931\u8d25" : "Theme icon sync failed";
            break;
          case "refresh":
            summary = chinese ? "\u672a\u786e\u8ba4\u7cfb\u7edf\u5df2\u5237\u65b0\u4e3b\u9898\u56fe\u6807"
                : "HyperOS did not confirm the theme icon refresh";
            break;
          default:
            summary = chinese ? "\u6b63\u5728\u7b49\u5f85\u4e3b\u9898\u56fe\u6807\u540c\u6b65"
                : "Waiting to sync theme icons";
            break;
        }
      } else {
        summary = chinese ? "\u5f53\u524d Android \u7528\u6237\u6216\u8fd0\u884c\u73af\u5883\u4e0d\u652f\u6301\u4e3b\u9898\u5f52\u6863"
            : "Theme archive unavailable in this Android user or environment";
      }
      // The summary row is emitted on every executed pass, whether or not status is null.
      InfoRows.infoRow(null, title, null, summary, null, null, null, null, null, null, null, false, false, null, composer, 0, 0, 32757);
      SyncStage stage;
      if (status != null) {
        stage = status.stage;
      } else {
        stage = null;
      }
      // Keys -1031287566 and -1031287565 mark the hidden and shown stage branches; both branches
      // open and close a group, so the group structure stays balanced.
      if (stage == null) {
        composer.startReplaceGroup(-1031287566);
        composer.endReplaceGroup();
      } else {
        composer.startReplaceGroup(-1031287565);
        String stageTitle = chinese ? "\u540c\u6b65\u9636\u6bb5" : "Sync stage";
        String stageText;
        // Cases follow SyncStage ordinals, so the labels depend on the enum's declaration order,
        // and reordering or inserting constants shifts every later label; ordinals 0 to 17 are
        // covered, and any other goes to Failures.noBranchMatched.
        switch (stage.ordinal()) {
          case 0:
            stageText = chinese ? "\u5b89\u6392\u540c\u6b65\u4efb\u52a1" : "Scheduling sync";
            break;
          case 1:
            stageText = chinese ? "\u5904\u7406\u540c\u6b65\u4efb\u52a1" : "Processing the sync job";
            break;
          case 2:
            stageText = chinese ? "\u68c0\u67e5\u4e3b\u9898\u5f52\u6863" : "Checking the theme archive";
            break;
          case 3:
            stageText = chinese ? "\u786e\u8ba4\u5f53\u524d\u4e3b\u9898" : "Accepting the current theme";
            break;
          case 4:
            stageText = chinese ? "\u8bfb\u53d6\u58c1\u7eb8\u914d\u8272" : "Reading wallpaper colors";
            break;
          case 5:
            stageText = chinese ? "\u51c6\u5907\u751f\u6210\u56fe\u6807" : "Preparing to render icons";
            break;
          case 6:
            stageText = chinese ? "\u751f\u6210\u666e\u901a\u56fe\u6807" : "Rendering standard icons";
            break;
          case 7:
            stageText = chinese ? "\u5199\u5165\u666e\u901a\u56fe\u6807" : "Installing standard icons";
            break;
          case 8:
            stageText = chinese ? "\u5237\u65b0\u666e\u901a\u56fe\u6807" : "Refreshing standard icons";
            break;
          case 9:
            stageText = chinese ? "\u8bfb\u53d6\u5927\u56fe\u6807\u5217\u8868" : "Reading the large icon catalog";
            break;
          case 10:
            stageText = chinese ? "\u751f\u6210\u5927\u56fe\u6807" : "Rendering large icons";
            break;
          case 11:
            stageText = chinese ? "\u5199\u5165\u5927\u56fe\u6807" : "Installing large icons";
            break;
          case 12:
            stageText = chinese ? "\u5237\u65b0\u5927\u56fe\u6807" : "Refreshing large icons";
            break;
          case 13:
            stageText = chinese ? "\u6062\u590d\u666e\u901a\u56fe\u6807" : "Restoring standard icons";
            break;
          case 14:
            stageText = chinese ? "\u6062\u590d\u5927\u56fe\u6807" : "Restoring large icons";
            break;
          case 15:
            stageText = chinese ? "\u4ece\u5907\u4efd\u6062\u590d\u539f\u4e3b\u9898\u56fe\u6807"
                : "Recovering original theme icons from backup";
            break;
          case 16:
            stageText = chinese ? "\u7cfb\u7edf\u6821\u9a8c\u4e3b\u9898\u5f52\u6863"
                : "HyperOS theme archive verification";
            break;
          case 17:
            stageText = chinese ? "\u4fdd\u5b58\u540c\u6b65\u72b6\u6001" : "Saving sync state";
            break;
          default:
            Failures.noBranchMatched();
            return null;
        }
        // The stage row reuses the summary row's arguments, with only the title and text changed.
        InfoRows.infoRow(null, stageTitle, null, stageText, null, null, null, null, null, null, null, false, false, null, composer, 0, 0, 32757);
        composer.endReplaceGroup();
      }
      String detail;
      // A detail that StringsKt.isBlank accepts counts as absent, so no card is shown for it.
      if (status == null || StringsKt.isBlank(detail = status.detail)) {
        detail = null;
      }
      // A null detail still gets an empty group, keyed apart from the shown branch.
      if (detail == null) {
        composer.startReplaceGroup(-1031034730);
        composer.endReplaceGroup();
      } else {
        composer.startReplaceGroup(-1031034729);
        // The holder gives the card's composable lambda the detail text and the language choice.
        SyncErrorDetails details = new SyncErrorDetails((byte) 0);
        details.detail = detail;
        details.chinese = chinese;
        // Orders the writes to detail and chinese before the holder goes to rememberComposableLambda, so a
        // reader of the reference sees both set.
        VarHandle.storeStoreFence();
        // rememberComposableLambda keeps the lambda in the composition under key -1160302959 with
        // details as its body; the card's modifier is Modifier.Companion padded through
        // ThemePageSupport.paddingAxes with 16 and 8.
        Lists.card(ThemePageSupport.paddingAxes(Modifier.Companion, 16.0F, 8.0F, 0), null, null, (Function3) ComposableLambdaKt.rememberComposableLambda(-1160302959, true, details, composer, 54), composer, 0, 6);
        composer.endReplaceGroup();
      }
      // Restore needs both an available theme archive and a backup; for example, available with
      // hasBackup false shows no restore row.
      if (themeConfig.available && hasBackup) {
        composer.startReplaceGroup(-1030788899);
        String actionTitle = chinese ? "\u6062\u590d\u539f\u4e3b\u9898\u56fe\u6807" : "Restore original theme icons";
        String actionSummary = chinese ? "\u4ece\u5907\u4efd\u6062\u590d\u56fe\u6807\uff0c\u5e76\u5173\u95ed MonoIcon"
            : "Restore icons from the backup and turn off MonoIcon";
        // onRestore is handed to the row as its action.
        ActionRows.actionRow(actionTitle, null, actionSummary, ActionRows.restoreIcon, null, null, null, onRestore, false, false, composer, 196608, 3542);
        composer.endReplaceGroup();
      } else {
        composer.startReplaceGroup(-1030329541);
        composer.endReplaceGroup();
      }
      // Apply requires !hasBackup while restore requires hasBackup, so the two rows never show
      // together: with available, ready and canApply all true, hasBackup false gives apply only
      // and hasBackup true gives restore only.
      if (themeConfig.available && runtime.ready && canApply && !hasBackup) {
        composer.startReplaceGroup(-1030204394);
        String actionTitle = chinese ? "\u5728\u5f53\u524d\u4e3b\u9898\u4e0a\u5e94\u7528 MonoIcon"
            : "Apply MonoIcon to the current theme";
        String actionSummary = chinese ? "\u505c\u7528 MonoIcon \u65f6\u5c06\u6062\u590d\u5230\u8fd9\u4e2a\u4e3b\u9898"
            : "Disabling MonoIcon will restore this theme";
        ActionRows.actionRow(actionTitle, null, actionSummary, ActionRows.applyIcon, null, null, null, onApply, false, false, composer, 196608, 3542);
        composer.endReplaceGroup();
      } else {
        composer.startReplaceGroup(-1029738309);
        composer.endReplaceGroup();
      }
    } else {
      // When skipping, none of the fields is read, and the composer keeps the group's previous
      // output.
      composer.skipToGroupEnd();
    }
    return Unit.INSTANCE;
  }
}
