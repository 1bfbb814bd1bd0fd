package unnamed;

/**
 * Two color listeners; each stays null until assigned.
 */
public final class CallbackPair {
    public ColorListener first;
    public ColorListener second;
}
