package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.UserHandle;

import java.lang.invoke.VarHandle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result.Failure;

public abstract class DeviceCheck {
  public static final ValueHolder versionPattern;
  public static final Lazy miuiHomeAvailable;

  /**
   * The lazy holder computes the value once and reuses it.
   */
  public static boolean isMiuiSupported() {
    Boolean miuiSupported = (Boolean) miuiHomeAvailable.getValue();
    return miuiSupported.booleanValue();
  }

  public static boolean hasMiuiHome(Context context) {
    // uid 1000 maps to user 0, so this holds only when the process runs in user 0.
    boolean matching =
        EqualityUtils.areEqual(
            android.os.Process.myUserHandle(), UserHandle.getUserHandleForUid(1000));
    if (matching && isMiuiSupported()) {
      Object miuiHome;
      try {
        PackageManager pm = context.getPackageManager();
        miuiHome =
            pm.getApplicationInfo("com.miui.home", PackageManager.ApplicationInfoFlags.of(0L));
      } catch (Throwable e) {
        miuiHome = SkeletonWidth5pKt.createFailure(e);
      }
      // Any lookup failure, including a missing package, counts as absent.
      if (!(miuiHome instanceof Failure)) {
        return true;
      }
    }
    return false;
  }

  /**
   * True when the leading major number is 4. For example "OS4.0.1" gives 4 (true) and "V14.0"
   * gives 14 (false).
   */
  public static boolean isVersionFour(String currentVersion) {
    String incremental = Build.VERSION.INCREMENTAL;
    // Prefer the build's own version string when it carries the "OS" prefix.
    if (!StringParsing.startsWith(incremental, "OS", true)) {
      incremental = null;
    }
    String trimmed =
        StringTrimmer.trim(incremental != null ? incremental : currentVersion).toString();
    ValueHolder versionPattern = DeviceCheck.versionPattern;
    Matcher matcher = ((Pattern) versionPattern.value).matcher(trimmed);
    RegexMatch versionMatcher = Bits.find(matcher, 0, trimmed);
    if (versionMatcher != null) {
      GroupValuesList groups = versionMatcher.groupValues;
      // The group list is built once per match and cached on it.
      if (groups == null) {
        groups = new GroupValuesList((byte) 0);
        groups.match = versionMatcher;
        VarHandle.storeStoreFence();
        versionMatcher.groupValues = groups;
      }
      String versionGroup = (String) groups.get(1);
      Integer major = StringParsing.toIntOrNull(versionGroup);
      if (major != null && major.intValue() == 4) {
        return true;
      }
    }
    return false;
  }

  static {
    // Matching ignores case, so "os4" matches as well as "OS4".
    Pattern pattern =
        Pattern.compile(
            "^(?:OS|V)?(\\d+)(?:\\.|$)",
            Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
    ValueHolder holder = new ValueHolder((byte) 1);
    holder.value = pattern;
    VarHandle.storeStoreFence();
    versionPattern = holder;
    miuiHomeAvailable = LazyKt.lazy(new Thunk((byte) 23));
  }
}
