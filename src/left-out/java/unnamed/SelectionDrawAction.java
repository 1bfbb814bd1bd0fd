/*
 * Lambda with three kinds. Kinds 0 and 1 both add the stored style over start..end to a
 * RangeBuilder. Any other kind appends the selection outline of start..end within one paragraph to
 * a target path. That branch converts global offsets to local ones, validates them, asks the
 * layout for the selection path, then shifts it by the top padding and the paragraph's top before
 * adding it.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SelectionDrawAction implements Function1 {
   public final byte kind;
   public Object target;
   public int start;
   public int end;

   @Override
   public final Object invoke(Object value) {
      Unit result = Unit.INSTANCE;
      switch(this.kind) {
         case 0:
            RangeBuilder.addRange((RangeBuilder)value, (RangeStyle)this.target, this.start, this.end);
            return result;
         case 1:
            RangeBuilder.addRange((RangeBuilder)value, (RangeStyle)this.target, this.start, this.end);
            return result;
         default:
            PathWrapper target = (PathWrapper)this.target;
            int start = this.start;
            int end = this.end;
            ParagraphInfo info = (ParagraphInfo)value;
            TextParagraph paragraph = info.paragraph;
            // Converts the global text offsets into this paragraph's own index space.
            int localStart = info.toLocalIndex(start);
            int localEnd = info.toLocalIndex(end);
            CharSequence text = paragraph.text;
            // The accepted range is 0 <= localStart <= localEnd <= text length, so equal ends,
            // giving an empty selection, pass.
            if (localStart < 0 || localStart > localEnd || localEnd > text.length()) {
               int length = text.length();
               Intrinsics.throwIllegalArgument("start(" + localStart + ") or end(" + localEnd + ") is out of range [0.." + length + "], or start > end!");
            }

            Path path = new Path();
            TextLayout textLayout = paragraph.textLayout;
            textLayout.layout.getSelectionPath(localStart, localEnd, path);
            int topPadding = textLayout.topPadding;
            // An empty path is left unshifted.
            if (topPadding != 0 && !path.isEmpty()) {
               path.offset(0.0F, (float)topPadding);
            }

            PathWrapper selection = new PathWrapper(path);
            float top = info.top;
            // x in the high 32 bits, y in the low 32 bits
            long offset = (long)Float.floatToRawIntBits(0.0F) << 32 | (long)Float.floatToRawIntBits(top) & 4294967295L;
            // The wrapper's matrix is created on first use or reset, so no earlier transform
            // carries over.
            if (selection.matrix == null) {
               selection.matrix = new Matrix();
            } else {
               selection.matrix.reset();
            }

            Matrix matrix = selection.matrix;
            // Unpacks the pair; for example, a top of 120.5 gives translate(0, 120.5), moving the
            // path down by the paragraph's top.
            matrix.setTranslate(Float.intBitsToFloat((int)(offset >> 32)), Float.intBitsToFloat((int)(offset & 4294967295L)));
            path.transform(selection.matrix);
            PathWrapper.addPath(target, selection);
            return result;
      }
   }

   public SelectionDrawAction(byte kind) {
      this.kind = kind;
   }
}
