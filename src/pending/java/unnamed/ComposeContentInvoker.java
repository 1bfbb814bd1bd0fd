package unnamed;

public final class ComposeContentInvoker implements Lambda2 {

    public AnnotatedText text;
    public ColorListener onValueChange;
    public UiModifier modifier;
    public TextConfig textConfig;
    public Disposer disposer;
    public ColorListener onTextLayout;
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
        // Passed as 1 or 0 because textInput takes this argument as an int.
        int singleLineFlag = this.singleLine ? 1 : 0;
        UiComposer composer = (UiComposer) composerArg;
        // Replays the captured arguments. Only the first flag word gets bit 0 set before both
        // words go through updateChangedFlags.
        TextInputs.textInput(text, onValueChange, modifier, textConfig, disposer, onTextLayout, drawContent, drawer, softWrap, maxLines, singleLineFlag, theme, scopeState, readOnly, content, composer, RecomposeFlags.updateChangedFlags(changed | 1), RecomposeFlags.updateChangedFlags(changed1));
        return VoidResult.INSTANCE;
    }
}
