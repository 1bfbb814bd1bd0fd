/*
 * A Kotlin Function1 that runs one of several captured callbacks, chosen by kind. Its inputs sit
 * in four untyped slots that the creator must fill with the types each kind casts to. Kind 1
 * writes a Boolean into a copy of the current icon overrides. Kinds 2 and 5 run inside a
 * disposable effect: each adds a lifecycle observer and registers a package-change broadcast
 * receiver, then returns a PackageRegistration holding both. Kind 8 starts a coroutine for a
 * picked URI unless one is already running.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;

import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.lang.invoke.VarHandle;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class DispatchFunction implements Function1 {
   public Object first;
   public Object second;
   public Object third;
   public Object fourth;
   public final byte kind;

   public DispatchFunction(byte kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke(Object arg) {
      Lifecycle lifecycle = null;
      Unit unit = Unit.INSTANCE;
      switch (this.kind) {
         case 1: {
            MutableState overridesState = (MutableState)this.first;
            AppInfo appInfo = (AppInfo)this.second;
            MutableState secondaryState = (MutableState)this.third;
            MutableState tertiaryState = (MutableState)this.fourth;
            Boolean value = (Boolean)arg;
            // A null Boolean throws here, before any copy is made.
            value.getClass();
            // The argument goes into the copy together with mask 31, and false is passed on to
            // updateOverrides along with all three states.
            Modifiers.updateOverrides(appInfo, overridesState, secondaryState, tertiaryState, AppIconOverrides.copy((AppIconOverrides)overridesState.getValue(), null, null, null, null, null, value, 31), false);
            return unit;
         }
         case 2: {
            Activity activity = (Activity)this.first;
            Context context = (Context)this.second;
            MutableIntState counter = (MutableIntState)this.third;
            AppInfo appInfo = (AppInfo)this.fourth;
            ((DisposableEffectScope)arg).getClass();
            // A lifecycle is found only when the activity implements LifecycleOwner. Otherwise no
            // observer is attached, and only the receiver is registered.
            LifecycleOwner owner;
            if (activity instanceof LifecycleOwner) {
               owner = (LifecycleOwner)activity;
            } else {
               owner = null;
            }

            if (owner != null) {
               lifecycle = owner.getLifecycle();
            }

            // active starts as true and the observer holds the same Ref object, so both see one
            // shared flag.
            Ref.BooleanRef active = new Ref.BooleanRef();
            active.element = true;
            DispatchTask2 observer = new DispatchTask2((byte)0);
            observer.first = active;
            observer.second = counter;
            VarHandle.storeStoreFence();
            // Without a lifecycle, the observer is built but never added, while the receiver is
            // still registered.
            if (lifecycle != null) {
               lifecycle.addObserver(observer);
            }

            PackageChangeReceiver receiver = new PackageChangeReceiver(appInfo, counter, (byte)0);
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.PACKAGE_ADDED");
            filter.addAction("android.intent.action.PACKAGE_REMOVED");
            filter.addAction("android.intent.action.PACKAGE_REPLACED");
            filter.addAction("android.intent.action.PACKAGE_CHANGED");
            filter.addDataScheme("package");
            // Flag 4 is Context.RECEIVER_NOT_EXPORTED. Only package added, removed, replaced and
            // changed broadcasts with the package data scheme match the filter.
            context.registerReceiver(receiver, filter, 4);
            // The registration keeps the lifecycle, which may be null, along with the observer,
            // the context and the receiver that were registered here.
            PackageRegistration registration = new PackageRegistration((byte)0);
            registration.lifecycle = lifecycle;
            registration.observer = observer;
            registration.context = context;
            registration.receiver = receiver;
            VarHandle.storeStoreFence();
            return registration;
         }
         case 5: {
            Activity activity = (Activity)this.first;
            Context context = (Context)this.second;
            MutableState state = (MutableState)this.third;
            MutableIntState counter = (MutableIntState)this.fourth;
            ((DisposableEffectScope)arg).getClass();
            LifecycleOwner owner;
            if (activity instanceof LifecycleOwner) {
               owner = (LifecycleOwner)activity;
            } else {
               owner = null;
            }

            if (owner != null) {
               lifecycle = owner.getLifecycle();
            }

            Ref.BooleanRef active = new Ref.BooleanRef();
            active.element = true;
            // Unlike kind 2, this observer also holds state, and the receiver holds only the
            // counter.
            ChangeDispatchTask observer = new ChangeDispatchTask((byte)0);
            observer.first = active;
            observer.second = state;
            observer.third = counter;
            VarHandle.storeStoreFence();
            if (lifecycle != null) {
               lifecycle.addObserver(observer);
            }

            DiagnosticsReceiver receiver = new DiagnosticsReceiver(counter, (byte)1);
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.PACKAGE_ADDED");
            filter.addAction("android.intent.action.PACKAGE_REMOVED");
            filter.addAction("android.intent.action.PACKAGE_REPLACED");
            filter.addAction("android.intent.action.PACKAGE_CHANGED");
            filter.addDataScheme("package");
            context.registerReceiver(receiver, filter, 4);
            PackageRegistration registration = new PackageRegistration((byte)1);
            registration.lifecycle = lifecycle;
            registration.observer = observer;
            registration.context = context;
            registration.receiver = receiver;
            VarHandle.storeStoreFence();
            return registration;
         }
         case 8: {
            Context context = (Context)this.first;
            UriTarget target = (UriTarget)this.second;
            CoroutineScope coroutineScope = (CoroutineScope)this.third;
            MutableState busy = (MutableState)this.fourth;
            Uri uri = (Uri)arg;
            // A null URI does nothing. busy is set to true before the launch, so a URI that
            // arrives while busy is still true is dropped rather than queued.
            if (uri != null) {
               UriHandler handler = new UriHandler(context, target, uri, null, (byte)1);
               if (!(Boolean)busy.getValue()) {
                  busy.setValue(Boolean.TRUE);
                  BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UriAction(handler, context, target, busy, null, (byte)11));
               }
            }

            return unit;
         }
         default:
            // Any kind other than 1, 2, 5 or 8 throws, with the kind in the message.
            throw new IllegalStateException("DispatchFunction kind " + this.kind + " is not in the build");
      }
   }
}
