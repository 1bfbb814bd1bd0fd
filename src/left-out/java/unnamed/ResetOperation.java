/*
 * An operation with no int or object arguments. When applied, it moves the writer's position
 * fields back to their starting values, and RESET is a shared instance built with flags 3.
 */
package unnamed;

public final class ResetOperation extends pc1 {
   public static final ResetOperation RESET = new ResetOperation(0, 0, 3);

   public ResetOperation(int ints, int objects, int flags) {
      super(ints, objects, flags);
   }

   @Override
   public final void a(lb0 applier, tc slots, xy1 writer, tn1 manager, qc1 context) {
      // Resetting while n is nonzero is reported through wp.a before the fields are changed.
      if (writer.n != 0) {
         wp.a("Cannot reset when inserting");
      }

      writer.H();
      writer.t = 0;
      // u becomes n() minus h, while t, i, j and o go back to 0.
      writer.u = writer.n() - writer.h;
      writer.i = 0;
      writer.j = 0;
      writer.o = 0;
   }
}
