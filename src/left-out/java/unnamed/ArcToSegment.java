/*
 * Holds one elliptical arc step of a path (two radii, a rotation theta, two arc-choice flags and
 * the arc's start point) with value equality over all seven fields. equals uses Float.compare and
 * hashCode uses Float.hashCode, so the two agree: NaN equals NaN, while 0.0f and -0.0f count as
 * different.
 */
package unnamed;

public final class ArcToSegment extends PathSegment {
  public float horizontalEllipseRadius;
  public float verticalEllipseRadius;
  public float theta;
  public boolean isMoreThanHalf;
  public boolean isPositiveArc;

  public float arcStartX;
  public float arcStartY;

  /**
   * kind goes to the PathSegment constructor unchanged; the arc fields start at zero and false
   * until the caller assigns them.
   */
  public ArcToSegment(int kind) {
    super(kind);
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof ArcToSegment)) {
      return false;
    }
    ArcToSegment that = (ArcToSegment) other;
    // Float.compare rather than == keeps equals in line with Float.hashCode below; for example,
    // two arcs whose theta is NaN compare equal here.
    if (Float.compare(this.horizontalEllipseRadius, that.horizontalEllipseRadius) != 0) {
      return false;
    }
    if (Float.compare(this.verticalEllipseRadius, that.verticalEllipseRadius) != 0) {
      return false;
    }
    if (Float.compare(this.theta, that.theta) != 0) {
      return false;
    }
    if (this.isMoreThanHalf != that.isMoreThanHalf) {
      return false;
    }
    if (this.isPositiveArc != that.isPositiveArc) {
      return false;
    }
    if (Float.compare(this.arcStartX, that.arcStartX) != 0) {
      return false;
    }
    return Float.compare(this.arcStartY, that.arcStartY) == 0;
  }

  @Override
  public final int hashCode() {
    // Folds the seven fields in declaration order with multiplier 31, the same fields equals
    // checks, so equal arcs hash alike.
    int h = Float.hashCode(this.horizontalEllipseRadius);
    int h2 = h * 31;
    int totalRH = Float.hashCode(this.verticalEllipseRadius);
    int totalRH2 = (h2 + totalRH) * 31;
    int totalRH3 = Float.hashCode(this.theta);
    int totalRH4 = (totalRH2 + totalRH3) * 31;
    totalRH = Boolean.hashCode(this.isMoreThanHalf);
    int totalRH5 = (totalRH4 + totalRH) * 31;
    totalRH = Boolean.hashCode(this.isPositiveArc);
    int totalRH6 = (totalRH5 + totalRH) * 31;
    totalRH = Float.hashCode(this.arcStartX);
    int totalRH7 = (totalRH6 + totalRH) * 31;
    totalRH = Float.hashCode(this.arcStartY);
    return totalRH7 + totalRH;
  }

  @Override
  public final String toString() {
    return "ArcTo(horizontalEllipseRadius=" + this.horizontalEllipseRadius + ", verticalEllipseRadius=" + this.verticalEllipseRadius + ", theta=" + this.theta + ", isMoreThanHalf=" + this.isMoreThanHalf + ", isPositiveArc=" + this.isPositiveArc + ", arcStartX=" + this.arcStartX + ", arcStartY=" + this.arcStartY + ')';
  }
}
