package unnamed;

public final class PercentLabel implements TriCallback {
  public int percent;

  @Override
  public final Object invoke(Object obj, Object obj2, Object obj3) {
    int percentInt = this.percent;
    Scope composer = (Scope) obj2;
    int intValue = (Integer) obj3;

    // Renders the text only when the composer says to execute. For example, percent 42 shows
    // "42%".
    if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
      SkeletonWidth5pKt.text(percentInt + "%", null, ((ModeData_androidKt) composer.consume(LocalColors.KEY)).textColor(), 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138);
    } else {
      composer.skipToGroupEnd();
    }
    return UnitResult.INSTANCE;
  }
}
