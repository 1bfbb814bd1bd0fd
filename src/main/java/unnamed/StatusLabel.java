package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** The trailing status label of a hook row (ReportSectionContent kind 2): text in color. */
public final class StatusLabel implements Function2 {
    public String text;
    public long color;

    @Override
    public Object invoke(Object composer, Object changed) {
        HookEventList.label(text, color, (Composer) composer, 0);
        return Unit.INSTANCE;
    }
}
