/*
 * Provides small numeric functions chosen by a kind byte: invoke maps a double through one of
 * several transfer curves, transform maps an animation fraction through an easing curve, and
 * cancel does nothing. Kinds invoke does not handle return x unchanged, and kinds transform does
 * not handle use a sine curve. Each static helper builds and throws one exception type, its
 * message made by appending the given values to the prefix in order.
 */
package unnamed;

import androidx.activity.Cancellable;
import androidx.compose.animation.core.Easing;
import androidx.compose.ui.graphics.colorspace.ColorSpaces;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;

import java.util.NoSuchElementException;

import kotlin.KotlinNothingValueException;
import kotlin.NoWhenBranchMatchedException;

public final class EasingFunction implements DoubleFunction, Cancellable, Easing {
   public final byte kind;

   public EasingFunction(byte kind) {
      this.kind = kind;
   }

   public static void throwClassCast() {
      throw new ClassCastException();
   }

   public static void throwIllegalArgument(Object value) {
      throw new IllegalArgumentException(value.toString());
   }

   public static void throwNoSuchElement(String message) {
      throw new NoSuchElementException(message);
   }

   public static void throwIllegalStateWithValue(String message, Object value) {
      throw new IllegalStateException(new StringBuilder(message).append(value).toString());
   }

   /**
    * For example, prefix "size " with 3 and 4 gives the message "size 34", with nothing placed
    * between the values.
    */
   public static void throwIllegalArgumentWithValues(String message, Object value1, Object value2) {
      StringBuilder builder = new StringBuilder(message);
      builder.append(value1);
      builder.append(value2);
      throw new IllegalArgumentException(builder.toString());
   }

   public static void throwIllegalStateWithValues(String message, Object value1, Object value2, Object value3, Object value4) {
      StringBuilder builder = new StringBuilder(message);
      builder.append(value1);
      builder.append(value2);
      builder.append(value3);
      builder.append(value4);
      throw new IllegalStateException(builder.toString());
   }

   public static void throwRuntime(String message, Object value, Throwable cause) {
      throw new RuntimeException(new StringBuilder(message).append(value).toString(), cause);
   }

   public static void throwNothingValue() {
      throw new KotlinNothingValueException();
   }

   public static void throwIndexOutOfBounds(String message) {
      throw new IndexOutOfBoundsException(message);
   }

   public static void throwIllegalArgumentWithValue(String message, Object value) {
      throw new IllegalArgumentException(new StringBuilder(message).append(value).toString());
   }

   public static void throwNoWhenBranchMatched() {
      throw new NoWhenBranchMatchedException();
   }

   public static void throwIllegalState(String message) {
      throw new IllegalStateException(message);
   }

   public static void throwIllegalStateMessage(String message, Object value) {
      throw new IllegalStateException(new StringBuilder(message).append(value).toString());
   }

   public static void throwNoSuchElementEmpty() {
      throw new NoSuchElementException();
   }

   public static void throwIllegalArgumentMessage(String message) {
      throw new IllegalArgumentException(message);
   }

   public static void throwIllegalStateWithMessage(String message, Object value) {
      throw new IllegalStateException(new StringBuilder(message).append(value).toString());
   }

   @Override
   public double invoke(double x) {
      switch (this.kind) {
         case 5:
            double magnitude;
            // The curve is applied to the magnitude and the sign put back afterwards, so −0.5 maps
            // to the negative of what 0.5 maps to.
            if (x < 0.0D) {
               magnitude = -x;
            } else {
               magnitude = x;
            }

            // Above the threshold a power curve with exponent 0.41667 is used, below it a straight
            // line of slope about 12.92; 0.5 gives (0.7492 − 0.0521) / 0.9479 ≈ 0.7354.
            if (magnitude >= 0.0031308049535603718D) {
               magnitude = (Math.pow(magnitude, 0.4166666666666667D) - 0.05213270142180095D) / 0.9478672985781991D;
            } else {
               magnitude /= 0.07739938080495357D;
            }

            return Math.copySign(magnitude, x);
         case 6:
            if (x < 0.0D) {
               magnitude = -x;
            } else {
               magnitude = x;
            }

            double linear;
            // Undoes kind 5: 0.04045 is kind 5's threshold times 12.92, and the power 2.4 and the
            // straight line invert kind 5's two pieces, so 0.7354 returns to about 0.5.
            if (magnitude >= 0.04045D) {
               linear = Math.pow(0.9478672985781991D * magnitude + 0.05213270142180095D, 2.4D);
            } else {
               linear = magnitude * 0.07739938080495357D;
            }

            return Math.copySign(linear, x);
         case 7:
            // Kinds 7 to 10 pass x to the ColorSpaces transfer functions with the BT.2020 HLG or
            // PQ parameters, the OETF and the EOTF of each.
            ColorSpaces defaults = ColorSpaces.INSTANCE;
            return defaults.transferHlgOetf$ui_graphics_release(defaults.getBt2020HlgTransferParameters$ui_graphics_release(), x);
         case 8:
            defaults = ColorSpaces.INSTANCE;
            return defaults.transferHlgEotf$ui_graphics_release(defaults.getBt2020HlgTransferParameters$ui_graphics_release(), x);
         case 9:
            defaults = ColorSpaces.INSTANCE;
            return defaults.transferSt2048Oetf$ui_graphics_release(defaults.getBt2020PqTransferParameters$ui_graphics_release(), x);
         case 10:
            defaults = ColorSpaces.INSTANCE;
            return defaults.transferSt2048Eotf$ui_graphics_release(defaults.getBt2020PqTransferParameters$ui_graphics_release(), x);
         default:
            return x;
      }
   }

   @Override
   public void cancel() {
   }

   @Override
   public float transform(float fraction) {
      switch (this.kind) {
         case 15:
            // bounce easing
            if (fraction < 0.36363637F) {
               return 7.5625F * fraction * fraction;
            } else {
               float factor;
               float offset;
               if (fraction < 0.72727275F) {
                  fraction -= 0.54545456F;
                  factor = 7.5625F;
                  offset = 0.75F;
               } else if (fraction < 0.90909094F) {
                  fraction -= 0.8181818F;
                  factor = 7.5625F;
                  offset = 0.9375F;
               } else {
                  fraction -= 0.95454544F;
                  factor = 7.5625F;
                  offset = 0.984375F;
               }

               return factor * fraction * fraction + offset;
            }
         case 16:
            return fraction;
         default:
            // Sine ease: 0 gives 0, 0.5 gives sin(π/4) ≈ 0.7071 and 1 gives 1.
            return (float)Math.sin((float)(fraction * Math.PI / 2.0D));
      }
   }
}
