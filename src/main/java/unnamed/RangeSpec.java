/*
 * Mutable holder of a start and end long and an inclusive flag, with no behavior.
 */
package unnamed;

public final class RangeSpec {
  public long start;
  public long end;
  public boolean inclusive;
}
