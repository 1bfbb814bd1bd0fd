/*
 * Draws an icon in a composition. a takes an li0 painter, fills in a default modifier and tint,
 * converts the painter through pd2.g and calls b. b remembers a color filter for the tint and a
 * semantics block for the description, picks a size modifier, and passes the combined modifier to
 * hh.a. Both functions build dirty bits from the changed groups, skip their body when composer.Q
 * allows, and store a restart object holding their arguments on the scope from composer.s.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.lang.invoke.VarHandle;

public abstract class pg0 {
   /**
    * Default size modifier from dy1.h with j21.a and 24.0F. b uses it when the painter reports no
    * usable size.
    */
   public static final Modifier a = dy1.h(j21.a, 24.0F);

   public static final void a(li0 painter, String contentDescription, Modifier modifier, long tint, Composer composer, int changed, int defaultsMask) {
      composer.a0(163206704);
      // Each parameter has its own bit group: painter at bits 0–2, description at 0x70, modifier
      // at 0x380 and tint at 0x1c00. The values 4, 32, 256 and 2048 mark a change; 2, 16, 128 and
      // 1024 mark no change.
      int dirty = (composer.f(painter) ? 4 : 2) | changed;
      if ((changed & 0x30) == 0) {
         dirty |= composer.f(contentDescription) ? 32 : 16;
      }

      // When defaultsMask has 4 set, the modifier is defaulted, so its group is set to 0x180
      // without comparing it.
      int modifierDefault = defaultsMask & 4;
      if (modifierDefault != 0) {
         dirty |= 0x180;
      } else if ((changed & 0x180) == 0) {
         dirty |= composer.f(modifier) ? 256 : 128;
      }

      int flags = dirty | ((defaultsMask & 8) == 0 && composer.e(tint) ? 2048 : 1024);
      // The body is skipped only when bit 0 is clear and every group reads unchanged, that is 2 +
      // 16 + 128 + 1024 = 1170.
      if (composer.Q(flags & 1, (flags & 0x493) != 1170)) {
         composer.V();
         if ((changed & 1) != 0 && !composer.y()) {
            composer.T();
            // Even when defaults are not computed, a defaulted tint has its group cleared. b then
            // sees zero tint bits and compares the tint itself.
            if ((defaultsMask & 8) != 0) {
               flags &= ~0x1c00;
            }
         } else {
            if (modifierDefault != 0) {
               modifier = j21.a;
            }

            if ((defaultsMask & 8) != 0) {
               // A defaulted tint is taken from field a of the xl returned by composer.j(ur.a).
               tint = ((xl) composer.j(ur.a)).a;
               flags &= ~0x1c00;
            }
         }

         composer.r();
         // Painter bits 0–2 are dropped and the value 8 is set, so b compares the converted
         // painter with composer.h instead of composer.f.
         b(pd2.g(painter, composer), contentDescription, modifier, tint, composer,
               flags & 0x70 | 8 | flags & 0x380 | flags & 0x1c00);
      } else {
         composer.T();
      }

      // Register a restart block that recomposes with the same arguments
      rm1 scope = composer.s();
      if (scope != null) {
         ng0 restart = new ng0();
         restart.d = painter;
         restart.e = contentDescription;
         restart.f = modifier;
         restart.g = tint;
         restart.h = (short) changed;
         restart.i = (byte) defaultsMask;
         VarHandle.storeStoreFence();
         scope.d = restart;
      }
   }

   public static final void b(yf1 painter, String contentDescription, Modifier modifier, long tint, Composer composer, int changed) {
      composer.a0(2111911869);
      int dirty;
      // Painter bits 0–2 are clear when the caller didn't compare the painter. The value 8 then
      // chooses composer.h over composer.f.
      if ((changed & 6) == 0) {
         dirty = (((changed & 8) == 0 ? composer.f(painter) : composer.h(painter)) ? 4 : 2) | changed;
      } else {
         dirty = changed;
      }

      if ((changed & 0x30) == 0) {
         dirty |= composer.f(contentDescription) ? 32 : 16;
      }

      if ((changed & 0x180) == 0) {
         dirty |= composer.f(modifier) ? 256 : 128;
      }

      if ((changed & 0xc00) == 0) {
         dirty |= composer.e(tint) ? 2048 : 1024;
      }

      if (composer.Q(dirty & 1, (dirty & 0x493) != 1170)) {
         composer.V();
         if ((changed & 1) != 0 && !composer.y()) {
            composer.T();
         }

         composer.r();
         // A tint group of 2048 counts as changed directly. A group with 0x1000 set makes the xor
         // exceed 2048, so composer.e rechecks the tint. A group of 1024 counts as unchanged.
         boolean tintChanged = (dirty & 0x1c00 ^ 0xc00) > 2048 && composer.e(tint) || (dirty & 0xc00) == 2048;
         Object remembered = composer.L();
         jt1 empty = up.a;
         if (tintChanged || remembered == empty) {
            // A tint equal to xl.g by ya2.b gives a null filter; any other tint stores gg(5,
            // tint). Either value is reused until the tint changes, and up.a marks that nothing
            // has been stored yet.
            remembered = ya2.b(tint, xl.g) ? null : new gg(5, tint);
            composer.i0(remembered);
         }

         gg colorFilter = (gg) remembered;
         Modifier sizeModifier = j21.a;
         Modifier semantics;
         if (contentDescription != null) {
            composer.Z(-1009105401);
            // The semantics block is rebuilt only when the description group reads 32 or nothing
            // is stored yet. Each branch opens its own Z group with a distinct key and closes it
            // with q(false).
            boolean descriptionChanged = (dirty & 0x70) == 32;
            Object block = composer.L();
            if (descriptionChanged || block == empty) {
               re0 properties = new re0((byte) 1);
               block = properties;
               properties.e = contentDescription;
               VarHandle.storeStoreFence();
               composer.i0(block);
            }

            semantics = zu1.a(sizeModifier, false, (ta0) block);
            composer.q(false);
         } else {
            composer.Z(-1008946619);
            composer.q(false);
            semantics = sizeModifier;
         }

         // Painters without a usable intrinsic size get the default icon size
         long intrinsicSize = painter.d();
         // pg0.a replaces j21.a when xx1.b matches the size against the constant, or when both
         // packed halves of the size decode to infinite floats.
         if (!xx1.b(intrinsicSize, 9205357640488583168L)) {
            long size = painter.d();
            if (Float.isInfinite(Float.intBitsToFloat((int) (size >> 32)))
                  && Float.isInfinite(Float.intBitsToFloat((int) (size & 0xffffffffL)))) {
               sizeModifier = pg0.a;
            }
         } else {
            sizeModifier = pg0.a;
         }

         // The modifier chain runs in this order: the caller's modifier, then the size modifier,
         // then cm0.t drawing the painter with the remembered filter, then semantics.
         hh.a(cm0.t(modifier.c(sizeModifier), painter, null, cs.a, 0.0F, colorFilter, 22).c(semantics), composer, 0);
      } else {
         composer.T();
      }

      // Register a restart block that recomposes with the same arguments
      rm1 scope = composer.s();
      if (scope != null) {
         og0 restart = new og0();
         restart.d = painter;
         restart.e = contentDescription;
         restart.f = modifier;
         restart.g = tint;
         restart.h = changed;
         VarHandle.storeStoreFence();
         scope.d = restart;
      }
   }
}
