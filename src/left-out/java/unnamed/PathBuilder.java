/*
 * Collects path command objects in one list, in call order. Each drawing method appends a single
 * absolute or relative command, and close appends the shared close marker. addSpread appends a
 * batch from an array, collection, iterable or iterator. Nothing is validated or merged, and
 * consumers read the public commands list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public final class PathBuilder {
   /**
    * The field is final, but the list stays mutable through this public reference.
    */
   public final ArrayList commands;

   public void close() {
      this.commands.add(CloseCommand.INSTANCE);
   }

   public void cubicTo(float x1, float y1, float x2, float y2, float x3, float y3) {
      this.commands.add(new CubicCommand(x1, y1, x2, y2, x3, y3));
   }

   public void relativeCubicTo(float dx1, float dy1, float dx2, float dy2, float dx3, float dy3) {
      this.commands.add(new RelativeCubicCommand(dx1, dy1, dx2, dy2, dx3, dy3));
   }

   /**
    * Accepts any object, so values that are not commands can enter the list unchecked.
    */
   public void add(Object command) {
      this.commands.add(command);
   }

   public void horizontalTo(float x) {
      this.commands.add(new HorizontalCommand(x));
   }

   public void relativeHorizontalTo(float dx) {
      this.commands.add(new RelativeHorizontalCommand(dx));
   }

   public void moveTo(float x, float y) {
      this.commands.add(new MoveCommand(x, y));
   }

   public void relativeMoveTo(float dx, float dy) {
      this.commands.add(new RelativeMoveCommand(dx, dy));
   }

   public void lineTo(float x, float y) {
      this.commands.add(new LineCommand(x, y));
   }

   public void quadTo(float x1, float y1, float x2, float y2) {
      this.commands.add(new QuadCommand(x1, y1, x2, y2));
   }

   public void relativeQuadTo(float dx1, float dy1, float dx2, float dy2) {
      this.commands.add(new RelativeQuadCommand(dx1, dy1, dx2, dy2));
   }

   public void verticalTo(float y) {
      this.commands.add(new VerticalCommand(y));
   }

   public void relativeVerticalTo(float dy) {
      this.commands.add(new RelativeVerticalCommand(dy));
   }

   /**
    * A null argument adds nothing. Any type other than the four handled ones throws
    * UnsupportedOperationException naming its class.
    */
   public void addSpread(Object values) {
      if (values != null) {
         if (values instanceof Object[]) {
            // An empty array is skipped. Otherwise the list grows once to fit; for example, 10
            // commands plus a 3-element array reserves room for 13 before adding.
            if (((Object[])values).length > 0) {
               this.commands.ensureCapacity(this.commands.size() + ((Object[])values).length);
               ArrayList commands = this.commands;
               Collections.addAll(commands, (Object[])values);
            }
         } else if (values instanceof Collection) {
            // Collection is tested before Iterable, so a collection goes in with a single addAll
            // call.
            this.commands.addAll((Collection)values);
         } else if (values instanceof Iterable) {
            Iterator iterator = ((Iterable)values).iterator();

            while(iterator.hasNext()) {
               Object item = iterator.next();
               this.commands.add(item);
            }
         } else {
            // Iterator is checked last, and reading it here consumes it.
            if (!(values instanceof Iterator)) {
               throw new UnsupportedOperationException("Don't know how to spread " + values.getClass());
            }

            Iterator iterator = (Iterator)values;

            while(iterator.hasNext()) {
               Object item = iterator.next();
               this.commands.add(item);
            }
         }

      }
   }

   /**
    * Starts empty with the given initial capacity; the no-argument form uses 32.
    */
   public PathBuilder(int capacity) {
      this.commands = new ArrayList(capacity);
   }

   public PathBuilder() {
      this.commands = new ArrayList(32);
   }
}
