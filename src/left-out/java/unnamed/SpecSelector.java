/*
 * Chooses one of two shared motion specs by version.
 */
package unnamed;

public abstract class SpecSelector {
   public static final LegacySpecProvider legacySpec = new LegacySpecProvider((byte)26);
   public static final Spec2025Provider spec2025 = new Spec2025Provider((byte)4);

   public static final MotionSpec specFor(SpecVersion sessionSpec) {
      MotionSpec spec;
      // Only SPEC_2025 selects the newer spec; any other value, null included, gets the legacy
      // one.
      if (sessionSpec == SpecVersion.SPEC_2025) {
         spec = (MotionSpec)spec2025;
      } else {
         spec = (MotionSpec)legacySpec;
      }

      return spec;
   }
}
