/*
 * Re-invokes PreviewComponents.render with the stored id, name and mask, taking the composer from
 * the first argument and ignoring the second; changed goes through Bits.updateChangedFlags with
 * its lowest bit set.
 */
package unnamed;

public final class ComposableInvoker implements BiCallback {
  public int id;
  public String name;
  public int changed;
  public byte mask;

  @Override
  public final Object invoke(Object obj, Object arg) {
    int id = this.id;
    String name = this.name;
    int changed = this.changed;
    byte mask = this.mask;
    Scope composer = (Scope) obj;
    PreviewComponents.render(id, name, composer, Bits.updateChangedFlags(changed | 1), mask);
    return UnitResult.INSTANCE;
  }
}
