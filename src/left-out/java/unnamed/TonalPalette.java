/*
 * Produces colours of one hue and chroma at requested tones. ARGB ints are cached per integer tone
 * in a HashMap. getTone normally builds a colour through tg.B. For tone 99 with a hue from 105
 * inclusive to 125 exclusive, it goes through getArgb instead, which averages tones 98 and 100,
 * each of those cached as well. Equality and hash use hue, chroma and keyColor, never the cache.
 */
package unnamed;

import java.util.HashMap;

public final class TonalPalette {
   public final double hue;
   public final double chroma;
   public final id0 keyColor;
   public final HashMap cache;

   public TonalPalette(double hue, double chroma, id0 keyColor) {
      this.hue = hue;
      this.chroma = chroma;
      this.keyColor = keyColor;
      this.cache = new HashMap();
   }

   public final id0 getTone(double tone) {
      // The test is exact equality with 99.0, so a tone such as 99.5 goes straight to tg.B.
      if (tone == 99.0D) {
         double hue = this.hue;
         if (hue >= 105.0D && hue < 125.0D) {
            int argb = this.getArgb(99);
            return new id0(argb);
         }
      }

      return tg.B(this.hue, this.chroma, tone);
   }

   public final int getArgb(int tone) {
      Integer key = tone;
      HashMap cache = this.cache;
      Integer cached = (Integer)cache.get(key);
      if (cached != null) {
         return cached;
      }

      double hue;
      Integer argb;
      // Tone 99 of yellowish hues is averaged from tones 98 and 100.
      if (tone == 99 && (hue = this.hue) >= 105.0D && hue < 125.0D) {
         int lower = this.getArgb(98);
         int upper = this.getArgb(100);
         // Each channel is the mean of the two tones' channels, passed through w2.A and masked to
         // 8 bits, with alpha forced to 255. For example, red values of 200 and 211 give 205.5
         // before w2.A.
         int red = w2.A(((lower >>> 16 & 255) + (upper >>> 16 & 255)) / 2.0F);
         int green = w2.A(((lower >>> 8 & 255) + (upper >>> 8 & 255)) / 2.0F);
         argb = w2.A(((lower & 255) + (upper & 255)) / 2.0F) & 255
               | ((red & 255) << 16 | 0xff000000 | (green & 255) << 8);
      } else {
         argb = tg.B(this.hue, this.chroma, tone).a;
      }

      // Averaged and directly built results are both cached, so a later call for the same tone
      // returns the stored int.
      cache.put(tone, argb);
      return argb;
   }

   public boolean equals(Object other) {
      if (this != other) {
         if (!(other instanceof TonalPalette)) {
            return false;
         }

         TonalPalette palette = (TonalPalette)other;
         if (Double.compare(this.hue, palette.hue) != 0 || Double.compare(this.chroma, palette.chroma) != 0 || !this.keyColor.equals(palette.keyColor)) {
            return false;
         }
      }

      return true;
   }

   public int hashCode() {
      int hueHash = Double.hashCode(this.hue) * 31;
      // The hue hash is multiplied by 31 and folded with chroma through p4.a, then keyColor.a is
      // added.
      return p4.a(this.chroma, hueHash, 31) + this.keyColor.a;
   }

   public String toString() {
      return "TonalPalette(hue=" + this.hue + ", chroma=" + this.chroma + ", keyColor=" + this.keyColor + ')';
   }
}
