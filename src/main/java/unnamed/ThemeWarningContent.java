/*
 * Composable content, run with a ColumnScope receiver, that draws a warning panel and up to three
 * notes from shared state. The panel body depends on whether safety mode is active and whether
 * startup protection applies. The panel's callback is a ResetActionHandler that is remembered
 * across recompositions and rebuilt when the scope, context or sync-hint state changes. Each note
 * sits in its own replaceable group, and the text switches between Chinese and English on
 * useChinese. Every field must be assigned before Compose invokes the lambda.
 */
package unnamed;

import android.content.Context;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.material3.Typography;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

import java.lang.invoke.VarHandle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.CoroutineScope;

/**
 * This implements Function3 over receiver, composer and change flags, and its fields play the role
 * of captured variables.
 */
public final class ThemeWarningContent implements Function3 {
    public Context context;
    public StatusStrings settings;
    public CoroutineScope themeSource;
    public MutableState showSyncHint;
    public MutableState safetyModeActive;
    public MutableState masterSwitchOn;
    public boolean startupProtected;
    public boolean useChinese;
    public MutableState moduleDisabled;
    public MutableState rootRetryNeeded;

    public ThemeWarningContent() {
    }

    @SuppressWarnings({"unchecked", "all"})
    @Override public final Object invoke(Object receiverArg, Object composerArg, Object changedArg) {
        StatusStrings settings = this.settings;
        boolean startupProtected = this.startupProtected;
        boolean useChinese = this.useChinese;
        CoroutineScope themeSource = this.themeSource;
        Context context = this.context;
        MutableState showSyncHint = this.showSyncHint;
        MutableState safetyModeActive = this.safetyModeActive;
        MutableState masterSwitchOn = this.masterSwitchOn;
        MutableState moduleDisabled = this.moduleDisabled;
        MutableState rootRetryNeeded = this.rootRetryNeeded;
        ColumnScope receiver = (ColumnScope) receiverArg;
        Composer $composer = (Composer) composerArg;
        int $changed = (Integer) changedArg;

        // getClass() null-checks the receiver, so a null scope throws NullPointerException.
        receiver.getClass();
        // When the composer reports that this content can be skipped, the content emitted earlier
        // is kept and nothing is redrawn.
        if (!$composer.shouldExecute(($changed & 17) != 16,
                $changed & 1)) {
            $composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }

        String body;
        String title = settings.warningTitle;
        // The first message needs both conditions; safety mode alone selects the second message,
        // and otherwise settings.defaultWarning is used.
        if ((Boolean) safetyModeActive.getValue() && startupProtected) {
            body = useChinese
                    ? "启动保护曾停用模块。重新开启后将同步系统主题图标。"
                    : "Startup protection previously disabled MonoIcon. Turn it on to sync theme icons.";
        } else if ((Boolean) safetyModeActive.getValue()) {
            body = useChinese
                    ? "安全模式已自动停用模块：检测到桌面短命重启。重新开启主开关并重启作用域可重试。"
                    : "Safety mode disabled the module after an early launcher restart. Enable the master switch and restart the scope to retry.";
        } else {
            body = settings.defaultWarning;
        }

        boolean masterOn = (Boolean) masterSwitchOn.getValue();
        // The panel is enabled only while moduleDisabled holds false.
        boolean enabled = !(Boolean) moduleDisabled.getValue();
        // The non-short-circuit | makes each changed() comparison run and be recorded on every
        // pass; with || a later check would be skipped once an earlier one returned true.
        boolean invalid = $composer.changed(themeSource)
                | $composer.changed(context)
                | $composer.changedInstance(showSyncHint);
        Object handler = $composer.rememberedValue();
        // The cached handler is reused unless a keyed input changed or nothing has been cached
        // yet, which is the Empty marker on first composition.
        if (invalid || handler == Composer.Companion.getEmpty()) {
            // The handler receives the scope, the context and the same state holders this lambda
            // reads, so both see one set of flags.
            handler = new ResetActionHandler();
            ((ResetActionHandler) handler).scope = themeSource;
            ((ResetActionHandler) handler).busyFlag = moduleDisabled;
            ((ResetActionHandler) handler).doneFlag = rootRetryNeeded;
            ((ResetActionHandler) handler).context = context;
            ((ResetActionHandler) handler).firstFlag = showSyncHint;
            ((ResetActionHandler) handler).secondFlag =
                    masterSwitchOn;
            ((ResetActionHandler) handler).thirdFlag =
                    safetyModeActive;
            // The fence orders the handler's field stores before the handler is stored in the
            // composer.
            VarHandle.storeStoreFence();
            $composer.updateRememberedValue(handler);
        }

        // The current master-switch value and the remembered handler drive the panel, and enabled
        // decides whether it accepts input.
        Measurable.showWarning(
                masterOn,
                (Function1) handler, title, null, body, null, enabled, $composer, 12_582_912, 8024);

        Modifier base = Modifier.Companion;
        long color;
        String text;
        // The always-on startup-protection note appears only when startupProtected is false.
        if (!startupProtected) {
            // Each branch, including an empty else, opens and closes a group under its own key, so
            // slot positions stay consistent when a condition flips.
            $composer.startReplaceableGroup(-1574668711);
            if (useChinese) {
                text = "启动保护始终开启：启用后桌面未能存活 30 秒，将在下次启动时自动停用模块。";
            } else {
                text = "Startup protection is always on: if the launcher exits within 30 seconds of activation, the module is disabled on the next start.";
            }

            TextStyle style = ((Typography) $composer.consume(TypographyKt.getLocalTypography())).getBodyMedium();
            color = ((Colors) $composer.consume(LocalColors.KEY)).getError();
            Modifier preference = Modifiers.withPadding(
                    Modifiers.withSize(base, 16.0F, 0.0F, 2), 0.0F, 0.0F, 0.0F, 12.0F, 7);

            CommonKt.Text(text, preference, color, 0L, null, 0L, null, 0L, 0, false, 0, 0, style, $composer, 48, 0, 131064);
            $composer.endReplaceableGroup();
        } else {
            $composer.startReplaceableGroup(-1574225690);
            $composer.endReplaceableGroup();
        }

        // The root-retry message uses the warning color and passes no explicit text style.
        if ((Boolean) rootRetryNeeded.getValue()) {
            $composer.startReplaceableGroup(-1574186785);
            if (useChinese) {
                text = "无法安全恢复，请授予 MonoIcon root 权限后重试。";
            } else {
                text = "Unable to retry safely. Grant MonoIcon root access and try again.";
            }

            color = ((Colors) $composer.consume(LocalColors.KEY)).getWarning();
            Modifier preference2 = Modifiers.withPadding(
                    Modifiers.withSize(base, 16.0F, 0.0F, 2), 0.0F, 0.0F, 0.0F, 12.0F, 7);
            CommonKt.Text(text, preference2, color, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 48, 0, 262136);
            $composer.endReplaceableGroup();
        } else {
            $composer.startReplaceableGroup(-1573903290);
            $composer.endReplaceableGroup();
        }

        // The sync hint uses the success color; with startupProtected it shows built-in text, and
        // otherwise settings.syncHintFallback.
        if ((Boolean) showSyncHint.getValue()) {
            $composer.startReplaceableGroup(-1573858402);
            if (startupProtected) {
                text = useChinese
                        ? "桌面主题图标将自动同步。如果通知图标未更新，请重启系统界面。"
                        : "Launcher theme icons sync automatically. Restart System UI if notification icons have not updated.";
            } else {
                text = settings.syncHintFallback;
            }

            TextStyle style = ((Typography) $composer.consume(TypographyKt.getLocalTypography())).getBodyMedium();
            color = ((Colors) $composer.consume(LocalColors.KEY)).getSuccess();
            Modifier preference3 = Modifiers.withPadding(
                    Modifiers.withSize(base, 16.0F, 0.0F, 2), 0.0F, 0.0F, 0.0F, 12.0F, 7);
            CommonKt.Text(text, preference3, color, 0L, null, 0L, null, 0L, 0, false, 0, 0, style, $composer, 48, 0, 131064);
            $composer.endReplaceableGroup();
        } else {
            $composer.startReplaceableGroup(-1573389434);
            $composer.endReplaceableGroup();
        }

        return Unit.INSTANCE;
    }
}
