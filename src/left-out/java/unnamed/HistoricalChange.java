/*
 * Immutable record of one change made of five time, position and scale values. toString formats
 * position and panOffset through Duration.format, prints the other values as raw numbers and
 * leaves eventTime out.
 */
package unnamed;

public final class HistoricalChange {
   public final long uptimeMillis;
   public final long position;
   public final float scaleFactor;
   public final long panOffset;
   public final long eventTime;

   public HistoricalChange(long uptimeMillis, long position, float scaleFactor, long panOffset, long eventTime) {
      this.uptimeMillis = uptimeMillis;
      this.position = position;
      this.scaleFactor = scaleFactor;
      this.panOffset = panOffset;
      this.eventTime = eventTime;
   }

   @Override
   public String toString() {
      String positionText = Duration.format(this.position);
      String panText = Duration.format(this.panOffset);
      return "HistoricalChange(uptimeMillis=" + this.uptimeMillis + ", position=" + positionText + ", scaleFactor=" + this.scaleFactor + ", panOffset=" + panText + ")";
   }
}
