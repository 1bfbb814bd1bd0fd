/*
 * Answers three device questions. The first is the flag held by the hyperOs4 lazy, computed once
 * on first use and shared by isMiuiSupported and isLauncherSafetyDisabled. The second is whether a
 * launcher package is installed, asked only in user 0 and only when that flag is set. The third is
 * whether the system version's major number is 4, parsed with versionPattern.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.UserHandle;

import java.lang.invoke.VarHandle;
import java.util.List;
import java.util.regex.Pattern;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result.Failure;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public abstract class DeviceCheck {
  public static final Regex versionPattern;
  public static final Lazy hyperOs4;

  public static boolean isMiuiSupported() {
    Boolean miuiSupported = (Boolean) hyperOs4.getValue();
    return miuiSupported.booleanValue();
  }

  public static boolean hasMiuiHome(Context context) {
    // Android's user id is uid / 100000, so uid 1000 belongs to user 0 and this holds only when
    // the process runs as user 0.
    boolean matching =
        Intrinsics.areEqual(
            android.os.Process.myUserHandle(), UserHandle.getUserHandleForUid(1000));
    if (matching && isMiuiSupported()) {
      Object miuiHome;
      try {
        PackageManager pm = context.getPackageManager();
        miuiHome =
            pm.getApplicationInfo("com.miui.home", PackageManager.ApplicationInfoFlags.of(0L));
      } catch (Throwable e) {
        // Any failure, such as the package not being installed, becomes a Result failure, which
        // the check below turns into false.
        miuiHome = ResultKt.createFailure(e);
      }
      if (!(miuiHome instanceof Failure)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Launcher safety (the startup check after the hooked launcher starts) runs only on the system
   * the module supports, so it is off wherever isMiuiSupported is false.
   */
  public static boolean isLauncherSafetyDisabled() {
    return !isMiuiSupported();
  }

  public static boolean isVersionFour(String currentVersion) {
    String incremental = Build.VERSION.INCREMENTAL;
    // Prefer the build's own version string when it carries the "OS" prefix.
    if (!StringsKt.startsWith(incremental, "OS", true)) {
      incremental = null;
    }
    // When INCREMENTAL lacks the prefix, currentVersion is parsed instead; either one is trimmed
    // first.
    String trimmed =
        StringsKt.trim(incremental != null ? incremental : currentVersion).toString();
    Regex versionPattern = DeviceCheck.versionPattern;
    MatchResult versionMatcher = versionPattern.find(trimmed, 0);
    if (versionMatcher != null) {
      List groups = versionMatcher.getGroupValues();
      String versionGroup = (String) groups.get(1);
      Integer major = StringsKt.toIntOrNull(versionGroup);
      if (major != null && major.intValue() == 4) {
        return true;
      }
    }
    return false;
  }

  static {
    // The pattern is anchored at the start: an optional OS or V prefix, the major digits, then a
    // dot or the end. "OS4.1" and "v4" yield 4, "V14.0" yields 14, and "4a" does not match. A
    // digit run too big for an int makes toIntOrNull return null, so the result is false.
    Pattern pattern =
        Pattern.compile(
            "^(?:OS|V)?(\\d+)(?:\\.|$)",
            Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
    Regex holder = new Regex(pattern);
    VarHandle.storeStoreFence();
    versionPattern = holder;
    hyperOs4 = LazyKt.lazy(new Thunk((byte) 23));
  }
}
