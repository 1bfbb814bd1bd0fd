/*
 * Two-argument callback that receives a Composer and an int flags value and always returns Unit.
 * The $type byte picks the branch: 0 takes the first case and any other value takes the default
 * case. Both branches build an applier from the stored scope and run the stored content through a
 * ContentRenderer, unless the group is skipped. The content and scope fields are assigned after
 * construction, and g reads them directly, so both must be set before g is first called.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import java.lang.invoke.VarHandle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ContentLambda2 implements xa0 {
    public final byte $type;
    public ContentDefinition content;
    public Function0 scope;

    public ContentLambda2(byte type) {
        this.$type = type;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        int i = this.$type;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                Function0 scope = this.scope;
                ContentDefinition content = this.content;
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                // The lowest flag bit and the test on the low two bits are passed to Q as its two
                // arguments. When Q returns false, the branch skips to the end of the group and
                // emits nothing.
                if (composer.Q(intValue & 1, (intValue & 3) != 2)) {
                    ComposeApplier createApplier = ComposeRuntime.instance.createApplier(scope);
                    ContentRenderer contentRenderer = new ContentRenderer((byte) 0);
                    contentRenderer.content = content;
                    // Makes sure the write of the content field is ordered before the renderer is
                    // handed to composableLambda.
                    VarHandle.storeStoreFence();
                    ComposeKt.invokeComposable(createApplier, ComposeKt.composableLambda(-1017117158, contentRenderer, composer), composer, 56);
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
            // Matches the first case except for the renderer type byte (4) and the lambda key.
            default:
                Function0 scope2 = this.scope;
                ContentDefinition content2 = this.content;
                Composer composer2 = (Composer) obj;
                int intValue2 = (Integer) obj2;
                if (composer2.Q(intValue2 & 1, (intValue2 & 3) != 2)) {
                    ComposeApplier createApplier2 = ComposeRuntime.instance.createApplier(scope2);
                    ContentRenderer contentRenderer2 = new ContentRenderer((byte) 4);
                    contentRenderer2.content = content2;
                    VarHandle.storeStoreFence();
                    ComposeKt.invokeComposable(createApplier2, ComposeKt.composableLambda(-1628271616, contentRenderer2, composer2), composer2, 56);
                    break;
                } else {
                    composer2.skipToGroupEnd();
                    break;
                }
        }
        return unit;
    }
}
