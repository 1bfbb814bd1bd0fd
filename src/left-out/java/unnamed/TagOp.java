/*
 * Tag-switched context element: getKey depends on tag, while plus, get and minusKey delegate to
 * ContextElements and fold applies operation once, the same way for every tag.
 */
package unnamed;

public final class TagOp implements Expr, Kind {

  public static final ThemeRootHelper TAG_0 = new ThemeRootHelper((byte) 24);
  public static final TagOp TAG_1 = new TagOp((byte) 1);

  public final byte tag;

  public TagOp(byte b) {
    this.tag = b;
  }

  @Override
  public final Kind getKey() {
    // Tag 0 maps to the shared TAG_0, a ThemeRootHelper; any other tag, as in TAG_1 with tag 1,
    // makes the instance its own key.
    switch (this.tag) {
      case 0:
        return TAG_0;
      default:
        return this;
    }
  }

  @Override
  public final ContextChain plus(ContextChain context) {
    switch (this.tag) {
      case 0:
        return ContextElements.plus(this, context);
      default:
        return ContextElements.plus(this, context);
    }
  }

  @Override
  public final Expr get(Kind key) {
    switch (this.tag) {
      case 0:
        return ContextElements.get(this, key);
      default:
        return ContextElements.get(this, key);
    }
  }

  @Override
  public final Object fold(SuspendFunction2 operation, Object initial) {
    switch (this.tag) {
      case 0:
        // operation receives initial and this, and its result is returned unchanged.
        return operation.apply(initial, this);
      default:
        return operation.apply(initial, this);
    }
  }

  @Override
  public final ContextChain minusKey(Kind key) {
    switch (this.tag) {
      case 0:
        return ContextElements.minusKey(this, key);
      default:
        return ContextElements.minusKey(this, key);
    }
  }
}
