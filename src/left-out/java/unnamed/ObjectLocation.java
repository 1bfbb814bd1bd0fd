/*
 * A value pair of a group number and an optional data offset. Two locations are equal when their
 * groups match and cm0.e holds for their offsets. The hash combines both fields, so equal
 * locations hash alike.
 */
package unnamed;

public final class ObjectLocation {
   public final int group;
   public final Integer dataOffset;

   public ObjectLocation(int group, Integer dataOffset) {
      this.group = group;
      this.dataOffset = dataOffset;
   }

   public boolean equals(Object other) {
      if (this != other) {
         if (!(other instanceof ObjectLocation)) {
            return false;
         }

         ObjectLocation location = (ObjectLocation)other;
         if (this.group != location.group) {
            return false;
         }

         if (!cm0.e(this.dataOffset, location.dataOffset)) {
            return false;
         }
      }

      return true;
   }

   public int hashCode() {
      int groupHash = Integer.hashCode(this.group);
      Integer dataOffset = this.dataOffset;
      int offsetHash;
      if (dataOffset == null) {
         offsetHash = 0;
      } else {
         offsetHash = dataOffset.hashCode();
      }

      // The group hash is multiplied by 31 and the offset hash is added, with a null offset
      // counting as 0. For example, group 2 with a null offset gives 62.
      return groupHash * 31 + offsetHash;
   }

   public String toString() {
      return "ObjectLocation(group=" + this.group + ", dataOffset=" + this.dataOffset + ')';
   }
}
