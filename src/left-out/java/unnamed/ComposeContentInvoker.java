/*
 * Stores every argument of one TextInputs.textInput call in public fields and, when invoked with a
 * Composer, repeats that call with them, so the text input can be composed again with the same
 * inputs.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeContentInvoker implements Function2 {

    public AnnotatedText text;
    public Function1 onValueChange;
    public Modifier modifier;
    public TextConfig textConfig;
    public Disposer disposer;
    public Function1 onTextLayout;
    public DrawContent drawContent;
    public AnimatedDrawer drawer;
    public boolean softWrap;
    public int maxLines;
    public boolean singleLine;
    public Theme theme;
    public ScopeState scopeState;
    public boolean readOnly;
    public ContentDefinition content;
    public int changed;
    public int changed1;

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // textInput takes singleLine as an int, so true becomes 1 and false becomes 0.
        int singleLineFlag = this.singleLine ? 1 : 0;
        Composer composer = (Composer) composerArg;
        // Bit 0 is set on changed before RecomposeFlags.updateChangedFlags, while changed1 passes
        // through unmodified; changedArg itself is not used.
        TextInputs.textInput(text, onValueChange, modifier, textConfig, disposer, onTextLayout, drawContent, drawer, softWrap, maxLines, singleLineFlag, theme, scopeState, readOnly, content, composer, RecomposeFlags.updateChangedFlags(changed | 1), RecomposeFlags.updateChangedFlags(changed1));
        return VoidResult.INSTANCE;
    }
}
