/*
 * Runs one of five suspendable jobs, chosen by variant. Variant 0 checks a package list through
 * p01.F. Variant 1 resolves an app's launcher label, component and info. Variant 2 hands two
 * DataLoadCoroutine jobs to pg.S. Variants 3 and 4 add an e21 or f21 entry to a list while a d51
 * value is true. For every variant, g first calls n to build a fresh instance for the given
 * continuation and then calls r on that instance with xd2.a. n copies variant, target and payload
 * into the new instance, so the constructor chosen at creation fixes which branch r takes.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AppLookupSuspend extends y22 implements xa0 {
   /**
    * Selects the branch in g, n and r. Any value other than 0 to 3 takes the default branch, which
    * expects f21 data.
    */
   public final byte variant;
   /**
    * For variants 0 to 2, n puts the coroutine scope here. Variants 3 and 4 keep the d51 passed to
    * the five-argument constructor.
    */
   public Object receiver;
   public final Object payload;
   public final Object target;

   /**
    * Used for variants 3 and 4, so that the d51 is carried into each copy that n makes.
    */
   public AppLookupSuspend(d51 enabled, List list, Object item, os continuation, byte variant) {
      super(2, continuation);
      this.variant = variant;
      this.receiver = enabled;
      this.payload = list;
      this.target = item;
   }

   /**
    * Used for variants 0 to 2. The receiver stays unset until n fills it with the scope.
    */
   public AppLookupSuspend(Object target, Object payload, os continuation, byte variant) {
      super(2, continuation);
      this.variant = variant;
      this.target = target;
      this.payload = payload;
   }

   @Override
   public final Object g(Object scope, Object continuation) {
      byte variant = this.variant;
      xd2 unit = xd2.a;
      yt coroutineScope = (yt) scope;
      os os1 = (os) continuation;
      switch (variant) {
         case 0 -> {
            return ((AppLookupSuspend) n(os1, coroutineScope)).r(unit);
         }
         case 1 -> {
            return ((AppLookupSuspend) n(os1, coroutineScope)).r(unit);
         }
         case 2 -> {
            return ((AppLookupSuspend) n(os1, coroutineScope)).r(unit);
         }
         // r for variants 3 and 4 returns xd2.a on every path, so its result is dropped and xd2.a
         // is returned directly.
         case 3 -> {
            ((AppLookupSuspend) n(os1, coroutineScope)).r(unit);
            return unit;
         }
         default -> {
            ((AppLookupSuspend) n(os1, coroutineScope)).r(unit);
            return unit;
         }
      }
   }

   @Override
   public final os n(os continuation, Object scope) {
      byte variant = this.variant;
      Object target = this.target;
      Object payload = this.payload;
      switch (variant) {
         case 0 -> {
            AppLookupSuspend lookup = new AppLookupSuspend((Context) target, (List) payload, continuation, (byte) 0);
            lookup.receiver = scope;
            return lookup;
         }
         case 1 -> {
            AppLookupSuspend lookup = new AppLookupSuspend((Context) target, (AppInfo) payload, continuation, (byte) 1);
            lookup.receiver = scope;
            return lookup;
         }
         case 2 -> {
            AppLookupSuspend lookup = new AppLookupSuspend((xj1) target, (g62) payload, continuation, (byte) 2);
            lookup.receiver = scope;
            return lookup;
         }
         case 3 -> {
            // The d51 comes from this instance rather than from scope, so the copy tests the same
            // value.
            return new AppLookupSuspend((d51) this.receiver, (List) payload, (e21) target, continuation, (byte) 3);
         }
         default -> {
            return new AppLookupSuspend((d51) this.receiver, (List) payload, (f21) target, continuation, (byte) 4);
         }
      }
   }

   @Override
   public final Object r(Object result) {
      byte variant = this.variant;
      xd2 unit = xd2.a;
      Object target = this.target;
      Object payload = this.payload;
      switch (variant) {
         case 0 -> {
            yy0.H(result);
            Context context = (Context) target;
            List packages = (List) payload;
            Object checked;
            // yy0.j turns any Throwable from p01.F into a value. If that value is an mo1, the
            // branch answers Boolean.FALSE; otherwise it returns p01.F's result.
            try {
               Context applicationContext = context.getApplicationContext();
               checked = p01.F(applicationContext, packages);
            } catch (Throwable e) {
               checked = yy0.j(e);
            }
            Boolean fallback = Boolean.FALSE;
            return checked instanceof mo1 ? fallback : checked;
         }
         case 1 -> {
            yy0.H(result);
            Context applicationContext = ((Context) target).getApplicationContext();
            PolicyHolder.INSTANCE.init(applicationContext);
            pt context = this.e;
            pg.x(context);
            PackageManager packageManager = applicationContext.getPackageManager();
            // The MAIN/LAUNCHER intent is restricted to the app's own package, so the query only
            // finds that app's launcher activities.
            Intent intent = new Intent("android.intent.action.MAIN")
                  .addCategory("android.intent.category.LAUNCHER");
            AppInfo app = (AppInfo) payload;
            String packageName = app.packageName;
            CharSequence fallbackLabel = app.packageName;
            Intent launcherIntent = intent.setPackage(packageName);
            ArrayList launchers = IconRepository.queryLaunchers(packageManager, launcherIntent);
            AppInfo updated;
            // With no launcher activity, the app goes through AppInfo.copy with null label and
            // component arguments, and IconRepository.buildInfo is skipped.
            if (launchers.isEmpty()) {
               updated = AppInfo.copy(app, null, null, false, false, 7);
            } else {
               ResolveInfo info = IconRepository.resolveBest(packageManager, app.packageName, launchers);
               ActivityInfo activityInfo = info.activityInfo;
               Object label;
               try {
                  label = info.loadLabel(packageManager).toString();
               } catch (Throwable e) {
                  label = yy0.j(e);
               }
               // Fall back to the package name when the label can't be loaded or is blank
               CharSequence sequence = (CharSequence) (label instanceof mo1 ? fallbackLabel : label);
               String name = (String) (!w12.Z(sequence) ? sequence : fallbackLabel);
               // The component joins the chosen activity's package and class name in flattened
               // form, which ComponentName.unflattenFromString in AppIconLoader.loadIcon can read
               // back.
               String component = new ComponentName(activityInfo.packageName, activityInfo.name).flattenToString();
               AppInfo labeled = AppInfo.copy(app, name, component, false, false, 25);
               updated = IconRepository.buildInfo(packageManager, labeled);
            }
            return updated;
         }
         case 2 -> {
            yy0.H(result);
            yt scope = (yt) this.receiver;
            xj1 first = (xj1) target;
            g62 second = (g62) payload;
            // Both jobs get the same first and second values and the scope from receiver. The
            // first call's result is dropped and the second call's result is returned.
            pg.S(scope, null, new DataLoadCoroutine(first, second, null, (byte) 1), 1);
            return pg.S(scope, null, new DataLoadCoroutine(first, second, null, (byte) 2), 1);
         }
         case 3 -> {
            e21 entry = (e21) target;
            List entries = (List) payload;
            yy0.H(result);
            // Nothing is added while the d51 value is false.
            if ((Boolean) ((d51) this.receiver).getValue()) {
               // Add the entry only if none with the same key is present yet
               search: {
                  // An empty list gets the entry directly. Otherwise the scan compares a fields
                  // with != and returns at the first match. For example, with a values 3 and 5
                  // present, an entry with a 5 returns early, while an entry with a 7 exhausts the
                  // iterator, breaks out and is appended.
                  if (entries == null || !entries.isEmpty()) {
                     Iterator iterator = entries.iterator();
                     do {
                        if (!iterator.hasNext()) {
                           break search;
                        }
                     } while (((e21) iterator.next()).a != entry.a);
                     return unit;
                  }
               }
               entries.add(entry);
            }
            return unit;
         }
         default -> {
            f21 entry = (f21) target;
            List entries = (List) payload;
            yy0.H(result);
            if ((Boolean) ((d51) this.receiver).getValue()) {
               // Add the entry only if none with the same key is present yet
               search: {
                  // Follows the same rule as variant 3, for f21 entries. With a values 1 and 2
                  // present, an entry with a 2 is skipped and an entry with a 4 is appended.
                  if (entries == null || !entries.isEmpty()) {
                     Iterator iterator = entries.iterator();
                     do {
                        if (!iterator.hasNext()) {
                           break search;
                        }
                     } while (((f21) iterator.next()).a != entry.a);
                     return unit;
                  }
               }
               entries.add(entry);
            }
            return unit;
         }
      }
   }
}
