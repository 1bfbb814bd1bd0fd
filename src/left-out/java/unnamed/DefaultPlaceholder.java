/*
 * Returns whatever placeholderState was last assigned (null until then) and reports the
 * placeholder as disabled whatever that state is.
 */
package unnamed;

public final class DefaultPlaceholder implements PlaceholderProvider {
  public PlaceholderState placeholderState;

  @Override
  public final PlaceholderState getState() {
    PlaceholderState placeholderState = this.placeholderState;
    return placeholderState;
  }

  @Override
  public final boolean isEnabled() {
    boolean isEnabled = false;
    return isEnabled;
  }
}
