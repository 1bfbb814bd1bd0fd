/*
 * A named pair of values, both derived from one string.
 */
package unnamed;

public final class NamedState implements Named {
   public final String name;
   public final NamedValue value;
   public final NamedValue maxValue;

   @Override
   public final String toString() {
      return this.name;
   }

   public NamedState(String name) {
      this.name = name;
      this.value = NamedValues.create(this.name);
      String maxValueString = this.name;
      // The second value gets the name plus " maximum"; for example, "Volume" gives "Volume
      // maximum".
      this.maxValue = NamedValues.create(maxValueString.concat(" maximum"));
   }
}
