// Parts of the mixed class DispatchFunction (src/main/java/unnamed/DispatchFunction.java), moved
// here unchanged: kinds 0, 4 and 7 (Compose's Animatable and scroll animation steps), 3 (Compose's
// text-input session start), 6 (Compose's DisposableEffect registration) and the default kind
// (a draw block that slices a tall layer), all library code under renamed names. Only the lines
// around the moved parts are repeated.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;

import java.lang.invoke.VarHandle;

/**
 * One function object whose behaviour is chosen by kind. The four Object slots hold that kind's
 * captured inputs, and i casts them to the types the kind expects, so the creator must fill the
 * slots to match.
 */
public final class DispatchFunction implements ta0 {
   public Object first;
   public Object second;
   public Object third;
   public Object fourth;
   public final byte kind;

   public DispatchFunction(byte kind) {
      this.kind = kind;
   }

   /**
    * Kinds 0, 4, 7 and the default return unit, kind 3 returns a new l7, and kind 6 returns the f3
    * it builds.
    */
   @Override
   public final Object i(Object arg) {
      lv0 lifecycle = null;
      xd2 unit = xd2.a;
      switch (this.kind) {
         case 0: {
            j9 animatable = (j9)this.first;
            AnimationState animationState = (AnimationState)this.second;
            ta0 block = (ta0)this.third;
            hn1 clampedRef = (hn1)this.fourth;
            ea scope = (ea)arg;
            i01.W(scope, animatable.c);
            mg1 scopeValue = scope.e;
            // The scope's value is passed through animatable.c. If the result differs from the
            // scope's value, it is written into both the animatable's state and animationState,
            // block runs, scope.a() is called and clampedRef.d becomes true, so the caller can see
            // the value was replaced. If the result is equal, only block runs.
            Object clampedValue = animatable.c(scopeValue.getValue());
            if (!cm0.e(clampedValue, scopeValue.getValue())) {
               animatable.c.value.setValue(clampedValue);
               animationState.value.setValue(clampedValue);
               if (block != null) {
                  block.i(animatable);
               }

               scope.a();
               clampedRef.d = true;
            } else if (block != null) {
               block.i(animatable);
            }

            return unit;
         }
         case 3: {
            tu0 state = (tu0)this.first;
            s72 inputService = (s72)this.second;
            n72 value = (n72)this.third;
            qi0 options = (qi0)this.fourth;
            ez effectScope = (ez)arg;
            // A session is started only when state.b() is true. The mb listener gets the
            // processor, the callback and an empty holder, and that holder receives the session
            // only after platformService.d has returned.
            if (state.b()) {
               hk0 processor = state.d;
               vs callback = state.v;
               vs actionCallback = state.w;
               ln1 sessionRef = new ln1((byte)0);
               mb valueListener = new mb((byte)23);
               valueListener.g = processor;
               valueListener.e = callback;
               valueListener.f = sessionRef;
               // The fence keeps the listener's field writes ahead of handing the listener to
               // platformService.d.
               VarHandle.storeStoreFence();
               jj1 platformService = inputService.a;
               platformService.d(value, options, valueListener, actionCallback);
               v72 session = new v72(inputService, platformService);
               // The new session is stored in inputService.b, then in sessionRef and then in
               // state.e.
               inputService.b.set(session);
               sessionRef.e = session;
               state.e = session;
            }

            // An l7 is returned whether or not a session was started.
            return new l7((byte)1);
         }
         case 4: {
            in1 previous = (in1)this.first;
            ts1 scrollScope = (ts1)this.second;
            in1 velocity = (in1)this.third;
            ov target = (ov)this.fourth;
            ea scope = (ea)arg;
            // delta is the change in the scope value since the last call, and previous.d then
            // takes the new value so the next call measures from here. For example, previous 10
            // and current 25 give a delta of 15.
            float delta = ((Number)scope.e.getValue()).floatValue() - previous.d;
            float consumed = scrollScope.a(delta);
            previous.d = ((Number)scope.e.getValue()).floatValue();
            velocity.d = ((Number)scope.a.b.i(scope.f)).floatValue();
            // scope.a() is called when scrollScope.a consumed more than half a unit more or less
            // than delta. For example, a delta of 15 with 14 consumed leaves 1, which is over 0.5.
            if (Math.abs(delta - consumed) > 0.5F) {
               scope.a();
            }

            target.getClass();
            return unit;
         }
         case 6: {
            ct0 target = (ct0)this.first;
            ns0 source = (ns0)this.second;
            m22 settings = (m22)this.third;
            sk1 handler = (sk1)this.fourth;
            ez effectScope = (ez)arg;
            // The registration gets source, settings and handler and a = true before target.c
            // points at it. The fence keeps those writes ahead of the publication.
            qo0 registration = new qo0();
            registration.b = source;
            registration.c = settings;
            registration.d = handler;
            registration.a = true;
            VarHandle.storeStoreFence();
            target.c = registration;
            // The returned f3 of kind 12 holds target.
            f3 disposable = new f3((byte)12);
            disposable.b = target;
            VarHandle.storeStoreFence();
            return disposable;
         }
         case 7: {
            in1 consumed = (in1)this.first;
            m31 dispatcher = (m31)this.second;
            vs1 scrollScope = (vs1)this.third;
            d3 predicate = (d3)this.fourth;
            ea scope = (ea)arg;
            // delta is the scope value minus the running total in consumed. When iz0.v(delta) is
            // false, the dispatcher is offered delta. If iz0.v of the leftover is also false,
            // scope.a() is called and the method returns without adding to the total. Otherwise
            // the total grows by delta.
            float delta = ((Number)scope.e.getValue()).floatValue() - consumed.d;
            if (!iz0.v(delta)) {
               if (!iz0.v(delta - dispatcher.c(scrollScope, delta))) {
                  scope.a();
                  return unit;
               }

               consumed.d += delta;
            }

            // The predicate receives the running total, and a true result calls scope.a().
            if ((Boolean)predicate.i(consumed.d)) {
               scope.a();
            }

            return unit;
         }
         default: {
            x02 shape = (x02)this.first;
            xl brushHolder = (xl)this.second;
            oc0 drawBlock = (oc0)this.third;
            r6 layer = (r6)this.fourth;
            ar0 drawScope = (ar0)arg;
            drawScope.getClass();
            pj drawContext = drawScope.d;
            // drawContext.a() packs two floats as raw bits, the high 32 bits read as width and the
            // low 32 bits as height. When the larger of the two is at most 2048, the whole area is
            // drawn in one pass.
            if (Math.max(Float.intBitsToFloat((int)(drawContext.a() >> 32)),
                  Float.intBitsToFloat((int)(drawContext.a() & 0xffffffffL))) <= 2048.0F) {
               if (brushHolder != null) {
                  x10.y(drawScope, brushHolder.a, 0L, 0.0F, 0, 126);
               }

               drawScope.b();
               v02.c(drawScope, shape, true, true);
            } else {
               // Larger areas are split into bands. The top band's size is the larger of shape.c
               // indices 0 and 1, and the bottom band's size is the larger of indices 2 and 3.
               zt0 clipBlock = new zt0((byte)28);
               clipBlock.e = drawScope;
               VarHandle.storeStoreFence();
               drawScope.Z(tg.b0(drawContext.a()), clipBlock, drawBlock);
               float width = Float.intBitsToFloat((int)(drawContext.a() >> 32));
               float height = Float.intBitsToFloat((int)(drawContext.a() & 0xffffffffL));
               nj canvas = drawContext.e.g();
               long size = drawContext.a();
               float top = Math.max(shape.c(0, size), shape.c(1, size));
               long bottomSize = drawContext.a();
               float bottom = Math.max(shape.c(2, bottomSize), shape.c(3, bottomSize));
               // When the two bands together cover the height, a single v02.b call draws from 0 to
               // height. For example, height 70 with top 40 and bottom 40 is not split, while
               // height 3000 with the same bands is.
               if (height <= top + bottom) {
                  v02.b(canvas, width, layer, brushHolder, drawScope, drawBlock, shape, 0.0F, height, true, true, false);
               } else {
                  // The middle band starts at the ceiling of top and ends at the floor of height
                  // minus bottom. For example, top 12.3 gives 13, and height 3000 with bottom 7.6
                  // gives floor(2992.4), which is 2992.
                  float topEdge = (float)Math.ceil(top);
                  float bottomEdge = (float)Math.floor(height - bottom);
                  if (top > 0.0F) {
                     v02.b(canvas, width, layer, brushHolder, drawScope, drawBlock, shape, 0.0F, topEdge, true, false, true);
                  }

                  float sliceWidth = Float.intBitsToFloat((int)(drawContext.a() >> 32));
                  ic canvasContext = drawContext.e;
                  // The size is saved and l() is called before drawing the middle band, and the
                  // finally block passes the saved size to p4.v even if drawing throws.
                  long previousSize = canvasContext.r();
                  canvasContext.g().l();

                  try {
                     ((ic)((gg2)canvasContext.a).e).g().d(0.0F, topEdge, sliceWidth, bottomEdge, 1);
                     if (brushHolder != null) {
                        x10.y(drawScope, brushHolder.a, 0L, 0.0F, 0, 126);
                     }

                     rf.w(drawScope, drawBlock);
                  } finally {
                     p4.v(canvasContext, previousSize);
                  }

                  if (bottom > 0.0F) {
                     v02.b(canvas, width, layer, brushHolder, drawScope, drawBlock, shape, bottomEdge, height, false, true, true);
                  }
               }
            }

            return unit;
         }
      }
   }
}
